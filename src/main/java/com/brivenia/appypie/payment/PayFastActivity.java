/*
 * Hosts a PayFast checkout: the HTML passed in the "htmldata" extra is loaded into a
 * JavaScript-enabled WebView, and each navigation is checked against fixed paths under the
 * "bashUrl" extra. A success path, a notify or cancel path, or a confirmed back press leads to
 * onPaymentSuccess or onPaymentFailed. Those methods pick a JavaScript callback by the "pageType"
 * extra, run it on the static web view held by HomeActivity, and close this screen with a reverse
 * slide. The progress bar is shown on each page start and hidden on each page finish.
 */
package com.brivenia.appypie.payment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.brivenia.appypie.HomeActivity;
import com.brivenia.appypie.R;
import com.brivenia.appypie.customView.AppCompactView;
import com.brivenia.appypie.utils.AppypieCallback;

public class PayFastActivity extends AppCompactView {

	private WebView webView;
	private String htmlData, orderid, baseUrl;
	private ProgressBar pb;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The entry slide here is mirrored by the reverse slide applied after each finish() below.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		setLayoutView(R.layout.activity_paypal);
		configActionBar();
		webView = (WebView) findViewById(R.id.webView);
		htmlData = getIntent().getStringExtra("htmldata");
		orderid = null;
		// The extra key is "bashUrl", so the launcher must use that exact spelling; otherwise
		// baseUrl is null and the checks below compare against "null/paypalmobile/...".
		baseUrl = getIntent().getStringExtra("bashUrl");
		pb = (ProgressBar) findViewById(R.id.progressbar);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// loadData takes the HTML content itself, not a URL; later navigations from that page pass
		// through the client set below.
		webView.loadData(htmlData, "text/html", "UTF-8");
		webView.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				pb.setVisibility(View.VISIBLE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				Log.i("PayFastActivity", "url " + url);
				// Success needs an exact match, while notify and cancel match by prefix. With
				// baseUrl B, the URL B + "/paypalmobile/payfast-success" triggers success, but the
				// same URL with "?m=1" appended matches nothing; B +
				// "/paypalmobile/payfast-cancel?m=1" still counts as a cancel.
				if (url.contentEquals(baseUrl
						+ "/paypalmobile/payfast-success")) {
					onPaymentSuccess();

				} else if (url.startsWith(baseUrl
						+ "/paypalmobile/payfast-notify")) {
					// The notify path is reported to the web layer as a failure, the same as
					// cancel.
					onPaymentFailed();
				} else if (url.startsWith(baseUrl
						+ "/paypalmobile/payfast-cancel")) {
					onPaymentFailed();
				}

				// Returning false lets the WebView load the URL itself, including a URL that has
				// just triggered a report and finish().
				return false;
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				pb.setVisibility(View.GONE);
			}
		});
	}

	private void configActionBar() {
		getSupportActionBar().setHomeButtonEnabled(true);
		String pageTitle = getIntent().getExtras().getString("pageTitle");
		setTitle(pageTitle);
	}

	@Override
	public void onBackPressed() {
		// "No" is the positive button and has no listener, so it only dismisses the dialog; "Yes"
		// reports a failure and closes the screen.
		new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog)
				.setMessage("Do you want to cancel payment process??")
				.setPositiveButton("No", null)
				.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onPaymentFailed();
					}
				}).show();
	}

	@Override
	public void setIcon1OnClick() {
		// The action bar icon gets the same confirm-then-cancel dialog as the back key.
		onBackPressed();
	}

	/**
	 * The local orderid is null, so each callback receives the text 'null' as its id, e.g.
	 * ce_paymentCallBack('failure','null'). The pageType match ignores case, and any value not
	 * listed falls to foodUpdateStatusFromNativeSide.
	 */
	private void onPaymentFailed() {
		String orderid = null;
		String pageType = getIntent().getExtras().getString("pageType");
		Log.i("PayFastActivity", "Failed " + pageType);
		if (pageType.equalsIgnoreCase("ecommerce")) {
			HomeActivity.cordovaWebView
					.loadUrl("javascript:updateStatusFromNativeSide('failure','"
							+ orderid + "');");
		} else if (pageType.equalsIgnoreCase("foodCourt")) {
			HomeActivity.cordovaWebView
					.loadUrl("javascript:foodCourtUpdateStatusFromNativeSide('failure','"
							+ orderid + "');");
		} else if (pageType.equalsIgnoreCase("customEvent")) {
			HomeActivity.cordovaWebView
					.loadUrl("javascript:ce_paymentCallBack('failure','"
							+ orderid + "');");
		}else if(pageType != null && pageType.equalsIgnoreCase("login")){
			HomeActivity.cordovaWebView.loadUrl("javascript:callbackAfterPaymentOnSingup('failure','"
					+ orderid + "');");
		} else {
			HomeActivity.cordovaWebView
					.loadUrl("javascript:foodUpdateStatusFromNativeSide('failure','"
							+ orderid + "');");
		}
		// finish() comes first so the reverse slide applies to this screen's close.
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Unlike the failure path, this also handles "accommodation" with the hotel callback and
	 * "formbuilder", which calls Appyscript.showFormbuilderAlert with no status or id.
	 */
	private void onPaymentSuccess() {
		String orderid = null;
		String pageType = getIntent().getExtras().getString("pageType");
		Log.i("PayFastActivity", "Success " + pageType);
		if (pageType.equalsIgnoreCase("ecommerce")) {
			HomeActivity.cordovaWebView
					.loadUrl("javascript:updateStatusFromNativeSide('Success','"
							+ orderid + "');");
		} else if (pageType.equalsIgnoreCase("foodCourt")) {
			HomeActivity.cordovaWebView
					.loadUrl("javascript:foodCourtUpdateStatusFromNativeSide('Success','"
							+ orderid + "');");
		} else if (pageType.equalsIgnoreCase("customEvent")) {
			HomeActivity.cordovaWebView
					.loadUrl("javascript:ce_paymentCallBack('Success','"
							+ orderid + "');");
		}  else if (pageType.equalsIgnoreCase("accommodation")) {
			HomeActivity.cordovaWebView
					.loadUrl("javascript:hotelUpdateStatusFromNativeSide('Success','"
							+ orderid + "');");
		} else if (pageType.equalsIgnoreCase("formbuilder")) {
			HomeActivity.cordovaWebView
					.loadUrl("javascript:Appyscript.showFormbuilderAlert();");
		}else if(pageType != null && pageType.equalsIgnoreCase("login")){
			HomeActivity.cordovaWebView.loadUrl("javascript:callbackAfterPaymentOnSingup('Success','"
					+ orderid + "');");
		} else {
			HomeActivity.cordovaWebView
					.loadUrl("javascript:foodUpdateStatusFromNativeSide('Success','"
							+ orderid + "');");
		}
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * A success result here is routed to onPaymentFailed, which reports failure and closes the
	 * screen; a failure result does nothing.
	 */
	AppypieCallback<String> appypieCallback = new AppypieCallback<String>() {

		@Override
		public void success(String result) {
			onPaymentFailed();
		}

		@Override
		public void failure(String result) {
		}
	};
}
