/*
 * Looks up the launcher activity named in the manifest, starts it through Robolectric and prints
 * its view tree depth-first. Each visible TextView prints its id name and text, and other views
 * with an id print the resource name of the drawable they show. A hidden view is skipped together
 * with all its children.
 */
package com.renlalor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, from the manifest's launcher activity, and prints what its
 * screen shows. Not a test: run it with mvn -q test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.renlalor");
		// The class comes from the launch intent's component, so whatever the manifest names as
		// launcher is the one started.
		Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
		System.out.println("Started " + screen.getSimpleName());
		print(activity.getWindow().getDecorView(), activity);
	}

	private static void print(View v, Activity a) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Views without an id report View.NO_ID, which is -1 and has no resource name, so they get
		// no name.
		String name = v.getId() > 0 ? a.getResources().getResourceEntryName(v.getId()) : null;
		if (v instanceof TextView) {
			System.out.println((name == null ? "" : name + ": ") + ((TextView) v).getText());
		} else if (name != null) {
			Drawable d = v instanceof ImageView ? ((ImageView) v).getDrawable() : null;
			// An ImageView's image is preferred, and the background is used for other views or
			// when the ImageView has no image.
			d = d == null ? v.getBackground() : d;
			// A drawable that was not loaded from a resource gives 0, which prints as an empty
			// name.
			int res = d == null ? 0 : shadowOf(d).getCreatedFromResId();
			System.out.println(name + ": " + (res > 0 ? a.getResources().getResourceEntryName(res) : ""));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), a);
			}
		}
	}
}
