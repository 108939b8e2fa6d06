/*
 * Drives SplashActivity through Robolectric and checks where a launch ends: MainActivity with a
 * delayed finish for an unbound device, an alert for a code whose reply asks for a popup, or the
 * terms dialog otherwise. It then checks what the dialog's two buttons do and how failed or
 * unusable config replies are handled. Every test except the last goes through launch(), which
 * sets the splash field. ATSDK's channel is static, so it survives from one test to the next and
 * is reset where a test reads it.
 */
package z.e.t.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.IOException;
import java.time.Duration;

import app.device.utils.AdFlags;
import app.device.utils.AdLogger;
import app.device.utils.DeviceConfigHelper;
import app.splash.SplashController;
import app.ui.ConfigHolder;
import app.ui.TermServiceDialogFragment;
import app.ui.binding.ButtonBinding;
import crypto.CryptoUtil;
import okhttp3.Request;

/** Jobs 1 and 2: the launch to its three ends, and the terms dialog's two buttons. */
public class LaunchTest extends AppTest {
    private SplashActivity splash;

    private void launch() {
        // setup() runs the activity's create, start and resume. settle() follows so the launch's
        // pending work has landed before any assertion.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
    }

    private TermServiceDialogFragment terms() {
        // Saves a config holding XF2024 with its popup flag false; launching with it is expected
        // to end on the terms dialog.
        saveConfig("XF2024", false);
        launch();
        // Looks the dialog up by its tag. If no dialog is showing this returns null rather than
        // throwing.
        return (TermServiceDialogFragment) splash.getSupportFragmentManager().findFragmentByTag("TermServiceDialogFragment");
    }

    @Test
    public void unboundDeviceOpensBrowserAndSplashFinishes200msLater() {
        long start = SystemClock.uptimeMillis(); // the reply may land while the splash is set up
        launch();
        next(splash, MainActivity.class);
        // Idles up to 199 ms after start, minus the time setup and settle already used. For
        // example, start 1000 and clock 1050 gives idleFor(149), so the clock reaches 1199 and the
        // splash must not be finishing yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 199 - SystemClock.uptimeMillis()));
        assertFalse(splash.isFinishing());
        // 200 ms more brings the clock to about 399 ms after start, so the finish must fall
        // between 199 and 399 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void codeWithPopupShowsItsTipOnTheSplash() {
        // The saved popup flag is false here, so the popup has to come from the reply for XF0000.
        saveConfig("XF0000", false);
        launch();
        assertEquals("该邀请码已暂停使用，请联系客服", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void codeWithoutPopupShowsTermsDialog() {
        TermServiceDialogFragment terms = terms();
        ButtonBinding b = (ButtonBinding) terms.binding;
        assertTrue(terms.getDialog().isShowing());
        assertFalse(terms.isCancelable());
        assertTrue(b.messageView.getText().toString().contains("《用户协议》和《隐私政策》"));
        URLSpan[] links = ((Spanned) b.messageView.getText()).getSpans(0, b.messageView.length(), URLSpan.class);
        // Two spans, one for each title. The second, index 1, is the privacy policy.
        assertEquals(2, links.length);
        assertEquals("https://service.example/yinsizhengce.html", links[1].getURL());
        assertTrue(b.messageView.getMovementMethod() instanceof LinkMovementMethod);
        // The cast truncates 90 % of the screen width, e.g. widthPixels 1080 gives 972.
        assertEquals((int) (splash.getResources().getDisplayMetrics().widthPixels * 0.9),
                terms.getDialog().getWindow().getAttributes().width);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void agreeInitialisesAdSdkOnceAndOpensWelfare() {
        TermServiceDialogFragment terms = terms();
        ATSDK.setChannel(null); // the stand-in's channel outlives a test
        ((ButtonBinding) terms.binding).confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("TermServiceDialogFragment"));
        assertTrue(AdFlags.enabled);
        // A null load error shows ATSDK.init ran, since "p" is not an empty placement id.
        assertNull(AdStandIn.loadError("p"));
        // ATAdInfo copies ATSDK's channel when it is constructed, so this reads what the agree
        // path set.
        assertEquals("XF2024", new ATAdInfo("p", "f").getChannel());
        next(splash, WelfareActivity.class);
        assertTrue(splash.isFinishing());
        // Clears the channel again so that a second setChannel call would show up in the next
        // check.
        ATSDK.setChannel(null);
        TermServiceDialogFragment.listener.onClick(null); // a second agree does not initialise again
        assertNull(new ATAdInfo("p", "f").getChannel());
    }

    @Test
    public void disagreeEndsTheProcess() {
        ((ButtonBinding) terms().binding).cancelButton.performClick();
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void failedRequestUnsuccessfulOrDatalessReplyOpensTheBrowser() throws Exception {
        // Without setup() onCreate never runs, so no launch request is made and the helper's
        // callbacks are called by hand.
        splash = Robolectric.buildActivity(SplashActivity.class).get();
        DeviceConfigHelper helper = new DeviceConfigHelper(splash.getApplicationContext(), new ConfigHolder(new SplashController(1, splash)));
        helper.onFailure(AdLogger.httpClient.newCall(new Request.Builder().url("https://ads.example/").build()), new IOException("timeout"));
        next(splash, MainActivity.class);
        // A 500 whose body, if read, would store a bound config.
        reply(helper, 500, "{\"code\":0,\"data\":\"" + CryptoUtil.encrypt("{\"authCode\":\"XF2024\"}") + "\"}");
        next(splash, MainActivity.class);
        // Nothing was stored, which shows the 500 body was not read.
        assertNull(DeviceConfigHelper.getInstance(splash).loadDeviceConfig());
        reply(helper, 200, "{\"code\":500,\"msg\":\"x\"}");
        next(splash, MainActivity.class);
        // One second covers the splash's delayed finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
    }
}
