package com.brivenia.appypie.radioStream;

import com.brivenia.appypie.stubs.StandInActivity;

/**
 * Stand-in for a radio stream player, which can't be had here: shows the extras it was handed.
 */
public class RadioPlayerActivity extends StandInActivity {

	public RadioPlayerActivity() {
		super("a radio stream player");
	}
}
