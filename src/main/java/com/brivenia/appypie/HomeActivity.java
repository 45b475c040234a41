/*
 * Builds the app's one JavaScript-enabled web view, keeps it in a static field so other screens
 * can load calls into it, and loads the start page from assets. It reads appData.json into
 * StaticData, then starts the splash with the launch extras plus a notif flag and the app's plan.
 * Each finished page load bumps the splash's counter.
 */
package com.brivenia.appypie;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivenia.appypie.utils.StaticData;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Launcher: holds the app's web view, reads the app data and starts the splash, which acts once
 * the start page has loaded.
 */
public class HomeActivity extends Activity {

	/**
	 * Static so that other screens reach the same view, and each onCreate replaces it.
	 */
	public static WebView cordovaWebView;
	public static String pageIdentify;
	public static String pageIdentifyId;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		cordovaWebView = new WebView(this);
		cordovaWebView.getSettings().setJavaScriptEnabled(true);
		cordovaWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The splash routes notifications once this count reaches 2.
				SplashActivity.timer_count++;
			}
		});
		setContentView(cordovaWebView);

		Intent splash = new Intent(this, SplashActivity.class);
		if (getIntent().getExtras() != null) {
			splash.putExtras(getIntent().getExtras());
		}
		// Only a missing notif becomes the text "false", so a notification's own flag passes
		// through unchanged.
		if (!splash.hasExtra("notif")) {
			splash.putExtra("notif", "false");
		}
		try (InputStream in = getAssets().open("appData.json");
				Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			StaticData.jsonObject = new JSONObject(scanner.next());
			// optString gives an empty string when plan is absent. A missing appData object or bad
			// JSON throws and is logged, so the splash starts without a plan extra.
			splash.putExtra("plan", StaticData.jsonObject.getJSONObject("appData").optString("plan"));
		} catch (Exception e) {
			Log.e("HomeActivity", "app data", e);
		}

		cordovaWebView.loadUrl("file:///android_asset/index.html");
		startActivity(splash);
	}
}
