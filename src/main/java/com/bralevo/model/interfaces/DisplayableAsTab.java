/*
 * Requires a title and a support Fragment so an object can back a tab.
 */
package com.bralevo.model.interfaces;

import android.support.v4.app.Fragment;

public interface DisplayableAsTab
{
	String getTitle();
	Fragment getFragment();
}
