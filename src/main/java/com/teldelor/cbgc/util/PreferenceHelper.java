/*
 * Thin static wrappers over the app's default SharedPreferences, the single store other utilities
 * use for upgrade state, theme and text size.
 */
package com.teldelor.cbgc.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceHelper {
	/**
	 * Each put opens an editor and applies one value. apply updates the in-memory values at once
	 * and writes to disk asynchronously, so a following get in the same process sees the new
	 * value.
	 */
	public static void putFloat (Context context, String prefName, float value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(prefName, value).apply();
	}
	public static void putInt (Context context, String prefName, int value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(prefName, value).apply();
	}
	public static void putLong (Context context, String prefName, long value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(prefName, value).apply();
	}
	/**
	 * The value is a boxed Boolean; passing null makes the unboxing throw NullPointerException.
	 */
	public static void putBoolean (Context context, String prefName, Boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(prefName, value).apply();
	}
	public static void putString (Context context, String prefName, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(prefName, value).apply();
	}
	
	/**
	 * Reading a key that was stored with a different type makes a typed getter throw
	 * ClassCastException.
	 */
	public static boolean getBoolean (Context context, String prefName, boolean def) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(prefName, def);
	}
	/**
	 * Overloads without a default fall back to an empty string here and to 0 in getLong.
	 */
	public static String getString (Context context, String prefName) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(prefName, "");
	}
	public static int getInt (Context context, String prefName, int def) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(prefName, def);
	}
	public static long getLong (Context context, String prefName) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(prefName, 0l);
	}
	public static long getLong (Context context, String prefName, long def) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(prefName, def);
	}
	public static String getString (Context context, String prefName, String def) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(prefName, def);
	}
}
