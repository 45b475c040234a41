/*
 * Tests HomeActivity's launch under Robolectric: the start page URL and the extras on the splash
 * intent. Through the Host shadow, it checks that the splash closes only after the home page
 * reports loaded. Other cases vary the plan and the app data's setOrientations value to check the
 * splash's layout and orientation.
 */
package com.brivenia.appypie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.brivenia.appypie.utils.StaticData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void startShowsWebViewAndSplashClosesAfterThePageLoads() throws Exception {
		// openHome clears the recorded URLs, sets the splash counter to 1 and returns the intent
		// HomeActivity started.
		Intent intent = Host.openHome(new Intent().putExtra("message", "Hi"));
		assertEquals("file:///android_asset/index.html", Host.homeUrls.get(0));
		assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
		// Gold is the plan in the bundled app data. notif defaults to "false", and other launch
		// extras such as message pass through.
		assertEquals("Gold", intent.getStringExtra("plan"));
		assertEquals("false", intent.getStringExtra("notif"));
		assertEquals("Hi", intent.getStringExtra("message"));

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
		// A short pause gives the splash's clock time to tick, and with no page load reported the
		// splash must still be open.
		Thread.sleep(50);
		assertFalse(splash.isFinishing());
		// Calls onPageFinished on the home view's client, which raises the counter from 1 to 2.
		Host.pageLoaded();
		Host.awaitFinish(splash);
		assertTrue(splash.isFinishing());
		assertEquals(R.anim.fade_out, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void splashStartedWithoutPlanOrNotifStillClosesAfterThePageLoads() throws Exception {
		Host.openHome(new Intent());
		// Built with no extras, so the splash sees no plan or notif and must still close.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Host.pageLoaded();
		Host.awaitFinish(splash);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void platinumShowsOnlyTheProgressBarOtherPlansTheBrandIcon() {
		Intent intent = Host.openHome(new Intent());
		ActivityController<SplashActivity> platinum = Robolectric
				.buildActivity(SplashActivity.class, new Intent(intent).putExtra("plan", "Platinum")).setup();
		assertEquals(View.VISIBLE, platinum.get().findViewById(R.id.progressBar).getVisibility());
		assertEquals(View.GONE, platinum.get().findViewById(R.id.brandIconImageView).getVisibility());
		platinum.destroy();

		ActivityController<SplashActivity> gold = Robolectric.buildActivity(SplashActivity.class, intent).setup();
		ImageView icon = (ImageView) gold.get().findViewById(R.id.brandIconImageView);
		assertEquals(View.VISIBLE, icon.getVisibility());
		Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
		assertEquals(720, bitmap.getWidth());
		assertEquals(720, bitmap.getHeight());
		gold.destroy();
	}

	@Test
	public void onlyOrientationOffLocksPortrait() throws Exception {
		Intent intent = Host.openHome(new Intent());
		ActivityController<SplashActivity> off = Robolectric.buildActivity(SplashActivity.class, intent).setup();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, off.get().getRequestedOrientation());
		off.destroy();

		// The loaded app data gives portrait, and putting On into the shared StaticData object
		// changes what the next splash reads without rerunning HomeActivity.
		StaticData.jsonObject.getJSONObject("appData").put("setOrientations", "On");
		ActivityController<SplashActivity> on = Robolectric.buildActivity(SplashActivity.class, intent).setup();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, on.get().getRequestedOrientation());
		on.destroy();
	}
}
