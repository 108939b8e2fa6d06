/*
 * Base class that starts one backend server for all subclasses and points the app at it through a
 * system property set when the class loads. Before each test, resetProcess clears the server and
 * the static fields the app keeps, so tests in one process start alike. settle alternates idling
 * the main looper with checking the HTTP client's dispatcher, so callbacks posted back from
 * network threads get run. next, reply and saveConfig let tests inspect started activities, inject
 * responses and store a device config in the "other_info" preferences.
 */
package z.e.t.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.anythink.core.api.ATSDK;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import ads.NativeAdHolder;
import app.device.utils.AdFlags;
import app.device.utils.AdLogger;
import app.device.utils.DeviceConfigHelper;
import app.device.utils.DeviceConfigVo;
import backend.BackendServer;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import updates.UpdateManagerProvider;

/** Shared by the tests: the backend replacement (the app points at it) and a clean process state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so a single server serves every test that runs against this class.
     */
    protected static final BackendServer backend = BackendServer.start();

    static {
        // Set as soon as the server has started, before any test method runs.
        System.setProperty("xfllq.backend", backend.baseUrl());
    }

    @Before
    public void resetProcess() {
        backend.reset();
        // Each of these static fields outlives a single test. Clearing them makes every test start
        // from the same process state.
        DeviceConfigHelper.instance = null;
        AdFlags.enabled = false;
        AdLogger.clientIp = null;
        NativeAdHolder.nativeLoader = null;
        UpdateManagerProvider.manager = null;
        ATSDK.bidEcpm = 0;
    }

    /** Runs the main looper until no backend call is left. */
    public static void settle() {
        // The dispatcher counts this client's calls, and that count decides when backend work is
        // done.
        Dispatcher dispatcher = AdLogger.httpClient.dispatcher();
        // At most 1000 rounds with a 10 ms sleep, about ten seconds, before giving up.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Queued calls count too, since they have not started yet.
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) {
                // A call can finish and post its result between the first idle and the count
                // check, so the looper is idled once more before returning.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Turns an interruption into a test failure instead of ignoring it.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("backend calls still running");
    }

    /** The activity a started next, which must be of the expected class. */
    public static Intent next(Activity a, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call looks at the next
        // start. When nothing was started, the next line fails with a NullPointerException.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands a callback a reply that the backend replacement does not give. */
    public static void reply(Callback callback, int code, String body) throws IOException {
        // The URL only satisfies the builder. No request is sent.
        Request request = new Request.Builder().url("https://service.example/").build();
        // A new, unexecuted Call from the app's client fills onResponse's call argument, and the
        // body has no media type.
        callback.onResponse(AdLogger.httpClient.newCall(request), new Response.Builder().request(request)
                .protocol(Protocol.HTTP_1_1).code(code).message("m").body(ResponseBody.create(body, null)).build());
    }

    /** Saves a device config as the launch does, with the backend's data and this auth code. */
    public static DeviceConfigVo saveConfig(String authCode, boolean isPopup) {
        // Fixed config data. Only authCode and isPopup change between callers.
        DeviceConfigVo config = new Gson().fromJson("{\"appId\":\"a62f0b1c9d3e01\",\"appKey\":\"k\",\"city\":\"杭州市\","
                + "\"ip\":\"127.0.0.1\",\"reward\":\"r1\",\"interstitial\":\"i1\",\"splash\":\"s1\",\"nativeAd\":\"n1\","
                + "\"banner\":\"b1\",\"popupTip\":\"暂停使用\"}", DeviceConfigVo.class);
        config.authCode = authCode;
        config.isPopup = isPopup;
        // commit writes synchronously, so the config is stored before the method returns.
        RuntimeEnvironment.getApplication().getSharedPreferences("other_info", 0).edit()
                .putString("device_config", new Gson().toJson(config)).commit();
        return config;
    }
}
