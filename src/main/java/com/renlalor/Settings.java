/*
 * Edits the speech, voice-recognition and speech-speed preferences stored in Prefs. Each toggle
 * flips a local flag, and updateButton redraws both buttons and saves both flags. The spinner
 * saves its index as soon as an item is picked. Moving to another screen, or pressing back to go
 * Home, starts that screen and finishes this one.
 */
package com.renlalor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.renlalor.util.Prefs;
import com.renlalor.util.Util;

public class Settings extends Activity {
	/**
	 * These are local copies of the Prefs flags, and updateButton copies them back.
	 */
	boolean isTTS, isVR;
	Button tts, vr;
	Spinner speechPref;
	int speedIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);
		Prefs p = Prefs.getInstance();
		isTTS = p.isTTS;
		isVR = p.isVR;

		vr = findViewById(R.id.vr);
		tts = findViewById(R.id.tts);
		speechPref = findViewById(R.id.speech);
		speedIndex = Prefs.getInstance().getSpeedIndex();
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.speech, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		speechPref.setAdapter(adapter);
		speechPref.setSelection(speedIndex);
		speechPref
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View v,
							int pos, long id) {
						// Each pick is saved at once.
						speedIndex = pos;
						Prefs.getInstance().setSpeedValue(speedIndex);
						Prefs.getInstance().savePreferences();
						
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		// This also saves the flags unchanged when the screen opens.
		updateButton();
	}

	/**
	 * The speed spinner can be used only while speech is on.
	 */
	private void updateButton() {
		if (isTTS) {
			tts.setBackgroundResource(R.drawable.on_btn);
			speechPref.setEnabled(true);
		} else {
			tts.setBackgroundResource(R.drawable.off_btn);
			speechPref.setEnabled(false);
		}
		if (isVR) {
			vr.setBackgroundResource(R.drawable.on_btn);
		} else {
			vr.setBackgroundResource(R.drawable.off_btn);
		}
		Prefs p = Prefs.getInstance();
		p.isTTS = isTTS;
		p.isVR = isVR;
		p.savePreferences();
	}

	public void startHome(View v) {
		Intent intent = new Intent(this, Home.class);
		startActivity(intent);
		finish();
	}

	public void share(View v) {
		Util.share(this);
	}

	public void startHelp(View v) {
		Intent intent = new Intent(this, Help.class);
		startActivity(intent);
		finish();
	}

	public void changeTTS(View v) {
		isTTS = !isTTS;
		updateButton();
	}

	public void changeVR(View v) {
		isVR = !isVR;
		updateButton();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, Home.class);
			startActivity(intent);
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);

	}
}
