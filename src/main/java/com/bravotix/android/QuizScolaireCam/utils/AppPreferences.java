/*
 * Keeps app-wide settings in the default shared preferences. initializePronunciationMedia pairs
 * two resource arrays by position and stores each lowercased key with its resource id.
 * isFirstLaunch reads a flag that stays true until firstTimeLaunched writes false.
 */
package com.bravotix.android.QuizScolaireCam.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;

import com.bravotix.android.QuizScolaireCam.R;

public class AppPreferences {
  public static void initializePronunciationMedia(Context ctx) {
    final String[] mediakeys = ctx.getResources().getStringArray(R.array.media_keys);
    final TypedArray mediaResources = ctx.getResources().obtainTypedArray(R.array.media_resources);
    int index = 0;

    final SharedPreferences.Editor ed =
        PreferenceManager.getDefaultSharedPreferences(ctx).edit();
    for (String key : mediakeys) {
      // Keys and resources are matched by index, so both arrays must list entries in the same
      // order. For example, a key "Intro" is stored as "intro". A position that holds no resource
      // stores -1.
      ed.putInt(key.toLowerCase(), mediaResources.getResourceId(index++, -1));
    }
    ed.commit();
    // The TypedArray must not be used after recycle, so this comes after the loop has read every
    // id.
    mediaResources.recycle();
  }

public static  boolean isFirstLaunch(Context c) {
	// A missing key counts as a first launch.
	return PreferenceManager.getDefaultSharedPreferences(c).getBoolean("isFirstLaunch", true);
}

public static void firstTimeLaunched(Context c) {
	PreferenceManager.getDefaultSharedPreferences(c).edit()
			.putBoolean("isFirstLaunch", false).commit();
}
}
