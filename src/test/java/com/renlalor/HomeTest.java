/*
 * Drives Home through its buttons, its timer and single ticks run directly, and checks the screen
 * through the drawable resource ids of its images. Counts show as eight digit images, two per
 * count in the order move1, hold, move, rest, and are saved in "wtl" under those key names. tick
 * sets the four counts and the second count and then runs one TimerTicker, so a phase rule can be
 * checked at any second without waiting. assertPhase then reads the phase background, the count
 * image b6 and the bar's fill percentage.
 */
package com.renlalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.provider.Settings.System;
import android.widget.Button;

import com.renlalor.widget.Bar;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;

public class HomeTest extends AppHarness {
	static final int[] NUMS = {R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6,
			R.id.num7, R.id.num8};

	private void assertCounts(int... digits) {
		for (int i = 0; i < NUMS.length; i++) {
			// Expects the digit drawables to have consecutive ids from s_0, so s_0 + 5 is the
			// image for 5.
			assertEquals("num" + (i + 1), R.drawable.s_0 + digits[i], image(home, NUMS[i]));
		}
	}

	private String startText() {
		return ((Button) home.findViewById(R.id.btnStart)).getText().toString();
	}

	private int fill() throws Exception {
		// The bar keeps its fill in a private field, which is read here through reflection.
		java.lang.reflect.Field f = Bar.class.getDeclaredField("percentageFill");
		f.setAccessible(true);
		return f.getInt(home.findViewById(R.id.bar));
	}

	/** Runs one tick of Home's own ticker with these counts, after secsBefore seconds. */
	private void tick(int move1, int hold, int move, int rest, int secsBefore) throws Exception {
		home.numMove1 = move1;
		home.numHold = hold;
		home.numMove = move;
		home.numRest = rest;
		Home.secs = secsBefore;
		// TimerTicker is private to Home and takes the Home instance as its outer object, so it is
		// built by reflection and run on this thread.
		java.lang.reflect.Constructor<?> c = Class.forName("com.renlalor.Home$TimerTicker")
				.getDeclaredConstructor(Home.class);
		c.setAccessible(true);
		((Runnable) c.newInstance(home)).run();
		// Runs any work the tick left on the main looper before the screen is read.
		idle();
	}

	private void assertPhase(int phase, int count, int percentage) throws Exception {
		assertEquals(phase, background(home, R.id.ll));
		assertEquals(R.drawable.b_0 + count, image(home, R.id.b6));
		assertEquals(percentage, fill());
	}

	@Test
	public void opensWithSavedCountsAndZeroDisplays() {
		launch();
		// Default counts: move1 05, hold 01, move 05, rest 00.
		assertCounts(0, 5, 0, 1, 0, 5, 0, 0);
		for (int id : new int[] {R.id.b, R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6}) {
			assertEquals(R.drawable.b_0, image(home, id));
		}
	}

	@Test
	public void countPressesAreSavedStopAtZeroAndAreIgnoredDuringRun() {
		launch();
		click(home, R.id.btnUp1);
		click(home, R.id.btnDown2);
		click(home, R.id.btnDown2);
		click(home, R.id.btnUp4);
		click(home, R.id.btnStart);
		click(home, R.id.btnDown3);
		// Traced: move1 5+1=6, hold 1-1=0 with the second press held at zero, rest 0+1=1, and move
		// stays 5 because its press came during the run.
		assertCounts(0, 6, 0, 0, 0, 5, 0, 1);
		click(home, R.id.btnStart);
		// The counts survive destroying the screen and launching again, so each press has been
		// saved.
		controller.pause().stop().destroy();
		launch();
		assertCounts(0, 6, 0, 0, 0, 5, 0, 1);
	}

	@Test
	public void startTogglesAndAllZeroShowsToast() {
		// With all four counts at zero Start refuses with a toast, and raising one count is enough
		// to start.
		saved().putInt("move1", 0).putInt("hold", 0).putInt("move", 0).putInt("rest", 0).commit();
		launch();
		click(home, R.id.btnStart);
		assertEquals("All the values are set to 0. Please change", ShadowToast.getTextOfLatestToast());
		assertFalse(Home.isRunning);
		click(home, R.id.btnUp2);
		click(home, R.id.btnStart);
		assertEquals("Stop", startText());
		assertTrue(Home.isRunning);
		click(home, R.id.btnStart);
		assertEquals("Start", startText());
		assertFalse(Home.isRunning);
		assertNull(home.timer);
	}

	@Test
	public void runTicksEachSecondThroughThePhases() throws Exception {
		saved().putInt("move1", 2).putInt("hold", 1).putInt("move", 0).putInt("rest", 0).commit();
		launch();
		click(home, R.id.btnStart);
		// The timer runs on the real clock, so the test polls for up to ten seconds until four
		// seconds have been counted.
		long end = java.lang.System.currentTimeMillis() + 10000;
		while (Home.secs < 4 && java.lang.System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		controller.pause();
		idle();
		// Second 4 of a 3 s cycle: the first of move1, after one round.
		assertEquals(4, Home.secs);
		// Move count 1 of 2 fills the bar to 50 percent.
		assertPhase(R.drawable.move, 1, 50);
		assertEquals(R.drawable.move_bar, background(home, R.id.bar));
		assertEquals(R.drawable.b_4, image(home, R.id.b2));
		assertEquals(R.drawable.b_1, image(home, R.id.b4));
	}

	@Test
	public void recreatedDuringRunStopsItsTimerAndStartsStopped() throws Exception {
		launch();
		click(home, R.id.btnStart);
		home = controller.recreate().get();
		// Longer than one second, so a timer left by the first instance would have moved Home.secs
		// off zero.
		Thread.sleep(1500);
		assertEquals(0, Home.secs);
		assertEquals("Start", startText());
		click(home, R.id.btnStart);
		assertEquals("Stop", startText());
	}

	@Test
	public void tickPhaseRulesIncludingLastSecondAndZeroPhases() throws Exception {
		launch();
		// Cycle of 5+1+5+0 = 11 seconds; from second 2 the tick reaches second 3, the third of
		// five move1 seconds, so 3/5 = 60 percent.
		tick(5, 1, 5, 0, 2);
		assertPhase(R.drawable.move, 3, 60);
		// Second 6 is the only hold second, so the bar is full.
		tick(5, 1, 5, 0, 5);
		assertPhase(R.drawable.hold, 1, 100);
		assertEquals(R.drawable.hold_bar, background(home, R.id.bar));
		// Second 11, the last of the cycle, is the fifth second of the second move phase and does
		// not wrap to zero.
		tick(5, 1, 5, 0, 10);
		assertPhase(R.drawable.move, 5, 100);
		// Cycle of 1+1+1+2 = 5 seconds; second 4 is rest 1 of 2 at 50 percent, and second 5 is
		// rest 2 of 2 at 100.
		tick(1, 1, 1, 2, 3);
		assertPhase(R.drawable.rest, 1, 50);
		assertEquals(R.drawable.rest_bar, background(home, R.id.bar));
		tick(1, 1, 1, 2, 4);
		assertPhase(R.drawable.rest, 2, 100);
		// Phases of length zero are skipped, so second 2 of a 2-second cycle is hold 2 of 2.
		tick(0, 2, 0, 0, 1);
		assertPhase(R.drawable.hold, 2, 100);
		tick(3, 0, 0, 0, 2);
		assertPhase(R.drawable.move, 3, 100);
		// With only the second move phase, second 1 is move 1 of 4, 25 percent, still on the move
		// background.
		tick(0, 0, 4, 0, 0);
		assertPhase(R.drawable.move, 1, 25);
	}

	@Test
	public void speaksPhaseNamesAndCounts() throws Exception {
		launch();
		// Three ticks through one move1 second and two hold seconds; the phase names and counts
		// must be spoken in exactly this order.
		tick(1, 2, 0, 0, 0);
		tick(1, 2, 0, 0, 1);
		tick(1, 2, 0, 0, 2);
		assertEquals(Arrays.asList("move", "1", "hold", "1", "2"),
				shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
	}

	@Test
	public void playsButtonThenBeepWithSpokenCountsOff() throws Exception {
		saved().putBoolean("tts", false).commit();
		DataSource button = DataSource.toDataSource(app, Uri.parse("android.resource://com.renlalor/" + R.raw.button));
		DataSource beep = DataSource.toDataSource(app, Uri.parse("android.resource://com.renlalor/" + R.raw.beep));
		// Each sound is registered with a 100 ms length and no preparation delay, so the shadow
		// player accepts these data sources.
		ShadowMediaPlayer.addMediaInfo(button, new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.addMediaInfo(beep, new ShadowMediaPlayer.MediaInfo(100, 0));
		launch();
		tick(2, 0, 0, 0, 0);
		assertEquals(button, shadowOf(home.mPlayer).getDataSource());
		// 200 ms of looper time lets the 100 ms button sound finish before the next tick, which
		// plays the beep.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		tick(2, 0, 0, 0, 1);
		assertEquals(beep, shadowOf(home.mPlayer).getDataSource());
	}

	@Test
	public void screenTimeoutRaisedWhileShownAndPutBackOnPause() {
		System.putInt(app.getContentResolver(), System.SCREEN_OFF_TIMEOUT, 60000);
		launch();
		// 1800000 ms is 30 minutes, set while Home is shown, and pausing puts back the 60000 ms
		// set before launch.
		assertEquals(1800000, System.getInt(app.getContentResolver(), System.SCREEN_OFF_TIMEOUT, 0));
		controller.pause();
		assertEquals(60000, System.getInt(app.getContentResolver(), System.SCREEN_OFF_TIMEOUT, 0));
	}

	@Test
	public void navigationIgnoredDuringRunAndBackStopsIt() {
		launch();
		click(home, R.id.btnStart);
		click(home, R.id.btnSettings);
		click(home, R.id.btnHelp);
		// Neither Settings nor Help starts while a run is going.
		assertNull(shadowOf(home).getNextStartedActivity());
		// Back during a run both ends the run and finishes Home.
		back(home);
		assertFalse(Home.isRunning);
		assertNull(home.timer);
		assertTrue(home.isFinishing());
	}
}
