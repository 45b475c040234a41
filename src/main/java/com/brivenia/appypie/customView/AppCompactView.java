package com.brivenia.appypie.customView;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the screens with an action bar: the home icon shows as a back arrow and calls
 * setIcon1OnClick().
 */
public class AppCompactView extends AppCompatActivity {

	/**
	 * Use this instead of setContentView so the home icon shows as a back arrow. It needs a
	 * support action bar, or getSupportActionBar() gives null and this throws.
	 */
	public void setLayoutView(int layoutId) {
		setContentView(layoutId);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	public void disableBack() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	}

	/**
	 * Subclasses override this to change what the home icon does. By default it closes the screen.
	 */
	public void setIcon1OnClick() {
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			setIcon1OnClick();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
