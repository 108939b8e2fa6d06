/*
 * Runnable start of the app: it launches SplashActivity under Robolectric, lets pending work and
 * the delayed finish run, and prints where the launch landed. landing() reports the first thing it
 * finds, in this order: a started activity, the terms dialog, the latest alert, or nothing.
 */
package z.e.t.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import app.ui.TermServiceDialogFragment;
import app.ui.binding.ButtonBinding;

/** The app's start (README): SplashActivity under Robolectric against the backend replacement. */
public class StartApp extends AppTest {
    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        // A further second lets the splash's delayed finish happen before the report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Launch landed on: " + landing(splash));
    }

    /**
     * Checks run in order, so a started activity is reported even if a dialog also showed.
     */
    public static String landing(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next != null) {
            // Appends whether the splash is finishing after handing over.
            return next.getComponent().getClassName() + (splash.isFinishing() ? ", splash finished" : "");
        }
        Fragment terms = splash.getSupportFragmentManager().findFragmentByTag("TermServiceDialogFragment");
        if (terms != null) {
            return "terms dialog: " + ((ButtonBinding) ((TermServiceDialogFragment) terms).binding).messageView.getText();
        }
        // The latest alert may be from any earlier point in the run, not only from this launch.
        return ShadowAlertDialog.getLatestAlertDialog() == null ? "splash, nothing shown"
                : "popup: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }
}
