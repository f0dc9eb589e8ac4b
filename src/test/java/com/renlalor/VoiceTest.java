/*
 * Feeds speech results and errors through Robolectric's shadow recognizer to Home, which starts
 * and stops its run on spoken commands. A result without a command toasts the heard words and
 * starts listening again, which shows up as a new recognizer intent. Once the screen is stopped,
 * VoiceService is marked stopped and later errors and results are dropped.
 */
package com.renlalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;

import com.renlalor.service.VoiceService;

import org.junit.Test;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class VoiceTest extends AppHarness {

	private static ShadowSpeechRecognizer recognizer() {
		return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
	}

	/**
	 * Packs the words as the recognition result list, delivers them to the latest recognizer's
	 * listener, then drains the main looper.
	 */
	private static void hear(String... words) {
		Bundle results = new Bundle();
		results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
		recognizer().triggerOnResults(results);
		idle();
	}

	@Test
	public void commandsStartAndStopAndOtherWordsListenAgain() {
		launch();
		Intent listening = recognizer().getLastRecognizerIntent();
		hear("hello there");
		assertEquals("Result: [hello there]", ShadowToast.getTextOfLatestToast());
		assertFalse(Home.isRunning);
		// A new intent means listening was started again after the unmatched result.
		assertNotSame(listening, recognizer().getLastRecognizerIntent());
		hear("Let's GO");
		assertTrue(Home.isRunning);
		// onData is called directly, bypassing the recognizer, with the words a result would
		// carry.
		home.onData(new ArrayList<>(Arrays.asList("please stop")));
		assertFalse(Home.isRunning);
		hear("start now");
		assertTrue(Home.isRunning);
	}

	@Test
	public void errorListensAgainButNothingPassesAfterStop() {
		launch();
		Intent listening = recognizer().getLastRecognizerIntent();
		// A no-match error also starts listening again.
		recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		idle();
		assertNotSame(listening, recognizer().getLastRecognizerIntent());
		controller.pause().stop();
		assertTrue(VoiceService.getInstance().isStopCalled);
		listening = recognizer().getLastRecognizerIntent();
		recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		hear("start");
		// Same intent: neither the error nor the result started listening again, and "start" did
		// not start a run.
		assertSame(listening, recognizer().getLastRecognizerIntent());
		assertFalse(Home.isRunning);
		assertEquals(0, ShadowToast.shownToastCount());
	}
}
