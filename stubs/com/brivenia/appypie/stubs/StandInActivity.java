package com.brivenia.appypie.stubs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.TreeSet;

/**
 * Stand-in base for the screens of outside engines that can't be had here: it names the engine it
 * stands in for and shows the extras it was handed.
 */
public abstract class StandInActivity extends Activity {

	private final String engine;

	protected StandInActivity(String engine) {
		this.engine = engine;
	}

	/** Lines shown after the engine's name; none by default. */
	protected String details() {
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringBuilder text = new StringBuilder("Stand-in for " + engine + "\n" + details());
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String key : new TreeSet<String>(extras.keySet())) {
				text.append(key).append(": ").append(extras.get(key)).append('\n');
			}
		}
		TextView view = new TextView(this);
		view.setText(text);
		setContentView(view);
	}
}
