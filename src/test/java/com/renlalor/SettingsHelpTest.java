/*
 * Checks Settings and Help, each reached from another screen through follow, which also checks
 * that the expected screen was the one started. The toggles and the speech-speed spinner write to
 * the "wtl" preferences as soon as they change, and a new Settings instance shows what was saved.
 * The screens link to each other, Back on Settings or Help opens Home, and every screen's share
 * button offers a plain-text link to the store page.
 */
package com.renlalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsHelpTest extends AppHarness {

	private Settings openSettings() {
		launch();
		click(home, R.id.btnSettings);
		return follow(home, Settings.class);
	}

	@Test
	public void togglesShowTheirStateAndAreSavedAtOnce() {
		Settings s = openSettings();
		Spinner speed = s.findViewById(R.id.speech);
		assertEquals(R.drawable.on_btn, background(s, R.id.tts));
		// With spoken counts on, the speed spinner is enabled, and turning tts off disables it.
		assertTrue(speed.isEnabled());
		click(s, R.id.tts);
		click(s, R.id.vr);
		assertEquals(R.drawable.off_btn, background(s, R.id.tts));
		assertEquals(R.drawable.off_btn, background(s, R.id.vr));
		assertFalse(speed.isEnabled());
		SharedPreferences wtl = app.getSharedPreferences("wtl", Context.MODE_PRIVATE);
		// Defaults opposite to the expected values make these reads fail if nothing was saved.
		assertFalse(wtl.getBoolean("tts", true));
		assertFalse(wtl.getBoolean("vr", true));
		click(s, R.id.vr);
		assertEquals(R.drawable.on_btn, background(s, R.id.vr));
		assertTrue(wtl.getBoolean("vr", false));
	}

	@Test
	public void speedSpinnerOpensOnSavedSpeedAndSavesPick() {
		saved().putFloat("vspeed", 0.3f).commit();
		Settings s = openSettings();
		Spinner speed = s.findViewById(R.id.speech);
		assertEquals(5, speed.getCount());
		// A saved speed of 0.3 selects the third of the five entries.
		assertEquals(2, speed.getSelectedItemPosition());
		speed.setSelection(4);
		idle();
		// Picking the last entry saves 2.0, and the delta of 0 asks for the exact value.
		assertEquals(2f, app.getSharedPreferences("wtl", Context.MODE_PRIVATE).getFloat("vspeed", 0), 0);
		// A Settings built without going through Home still reads the saved speed on create.
		s = Robolectric.buildActivity(Settings.class).setup().get();
		assertEquals(4, ((Spinner) s.findViewById(R.id.speech)).getSelectedItemPosition());
	}

	@Test
	public void screensLinkToEachOtherAndBackOpensHome() {
		launch();
		click(home, R.id.btnHelp);
		Help h = follow(home, Help.class);
		assertEquals(app.getString(R.string.help), ((TextView) h.findViewById(R.id.h)).getText().toString());
		click(h, R.id.btnSettings);
		Settings s = follow(h, Settings.class);
		// Opening Settings from Help also finishes Help.
		assertTrue(h.isFinishing());
		click(s, R.id.btnHelp);
		h = follow(s, Help.class);
		// The Home buttons have no id, so they are found by their text.
		click(h, "Home");
		follow(h, Home.class);
		// s is still open, so its own Home button and Back are checked after the other screens
		// were opened from it.
		click(s, "Home");
		follow(s, Home.class);
		// Back on Help or Settings starts Home rather than only closing the screen.
		back(h);
		follow(h, Home.class);
		back(s);
		follow(s, Home.class);
	}

	@Test
	public void shareOffersStoreLinkOnEveryScreen() {
		launch();
		Activity[] screens = {home, Robolectric.buildActivity(Settings.class).setup().get(),
				Robolectric.buildActivity(Help.class).setup().get()};
		for (Activity screen : screens) {
			click(screen, R.id.btnShare);
			// The share button starts a chooser that wraps the actual send intent, read from
			// EXTRA_INTENT.
			Intent chooser = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("text/plain", share.getType());
			assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.renlalor"));
		}
	}
}
