package com.brivenia.appypie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Test helper that plays the host's parts Robolectric leaves out: it records each URL loaded into
 * the home web view (as a shadow of WebView), reports the start page loaded, and runs the
 * splash's clock.
 */
@Implements(WebView.class)
public class Host extends ShadowWebView {

	/**
	 * Static, so resetApp must clear it between runs.
	 */
	static final List<String> homeUrls = new ArrayList<String>();

	@Implementation
	@Override
	protected void loadUrl(String url) {
		// Only loads into the home view are recorded. Other web views, such as the checkout pages,
		// pass through unrecorded.
		if (realView == HomeActivity.cordovaWebView) {
			homeUrls.add(url);
		}
		super.loadUrl(url);
	}

	static void resetApp() {
		homeUrls.clear();
		// This is one of the two counts the splash waits for, so a single pageLoaded() reaches 2.
		SplashActivity.timer_count = 1;
	}

	/** Opens HomeActivity as the launcher would and returns the splash intent it starts. */
	static Intent openHome(Intent launch) {
		resetApp();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
		return shadowOf(home).getNextStartedActivity();
	}

	static void pageLoaded() {
		WebView view = HomeActivity.cordovaWebView;
		// Calls the client directly, since Robolectric never finishes loading a page by itself.
		shadowOf(view).getWebViewClient().onPageFinished(view, "file:///android_asset/index.html");
	}

	/** Runs the main looper until the activity finishes or the splash's next tick is past. */
	static void awaitFinish(Activity activity) throws InterruptedException {
		// Runs at most 300 rounds of 10 ms, about 3 s, and returns without failing if the activity
		// never finishes.
		for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Opens the app with these launch extras, loads the start page and lets the splash route. */
	static SplashActivity route(Intent launch) throws InterruptedException {
		Intent splash = openHome(launch);
		pageLoaded();
		SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
		awaitFinish(activity);
		return activity;
	}
}
