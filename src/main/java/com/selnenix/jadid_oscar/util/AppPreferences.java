/*
 * Wraps one private SharedPreferences file with typed getters and setters for a launch count, an
 * ad rotation index and a large-text flag. Each setter writes with apply, which updates the
 * in-memory values at once and saves to disk in the background, so a get right after a set already
 * sees the new value.
 */
package com.selnenix.jadid_oscar.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in SharedPreferences, so they last from one launch to the next.
 */
public class AppPreferences {
    private static final String PREFERENCES_NAME = "app_preferences";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_AD_ROTATION_INDEX = "ad_rotation_index";
    private static final String KEY_LARGE_TEXT = "large_text";

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public int getLaunchCount() {
        return preferences.getInt(KEY_LAUNCH_COUNT, 0);
    }

    public void setLaunchCount(int launchCount) {
        preferences.edit().putInt(KEY_LAUNCH_COUNT, launchCount).apply();
    }

    public int getAdRotationIndex() {
        // Defaults to 1, not 0, while nothing has been stored yet.
        return preferences.getInt(KEY_AD_ROTATION_INDEX, 1);
    }

    public void setAdRotationIndex(int adRotationIndex) {
        preferences.edit().putInt(KEY_AD_ROTATION_INDEX, adRotationIndex).apply();
    }

    public boolean isLargeText() {
        return preferences.getBoolean(KEY_LARGE_TEXT, false);
    }

    public void setLargeText(boolean largeText) {
        preferences.edit().putBoolean(KEY_LARGE_TEXT, largeText).apply();
    }
}
