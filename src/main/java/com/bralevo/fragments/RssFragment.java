/*
 * Declares a ListFragment subclass that adds no behavior of its own.
 */
package com.bralevo.fragments;

import android.support.v4.app.ListFragment;

public class RssFragment extends ListFragment  {
}
