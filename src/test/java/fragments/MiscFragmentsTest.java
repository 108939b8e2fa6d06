/*
 * Robolectric tests for several small adapters: exception suppressors, a failure unwrapper, binder
 * reads through SplashController, a swipe-dismiss command and runnable, and tasks that forward
 * deferred calls. Each test wires one adapter to plain Android or Material objects and runs it
 * once. It then asserts on the visible effect: the suppressed list, a returned string or thrown
 * exception, a view's position and alpha, or an appended log. The activity field is set up for
 * each test instance and serves as the Context for views, shared preferences and the WebView.
 */
package fragments;

import static app.splash.SplashControllerKt.KIND_REMOTE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import com.belrenor.prefs.PrefsRegistry;
import com.belrenor.request.AdRequest;
import com.belrenor.web.WebBridge;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.splash.SplashController;
import app.util.Failure;
import app.util.FailureUtils;
import defaults.DefaultProvider;
import errors.RemoteCallException;
import remote.PrimaryIdReader;
import remote.SecondaryIdReader;
import runnables.ConfigActionTask;
import runnables.ViewActionTask;
import suppress.ReflectiveSuppressor;
import suppress.api19.Api19Suppressor;
import swipe.DismissCommand;
import swipe.DismissRunnable;

@RunWith(RobolectricTestRunner.class)
public class MiscFragmentsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void suppressorsAndFailures() {
        Exception cause = new Exception(), first = new Exception(), second = new Exception();
        // Both suppressors add to the same cause, so the order of getSuppressed shows that each
        // one added exactly one entry, in call order.
        new ReflectiveSuppressor().addSuppressed(cause, first);
        new Api19Suppressor().addSuppressed(cause, second);
        assertArrayEquals(new Throwable[] {first, second}, cause.getSuppressed());
        assertTrue(new ReflectiveSuppressor().createDefault() instanceof DefaultProvider);
        // getFailure gives back the wrapped throwable only for a Failure. For a plain exception it
        // returns null.
        assertSame(cause, FailureUtils.getFailure(new Failure(cause)));
        assertNull(FailureUtils.getFailure(cause));
    }

    /** Answers "id-CODE" under descriptor "svcCODE", or fails as told. */
    private static Binder service(Exception failure) {
        // A RemoteException is thrown out of onTransact. Any other failure is parcelled into the
        // reply, so these two paths reach the caller in different forms.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // enforceInterface throws a SecurityException when the token the caller wrote
                // differs. A reader must therefore write "svc" followed by the same code it
                // transacts with.
                data.enforceInterface("svc" + code);
                if (failure instanceof RemoteException) throw (RemoteException) failure;
                if (failure != null) {
                    // A SecurityException is one of the types writeException can parcel, and
                    // reading the reply raises it again on the calling side.
                    reply.writeException(failure);
                } else {
                    reply.writeNoException();
                    reply.writeString("id-" + code);
                }
                // Returning true marks the transaction as handled.
                return true;
            }
        };
    }

    @Test
    public void oaidIsReadOverTheBinder() throws RemoteException {
        // The descriptor "svc1" and code 1 pass the service's check for "svc" plus the code, so
        // the reply is "id-1".
        SplashController primary = new SplashController(KIND_REMOTE, new PrimaryIdReader("svc1", 1));
        assertEquals("id-1", primary.invokeRemote(service(null)));
        // A second reader type, here with kind 0, does the same round trip for code 2.
        assertEquals("id-2", new SplashController(0, new SecondaryIdReader("svc2", 2)).invokeRemote(service(null)));
        // A SecurityException parcelled into the reply comes out as a RemoteCallException whose
        // cause keeps the original message.
        Throwable wrapped = assertThrows(RemoteCallException.class,
                () -> primary.invokeRemote(service(new SecurityException("no")))).getCause();
        assertEquals("no", wrapped.getMessage());
        DeadObjectException dead = new DeadObjectException();
        // A DeadObjectException thrown by the binder itself reaches the caller as the same object,
        // not wrapped.
        assertSame(dead, assertThrows(RemoteException.class, () -> primary.invokeRemote(service(dead))));
    }

    @Test
    public void swipeDismissSlidesOffAndSettles() {
        FrameLayout parent = new FrameLayout(activity);
        View view = new View(activity);
        parent.addView(view);
        activity.setContentView(parent);
        // Idling the main looper lets the layout posted by setContentView finish before the view
        // is placed by hand.
        shadowOf(Looper.getMainLooper()).idle();
        // Gives the view a width of 100, which is the distance the dismiss must move it.
        view.layout(0, 0, 100, 10);
        SwipeDismissBehavior<View> behavior = new SwipeDismissBehavior<>();
        behavior.swipeDirection = SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START;
        // The command moves the view left by its full width, to -100, and makes it fully
        // transparent.
        assertTrue(new DismissCommand(behavior).perform(view, null));
        assertEquals(-100, view.getLeft());
        assertEquals(0f, view.getAlpha(), 0f);

        // This drag helper captures any view, so smoothSlideViewTo can start a settle on the view.
        behavior.viewDragHelper = ViewDragHelper.create(parent, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return true;
            }
        });
        // Returns true because the view is at 0 and the target is 200, so there is distance to
        // cover.
        assertTrue(behavior.viewDragHelper.smoothSlideViewTo(view, 200, 0));
        // After one run, idling the looper for a second must leave the view at the settle target
        // of 200.
        new DismissRunnable(behavior, view, true).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(200, view.getLeft());
    }

    @Test
    public void deferredCallsReachTheSdk() {
        // Every forwarded call appends to this log, so the final string records which callbacks
        // ran and in what order.
        StringBuilder log = new StringBuilder();
        AdRequest request = new AdRequest() {
            public void onTask(String tag) { log.append("task " + tag + ";"); }
            public void onCallback(String tag) { log.append("callback " + tag + ";"); }
            public void onAction(String name, String value) { log.append(name + "=" + value + ";"); }
        };
        WebBridge bridge = new WebBridge();
        SharedPreferences prefs = activity.getSharedPreferences("p", 0);
        // The prefix shows whether the listener received the very preferences object that was
        // wrapped in the registry.
        SharedPreferences.OnSharedPreferenceChangeListener listener =
                (p, key) -> log.append((p == prefs ? "pref " : "other ") + key + ";");
        // The integer picks the call. Kind 0 sends the tag to onTask, 1 sends it to onCallback,
        // and 2 notifies the listener with the tag as the changed key.
        new ConfigActionTask(0, "t0", bridge, request).run();
        new ConfigActionTask(1, "t1", bridge, request).run();
        new ConfigActionTask(2, "k", new PrefsRegistry(prefs), listener).run();
        // Kind 0 of the view task passes the name and the value to onAction.
        new ViewActionTask(bridge, request, "n", "v", 0).run();
        assertEquals("task t0;callback t1;pref k;n=v;", log.toString());
        WebView web = new WebView(activity);
        // Kind 1 with a WebView evaluates the name as a JavaScript call with the value as its
        // argument, which gives show('x').
        new ViewActionTask(bridge, web, "show", "'x'", 1).run();
        assertEquals("show('x')", shadowOf(web).getLastEvaluatedJavascript());
    }
}
