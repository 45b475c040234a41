package com.brivenia.appypie.exoplayer;

import com.brivenia.appypie.TempMainActivity;
import com.brivenia.appypie.stubs.StandInActivity;

/**
 * Stand-in for ExoPlayer's audio player, which can't be had here: shows the extras it was handed.
 */
public class ExoAudioPlayerActivity extends StandInActivity {

	public ExoAudioPlayerActivity() {
		super("ExoPlayer's audio player");
	}

	@Override
	protected String details() {
		return "tempLayoutName: " + TempMainActivity.tempLayoutName + "\n";
	}
}
