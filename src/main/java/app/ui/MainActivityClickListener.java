/*
 * Click handler for MainActivity whose target type depends on the action. Action 0 opens
 * MeActivity. Action 1 counts rapid taps and opens BindCodeDialogFragment on the tenth. Any other
 * action navigates with target as NavDirections. The tap count and the last tap time are stored on
 * MainActivity, so they persist across clicks and across listener instances.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import z.e.t.ui.MainActivity;
import z.e.t.ui.MeActivity;

public final class MainActivityClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Cast per action: MainActivity for 0 and 1, NavDirections otherwise. A target of the wrong
     * type throws ClassCastException on click.
     */
    public final Object target;

    public MainActivityClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MainActivity activity = (MainActivity) this.target;
                activity.startActivity(new Intent(activity, MeActivity.class));
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;
                long currentTimeMillis = System.currentTimeMillis();
                // A gap of more than 2000 ms resets the count, so each of the ten taps must follow
                // the previous one within 2 s. For example, taps at 0, 1.5 and 3.8 s leave the
                // count at 1 after the third.
                if (currentTimeMillis - mainActivity.lastClickTime > 2000) {
                    mainActivity.clickCount = 0;
                }
                mainActivity.clickCount = mainActivity.clickCount + 1;
                mainActivity.lastClickTime = currentTimeMillis;
                if (mainActivity.clickCount >= 10) {
                    FragmentManager supportFragmentManager = mainActivity.getSupportFragmentManager();
                    try {
                        // show can throw, e.g. after the activity state has been saved. The error
                        // is only printed, and the count still resets below.
                        new BindCodeDialogFragment().show(supportFragmentManager, "TermServiceDialogFragment");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mainActivity.clickCount = 0;
                }
                return;
            default:
                Navigation.findNavController(view).navigate((NavDirections) this.target);
                return;
        }
    }
}
