/*
 * Checks the rating prompt that Home shows when Start is pressed, with every test starting from
 * fresh preferences. startsUntilAsked presses Start again and again and reports which press showed
 * the prompt instead of starting a run, and answer presses one dialog button and checks that the
 * dialog closed.
 */
package com.renlalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AppRaterTest extends AppHarness {

	/** Presses Start, and Stop after each run, until a press shows the prompt instead. */
	private int startsUntilAsked() {
		// Twenty presses is far past the five launches the prompt needs, so a result of -1 means
		// the prompt is off.
		for (int presses = 1; presses <= 20; presses++) {
			click(home, R.id.btnStart);
			// A press that shows the prompt leaves the run stopped and the button reading Start.
			if (!Home.isRunning) {
				assertEquals("Start", ((Button) home.findViewById(R.id.btnStart)).getText().toString());
				assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
				return presses;
			}
			// The second press stops the run, so the next round presses Start from a stopped
			// screen.
			click(home, R.id.btnStart);
		}
		return -1;
	}

	private static void answer(int button) {
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(button).performClick();
		idle();
		assertFalse(prompt.isShowing());
	}

	@Test
	public void promptHoldsTheStartUntilNoThanksThenNeverAgain() {
		launch();
		assertEquals(5, startsUntilAsked());
		answer(AlertDialog.BUTTON_NEGATIVE);
		AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(-1, startsUntilAsked());
		// Same dialog object as before the presses, so no new dialog was built at all.
		assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void laterCountsAgainAndRateOpensStorePageForGood() {
		launch();
		startsUntilAsked();
		answer(AlertDialog.BUTTON_NEUTRAL);
		// Later zeroed the count, so it takes five presses again.
		assertEquals(5, startsUntilAsked());
		answer(AlertDialog.BUTTON_POSITIVE);
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.renlalor", store.getDataString());
		assertEquals(-1, startsUntilAsked());
	}
}
