/*
 * Defers one of three calls until it is run, picking by mode: 0 runs a WebBridge request task, 1
 * runs a WebBridge request callback, and any other value notifies a prefs listener through
 * PrefsRegistry.
 */
package runnables;

import android.content.SharedPreferences;

import com.belrenor.prefs.PrefsRegistry;
import com.belrenor.request.AdRequest;
import com.belrenor.web.WebBridge;

public final class ConfigActionTask implements Runnable {
    public final int mode;
    public final Object owner;

    public final Object listener;
    public final String tag;

    public ConfigActionTask(int mode, final String tag, Object owner, Object listener) {
        this.mode = mode;
        this.owner = owner;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // owner and listener are cast according to mode, so a mismatch, such as mode 0 with a
        // PrefsRegistry owner, throws ClassCastException only when this runs.
        switch (this.mode) {
            case 0:
                WebBridge.runRequestTask((WebBridge) this.owner, (AdRequest) this.listener, this.tag);
                break;

            case 1:
                WebBridge.runRequestCallback((WebBridge) this.owner, (AdRequest) this.listener, this.tag);
                break;

            default:
                PrefsRegistry.notifyListener((PrefsRegistry) this.owner, (SharedPreferences.OnSharedPreferenceChangeListener) this.listener, tag);
                break;
        }
    }
}
