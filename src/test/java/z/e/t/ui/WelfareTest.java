/*
 * Tests the welfare page and the bind-code dialog. tapTitle opens the dialog from MainActivity,
 * submit drives it, and welfare() builds the page for a device bound to XF2024 after initialising
 * the ad SDK. Each format's button is clicked, and the test checks the titles, gold, timer and
 * error texts the page shows, along with the logs the backend received. Some tests call reply
 * callbacks directly to cover server answers the backend never gives. ATSDK's bidEcpm and channel
 * are static and carry between tests, so tests that read them set them first.
 */
package z.e.t.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.xiaoguo.xfllq.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.device.utils.AdFlags;
import app.device.utils.AdLogger;
import app.splash.SplashController;
import app.ui.AdLoadCallback;
import app.ui.BindCodeContext;
import app.ui.BindCodeDialogFragment;
import app.ui.WelfareAdContext;
import app.ui.binding.InputBinding;

public class WelfareTest extends AppTest {
    /**
     * Opaque ARGB red that shown titles and error texts are compared against.
     */
    static final int RED = 0xFFE53935;

    /** Ten quick taps on the browser's title; returns the dialog they open. */
    static BindCodeDialogFragment tapTitle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        Fragment dialog = null;
        // Asserting null before every tap proves the dialog appears only after the tenth tap, not
        // earlier.
        for (int i = 0; i < 10; i++) {
            assertNull(dialog);
            main.binding.logoView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The bind-code dialog is found under the tag "TermServiceDialogFragment".
            dialog = main.getSupportFragmentManager().findFragmentByTag("TermServiceDialogFragment");
        }
        return (BindCodeDialogFragment) dialog;
    }

    static InputBinding input(BindCodeDialogFragment dialog) {
        return (InputBinding) dialog.binding;
    }

    /** Types the code, submits it and returns the message the user is shown. */
    static String submit(BindCodeDialogFragment dialog, String code) {
        input(dialog).inputField.setText(code);
        input(dialog).submitButton.performClick();
        settle();
        // Returns the latest alert, so a submit that shows nothing would yield an older message.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The welfare page of a device bound to XF2024, the ad SDK initialised. */
    static WelfareActivity welfare() {
        // saveConfig's result becomes the SDK config, with channel XF2024.
        SplashController.initAdSdk(RuntimeEnvironment.getApplication(), saveConfig("XF2024", false), "XF2024");
        return Robolectric.buildActivity(WelfareActivity.class).setup().get();
    }

    static void click(WelfareActivity page, int button) {
        page.findViewById(button).performClick();
        // The first settle runs the click's request and reply. The second runs the ad callbacks
        // posted to the main looper from it.
        settle();
        settle();
    }

    static TextView text(WelfareActivity page, int id) {
        return page.findViewById(id);
    }

    @Test
    public void bindCodeOpensTheWelfarePage() {
        ATSDK.setChannel(null);
        saveConfig("AB12", false);
        BindCodeDialogFragment dialog = tapTitle();
        // The field starts filled with the saved code.
        assertEquals("AB12", input(dialog).inputField.getText().toString());
        input(dialog).inputField.setText("XF2024");
        input(dialog).submitButton.performClick();
        settle();
        assertTrue(AdFlags.enabled);
        // A second init with another channel leaves XF2024 in place, so the SDK is initialised
        // only once.
        SplashController.initAdSdk(dialog.getContext(), dialog.bindState, "OTHER");
        assertEquals("XF2024", new ATAdInfo("p", "f").getChannel());
        Intent next;
        // Drains started activities until WelfareActivity; if it never starts, next becomes null
        // and the test fails.
        do {
            next = shadowOf(dialog.requireActivity()).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(WelfareActivity.class.getName()));
    }

    @Test
    public void eachFormatShowsItsEcpmCountsGoldAndIsLogged() {
        // Every ATAdInfo built after this carries an eCPM of 12.
        ATSDK.bidEcpm = 12;
        WelfareActivity page = welfare();
        int[] buttons = {R.id.btn_jili, R.id.btn_chaping, R.id.btn_kaiping, R.id.btn_yuansheng, R.id.btn_hengfu};
        String[] names = {"激励", "插屏", "开屏", "原生", "横幅"};
        String[] formats = {"RewardedVideo", "Interstitial", "Splash", "Native", "Banner"};
        String[] placements = {"r1", "i1", "s1", "n1", "b1"};
        for (int i = 0; i < 5; i++) {
            click(page, buttons[i]);
            TextView title = text(page, WelfareActivity.getAdViewIds(i)[0]);
            assertEquals(names[i] + ": 12", title.getText().toString());
            assertEquals(RED, title.getCurrentTextColor());
            // Gold adds 12 per show, e.g. after the third format (i = 2) it reads 36.
            assertEquals(String.valueOf(12 * (i + 1)), text(page, R.id.text_jinbi).getText().toString());
            List<Map<String, Object>> logs = backend.logs();
            assertEquals(i + 1, logs.size());
            assertEquals(formats[i], logs.get(i).get("adType"));
            assertEquals(placements[i], logs.get(i).get("showId"));
            // Gson reads JSON numbers into a Map as Double, hence 12.0.
            assertEquals(12.0, logs.get(i).get("ecpm"));
            assertEquals("XF2024", logs.get(i).get("channelId"));
        }
    }

    @Test
    public void dialogRefusesEmptyCodeAndShowsUserIdInPopupMode() {
        saveConfig("AB12", false);
        assertEquals("请输入邀请码", submit(tapTitle(), ""));
        // With the popup flag set, submitting shows the user ID, version and tip instead of
        // binding.
        saveConfig("XF0000", true);
        BindCodeDialogFragment dialog = tapTitle();
        assertEquals("用户ID：" + dialog.deviceInfo.uuid + "\n版本: 1\n暂停使用", submit(dialog, "XF0000"));
        assertFalse(AdFlags.enabled);
    }

    @Test
    public void bindReplyFailuresShowTheirMessage() throws Exception {
        saveConfig("AB12", false);
        BindCodeDialogFragment dialog = tapTitle();
        // NOPE is not one of the backend's codes, so the bind reply carries its message.
        assertEquals("邀请码无效", submit(dialog, "NOPE"));
        assertFalse(AdFlags.enabled);
        SplashController reply = new SplashController(14, new BindCodeContext(dialog, "NOPE"));
        // A 200 reply without a code field.
        reply(reply, 200, "{\"msg\":\"x\"}");
        // The message is posted to the main looper, so it needs idling before it can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("缺少code字段", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        reply(reply, 502, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请求失败：502", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void unboundDeviceGetsTheTipAndNoAd() {
        // NOPE is unknown, so the backend answers isPopup with the unbound tip.
        SplashController.initAdSdk(RuntimeEnvironment.getApplication(), saveConfig("NOPE", false), "NOPE");
        WelfareActivity page = Robolectric.buildActivity(WelfareActivity.class).setup().get();
        click(page, R.id.btn_jili);
        assertEquals("设备未绑定邀请码，请先绑定", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(page.dialog);
        assertEquals("0", text(page, R.id.text_jinbi).getText().toString());
        // No ad was shown, so nothing was logged.
        assertEquals(0, backend.logs().size());
    }

    @Test
    public void eligibilityErrorReplyShowsItsMessageAndNoAd() throws Exception {
        WelfareActivity page = welfare();
        // An eligibility reply with code 500 is fed straight to the callback.
        reply(new AdLoadCallback(new WelfareAdContext(page, 0), 5), 200, "{\"code\":500,\"msg\":\"服务异常\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("服务异常", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(page.dialog);
    }

    @Test
    public void adLogGoesWithoutAStoredConfig() {
        // No config is given, yet the log still reaches the backend, with a null authCode.
        AdLogger.reportAdLog(RuntimeEnvironment.getApplication(), new ATAdInfo("s1", "Splash"), 0, null, null);
        settle();
        assertEquals(1, backend.logs().size());
        assertNull(backend.logs().get(0).get("authCode"));
        assertEquals("s1", backend.logs().get(0).get("showId"));
    }

    @Test
    public void failedLoadShowsTheErrorTexts() {
        WelfareActivity page = welfare();
        // An empty placement makes the load fail with error 2002.
        page.deviceConfig.interstitial = "";
        click(page, R.id.btn_chaping);
        TextView desc = text(page, R.id.text_chaping_tk), status = text(page, R.id.text_chaping_sf);
        // The description shows code and desc.
        assertEquals("2002: 广告位ID为空", desc.getText().toString());
        // The status shows the network's code and message.
        assertEquals("-1: placementId为空", status.getText().toString());
        assertEquals(RED, desc.getCurrentTextColor());
        assertEquals(RED, status.getCurrentTextColor());
        assertEquals(0, backend.logs().size());
    }

    @Test
    public void nativeClickIsLoggedAndCloseHidesTheContainer() {
        WelfareActivity page = welfare();
        click(page, R.id.btn_yuansheng);
        assertEquals(View.VISIBLE, page.adContainer.getVisibility());
        assertEquals(1, backend.logs().size());
        ((FrameLayout) page.findViewById(R.id.native_ad_view)).getChildAt(0).performClick();
        settle();
        settle();
        assertEquals(2, backend.logs().size());
        // The click log is marked by isCheck, read back as 1.0.
        assertEquals(1.0, backend.logs().get(1).get("isCheck"));
        page.findViewById(R.id.nativeClose).performClick();
        assertEquals(View.GONE, page.adContainer.getVisibility());
    }

    @Test
    public void timerCountsMinutesAndSecondsAfterAShow() {
        WelfareActivity page = welfare();
        click(page, R.id.btn_jili);
        // The timer starts at one second once the ad is shown.
        assertEquals("00:01", text(page, R.id.text_time).getText().toString());
        for (int tick = 0; tick < 65; tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // 1 s plus 65 one-second ticks is 66 s, shown as 01:06.
        assertEquals("01:06", text(page, R.id.text_time).getText().toString());
    }
}
