/*
 * Keeps a launch count, the first launch time and a never-ask flag in its own private preferences
 * file. Each call to app_launched adds one to the count and stamps the first launch on the first
 * call. When both the launch threshold and the day threshold are met, it shows the dialog. The
 * dialog's buttons either set the flag for good or reset the count to 0.
 */
package com.valdalia.article.utill;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.valdalia.article.R;

/**
 * Asks the user to rate the app once it has been launched often enough over enough days.
 */
public class AppRater {
	private static final String PREFS_NAME = "apprater";
	private static final String KEY_DONT_SHOW = "dontshowagain";
	private static final String KEY_LAUNCH_COUNT = "launch_count";
	private static final String KEY_FIRST_LAUNCH = "date_firstlaunch";

	private static final int DAYS_UNTIL_PROMPT = 3;
	private static final int LAUNCHES_UNTIL_PROMPT = 7;
	/**
	 * One day in milliseconds; the L suffix keeps the product, and DAYS_UNTIL_PROMPT * DAY_MILLIS
	 * below, in long arithmetic.
	 */
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private AppRater() {
	}

	/**
	 * Counts this launch and shows the rate dialog once both thresholds are reached.
	 */
	public static void app_launched(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Once the flag is set, launches stop being counted at all.
		if (prefs.getBoolean(KEY_DONT_SHOW, false)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();
		long launchCount = prefs.getLong(KEY_LAUNCH_COUNT, 0) + 1;
		editor.putLong(KEY_LAUNCH_COUNT, launchCount);

		long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, 0);
		// A stored value of 0 means no time was ever saved, so the first call stamps the current
		// time.
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
			editor.putLong(KEY_FIRST_LAUNCH, firstLaunch);
		}
		// apply writes in the background, so the check below uses the local values rather than
		// reading prefs again.
		editor.apply();

		// Example, with the first launch at time T: the seventh launch shows the dialog only if
		// now is at least T plus three days. Otherwise each later launch checks again, because the
		// count keeps rising past 7.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * DAY_MILLIS) {
			showRateDialog(context, prefs);
		}
	}

	private static void showRateDialog(final Context context, final SharedPreferences prefs) {
		String appName = context.getString(R.string.app_name);
		new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.rate_title, appName))
				.setMessage(context.getString(R.string.rate_message, appName))
				.setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The flag is stored before the store page opens, so the prompt stays off
						// even if startActivity then fails.
						prefs.edit().putBoolean(KEY_DONT_SHOW, true).apply();
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + context.getPackageName())));
					}
				})
				.setNeutralButton(R.string.rate_later, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Starts the count again, so the user is asked after another round of launches.
						prefs.edit().putLong(KEY_LAUNCH_COUNT, 0).apply();
					}
				})
				.setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean(KEY_DONT_SHOW, true).apply();
					}
				})
				.show();
	}
}
