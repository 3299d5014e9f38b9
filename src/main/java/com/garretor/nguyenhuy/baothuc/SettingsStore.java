/*
 * Reads and writes boolean flags in the app's default SharedPreferences. Unset keys read as false,
 * and writes use apply, which updates memory at once and saves to disk later.
 */
package com.garretor.nguyenhuy.baothuc;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SettingsStore {

	private SharedPreferences prefs;
	private String prefix = "";

	public SettingsStore(Context ctx) {
		prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	public boolean getFlag(String key) {
		return prefs.getBoolean(key, false);
	}

	/**
	 * A null key throws NullPointerException before any edit starts.
	 */
	public void setFlag(String key, boolean value) {
		checkNotNull(key);
		prefs.edit()
				.putBoolean(key, value)
				.apply();
	}

	public void checkNotNull(String param) {
		if (param == null) {
			throw new NullPointerException();
		}
	}
}
