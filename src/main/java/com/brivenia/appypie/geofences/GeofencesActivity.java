package com.brivenia.appypie.geofences;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows a geofence message: the part of the "Extras" string after "GeofenceMsg@@==@@".
 */
public class GeofencesActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String extras = getIntent().getStringExtra("Extras");
		TextView message = new TextView(this);
		// This shows the text after the first "@@==@@". Without the marker, indexOf gives -1 and
		// the text from index 5 is shown. A missing extra throws.
		message.setText(extras.substring(extras.indexOf("@@==@@") + "@@==@@".length()));
		setContentView(message);
	}
}
