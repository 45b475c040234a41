/*
 * Gives each screen built on it one private preferences file, named by the interface constant, and
 * a check that an active network is connected.
 */
package com.bralevo.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Base screen: the app preferences and the network state.
 */
public class BaseActivity extends Activity implements IBaseContext
{
	@Override
	public SharedPreferences getPreferences()
	{
		return getSharedPreferences(BRALEVO_SHARED_PREFERENCES, Context.MODE_PRIVATE);
	}

	@Override
	public boolean isOnline()
	{
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, and the null check
		// turns that case into offline instead of a crash.
		return info != null && info.isConnected();
	}
}
