/*
 * Exercises the PayPal and PayFast screens as the web app opens them: with a form as HTML, a base
 * URL, a page type and a title. A gateway redirect is played through the screen's web view client.
 * The test then checks that the screen finishes and which JavaScript call lands in HomeActivity's
 * shared web view. The page type picks the callback name, and the redirect path picks success or
 * failure.
 */
package com.brivenia.appypie.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.brivenia.appypie.HomeActivity;
import com.brivenia.appypie.R;
import com.brivenia.appypie.customView.AppCompactView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** PayPal and PayFast checkouts, as the web app starts them; the gateway's redirects are played. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

	/**
	 * Redirect URLs are built on this base, which is also passed to the screens as bashUrl.
	 */
	private static final String BASE = "https://shop.example.com";

	@Before
	public void openHome() {
		// Starts HomeActivity first so its static web view exists to receive the screens' calls.
		Robolectric.buildActivity(HomeActivity.class).setup();
	}

	private static <T extends AppCompactView> T open(Class<T> screen, String pageType) {
		Intent intent = new Intent().putExtra("htmldata", "<form id='pay'></form>").putExtra("bashUrl", BASE)
				.putExtra("pageType", pageType).putExtra("pageTitle", "Checkout");
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Plays the gateway's redirect to url; the screen loads call into the home web view and closes. */
	private static void closesWith(Class<? extends AppCompactView> screen, String pageType, String url, String call) {
		AppCompactView activity = open(screen, pageType);
		WebView view = (WebView) activity.findViewById(R.id.webView);
		// Shows that the screen loaded the htmldata form itself as data, not as a URL.
		assertEquals("<form id='pay'></form>", shadowOf(view).getLastLoadData().data);
		// The client's return value is ignored; only the finish and the home call are checked.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
		assertTrue(activity.isFinishing());
		assertEquals(call, homeUrl());
	}

	private static String homeUrl() {
		// The last URL loaded into the static home web view, where each screen is expected to
		// write its result call.
		return shadowOf(HomeActivity.cordovaWebView).getLastLoadedUrl();
	}

	@Test
	public void paypalSuccessCallsThePageTypesStatusAndCloses() {
		closesWith(PaypalActivity.class, "ecommerce", BASE + "/paypalmobile/success?tx=1",
				"javascript:updateStatusFromNativeSide('Success','null');");
		closesWith(PaypalActivity.class, "food", BASE + "/eventnotify/success",
				"javascript:foodUpdateStatusFromNativeSide('Success','null');");
	}

	@Test
	public void paypalCancelCallsFailure() {
		closesWith(PaypalActivity.class, "foodCourt", BASE + "/paypalmobile/cancel",
				"javascript:foodCourtUpdateStatusFromNativeSide('failure','null');");
	}

	@Test
	public void paypalSignupPassesTheDecodedEscapedTransaction() {
		// tx=AB%27C+1 decodes to AB'C 1, and the quote must reach the call escaped as a backslash
		// quote.
		String url = BASE + "/paypalmobile/successsignup?st=ok&tx=AB%27C+1";
		closesWith(PaypalActivity.class, "login", url,
				"javascript:callbackAfterPaymentOnSingup('success','AB\\'C 1');");
		// The same signup path with no query and a non-login page type calls successSignUp with no
		// arguments.
		closesWith(PaypalActivity.class, "ecommerce", BASE + "/paypalmobile/successsignup",
				"javascript:Appyscript.successSignUp();");
	}

	@Test
	public void paypalFormBuilderAndNewsstandSuccess() {
		closesWith(PaypalActivity.class, "formbuilder", BASE + "/successformbuilder",
				"javascript:Appyscript.showFormbuilderAlert();");
		closesWith(PaypalActivity.class, "newsstand", BASE + "/newsstand-success",
				"javascript:inappSuccessPaypal('success','null');");
	}

	@Test
	public void paypalBackDoesNothingAndCancelAndReturnCloses() {
		PaypalActivity paypal = open(PaypalActivity.class, "ecommerce");
		// Neither back nor the home icon may close the PayPal screen.
		paypal.onBackPressed();
		shadowOf(paypal).clickMenuItem(android.R.id.home);
		assertFalse(paypal.isFinishing());
		WebView view = (WebView) paypal.findViewById(R.id.webView);
		// Only a page finished with cancelAndReturn=true closes it, through onPageFinished rather
		// than shouldOverrideUrlLoading.
		shadowOf(view).getWebViewClient().onPageFinished(view, BASE + "/return?cancelAndReturn=true");
		assertTrue(paypal.isFinishing());
	}

	@Test
	public void payFastSuccessCallsThePageTypesStatusAndCloses() {
		String url = BASE + "/paypalmobile/payfast-success";
		closesWith(PayFastActivity.class, "ecommerce", url,
				"javascript:updateStatusFromNativeSide('Success','null');");
		closesWith(PayFastActivity.class, "accommodation", url,
				"javascript:hotelUpdateStatusFromNativeSide('Success','null');");
	}

	@Test
	public void payFastNotifyAndCancelCallFailure() {
		String cancel = BASE + "/paypalmobile/payfast-cancel?id=1";
		// The cancel URL still matches with a query, and the customEvent page type maps to
		// ce_paymentCallBack.
		closesWith(PayFastActivity.class, "customEvent", cancel,
				"javascript:ce_paymentCallBack('failure','null');");
		closesWith(PayFastActivity.class, "login", BASE + "/paypalmobile/payfast-notify",
				"javascript:callbackAfterPaymentOnSingup('failure','null');");
	}

	@Test
	public void payFastHomeIconAsksThenYesCallsFailureAndCloses() {
		PayFastActivity payFast = open(PayFastActivity.class, "foodCourt");
		assertEquals("Checkout", payFast.getTitle().toString());
		// Unlike PayPal, PayFast's home icon opens a confirm dialog.
		shadowOf(payFast).clickMenuItem(android.R.id.home);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to cancel payment process??", shadowOf(dialog).getMessage().toString());
		// The negative button confirms the cancel: it sends failure and closes the screen.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the click's posted handling before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:foodCourtUpdateStatusFromNativeSide('failure','null');", homeUrl());
		assertTrue(payFast.isFinishing());
	}
}
