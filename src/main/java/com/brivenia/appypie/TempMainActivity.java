/*
 * Shows a screen of buttons, each of which opens a media or reader activity. The four layout
 * buttons store a layout name in the static tempLayoutName. They then start ExoAudioPlayerActivity
 * with the videoJsonData and videoIndexData extras this activity received. The other buttons start
 * the YouTube, radio and PDF activities without extras, or start the EPUB viewer with a fixed URL
 * and settings.
 */
package com.brivenia.appypie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bralevo.activity.MuPDFActivity;
import com.brivenia.appypie.eReader.EPUBViewActivity;
import com.brivenia.appypie.exoplayer.ExoAudioPlayerActivity;
import com.brivenia.appypie.radioStream.RadioPlayerActivity;
import com.brivenia.appypie.videoStream.YouTubeActivity;

public class TempMainActivity extends Activity {
	Button btn;
	Button btn2;
	Button btn3;
	Button btn4;
	Button btn_youtube;
	/**
	 * Copied from this activity's own intent in onCreate and forwarded unchanged; null when the
	 * extra is absent.
	 */
	private String mindexOfVideo;

	private String mvideoJsonData;

	/**
	 * Static, so it is shared process-wide and keeps the last chosen name after this activity is
	 * gone; it stays slide until a layout button is pressed.
	 */
	public static String tempLayoutName = "slide";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temp_main_activity);

		Intent intent = getIntent();
		mvideoJsonData = intent.getStringExtra("videoJsonData");
		mindexOfVideo = intent.getStringExtra("videoIndexData");

		btn = (Button) findViewById(R.id.button1);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The four layout buttons differ only in the name set here; each forwards the same
				// two extras.
				tempLayoutName = "top";
				startActivity(new Intent(TempMainActivity.this, ExoAudioPlayerActivity.class).
						putExtra("videoJsonData", mvideoJsonData).
						putExtra("videoIndexData", mindexOfVideo));
			}
		});

		btn2 = (Button) findViewById(R.id.button2);
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tempLayoutName = "bottom";
				startActivity(new Intent(TempMainActivity.this, ExoAudioPlayerActivity.class).
						putExtra("videoJsonData", mvideoJsonData).
						putExtra("videoIndexData", mindexOfVideo));
			}
		});

		btn3 = (Button) findViewById(R.id.button3);
		btn3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tempLayoutName = "slide";
				startActivity(new Intent(TempMainActivity.this, ExoAudioPlayerActivity.class).
						putExtra("videoJsonData", mvideoJsonData).
						putExtra("videoIndexData", mindexOfVideo));
			}
		});

		btn4 = (Button) findViewById(R.id.button4);
		btn4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tempLayoutName = "semislide";
				startActivity(new Intent(TempMainActivity.this, ExoAudioPlayerActivity.class).
						putExtra("videoJsonData", mvideoJsonData).
						putExtra("videoIndexData", mindexOfVideo));
			}
		});

		Button btn_youtube = (Button) findViewById(R.id.btn_youtube);
		btn_youtube.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TempMainActivity.this, YouTubeActivity.class);
				startActivity(intent);

			}
		});

		findViewById(R.id.btn_radio).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TempMainActivity.this,
						RadioPlayerActivity.class);

				startActivity(intent);
			}
		});

		findViewById(R.id.btn_loadpdf).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TempMainActivity.this,
						MuPDFActivity.class);

				startActivity(intent);
			}
		});

		findViewById(R.id.btn_loadepub).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The book is given as a fixed remote URL, not as a local file.
				String mUrl = "http://www.feedbooks.com/userbook/12602.epub";
				Intent i = new Intent(TempMainActivity.this, EPUBViewActivity.class);
				int bookCode = 1;
				String title = "";
				String author = "";
				double percentage = 0;
				int themeIndex = 0;
				boolean useDoublePage = false;
				int transitionType = 2;
				boolean globalPagination = false;
				boolean rtl = false;
				boolean verticalWriting = false;
				int spreadMode = 0;
				int orientation = 0;


				// Each value keeps its Java type in the extras, so POSITION arrives as a double,
				// the flags as booleans and the rest as ints or strings.
				i.putExtra("BOOKCODE", bookCode);
				i.putExtra("TITLE", title);
				i.putExtra("AUTHOR", author);
				i.putExtra("URL", mUrl);
				i.putExtra("POSITION", percentage);
				i.putExtra("THEMEINDEX", themeIndex);
				i.putExtra("DOUBLEPAGED", useDoublePage);
				i.putExtra("transitionType", transitionType);
				i.putExtra("GLOBALPAGINATION", globalPagination);
				i.putExtra("RTL", rtl);
				i.putExtra("VERTICALWRITING", verticalWriting);
				i.putExtra("SPREAD", spreadMode);
				i.putExtra("ORIENTATION", orientation);

				startActivity(i);
			}
		});
	}

	/**
	 * Starts YouTubeActivity the same way the btn_youtube listener does.
	 */
	private void onOpenYoutube(View view) {

		Intent intent = new Intent(this, YouTubeActivity.class);
		startActivity(intent);

	}

}
