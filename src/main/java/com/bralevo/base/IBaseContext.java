/*
 * Requires access to shared preferences and an online check, and names one preferences file and
 * one key.
 */
package com.bralevo.base;

import android.content.SharedPreferences;

public interface IBaseContext 
{
	String BRALEVO_SHARED_PREFERENCES = "BRALEVO_SHARED_PREFERENCES";
	String LAST_UPDATE_PREFERENCES_KEY = "LAST_UPDATE_PREFERENCES_KEY";

	SharedPreferences getPreferences();
	boolean isOnline();
	
}
