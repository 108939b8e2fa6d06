/*
 * Updates BindCodeDialogFragment and is meant to be posted to the UI thread. Index 0 fills the
 * input with bindState.authCode. Any other index shows a message with the device uuid, a fixed
 * version of 1 and bindState.popupTip, each on its own line.
 */
package app.ui;

import app.ui.binding.InputBinding;

public final class BindCodeUiRunnable implements Runnable {
    public final int index;
    public final BindCodeDialogFragment fragment;

    public BindCodeUiRunnable(BindCodeDialogFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                ((InputBinding) fragment.binding).inputField.setText(fragment.bindState.authCode);
                return;
            default:
                fragment.showMessage("用户ID：" + fragment.deviceInfo.uuid + "\n版本: " + "1" + "\n" + fragment.bindState.popupTip);
                return;
        }
    }
}
