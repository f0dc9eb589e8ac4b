/*
 * Base for the Robolectric tests. Before each test it resets Home's run flags and second count,
 * the TTS flag and the Prefs and VoiceService singletons, and after each test it cancels the open
 * Home's timer. Tests put counts in with saved(), commit them and then call launch(), which starts
 * Home from the manifest's launcher intent and keeps its controller and activity in fields. The
 * static helpers click, press Back and then drain the main looper, so a click's effects are
 * visible to the next assertion. image and background turn a view's drawable back into the
 * resource id it was made from.
 */
package com.renlalor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.renlalor.service.VoiceService;
import com.renlalor.service.tts.TTS;
import com.renlalor.util.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** Starts the app from its launcher intent, with the app's static state reset for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
	Context app;
	ActivityController<Home> controller;
	Home home;

	/**
	 * Static fields keep their values from one test to the next, so without this a run left going,
	 * or a singleton holding an earlier context, would carry into the next test.
	 */
	@Before
	public void resetStatics() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Home.isRunning = false;
		Home.isPaused = false;
		Home.secs = 0;
		TTS.ttsRequired = false;
		for (Class<?> c : new Class<?>[] {Prefs.class, VoiceService.class}) {
			// The two singletons keep their instance under different field names, and nulling the
			// static field makes the next use start from no instance.
			Field f = c.getDeclaredField(c == Prefs.class ? "instance" : "_instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@After
	public void stopTimer() {
		// Cancelling keeps the timer from ticking into the next test, where it would change the
		// static Home.secs just reset.
		if (home != null && home.timer != null) {
			home.timer.cancel();
		}
	}

	/** Counts saved before the start, as a previous run of the app would leave them. */
	SharedPreferences.Editor saved() {
		// The app's own preferences file, which Home reads on create, so values must be committed
		// before launch().
		return app.getSharedPreferences("wtl", Context.MODE_PRIVATE).edit();
	}

	Home launch() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage("com.renlalor");
		controller = Robolectric.buildActivity(Home.class, launch).setup();
		// Runs the work Home posted to the main looper while starting, so the screen is settled
		// when launch returns.
		idle();
		return home = controller.get();
	}

	/** Starts the screen that a click asked for, as Android would. */
	<T extends Activity> T follow(Activity from, Class<T> screen) {
		// Takes and removes the next recorded start; a click that started nothing gives null here
		// and the test fails.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** For the buttons that have no id. */
	static void click(Activity a, String text) {
		// FIND_VIEWS_WITH_TEXT matches text that contains the string, ignoring case, so every
		// matching Button is clicked.
		ArrayList<View> found = new ArrayList<>();
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (v instanceof Button) {
				v.performClick();
			}
		}
		idle();
	}

	static void back(Activity a) {
		// A full press, down then up, because Activity acts on Back only when the key is released
		// after being pressed.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	static void idle() {
		// Posted main-thread work stays queued until the looper is idled, which is why each helper
		// ends here.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int image(Activity a, int id) {
		// getCreatedFromResId gives the resource id the drawable was loaded from, so tests can
		// compare it with R.drawable constants.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static int background(Activity a, int id) {
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}
}
