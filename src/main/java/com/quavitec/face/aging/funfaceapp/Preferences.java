/*
 * Wraps the app-private SharedPreferences store named settings, opened from the given context when
 * constructed.
 */
package com.quavitec.face.aging.funfaceapp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings.
 */
public class Preferences {

	SharedPreferences prefs;

	public Preferences(Context context) {
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}
}
