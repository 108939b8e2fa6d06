/*
 * Carries the dialog fragment and the submitted code for the bind reply. showPopup posts a message
 * to the UI thread as a ConfigPopupTask with code 9.
 */
package app.ui;

import com.kwad.sdk.utils.by;

import crypto.CryptoUtil;
import task.ConfigPopupTask;

public final class BindCodeContext extends CryptoUtil {
    public final String code;
    public final BindCodeDialogFragment fragment;

    public BindCodeContext(BindCodeDialogFragment fragment, String code) {
        this.fragment = fragment;
        this.code = code;
    }

    public final void showPopup(String message) {
        by.runOnUiThread(new ConfigPopupTask(9, this, message));
    }
}
