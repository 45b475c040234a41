/*
 * Drives the app like a launcher tap and prints a text trace: each screen's title, its visible
 * text, images and progress bars, any open dialog, and each new URL loaded into the home web view.
 * System properties choose the first activity, add launch extras and name one view to click. It
 * then opens each started activity in turn, and for the splash it reports the page loaded and runs
 * its clock.
 */
package com.brivenia.appypie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app under Robolectric as a tap on its launcher icon would, and prints each screen it
 * reaches and each URL loaded into the home web view. Not a test: run it with
 * mvn -q test -Dtest=Start [-Dactivity=TempMainActivity] [-Dextra.NAME=VALUE ...] [-Dclick=ID]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * How many Host.homeUrls entries are already printed, so that each URL prints once.
	 */
	private int urlsShown;

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(),
						"com.brivenia.appypie." + System.getProperty("activity", "HomeActivity"));
		for (String name : System.getProperties().stringPropertyNames()) {
			if (name.startsWith("extra.")) {
				// Each property extra.NAME becomes the string extra NAME. For example,
				// -Dextra.notif=true adds notif with the value "true".
				launch.putExtra(name.substring("extra.".length()), System.getProperty(name));
			}
		}
		// Clears URLs left from earlier runs and sets the splash counter to 1 before any screen
		// opens.
		Host.resetApp();
		Activity activity = open(launch);
		String click = System.getProperty("click");
		if (click != null) {
			System.out.println("click " + click);
			activity.findViewById(activity.getResources().getIdentifier(click, "id",
					activity.getPackageName())).performClick();
		}
		Intent next;
		// getNextStartedActivity takes each intent off the queue, so the loop ends once the
		// screens start nothing further.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			activity = open(next);
			if (activity instanceof SplashActivity) {
				System.out.println("(the web view reports its start page loaded; the splash's clock runs)");
				Host.pageLoaded();
				Host.awaitFinish(activity);
				printUrls();
				System.out.println(activity.isFinishing() ? "== SplashActivity closed" : "== SplashActivity still open");
			}
		}
	}

	private Activity open(Intent intent) {
		Activity activity = Robolectric.buildActivity(classOf(intent), intent).setup().get();
		System.out.println("== " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
		print(activity.getWindow().getDecorView());
		// The latest dialog may belong to an earlier screen, so it is printed only while still
		// showing.
		Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  dialog:");
			print(dialog.getWindow().getDecorView());
		}
		printUrls();
		return activity;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private void printUrls() {
		for (; urlsShown < Host.homeUrls.size(); urlsShown++) {
			System.out.println("  home web view loads " + Host.homeUrls.get(urlsShown));
		}
	}

	private static void print(View view) {
		// A hidden view and everything under it are skipped.
		if (!view.isShown()) {
			return;
		}
		// Views without a positive id print with an empty name.
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + " " + id + ": " + ((TextView) view).getText());
		} else if ((view instanceof ImageView || view instanceof ProgressBar) && !id.isEmpty()) {
			System.out.println("  " + view.getClass().getSimpleName() + " " + id);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
