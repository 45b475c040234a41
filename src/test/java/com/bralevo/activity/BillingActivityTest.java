/*
 * Checks under Robolectric that the activity's preferences are the shared file named by
 * IBaseContext, and that isOnline follows the connectivity shadow's active network.
 */
package com.bralevo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bralevo.base.IBaseContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest
{
	/**
	 * setup runs create, start and resume, so each test gets a resumed activity.
	 */
	private final BillingActivity activity = Robolectric.buildActivity(BillingActivity.class).setup().get();

	@Test
	public void preferencesAreTheBralevoFile()
	{
		// commit writes synchronously, so a separate getSharedPreferences lookup sees the value at
		// once, which proves both name the same file.
		activity.getPreferences().edit().putString(IBaseContext.LAST_UPDATE_PREFERENCES_KEY, "2026-12-01").commit();
		assertEquals("2026-12-01", activity.getSharedPreferences(IBaseContext.BRALEVO_SHARED_PREFERENCES,
				Context.MODE_PRIVATE).getString(IBaseContext.LAST_UPDATE_PREFERENCES_KEY, null));
	}

	@Test
	public void onlineOnlyWithAConnectedNetwork()
	{
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The shadow's initial active network must count as connected for this first assertion to
		// hold.
		assertTrue(activity.isOnline());
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(activity.isOnline());
		// A null active network must read as offline rather than throw.
		shadowOf(manager).setActiveNetworkInfo(null);
		assertFalse(activity.isOnline());
	}
}
