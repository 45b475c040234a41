package com.brivenia.appypie.eReader;

import com.brivenia.appypie.stubs.StandInActivity;

/**
 * Stand-in for an EPUB reader SDK, which can't be had here: shows the extras it was handed.
 */
public class EPUBViewActivity extends StandInActivity {

	public EPUBViewActivity() {
		super("an EPUB reader SDK");
	}
}
