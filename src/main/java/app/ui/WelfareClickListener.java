/*
 * Click handler for WelfareActivity. Index 0 opens this app's system settings page, and index 5
 * hides the ad container. Indexes 1 to 4 and the default each check ad eligibility for one slot.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import z.e.t.ui.WelfareActivity;

public final class WelfareClickListener implements View.OnClickListener {
    public final int index;
    public final WelfareActivity activity;

    public WelfareClickListener(WelfareActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                Intent intent = new Intent();
                // Uri.fromParts gives a package: URI with this app's name, which the settings
                // action needs in order to open this app's details page.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                return;
            case 1:
                // The button index is one more than the slot index, e.g. index 3 checks slot 2.
                // Any index above 5 checks slot 4.
                WelfareActivity.checkAdEligibility(this.activity, 0);
                return;
            case 2:
                WelfareActivity.checkAdEligibility(this.activity, 1);
                return;
            case 3:
                WelfareActivity.checkAdEligibility(this.activity, 2);
                return;
            case 4:
                WelfareActivity.checkAdEligibility(this.activity, 3);
                return;
            case 5:
                // Gone, so the container stops taking layout space.
                this.activity.adContainer.setVisibility(View.GONE);
                return;
            default:
                WelfareActivity.checkAdEligibility(this.activity, 4);
                return;
        }
    }
}
