/*
 * Static UI helpers: splitting a number into decimal digits and mapping each digit to a drawable,
 * searching recognized speech for a word, showing a toast and opening a share chooser. One
 * drawable set serves two-digit bottom numbers and another serves three-digit top numbers.
 */
package com.renlalor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.renlalor.R;

import java.util.ArrayList;

public class Util {

	/**
	 * Tens then units: 47 gives images for 4 and 7; for 123 the tens slot gets 12, which falls to
	 * the s_1 default.
	 */
	public static int[] getBottomImagesForNumber(int number) {
		int[] rtn = new int[2];
		int x = number / 10;
		int y = number % 10;
		rtn[0] = getBottomImageId(x);
		rtn[1] = getBottomImageId(y);
		return rtn;
	}

	private static int getBottomImageId(int num) {
		switch (num) {
		case 0:
			return R.drawable.s_0;
		case 1:
			return R.drawable.s_1;
		case 2:
			return R.drawable.s_2;
		case 3:
			return R.drawable.s_3;
		case 4:
			return R.drawable.s_4;
		case 5:
			return R.drawable.s_5;
		case 6:
			return R.drawable.s_6;
		case 7:
			return R.drawable.s_7;
		case 8:
			return R.drawable.s_8;
		case 9:
			return R.drawable.s_9;
		}
		return R.drawable.s_1;
	}

	public static int[] getTopImagesForNumber(int number) {
		int[] rtn = new int[3];
		// Hundreds, tens, units: 305 gives 3, 0, 5; for 1000 or more the hundreds digit exceeds 9
		// and is shown as b_0.
		int x = (number % 100) / 10;
		int y = number % 10;
		rtn[0] = getTopImageId(number / 100);
		rtn[1] = getTopImageId(x);
		rtn[2] = getTopImageId(y);
		return rtn;
	}

	private static int getTopImageId(int num) {
		switch (num) {
		case 0:
			return R.drawable.b_0;
		case 1:
			return R.drawable.b_1;
		case 2:
			return R.drawable.b_2;
		case 3:
			return R.drawable.b_3;
		case 4:
			return R.drawable.b_4;
		case 5:
			return R.drawable.b_5;
		case 6:
			return R.drawable.b_6;
		case 7:
			return R.drawable.b_7;
		case 8:
			return R.drawable.b_8;
		case 9:
			return R.drawable.b_9;
		}
		return R.drawable.b_0;
	}

	/**
	 * Only the candidates are lowercased, so word must already be lowercase to match; any
	 * substring hit counts, so "rest" also matches "restart".
	 */
	public static boolean isWordFound(ArrayList<String> data, String word) {
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).toLowerCase().indexOf(word) > -1) {
				return true;
			}
		}
		return false;
	}

	public static void showToast(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
	}

	public static void share(Activity a) {
		String message = "Download Weights Metronome from following link "
				+ "https://play.google.com/store/apps/details?id=com.renlalor&feature=search_result#?t=W251bGwsMSwyLDEsImNvbS53dGwiXQ..";

		// string share intent
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, message);

		a.startActivity(Intent.createChooser(share, "Select to share Weights Metronome"));
	}
}
