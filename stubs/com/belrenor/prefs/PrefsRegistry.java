// Stand-in for the ad SDK's PrefsRegistry: holds its preferences and tells listeners of a changed key.
package com.belrenor.prefs;

import android.content.SharedPreferences;

public class PrefsRegistry {
    public final SharedPreferences preferences;

    public PrefsRegistry(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static void notifyListener(PrefsRegistry registry, SharedPreferences.OnSharedPreferenceChangeListener listener, String key) {
        listener.onSharedPreferenceChanged(registry.preferences, key);
    }
}
