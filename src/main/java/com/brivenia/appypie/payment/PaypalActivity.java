/*
 * Hosts a PayPal checkout page from the "htmldata" extra in a zoomable, JavaScript-enabled WebView
 * and watches each navigation for markers that end the flow. The markers are a form builder
 * success, a signup success, success or cancel paths under "bashUrl", and a newsstand success. A
 * match triggers a JavaScript call on HomeActivity's static web view, chosen by the "pageType"
 * extra, and then closes the screen with a reverse slide. A page whose URL contains
 * "cancelAndReturn=true" closes the screen without any callback. The appypieCallback object can
 * report again, depending on isPaymentSuccess, which only the success-path branch sets.
 */
package com.brivenia.appypie.payment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.brivenia.appypie.HomeActivity;
import com.brivenia.appypie.R;
import com.brivenia.appypie.customView.AppCompactView;
import com.brivenia.appypie.utils.AppypieCallback;
import com.brivenia.appypie.utils.StaticData;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class PaypalActivity extends AppCompactView {

	private WebView webView;

	private String htmlData;

	private ProgressBar pb;

	/**
	 * Set only in the success-path branch of the URL handler; appypieCallback.success acts only
	 * once this is true.
	 */
	private boolean isPaymentSuccess;

	private String baseUrl;

	private String pageType;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		setLayoutView(R.layout.activity_paypal);
		disableBack();
		configActionBar();
		webView = (WebView) findViewById(R.id.webView);
		htmlData = getIntent().getStringExtra("htmldata");
		baseUrl = getIntent().getStringExtra("bashUrl");
		// Cached here for the login checks; the other branches read the same extra afresh each
		// time.
		pageType = getIntent().getStringExtra("pageType");
		pb = (ProgressBar) findViewById(R.id.progressbar);
		System.out.println("pagetype::"
				+ getIntent().getExtras().getString("pageType"));
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setSupportZoom(true);

		webView.getSettings().setBuiltInZoomControls(true);
		// Together with wide viewport and overview mode, this starts the page zoomed out as far as
		// allowed, so overview mode fits it to the screen width.
		webView.setInitialScale(1);
		webView.requestFocus();
		webView.requestFocusFromTouch();
		// loadData takes the HTML content itself; navigations from that page go through the client
		// set below.
		webView.loadData(htmlData, "text/html", "UTF-8");

		webView.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				pb.setVisibility(View.VISIBLE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("alex smith url:::" + url);
				// The checks run in this order and the first match wins. A URL containing both
				// "successformbuilder" and a success path takes only the form builder branch.
				if (url.contains("successformbuilder")) {
					HomeActivity.cordovaWebView
							.loadUrl("javascript:Appyscript.showFormbuilderAlert();");
					finish();
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_right);
				}else if (url.contains("successsignup")) {
					Map<String, String> map = new HashMap<String, String>();
					try {
						// splitQuery is given the whole URL. If it throws, the empty map stays, so
						// tx is null and the callback receives the text 'null'.
						map = StaticData.splitQuery(new URL(url));
					} catch (Exception e) {
					}
					if(pageType != null && pageType.equalsIgnoreCase("login")){
						String tx = map.get("tx");
						if (tx != null) {
							// escape the query value before placing it in a JavaScript string literal
							tx = tx.replace("\\", "\\\\").replace("'", "\\'");
						}
						// For example, a tx value of a'b becomes a\'b, which keeps the quoted
						// literal intact inside callbackAfterPaymentOnSingup.
						HomeActivity.cordovaWebView.loadUrl("javascript:callbackAfterPaymentOnSingup('success','"+ tx + "');");
					}else{
						HomeActivity.cordovaWebView.loadUrl("javascript:Appyscript.successSignUp();");
					}
					finish();
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_right);
				}else if (url.startsWith(baseUrl
						+ "/paypalmobile/success")
						|| url.startsWith(baseUrl + "/eventnotify/success")) {
					// Reached for either the PayPal success path or the event notify success path
					// under baseUrl. The flag set here lets a later appypieCallback.success report
					// success again.
					String orderid = null;
					isPaymentSuccess = true;
					if (getIntent().getExtras().getString("pageType")
							.equalsIgnoreCase("ecommerce")) {
						HomeActivity.cordovaWebView
								.loadUrl("javascript:updateStatusFromNativeSide('Success','"
										+ orderid + "');");
					} else if (getIntent().getExtras()
							.getString("pageType")
								.equalsIgnoreCase("foodCourt")) {
						HomeActivity.cordovaWebView
								.loadUrl("javascript:foodCourtUpdateStatusFromNativeSide('Success','"
										+ orderid + "');");
					} else if (getIntent().getExtras()
								.getString("pageType").equalsIgnoreCase("customEvent")) {
									HomeActivity.cordovaWebView
									.loadUrl("javascript:ce_paymentCallBack('Success','"
												+ orderid + "');");
					} else if (getIntent().getExtras()
							.getString("pageType").equalsIgnoreCase("accommodation")) {
						HomeActivity.cordovaWebView
							.loadUrl("javascript:hotelUpdateStatusFromNativeSide('Success','"
										+ orderid + "');");
					} else {
						HomeActivity.cordovaWebView
						.loadUrl("javascript:foodUpdateStatusFromNativeSide('Success','"
										+ orderid + "');");
					}
					finish();
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_right);
				} else if (url.startsWith(baseUrl
						+ "/paypalmobile/cancel")) {

					// The cancel branch has no accommodation case, so an accommodation pageType
					// falls through to foodUpdateStatusFromNativeSide with 'failure'.
					String orderid = null;
					if (getIntent().getExtras().getString("pageType")
							.equalsIgnoreCase("ecommerce")) {
						HomeActivity.cordovaWebView
								.loadUrl("javascript:updateStatusFromNativeSide('failure','"
										+ orderid + "');");
					} else if (getIntent().getExtras()
							.getString("pageType")
								.equalsIgnoreCase("foodCourt")) {
						HomeActivity.cordovaWebView
								.loadUrl("javascript:foodCourtUpdateStatusFromNativeSide('failure','"
										+ orderid + "');");
					} else if (getIntent().getExtras()
								.getString("pageType").equalsIgnoreCase("customEvent")) {
									HomeActivity.cordovaWebView
							.loadUrl("javascript:ce_paymentCallBack('failure','"+ orderid + "');");

					}else {
						HomeActivity.cordovaWebView
						.loadUrl("javascript:foodUpdateStatusFromNativeSide('failure','"
										+ orderid + "');");
					}

					finish();

					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_right);
				}else if (url.contains("newsstand-success")) {
					String orderid = null;
					// This branch ignores pageType and always calls inappSuccessPaypal.
					HomeActivity.cordovaWebView.loadUrl("javascript:inappSuccessPaypal('success','"+ orderid+ "');");
					finish();
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_right);
				}

				// Every URL, matched or not, is loaded here and true is returned, so the WebView's
				// default handling is skipped. After a match, this load still runs on the
				// finishing activity.
				view.loadUrl(url);
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				System.out.println("alex smith url:onPageFinished::" + url);
				// A URL carrying cancelAndReturn=true closes the screen when the page finishes,
				// calls no web-layer callback and applies no reverse slide.
				if(url.contains("cancelAndReturn=true")){
					finish();
				}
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
		// Back navigation is ignored on this screen.
	}

	@Override
	public void setIcon1OnClick() {
		// The action bar icon routes to the empty onBackPressed, so it does nothing either.
		onBackPressed();
	}

	/**
	 * Reports results from outside the WebView flow. success acts only after the success-path
	 * branch has set isPaymentSuccess; failure always closes the screen.
	 */
	AppypieCallback<String> appypieCallback = new AppypieCallback<String>() {

		@Override
		public void success(String result) {
			if (isPaymentSuccess) {
				String orderid = null;
				if (getIntent().getExtras().getString("pageType")
						.equalsIgnoreCase("ecommerce")) {
					HomeActivity.cordovaWebView
							.loadUrl("javascript:updateStatusFromNativeSide('Success','"
									+ orderid + "');");
				} else if (getIntent().getExtras().getString("pageType")
						.equalsIgnoreCase("food")) {
					// This check names "food" explicitly and has no final else, so a pageType not
					// listed sends no callback but still finishes.
					HomeActivity.cordovaWebView
							.loadUrl("javascript:foodUpdateStatusFromNativeSide('Success','"
									+ orderid + "');");
				} else if (getIntent().getExtras().getString("pageType")
						.equalsIgnoreCase("foodCourt")) {
					HomeActivity.cordovaWebView
							.loadUrl("javascript:foodCourtUpdateStatusFromNativeSide('Success','"
									+ orderid + "');");
				} else  if (getIntent().getExtras()
						.getString("pageType").equalsIgnoreCase("accommodation")) {
					HomeActivity.cordovaWebView
						.loadUrl("javascript:hotelUpdateStatusFromNativeSide('Success','"
									+ orderid + "');");
				} else if (getIntent().getExtras().getString("pageType")
						.equalsIgnoreCase("customEvent")) {
					HomeActivity.cordovaWebView
							.loadUrl("javascript:ce_paymentCallBack('Success','"
									+ orderid + "');");
				}else if(pageType != null && pageType.equalsIgnoreCase("login")){
					// For the login pageType, this success path sends 'failure' to
					// callbackAfterPaymentOnSingup.
					HomeActivity.cordovaWebView.loadUrl("javascript:callbackAfterPaymentOnSingup('failure','"+ orderid + "');");
				}

				finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}

		}

		@Override
		public void failure(String result) {
			String orderid = null;
			// Login is checked first through the cached pageType. Only login and accommodation
			// send a failure call; any other pageType just closes the screen.
			if(pageType != null && pageType.equalsIgnoreCase("login")){
				HomeActivity.cordovaWebView.loadUrl("javascript:callbackAfterPaymentOnSingup('failure','"+ orderid + "');");
			}else if (getIntent().getExtras().getString("pageType")
					.equalsIgnoreCase("accommodation")) {
				HomeActivity.cordovaWebView
				.loadUrl("javascript:hotelUpdateStatusFromNativeSide('failure','"
							+ orderid + "');");
			}

			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	};

}
