/*
 * Wraps a private preferences file named pref that holds the profile picture's URI string under a
 * single key.
 */
package com.zaldatra.delete.junk.files.remove;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the profile picture's URI across starts; "null" when none is chosen.
 */
public class SharedPref {
    private final SharedPreferences preferences;

    public SharedPref(Context context) {
        preferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    public void saveProfile(String profile) {
        // apply writes to disk in the background, but getProfile sees the new value at once.
        preferences.edit().putString("profile", profile).apply();
    }

    public String getProfile() {
        // The default is the four-letter string null, not a null reference, so callers compare
        // against that string.
        return preferences.getString("profile", "null");
    }
}
