/*
 * Shows the Message extra in a dialog that back and outside taps can't dismiss, so only OK, by
 * finishing the screen, ends it.
 */
package com.brivenia.appypie.customView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Shows a notification's message in the foreground; OK closes it.
 */
public class NotificationForeground extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AlertDialog.Builder(this)
				.setMessage(getIntent().getStringExtra("Message"))
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}
}
