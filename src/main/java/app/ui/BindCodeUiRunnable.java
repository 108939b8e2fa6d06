package app.ui;

import app.ui.binding.InputBinding;

public final class BindCodeUiRunnable implements Runnable {
    public final int index;
    public final BindCodeDialogFragment fragment;

    public BindCodeUiRunnable(BindCodeDialogFragment bindCodeDialogFragment, int i) {
        this.index = i;
        this.fragment = bindCodeDialogFragment;
    }

    @Override
    public final void run() {
        // Index 0 fills the input with the saved code. Other indexes show three lines: the user
        // ID, version "1" and popupTip.
        switch (this.index) {
            case 0:
                BindCodeDialogFragment bindCodeDialogFragment = this.fragment;
                ((InputBinding) bindCodeDialogFragment.binding).inputField.setText(bindCodeDialogFragment.bindState.authCode);
                return;
            default:
                BindCodeDialogFragment bindCodeDialogFragment2 = this.fragment;
                bindCodeDialogFragment2.showMessage("用户ID：" + bindCodeDialogFragment2.deviceInfo.uuid + "\n版本: " + "1" + "\n" + bindCodeDialogFragment2.bindState.popupTip);
                return;
        }
    }
}
