/*
 * Shows the help text on a screen without a title bar and links to settings, home or sharing. Each
 * of these moves starts the target screen and then finishes this one, so only the target stays
 * open. The back key also goes to Home instead of simply closing this screen.
 */
package com.renlalor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renlalor.util.Util;

public class Help extends Activity{
	TextView help;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help);
		help = findViewById(R.id.h);
		help.setText(R.string.help);
	}

	public void startSettings(View v){
		Intent intent = new Intent(this, Settings.class);
		startActivity(intent);
		finish();
	}


	public void startHome(View v){
		Intent intent = new Intent(this, Home.class);
		startActivity(intent);
		finish();
	}

	public void share(View v){
		Util.share(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the back key as handled here, so the Activity's own back handling
		// is not run for this press.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(this, Home.class);
			startActivity(intent);
			finish();
			return true;
		} else
			return super.onKeyDown(keyCode, event);

	}
}
