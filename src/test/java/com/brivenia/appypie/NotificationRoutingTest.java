package com.brivenia.appypie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivenia.appypie.customView.NotificationForeground;
import com.brivenia.appypie.geofences.GeofencesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationRoutingTest {

	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences(SplashActivity.MyPREFERENCES, Context.MODE_PRIVATE);

	private static Intent notification(String extraValues) {
		return new Intent().putExtra("notif", "true").putExtra("extraValues", extraValues)
				.putExtra("message", "Your order is ready");
	}

	private static String lastUrl() {
		return Host.homeUrls.get(Host.homeUrls.size() - 1);
	}

	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void audioAlarmOpensTheAlarmPageAndClearsTheFlag() throws Exception {
		prefs.edit().putString("NotifAudio", "true").putString("pageIdentify", "alarm1")
				.putString("radiostreamAudioIndex", "3").commit();
		assertTrue(Host.route(new Intent()).isFinishing());
		assertEquals("javascript:openalarmNotificatonPage('alarm1', '3');", lastUrl());
		assertEquals("false", prefs.getString("NotifAudio", ""));
	}

	@Test
	public void restaurantOwnerStatusIsInlineOrSaved() throws Exception {
		prefs.edit().putString("restPageIdentifier", "rest").putString("pageorderid", "77")
				.putString("ORDERPAGESTATUS", "5").commit();
		Host.route(notification("foodcourt_restaurantowner|2"));
		assertEquals("javascript:restaurantowner('rest', '2', '77');", Host.homeUrls.get(1));
		Host.route(notification("foodcourt_restaurantowner"));
		assertEquals("javascript:restaurantowner('rest', '5', '77');", Host.homeUrls.get(1));
	}

	@Test
	public void pageCallsAreLoadedIntoTheHomeWebView() throws Exception {
		prefs.edit().putString("restPageIdentifier", "rest").putString("pageorderid", "77").commit();
		Host.route(notification("foodcourt_customer"));
		assertEquals("javascript:openfoodcourtpagefromnotification('rest', '77');", Host.homeUrls.get(1));
		Host.route(notification("congratulate"));
		assertEquals("javascript:Appyscript.datingnotification(0);", lastUrl());
		Host.route(notification("https://example.com/offer"));
		assertEquals("javascript:AppyPieNative.openWebView('https://example.com/offer','Notification','','false');",
				lastUrl());
		Host.route(notification("page'42"));
		assertEquals("javascript:internallink('page\\u002742');", lastUrl());
	}

	@Test
	public void notificationWithoutExtraValuesRoutesTheNullPageAndCloses() throws Exception {
		assertTrue(Host.route(new Intent().putExtra("notif", "true")).isFinishing());
		assertEquals("javascript:internallink('null');", lastUrl());
	}

	@Test
	public void geofenceMessageOpensGeofencesActivity() throws Exception {
		Host.route(notification("GeofenceMsg@@==@@Welcome to the mall"));
		Intent started = nextStarted();
		assertEquals(GeofencesActivity.class.getName(), started.getComponent().getClassName());
		GeofencesActivity geofences = Robolectric.buildActivity(GeofencesActivity.class, started).setup().get();
		ViewGroup content = (ViewGroup) geofences.findViewById(android.R.id.content);
		assertEquals("Welcome to the mall", ((TextView) content.getChildAt(0)).getText().toString());
	}

	@Test
	public void noPageIdShowsTheMessageInNotificationForeground() throws Exception {
		Host.route(notification("noPageid"));
		assertEquals("javascript:Appyscript.notificationPage()", lastUrl());
		Intent started = nextStarted();
		assertEquals(NotificationForeground.class.getName(), started.getComponent().getClassName());
		NotificationForeground foreground = Robolectric.buildActivity(NotificationForeground.class, started)
				.setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your order is ready", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(foreground.isFinishing());
	}
}
