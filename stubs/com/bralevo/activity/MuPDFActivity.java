package com.bralevo.activity;

import com.brivenia.appypie.stubs.StandInActivity;

/**
 * Stand-in for the MuPDF renderer, which can't be had here: shows the extras it was handed.
 */
public class MuPDFActivity extends StandInActivity {

	public MuPDFActivity() {
		super("the MuPDF renderer");
	}
}
