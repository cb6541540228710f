/*
 * Reads and writes one int key of a SharedPreferences; get returns 0 when the key is absent.
 */
package com.syvirex.dmp.data.pref;

import android.content.SharedPreferences;

public class IntPreference {
	private final SharedPreferences preferences;
	private final String key;

	public IntPreference(SharedPreferences preferences, String key) {
		this.preferences = preferences;
		this.key = key;
	}

	public int get() {
		return preferences.getInt(key, 0);
	}

	public void set(int value) {
		// commit writes synchronously, so the value is on disk when set returns.
		preferences.edit().putInt(key, value).commit();
	}
}
