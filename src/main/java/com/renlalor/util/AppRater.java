/*
 * Counts app launches in the "apprater" preferences and tells the caller when to show the rating
 * dialog through showRateDialog. The dialog writes each answer through the editor it is given, so
 * an answer reaches app_launched only when that editor edits these same preferences. The stop flag
 * is checked before counting, so after Rate or No, thanks the count never moves again.
 */
package com.renlalor.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks the user to rate the app once it has been started often enough. The counts and the
 * answer live in the "apprater" preferences.
 */
public class AppRater {

	static final String PREF_NAME = "apprater";
	static final String PREF_LAUNCH_COUNT = "launch_count";
	static final String PREF_DONT_SHOW_AGAIN = "dontshowagain";

	/**
	 * Compared with >=, so once the count reaches this it stays due on every later launch until
	 * Later resets the count or an answer sets the flag.
	 */
	static final int LAUNCHES_UNTIL_PROMPT = 5;

	/**
	 * Counts this launch and tells whether the rating dialog is due. Once the user has rated or
	 * declined, it is never due again.
	 */
	public static boolean app_launched(Context ctx) {
		SharedPreferences pref = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		if (pref.getBoolean(PREF_DONT_SHOW_AGAIN, false)) {
			return false;
		}
		int count = pref.getInt(PREF_LAUNCH_COUNT, 0) + 1;
		// commit writes synchronously, so the new count is stored before the result is returned.
		pref.edit().putInt(PREF_LAUNCH_COUNT, count).commit();
		// Example: a stored count of 4 becomes 5 and returns true, and the next launch stores 6
		// and is still due.
		return count >= LAUNCHES_UNTIL_PROMPT;
	}

	/**
	 * Each answer is saved through editor and closes the dialog. Rate opens the store page, Later
	 * starts the count over, and Rate or No, thanks stop the prompt for good.
	 */
	public static void showRateDialog(final Context ctx, final SharedPreferences.Editor editor) {
		new AlertDialog.Builder(ctx)
				.setTitle("Rate this app")
				.setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						editor.putBoolean(PREF_DONT_SHOW_AGAIN, true).commit();
						ctx.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.renlalor")));
					}
				})
				.setNeutralButton("Later", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Only the count is reset and the flag stays false, so the dialog comes
						// back on the fifth launch after this one.
						editor.putInt(PREF_LAUNCH_COUNT, 0).commit();
					}
				})
				.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						editor.putBoolean(PREF_DONT_SHOW_AGAIN, true).commit();
					}
				})
				.show();
	}
}
