/*
 * Wraps one shared platform SpeechRecognizer and forwards its outcomes to a single VoiceListener.
 * init must run before startService, which uses the recognizer without a null check. stopService
 * sets isStopCalled, so the inner VListener drops later results and keeps errors from the
 * listener. startService clears the flag, so each new listening session reports again.
 */
package com.renlalor.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;

public class VoiceService {

	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static VoiceService _instance;

	private static String TAG = "VS";
	private VoiceListener _listener;
	private SpeechRecognizer speechRecognizer;
	/**
	 * Set by stopService and cleared by startService; VListener reads it to decide whether
	 * callbacks reach _listener.
	 */
	public boolean isStopCalled = false;

	public static VoiceService getInstance() {
		if (_instance == null) {
			_instance = new VoiceService();
		}
		return _instance;
	}

	/**
	 * Replaces any earlier listener and recognizer, and routes every recognizer callback through a
	 * new VListener.
	 */
	public void init(Context ctx, VoiceListener l) {
		_listener = l;
		speechRecognizer = SpeechRecognizer.createSpeechRecognizer(ctx);
		speechRecognizer.setRecognitionListener(new VListener());
	}

	public void startService() {
		isStopCalled = false;
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-GB");
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, "com.renlalor");
		// Asks for up to five candidate transcriptions, which arrive as the list passed to onData.
		intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
		speechRecognizer.startListening(intent);
	}

	public void stopService() {
		isStopCalled = true;
		if (speechRecognizer != null) {
			speechRecognizer.stopListening();
		}
	}

	class VListener implements RecognitionListener {

		@Override
		public void onReadyForSpeech(Bundle params) {
			Log.d(TAG, "onReadyForSpeech");
		}

		@Override
		public void onBeginningOfSpeech() {
			Log.d(TAG, "onBeginningOfSpeech");
		}

		@Override
		public void onRmsChanged(float rmsdB) {
			Log.d(TAG, "onRmsChanged");
		}

		@Override
		public void onBufferReceived(byte[] buffer) {
			Log.d(TAG, "onBufferReceived");
		}

		@Override
		public void onEndOfSpeech() {
			Log.d(TAG, "onEndofSpeech");
		}

		@Override
		public void onError(int error) {
			// After a stop, errors never reach the listener. Any code other than ERROR_CLIENT
			// calls stopListening again.
			if (isStopCalled) {
				if (error != SpeechRecognizer.ERROR_CLIENT) {
					stopService();
				}
			} else {
				_listener.onError(error);
			}
		}

		@Override
		public void onResults(Bundle results) {
			// The recognition list is passed on as the bundle returns it, with no null or empty
			// check.
			if (!isStopCalled) {
				ArrayList<String> data = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
				_listener.onData(data);
			}
		}

		@Override
		public void onPartialResults(Bundle partialResults) {
		}

		@Override
		public void onEvent(int eventType, Bundle params) {
		}

	}
}
