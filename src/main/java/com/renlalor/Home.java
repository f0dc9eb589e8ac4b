/*
 * Runs an interval timer over four phase lengths in seconds: move, hold, move again and rest. The
 * lengths are loaded from Prefs and can be edited with up and down buttons while the timer is
 * stopped. start toggles a java.util.Timer that ticks each second on a background thread, works
 * out the current phase and its progress, and posts a Runnable to the main-thread Handler, which
 * redraws the screen and speaks or beeps. Voice results arrive through onData and can start or
 * stop a run. onStart and onStop set up and tear down the player, speech and voice service, while
 * onResume and onPause raise and restore the system screen timeout.
 */
package com.renlalor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlalor.service.VoiceListener;
import com.renlalor.service.VoiceService;
import com.renlalor.service.tts.TTS;
import com.renlalor.util.AppRater;
import com.renlalor.util.Prefs;
import com.renlalor.util.Util;
import com.renlalor.widget.Bar;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Home extends Activity implements VoiceListener {
	/**
	 * The elapsed-seconds display uses all three digit images. The rounds and phase-count displays
	 * use elements 1 and 2 of the three images that Util.getTopImagesForNumber returns.
	 */
	ImageView secsImage0, secsImage1, secsImage2, roundsImage0, roundsImage1,
			countImage0, countImage1;
	Bar bar;
	Button btnStart;
	/**
	 * These are static, so the pause flag outlives a finished Home and is seen by the next
	 * instance. onDestroy stops a run, so the running state and elapsed seconds start over.
	 */
	static boolean isRunning = false;
	static boolean isPaused = false;
	LinearLayout rootLayout;
	/**
	 * Holds the system screen-off timeout read on each resume, so that onPause can write it back.
	 */
	int defaultTimeout;
	/**
	 * These are phase lengths in seconds, in the order move1, hold, move, rest. onCreate replaces
	 * the defaults with the stored values.
	 */
	int numMove1 = 5, numHold = 1, numMove = 5, numRest = 0;
	ImageView num1, num2, num3, num4, num5, num6, num7, num8;
	/**
	 * It is built when the Activity is created on the main thread, so posted runnables run there
	 * and may touch views.
	 */
	Handler handler = new Handler();
	/**
	 * It is non-null only while this instance has a run going.
	 */
	Timer timer = null;
	static int secs = 0;
	int resid = R.drawable.move;
	int barid = R.drawable.move_bar;
	/**
	 * The timer thread writes these display values and the posted runnable reads them.
	 */
	private static int phaseSecond = 0;
	int percentage = 0;
	MediaPlayer mPlayer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home);
		
		Prefs.init(getApplicationContext());
		
		Prefs p = Prefs.getInstance();
		p.loadPreferences();
		numMove1 = p.move1;
		numMove = p.move;
		numHold = p.hold;
		numRest = p.rest;
		rootLayout = findViewById(R.id.ll);
		bar = findViewById(R.id.bar);
		num1 = findViewById(R.id.num1);
		num2 = findViewById(R.id.num2);
		num3 = findViewById(R.id.num3);
		num4 = findViewById(R.id.num4);
		num5 = findViewById(R.id.num5);
		num6 = findViewById(R.id.num6);
		num7 = findViewById(R.id.num7);
		num8 = findViewById(R.id.num8);

		// Each phase-length counter is drawn as two digit images from
		// Util.getBottomImagesForNumber.
		int[] tmp = Util.getBottomImagesForNumber(numMove1);
		num1.setImageResource(tmp[0]);
		num2.setImageResource(tmp[1]);

		tmp = Util.getBottomImagesForNumber(numHold);
		num3.setImageResource(tmp[0]);
		num4.setImageResource(tmp[1]);

		tmp = Util.getBottomImagesForNumber(numMove);
		num5.setImageResource(tmp[0]);
		num6.setImageResource(tmp[1]);

		tmp = Util.getBottomImagesForNumber(numRest);
		num7.setImageResource(tmp[0]);
		num8.setImageResource(tmp[1]);

		secsImage0 = findViewById(R.id.b);
		secsImage1 = findViewById(R.id.b1);
		secsImage2 = findViewById(R.id.b2);

		roundsImage0 = findViewById(R.id.b3);
		roundsImage1 = findViewById(R.id.b4);

		countImage0 = findViewById(R.id.b5);
		countImage1 = findViewById(R.id.b6);

		tmp = Util.getTopImagesForNumber(0);
		secsImage0.setImageResource(tmp[0]);
		secsImage1.setImageResource(tmp[1]);
		secsImage2.setImageResource(tmp[2]);

		tmp = Util.getTopImagesForNumber(0);
		roundsImage0.setImageResource(tmp[1]);
		roundsImage1.setImageResource(tmp[2]);

		tmp = Util.getTopImagesForNumber(0);
		countImage0.setImageResource(tmp[1]);
		countImage1.setImageResource(tmp[2]);

		btnStart = findViewById(R.id.btnStart);
	}

	// Saves the default screen timeout and raises it to 30 minutes
	public void changeDefaultScreenTimeout(Context ctx) {
		// It returns 3000 ms if the setting is not present.
		defaultTimeout = android.provider.Settings.System.getInt(
				ctx.getContentResolver(),
				android.provider.Settings.System.SCREEN_OFF_TIMEOUT, 3000);
		android.provider.Settings.System.putInt(
				ctx.getContentResolver(),
				android.provider.Settings.System.SCREEN_OFF_TIMEOUT,
				30 * 60 * 1000);
	}

	// Allows you to change the screen back to default time out
	public void changeScreenTimeoutToBack(Context ctx) {
		android.provider.Settings.System.putInt(
				ctx.getContentResolver(),
				android.provider.Settings.System.SCREEN_OFF_TIMEOUT,
				defaultTimeout);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new player is made on each start because onStop releases the one before.
		mPlayer = new MediaPlayer();
		Prefs p = Prefs.getInstance();
		if (p.isTTS) {
			TTS.initTextToSpeech(getApplicationContext());
			TTS.ttsRequired = true;
		}
		// Voice listening starts here only when no run is active. During a run, start keeps the
		// service stopped.
		if (!isRunning && p.isVR) {
			VoiceService.getInstance().init(getApplicationContext(), this);
			VoiceService.getInstance().startService();
		}
		isPaused = false;
	}

	@Override
	protected void onResume() {
		isPaused = false;
		// Raised on each resume, as onPause puts the saved timeout back.
		changeDefaultScreenTimeout(getApplicationContext());
		super.onResume();
	}

	@Override
	protected void onPause() {
		// While this flag is set, ticks still fire but do not count, so secs stays the same while
		// the screen is in the background.
		isPaused = true;
		changeScreenTimeoutToBack(getApplicationContext());
		super.onPause();
	}

	@Override
	protected void onStop() {
		if (Prefs.getInstance().isTTS) {
			TTS.shutdown();
		}
		if (Prefs.getInstance().isVR)
			VoiceService.getInstance().stopService();
		// Errors from stopping the player are ignored, and it is released either way.
		try {
			mPlayer.stop();
		} catch (Exception e) {
		} finally {
			mPlayer.release();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// A run ends with the instance that owns its timer, so a recreated Home starts stopped.
		if (timer != null) {
			timer.cancel();
			timer = null;
			isRunning = false;
			secs = 0;
		}
		super.onDestroy();
	}

	public void start(View v) {
		// Each tick computes secs modulo the sum of the four lengths, so a run with all four at
		// zero is refused.
		if (numMove + numMove1 + numHold + numRest == 0) {
			Util.showToast(getApplicationContext(),
					"All the values are set to 0. Please change");
		} else {
			if (isRunning) {
				// Stopping also resets the elapsed seconds. Voice listening starts again so that a
				// spoken start word can begin the next run.
				timer.cancel();
				timer = null;
				isRunning = false;
				secs = 0;
				
				if(Prefs.getInstance().isVR)
					VoiceService.getInstance().startService();
				
				btnStart.setText("Start");
			} else {
				// When AppRater.app_launched returns true, a rating dialog is shown and this press
				// does not start a run.
				if(AppRater.app_launched(this)){
					AppRater.showRateDialog(this,
							getSharedPreferences("apprater", Context.MODE_PRIVATE).edit());
				} else {
					timer = new Timer();
					btnStart.setText("Stop");
					// The first tick comes after one second and then once each second, so the
					// first count shown is 1.
					timer.schedule(new TimerTicker(), 1000, 1000);
					isRunning = true;
					if(Prefs.getInstance().isVR)
						VoiceService.getInstance().stopService();
				}
			}
		}
	}

	public void changeNumber(View v) {
		// Lengths change only while stopped, so each tick sees a fixed cycle. Up buttons add one
		// with no upper bound here.
		if (!isRunning) {
			int[] tmp = null;
			if (v.getId() == R.id.btnUp1) {
				numMove1++;
				tmp = Util.getBottomImagesForNumber(numMove1);
				num1.setImageResource(tmp[0]);
				num2.setImageResource(tmp[1]);
			} else if (v.getId() == R.id.btnUp2) {
				numHold++;
				tmp = Util.getBottomImagesForNumber(numHold);
				num3.setImageResource(tmp[0]);
				num4.setImageResource(tmp[1]);
			} else if (v.getId() == R.id.btnUp3) {
				numMove++;
				tmp = Util.getBottomImagesForNumber(numMove);
				num5.setImageResource(tmp[0]);
				num6.setImageResource(tmp[1]);
			} else if (v.getId() == R.id.btnUp4) {
				numRest++;
				tmp = Util.getBottomImagesForNumber(numRest);
				num7.setImageResource(tmp[0]);
				num8.setImageResource(tmp[1]);
			} else if (v.getId() == R.id.btnDown1) {
				// At zero the method returns before the save below, so a length never goes
				// negative.
				if (numMove1 < 1){
					return;
				}
				numMove1--;
				tmp = Util.getBottomImagesForNumber(numMove1);
				num1.setImageResource(tmp[0]);
				num2.setImageResource(tmp[1]);
			} else if (v.getId() == R.id.btnDown2) {
				if (numHold < 1){
					return;
				}
				numHold--;
				tmp = Util.getBottomImagesForNumber(numHold);
				num3.setImageResource(tmp[0]);
				num4.setImageResource(tmp[1]);
			} else if (v.getId() == R.id.btnDown3) {
				if (numMove < 1){
					return;
				}
				numMove--;
				tmp = Util.getBottomImagesForNumber(numMove);
				num5.setImageResource(tmp[0]);
				num6.setImageResource(tmp[1]);
			} else if (v.getId() == R.id.btnDown4) {
				if (numRest < 1){
					return;
				}
				numRest--;
				tmp = Util.getBottomImagesForNumber(numRest);
				num7.setImageResource(tmp[0]);
				num8.setImageResource(tmp[1]);
			}
			// All four lengths are saved after any change, even when the view id matches none of
			// the buttons.
			Prefs p = Prefs.getInstance();
			p.move1 = numMove1;
			p.move = numMove;
			p.rest = numRest;
			p.hold = numHold;
			p.savePreferences();
		}
	}

	public void startSettings(View v) {
		// Leaving the screen is blocked while a run is active.
		if(!isRunning){
			Intent intent = new Intent(this, Settings.class);
			startActivity(intent);
			finish();
		}
	}

	public void startHelp(View v) {
		if(!isRunning){
			Intent intent = new Intent(this, Help.class);
			startActivity(intent);
			finish();
		}
	}

	public void share(View v) {
		Util.share(this);
	}

	/**
	 * It runs on the Timer's own thread, so it only computes values and hands all view work to the
	 * handler.
	 */
	private class TimerTicker extends TimerTask {

		@Override
		public void run() {
			if (!isPaused) {
				secs++;
				int ttl = numMove1 + numHold + numMove + numRest;
				// Position within a cycle of ttl seconds. With 5, 1, 5, 0: secs 3 gives tSec 3, move,
				// phaseSecond 3 and 60%. Secs 6 gives hold, phaseSecond 1 and 100%. Secs 11 gives
				// tSec 0.
				int tSec = secs % ttl;
				// reset
				if (tSec == 0) {
					// When the cycle wraps, the last phase with a non-zero length is shown at its
					// full length. With 5, 1, 5, 0 this is the numRest == 0 case: move,
					// phaseSecond 5 and 100%. The first case can only be reached when numMove1 is
					// not zero.
					if (numRest == 0 && numMove == 0 && numHold == 0) {
						resid = R.drawable.move;
						barid = R.drawable.move_bar;
						phaseSecond = numMove1;
						percentage = phaseSecond * 100 / numMove1;
					} else if (numRest == 0 && numMove == 0) {
						resid = R.drawable.hold;
						barid = R.drawable.hold_bar;
						phaseSecond = numHold;
						percentage = phaseSecond * 100 / numHold;
					} else if (numRest == 0) {
						resid = R.drawable.move;
						barid = R.drawable.move_bar;
						phaseSecond = numMove;
						percentage = phaseSecond * 100 / numMove;
					} else {
						resid = R.drawable.rest;
						barid = R.drawable.rest_bar;
						phaseSecond = numRest;
						percentage = phaseSecond * 100 / numRest;
					}
				} else if (tSec > numMove1 + numHold + numMove) {
					resid = R.drawable.rest;
					barid = R.drawable.rest_bar;
					phaseSecond = tSec - (numMove1 + numHold + numMove);
					percentage = phaseSecond * 100 / numRest;
				} else if (tSec > numMove1 + numHold) {
					resid = R.drawable.move;
					barid = R.drawable.move_bar;
					phaseSecond = tSec - (numMove1 + numHold);
					percentage = phaseSecond * 100 / numMove;
				} else if (tSec > numMove1) {
					resid = R.drawable.hold;
					barid = R.drawable.hold_bar;
					phaseSecond = tSec - numMove1;
					percentage = phaseSecond * 100 / numHold;
				} else {
					resid = R.drawable.move;
					barid = R.drawable.move_bar;
					phaseSecond = tSec;
					percentage = phaseSecond * 100 / numMove1;
				}

				// The runnable reads phaseSecond, resid, barid, percentage and secs when it runs, not
				// when it is posted.
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (Prefs.getInstance().isTTS) {
							// phaseSecond 1 is the first second of a phase, so the phase name is
							// spoken, or a different sound is played.
							if (phaseSecond == 1) {
								if(resid == R.drawable.move){
									TTS.speak("move");
								} else if(resid == R.drawable.hold){
									TTS.speak("hold");
								} else if(resid == R.drawable.rest){
									TTS.speak("rest");
								}
							}
							// The count is spoken only when TTS.isSpeaking reports false, so a
							// count can be skipped while an earlier utterance is still playing.
							if (!TTS.isSpeaking()) {
								TTS.speak("" + phaseSecond);
							}
						} else {
							// Without speech, the button sound marks the first second of a phase
							// and a beep marks each other second.
							if(phaseSecond == 1){
								playBeep(R.raw.button);
							} else {
								playBeep(R.raw.beep);
							}
						}
						rootLayout.setBackgroundResource(resid);
						bar.setBackgroundResource(barid);
						bar.setPercentageFill(percentage);

						// The phase count shows phaseSecond as two digits.
						int[] timg = Util.getTopImagesForNumber(phaseSecond);

						countImage0.setImageResource(timg[1]);
						countImage1.setImageResource(timg[2]);

						timg = Util.getTopImagesForNumber(secs);

						secsImage0.setImageResource(timg[0]);
						secsImage1.setImageResource(timg[1]);
						secsImage2.setImageResource(timg[2]);

						// Rounds are whole cycles done. With a cycle of 11, secs 11 shows 1 and
						// secs 21 still shows 1.
						timg = Util.getTopImagesForNumber(secs / ttl);

						roundsImage0.setImageResource(timg[1]);
						roundsImage1.setImageResource(timg[2]);
					}
				});
			}
		}
	}

	@Override
	public void onError(int error) {
		// Listening restarts after an error unless VoiceService.isStopCalled is set.
		if(!VoiceService.getInstance().isStopCalled){
			VoiceService.getInstance().startService();
		}
	}

	@Override
	public void onData(ArrayList<String> words) {
		Util.showToast(getApplicationContext(), "Result: " + words.toString());
		// While running, only "stop" acts. While stopped, "start" or "go" begins a run, and any
		// other result restarts listening. start ignores its view argument, so null is passed.
		if (isRunning) {
			if (Util.isWordFound(words, "stop")) {
				start(null);
			}
		} else if (Util.isWordFound(words, "start")
				|| Util.isWordFound(words, "go")) {
			start(null);
		} else {
			VoiceService.getInstance().startService();
		}
	}

	/**
	 * The completion listener stops and resets the player, which puts it back in the state that
	 * setDataSource needs for the next sound. Any exception is caught and the sound is left
	 * unplayed.
	 */
	public void playBeep(int id) {
		try {
			mPlayer.setOnCompletionListener(new OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					mPlayer.stop();
					mPlayer.reset();
				}
			});
			// An android.resource URI of package and resource id points to the raw sound.
			Uri uri = Uri.parse("android.resource://" + "com.renlalor" + "/" + id);
			mPlayer.setDataSource(this, uri);
			mPlayer.prepare();
			mPlayer.start();
		} catch (Exception e) {
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A running timer is stopped first, and then the normal back handling runs.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(isRunning)
				start(null); // stop the timer..
			return super.onKeyDown(keyCode, event);
		} else
			return super.onKeyDown(keyCode, event);
	}
}
