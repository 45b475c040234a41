/*
 * Clicks each button of TempMainActivity and checks which screen it starts and with which extras.
 * The four audio buttons must also set the static tempLayoutName. Each test builds a new activity
 * with a one-item video list and index 0 as extras.
 */
package com.brivenia.appypie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bralevo.activity.MuPDFActivity;
import com.brivenia.appypie.eReader.EPUBViewActivity;
import com.brivenia.appypie.exoplayer.ExoAudioPlayerActivity;
import com.brivenia.appypie.radioStream.RadioPlayerActivity;
import com.brivenia.appypie.videoStream.YouTubeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TempMainActivityTest {

	private final TempMainActivity activity = Robolectric.buildActivity(TempMainActivity.class,
			new Intent().putExtra("videoJsonData", "[{\"title\":\"Song\"}]").putExtra("videoIndexData", "0"))
			.setup().get();

	private Intent click(int id, Class<?> expected) {
		activity.findViewById(id).performClick();
		// Reads the activity's queue of started intents, so each click's intent is taken off
		// before the next click.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), started.getComponent().getClassName());
		return started;
	}

	@Test
	public void audioButtonsSetTheLayoutAndPassTheVideoExtras() {
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4 };
		String[] layouts = { "top", "bottom", "slide", "semislide" };
		for (int i = 0; i < buttons.length; i++) {
			Intent started = click(buttons[i], ExoAudioPlayerActivity.class);
			// tempLayoutName is static, so it is checked right after each click, before the next
			// button overwrites it.
			assertEquals(layouts[i], TempMainActivity.tempLayoutName);
			assertEquals("[{\"title\":\"Song\"}]", started.getStringExtra("videoJsonData"));
			assertEquals("0", started.getStringExtra("videoIndexData"));
		}
	}

	@Test
	public void otherButtonsOpenTheirScreens() {
		click(R.id.btn_youtube, YouTubeActivity.class);
		click(R.id.btn_radio, RadioPlayerActivity.class);
		click(R.id.btn_loadpdf, MuPDFActivity.class);
		Intent epub = click(R.id.btn_loadepub, EPUBViewActivity.class);
		assertEquals("http://www.feedbooks.com/userbook/12602.epub", epub.getStringExtra("URL"));
		// The -1 default makes a missing POSITION fail instead of passing as 0.
		assertEquals(0.0, epub.getDoubleExtra("POSITION", -1), 0);
		assertEquals(1, epub.getIntExtra("BOOKCODE", 0));
		assertEquals(2, epub.getIntExtra("transitionType", 0));
	}
}
