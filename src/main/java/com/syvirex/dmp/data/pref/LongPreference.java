/*
 * Reads and writes one long value under a fixed SharedPreferences key, falling back to
 * defaultValue, which the two-argument constructor sets to 0.
 */
package com.syvirex.dmp.data.pref;

import android.content.SharedPreferences;

public class LongPreference {
	private final SharedPreferences preferences;
	private final String key;
	private final long defaultValue;

	public LongPreference(SharedPreferences preferences, String key) {
		this(preferences, key, 0);
	}

	public LongPreference(SharedPreferences preferences, String key, int defaultValue) {
		this.preferences = preferences;
		this.key = key;
		this.defaultValue = defaultValue;
	}

	public long get() {
		return preferences.getLong(key, defaultValue);
	}

	public boolean isSet() {
		return preferences.contains(key);
	}

	/**
	 * set uses commit, which writes synchronously, while delete uses apply, which writes
	 * asynchronously.
	 */
	public void set(long value) {
		preferences.edit().putLong(key, value).commit();
	}

	public void delete() {
		preferences.edit().remove(key).apply();
	}
}
