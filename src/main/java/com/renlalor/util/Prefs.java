/*
 * Holds the app's settings as public fields mirrored to a private SharedPreferences file. init
 * must run with a Context before getInstance returns anything but null. loadPreferences fills the
 * fields, using defaults for absent keys, and savePreferences writes them all back synchronously
 * with commit. Voice speed is stored as a float but chosen by index into a fixed table.
 */
package com.renlalor.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

	static final String PREF_NAME = "wtl";

	static final String PREF_TTS = "tts";
	static final String PREF_VR = "vr";
	static final String PREF_MOVE1 = "move1";
	static final String PREF_HOLD = "hold";
	static final String PREF_MOVE = "move";
	static final String PREF_REST = "rest";
	static final String PREF_VSPEED = "vspeed";

	/**
	 * Speech rates offered, indexed 0 to 4; index 2 (1.0) is the default.
	 */
	private static float[] speeds =  {0.25f, 0.5f, 1f, 1.5f, 2f};

	static Prefs instance;
	Context ctx;

	private Prefs(Context ctx) {
		this.ctx = ctx;
	}

	public static void init(Context ctx) {
		if (instance == null) {
			instance = new Prefs(ctx);
		}
	}

	public static Prefs getInstance() {
		return instance;
	}

	//Fields
	public boolean isTTS;
	public boolean isVR;

	public int move1;
	public int hold;
	public int move;
	public int rest;
	public float vspeed;

	public void loadPreferences() {
		SharedPreferences pref = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		isTTS = pref.getBoolean(PREF_TTS, true);
		isVR = pref.getBoolean(PREF_VR, true);
		move1 = pref.getInt(PREF_MOVE1, 5);
		hold = pref.getInt(PREF_HOLD, 1);
		move = pref.getInt(PREF_MOVE, 5);
		rest = pref.getInt(PREF_REST, 0);
		vspeed = pref.getFloat(PREF_VSPEED, speeds[2]);
	}

	public void savePreferences() {
		SharedPreferences pref = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor e = pref.edit();
		e.putBoolean(PREF_TTS, isTTS);
		e.putBoolean(PREF_VR, isVR);
		e.putInt(PREF_MOVE1, move1);
		e.putInt(PREF_HOLD, hold);
		e.putInt(PREF_MOVE, move);
		e.putInt(PREF_REST, rest);
		e.putFloat(PREF_VSPEED, vspeed);
		e.commit();
	}
	
	/**
	 * i must be 0 to 4, or the array access throws.
	 */
	public void setSpeedValue(int i){
		vspeed = speeds[i];
	}
	
	/**
	 * Exact float match against the table; a stored value not in it, such as 0.75, maps to index
	 * 2.
	 */
	public int getSpeedIndex(){
		for(int i=0; i<speeds.length; i++){
			if(vspeed == speeds[i]){
				return i;
			}
		}
		return 2;
	}
}
