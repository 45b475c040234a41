/*
 * Shows the splash screen, then hands off to HomeActivity's shared web view when a timer tick
 * allows, and closes itself. onCreate reads the plan and notif extras and applies the orientation
 * setting. It then shows either the progress bar or a brand icon and calls handlePushNotification,
 * which schedules a repeating Timer. The timer task waits until the static timer_count is at least
 * 2. On the UI thread it then replays a stored audio alarm, or routes a notification extra to a
 * JavaScript call, activity or page, and finishes. jsString escapes every value placed in those
 * scripts, and onDestroy cancels the timer.
 */
package com.brivenia.appypie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brivenia.appypie.customView.NotificationForeground;
import com.brivenia.appypie.geofences.GeofencesActivity;
import com.brivenia.appypie.utils.StaticData;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class SplashActivity extends Activity {

	/**
	 * Repeat period in milliseconds passed to timer.schedule, so after the first run the task runs
	 * again about every two seconds.
	 */
	final int TOTAL_SPLASH_TIME = 2000; /*
										 * the time to display your splash
										 * screen
										 */
	final int SPLASH_DELAY_TIME = 1; // Time to delay our splash screen before
										// the timer goes off

	private ImageView splashImageView;
	private ProgressBar progressBar;

	/**
	 * Created with the activity and cancelled either by the task when it acts or in onDestroy; a
	 * cancelled Timer cannot be scheduled again.
	 */
	private Timer timer = new Timer();
	/**
	 * Static, so the count is shared by every SplashActivity instance and outlives this one; the
	 * task resets it to 1 when it acts.
	 */
	static int timer_count = 1;
	/**
	 * Opened on the MyPrefs file in onCreate and read later by the timer task for the stored
	 * notification state.
	 */
	SharedPreferences sharedpreferences;
	public static final String MyPREFERENCES = "MyPrefs";
	private String pageidentify;
	private String pageId;
	private String restaurantOrderStatus;
	/**
	 * Order status passed to restaurantowner; taken from the part of the extra after the bar, or
	 * else from the ORDERPAGESTATUS preference.
	 */
	private String ResDeliverOrderStatus = "";
	private String NotifAudio;
	private String notif;
	/**
	 * Notification extra as a string; it becomes the literal text null when the extra is absent,
	 * and is cut at the first bar when it carries an order status.
	 */
	private String hasExtra = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		try {

			sharedpreferences = getSharedPreferences(MyPREFERENCES,
					Context.MODE_PRIVATE);

			Intent intent = getIntent();
			String plan = intent.getStringExtra("plan");
			notif = intent.getStringExtra("notif");
			splashImageView = (ImageView) findViewById(R.id.splashImageView);
			splashImageView.setBackgroundResource(R.drawable.splash);
			progressBar = (ProgressBar) findViewById(R.id.progressBar);

			SetOrientation();

			// The call is made on the constant, so a null plan compares false and takes the brand
			// icon branch; only Platinum, in any letter case, shows the progress bar.
			if ("Platinum".equalsIgnoreCase(plan)) {

				progressBar.setVisibility(View.VISIBLE);

			} else {

				// Decodes image bytes stored as Base64 text in the base64 string resource; if they
				// do not form an image, decodeByteArray returns null and the scaling call throws
				// into the catch below.
				byte[] decodedString = Base64.decode(
						getResources().getString(R.string.base64).getBytes(),
						Base64.DEFAULT);
				Bitmap decodedByte = BitmapFactory.decodeByteArray(
						decodedString, 0, decodedString.length);

				ImageView brandIconImageView = (ImageView) findViewById(R.id.brandIconImageView);
				// Scales to a fixed 720 by 720 pixels with filtering, whatever the source size or
				// aspect ratio.
				Bitmap resized = Bitmap.createScaledBitmap(decodedByte, 720,
						720, true);
				brandIconImageView.setImageBitmap(resized);
				brandIconImageView.setVisibility(View.VISIBLE);
			}

			// Runs last, so the views and sharedpreferences it uses are already set.
			handlePushNotification();

		} catch (Exception e) {

			// Logs only a fixed message with no stack trace; every step after the failing one is
			// skipped, including handlePushNotification, so no timer runs.
			Log.i("SplashSActivity catched", " ");
		}
	}

	/**
	 * Schedules the repeating task that decides when the splash ends and where to go next; the
	 * task runs on the Timer's background thread, so all view and web view work is posted with
	 * runOnUiThread.
	 */
	private void handlePushNotification() {

		timer.schedule(new TimerTask() {
			@Override
			public void run() {

				// Only the first tick that sees timer_count at 2 or more acts, because it resets
				// the count and cancels the timer before posting any work.
				if (timer_count >= 2) {

					timer_count = 1;
					// Cancelling here stops further ticks, so the hand-off below is posted once.
					timer.cancel();

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.INVISIBLE);
							// The empty default means a missing key takes the non-audio branch
							// instead of failing on null.
							NotifAudio = sharedpreferences.getString(
									"NotifAudio", "");
							System.out.println("===== NotifAudio value in splash : " + NotifAudio);
							
// work for audio ---->
							if (NotifAudio.equalsIgnoreCase("true")) {

								// These extras and the HomeActivity values below are only printed;
								// pageidentify and pageId are overwritten from preferences before
								// they are used.
								String pageIdentifyExtra = getIntent().getStringExtra(
										"pageIndetify");
								String pageIdExtra = getIntent()
										.getStringExtra("pageIId");

								System.out
										.println("===== gg in splash : " + pageIdentifyExtra);
								System.out
										.println("===== ff in splash : " + pageIdExtra);

								pageidentify = HomeActivity.pageIdentify;
								pageId = HomeActivity.pageIdentifyId;
								
								System.out
										.println("===== pageidentify in splash : " + pageidentify);
								System.out
										.println("===== pageId in splash : " + pageId);

								pageidentify = sharedpreferences.getString(
										"pageIdentify", "");
								pageId = sharedpreferences.getString(
										"pageIdentifyId", "");

								System.out
										.println("====== pageIndetify in splash : " + pageidentify);
								System.out
										.println("====== pageIId in splash : 1" + pageId);

								// An empty default reaches the script as an empty string argument.
								String radiostreamAudioIndex = sharedpreferences
										.getString("radiostreamAudioIndex", "");

								System.out
										.println("===== radiostreamAudioIndex in splash : "
												+ radiostreamAudioIndex);

								// Opens the alarm page in HomeActivity's shared web view with the
								// stored page identifier and audio index; pageId is read but not
								// passed.
								HomeActivity.cordovaWebView
										.loadUrl("javascript:openalarmNotificatonPage('"
												+ jsString(pageidentify)
												+ "', '"
												+ jsString(radiostreamAudioIndex)
												+ "');");
								if (NotifAudio.equalsIgnoreCase("true")) {

									SharedPreferences.Editor editor = sharedpreferences
											.edit();

									// Clears the flag with a synchronous commit so the next splash
									// run does not replay the same audio alarm.
									editor.putString("NotifAudio", "false");
									editor.commit();
								}

							} else {

								/**
								 * For non-audio notifications
								 */
								if ("true".equalsIgnoreCase(notif)) {
									// Reached only when the notif extra is true, in any letter
									// case; for any other value the splash just finishes.
									Log.i("HomeActivity", "Loading Notification Page ");
									try {

										// String.valueOf turns a missing extra into the text null,
										// so hasExtra is never null in the checks below.
										hasExtra = String.valueOf(getIntent().getStringExtra(
												"extraValues"));
									} catch (Exception ex) {
										hasExtra = "null";
									}

									// Already on the UI thread, so this runs at once, before
									// finish() below.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											
											Log.i("HomeActivity", "has extra :: "+hasExtra);
											
											// A value like foodcourt_restaurantowner|accepted
											// splits into hasExtra foodcourt_restaurantowner and
											// the status accepted; without a bar, the status comes
											// from preferences.
											if (hasExtra.contains("|")) {

												String[] data = hasExtra
														.split("\\|");

												hasExtra = data[0];
												restaurantOrderStatus = data[1];
												ResDeliverOrderStatus = restaurantOrderStatus;
											} else {
												ResDeliverOrderStatus = sharedpreferences
														.getString(
																"ORDERPAGESTATUS",
																"");
											}
											// The two foodcourt checks are separate ifs, so the
											// chain below still runs after either one; its last
											// branch also matches both names, so they also get the
											// general notification page.
											if (hasExtra
													.equalsIgnoreCase("foodcourt_restaurantowner")) {

												String pageIdentifier = sharedpreferences
														.getString(
																"restPageIdentifier",
																"");
												String pageorderid = sharedpreferences
														.getString(
																"pageorderid",
																"");
												HomeActivity.cordovaWebView
														.loadUrl("javascript:restaurantowner('"
																+ jsString(pageIdentifier)
																+ "', '"
																+ jsString(ResDeliverOrderStatus)
																+ "', '"
																+ jsString(pageorderid)
																+ "');");

											}

											if (hasExtra
													.equalsIgnoreCase("foodcourt_customer")) {
												String pageIdentifier = sharedpreferences
														.getString(
																"restPageIdentifier",
																"");
												String pageorderid = sharedpreferences
														.getString(
																"pageorderid",
																"");
												HomeActivity.cordovaWebView
														.loadUrl("javascript:openfoodcourtpagefromnotification('"
																+ jsString(pageIdentifier)
																+ "', '"
																+ jsString(pageorderid)
																+ "');");

											}
											// From here one branch runs, tested in order:
											// congratulate, then any value containing GeofenceMsg,
											// then any containing http, then the rest. A missing
											// extra, held as the text null, ends in internallink
											// with null.
											if (hasExtra
													.equalsIgnoreCase("congratulate")) {

												HomeActivity.cordovaWebView
														.loadUrl("javascript:Appyscript.datingnotification(0);");

											} else if (hasExtra.contains("GeofenceMsg")) {

												// Only the form GeofenceMsg@@==@@rest, with
												// GeofenceMsg as the first part, opens
												// GeofencesActivity, which receives the whole
												// unsplit value; other GeofenceMsg values open
												// nothing.
												if (hasExtra
														.contains("@@==@@")) {

													String str[] = hasExtra
															.split("@@==@@");
													if (str[0]
															.equals("GeofenceMsg")) {

														Intent in = new Intent(
																SplashActivity.this,
																GeofencesActivity.class);
														in.putExtra("Extras",
																hasExtra);
														startActivity(in);

													}
												}
											} else if (hasExtra
													.contains("http")) {
												// Matches http anywhere in the value and opens the
												// whole value as a web view URL, unless an earlier
												// branch already took it.
												HomeActivity.cordovaWebView
														.loadUrl("javascript:AppyPieNative.openWebView('"
																+ jsString(hasExtra)
																+ "','Notification','','false');");
											} else {
												// If there is no page mapped
												// to this notification.
												if (hasExtra
														.equalsIgnoreCase("noPageid")
														|| hasExtra
																.equalsIgnoreCase("foodcourt_restaurantowner")
														|| hasExtra
																.equalsIgnoreCase("foodcourt_customer")) {
													// Launch a general
													// notification page
													HomeActivity.cordovaWebView
															.loadUrl("javascript:Appyscript.notificationPage()");
													// Alongside the script call, starts
													// NotificationForeground with the new task flag, an
													// empty URL and the incoming message extra.
													Intent in = new Intent(
															SplashActivity.this,
															NotificationForeground.class);
													in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													in.putExtra("Ext_URL", "");
													in.putExtra(
															"Message",
															getIntent()
																	.getStringExtra(
																			"message"));
													startActivity(in);
												} else {
													// Load the page that is
													// mapped to this
													// notification
													HomeActivity.cordovaWebView
															.loadUrl("javascript:internallink('"
																	+ jsString(hasExtra)
																	+ "');");
												}
											}
										}
									});
								}
							}
							// Closes the splash whichever branch ran, including when notif is not
							// true; no enter animation is used, and fade_out plays on exit.
							SplashActivity.this.finish();
							overridePendingTransition(0, R.anim.fade_out);
						}
					});
				}
			}
		}, SPLASH_DELAY_TIME, TOTAL_SPLASH_TIME);
	}

	/**
	 * Escapes a value so it can sit inside the single-quoted JavaScript literals above. Backslash,
	 * both quote marks, %, <, >, control characters below 0x20 and the two Unicode line and
	 * paragraph separators become a backslash, u and four hex digits. For example, the apostrophe
	 * in it's becomes backslash u 0027; other characters pass through unchanged. A null value
	 * gives the text null, which reaches the script as the string null.
	 */
	private static String jsString(String value) {
		if (value == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<'
					|| c == '>' || c < 0x20 || c == 0x2028 || c == 0x2029) {
				// %04x pads to four lowercase hex digits, and every Java char fits in four.
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		try {
			splashImageView.setBackgroundResource(0);
			splashImageView.setBackgroundResource(R.drawable.splash);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending ticks so the task posts no work for an activity that is gone; a second
		// cancel after the task's own has no effect.
		timer.cancel();
	}

	/**
	 * Reads setOrientations from the appData object of the app config; optString yields an empty
	 * string when that key is missing. Only Off, in any letter case, locks the screen to portrait;
	 * any other value leaves the orientation unchanged. A missing appData object throws
	 * JSONException, which is printed and ignored.
	 */
	private void SetOrientation() {

		try {

			String LayoutReq = StaticData.jsonObject.getJSONObject("appData")
					.optString("setOrientations");

			Log.i("SplashSActivity", "Orientation " + LayoutReq);

			if (LayoutReq.equalsIgnoreCase("Off")) {

				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
