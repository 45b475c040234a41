package com.brivenia.appypie.videoStream;

import com.brivenia.appypie.stubs.StandInActivity;

/**
 * Stand-in for the YouTube player service, which can't be had here: shows the extras it was handed.
 */
public class YouTubeActivity extends StandInActivity {

	public YouTubeActivity() {
		super("the YouTube player service");
	}
}
