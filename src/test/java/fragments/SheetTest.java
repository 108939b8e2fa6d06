/*
 * Robolectric tests for a drag callback, an accessibility command, a settle task and an insets
 * listener, all working on one BottomSheetBehavior and one sheet view. The instance initializer
 * puts the sheet in a parent, points the behavior at it and fixes its offsets: fit-to-contents top
 * 100, half expanded 500, collapsed 800, hidden at the parent height 1000. Tests set the sheet's
 * top with place, then drive the callback directly or through a ViewDragHelper fed synthetic
 * touches. They assert on the behavior's state and the sheet's top. The state numbers are
 * Material's constants: 1 dragging, 2 settling, 3 expanded, 4 collapsed, 5 hidden, 6 half
 * expanded.
 */
package fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.device.utils.DeviceConfigHelper;
import app.ui.sheet.BottomSheetSettleTask;
import app.ui.sheet.SheetAccessibilityCommand;
import app.ui.sheet.SheetDragCallback;
import sheet.SheetHolder;
import splash.InitialPadding;

@RunWith(RobolectricTestRunner.class)
public class SheetTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout parent = new FrameLayout(activity);
    private final View sheet = new View(activity);
    private final BottomSheetBehavior<View> b = new BottomSheetBehavior<>();
    /**
     * The callback wraps the same behavior, so a change to a field of b changes the callback's
     * decisions.
     */
    private final SheetDragCallback callback = new SheetDragCallback(b);

    {
        parent.addView(sheet);
        b.viewRef = new WeakReference<>(sheet);
        b.fitToContentsOffset = 100; b.halfExpandedOffset = 500; b.collapsedOffset = 800; b.parentHeight = 1000; b.insetTop = 50; b.peekHeight = 200;
    }

    private void place(int top) {
        // The sheet is as tall as the parent, so only its top differs between cases.
        sheet.layout(0, top, 400, top + 1000);
    }

    private void touch(int action, long time, int y) {
        // Each event is built at x 10 and the given y, and goes straight to the behavior's helper.
        b.viewDragHelper.processTouchEvent(MotionEvent.obtain(0, time, action, 10, y, 0));
    }

    @Test
    public void dragIsCapturedClampedAndSettlesExpanded() {
        activity.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();
        parent.layout(0, 0, 400, 1000);
        place(800);
        // The helper is created after layout with the callback under test, so capture, clamping
        // and release all pass through it.
        b.viewDragHelper = ViewDragHelper.create(parent, callback);
        long t = SystemClock.uptimeMillis();
        // A press inside the sheet at y 850 followed by a move to y 0 asks for a drag far above
        // the expanded top.
        touch(MotionEvent.ACTION_DOWN, t, 850);
        touch(MotionEvent.ACTION_MOVE, t + 10, 0);
        assertEquals(1, b.state);
        // The drag is clamped at the fit-to-contents top 100, where the slide offset reaches 1.
        assertEquals(100, sheet.getTop());
        assertEquals(1f, b.slideOffset, 0f);
        // Moving down to 350 and then releasing at 300 leaves an upward velocity, so the release
        // settles toward expanded.
        touch(MotionEvent.ACTION_MOVE, t + 20, 350);
        touch(MotionEvent.ACTION_UP, t + 30, 300);
        assertEquals(2, b.state);
        // Idling lets the settle run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, b.state);
        assertEquals(100, sheet.getTop());
    }

    /**
     * Releases with vertical velocity only, where a negative yvel means upward.
     */
    private void release(int top, float yvel, int state, int offset) {
        place(top);
        callback.onViewReleased(sheet, 0, yvel);
        assertEquals(state, b.state);
        assertEquals(offset, sheet.getTop());
    }

    @Test
    public void releaseGoesToTheFlungOrNearestState() {
        // Without fit-to-contents, half expanded is a possible target, and hideable allows a
        // release to end hidden.
        b.fitToContents = false;
        b.hideable = true;
        // An upward fling from below the half-expanded offset stops at half expanded, 500.
        release(700, -1000, 6, 500);
        // From above half expanded, the same fling goes on to expanded, which is top 50 in this
        // mode.
        release(400, -1000, 3, 50);
        release(700, 1000, 4, 800);
        // From below collapsed, a downward fling hides the sheet at the parent height of 1000.
        release(850, 1000, 5, 1000);
        release(900, 200, 5, 1000);
        // With zero velocity, 300 ends expanded even though 500 is nearer to it than 50, so the
        // choice is not plain nearest distance.
        release(300, 0, 3, 50);
        release(600, 0, 6, 500);
        // Collapsed at 400 now lies above half expanded at 500. A downward release at 450 hides
        // the sheet, and a still release at 520 returns it to 500.
        b.collapsedOffset = 400;
        release(450, 600, 5, 1000);
        release(520, 0, 6, 500);
        b.fitToContents = true;
        // With fit-to-contents back on, a still release at 380 ends collapsed at the new collapsed
        // offset of 400.
        release(380, 0, 4, 400);
    }

    @Test
    public void captureIsRefusedWhileDraggingOrWhileTheChildCanScroll() {
        // Only the view the behavior refers to can be captured, so the parent is refused.
        assertTrue(callback.tryCaptureView(sheet, 0));
        assertFalse(callback.tryCaptureView(parent, 0));
        // State 1, dragging, refuses a new capture.
        b.state = 1;
        assertFalse(callback.tryCaptureView(sheet, 0));
        b.state = 3;
        b.activePointerId = 0;
        // The nested child can scroll upward (negative direction), and pointer 0 is the active
        // one.
        b.nestedScrollingChildRef = new WeakReference<>(new View(activity) {
            @Override
            public boolean canScrollVertically(int direction) {
                return direction < 0;
            }
        });
        // While expanded, the active pointer is refused because the child can still scroll up.
        // Another pointer id is accepted.
        assertFalse(callback.tryCaptureView(sheet, 0));
        assertTrue(callback.tryCaptureView(sheet, 1));
        // ignoreEvents refuses the capture even for a pointer that would otherwise pass.
        b.ignoreEvents = true;
        assertFalse(callback.tryCaptureView(sheet, 1));
    }

    @Test
    public void accessibilityActionAndSettleTaskMoveTheSheet() {
        place(800);
        // The action for state 6 moves the sheet at once to 500 and reports the action as handled.
        assertTrue(new SheetAccessibilityCommand(b, 6).perform(sheet, null));
        assertEquals(6, b.state);
        assertEquals(500, sheet.getTop());
        // The task with state 3 leaves the sheet expanded at the fit-to-contents top of 100.
        new BottomSheetSettleTask(b, sheet, 3).run();
        assertEquals(3, b.state);
        assertEquals(100, sheet.getTop());
    }

    @Test
    public void insetsBecomePaddingOverTheInitialPadding() {
        // RTL takes effect only when the app declares support for it, and it decides which side
        // each starting value goes to.
        activity.getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_SUPPORTS_RTL;
        sheet.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // The listener builds padding from the InitialPadding values. Of this padding, only the
        // top value of 7 survives.
        sheet.setPadding(1, 7, 2, 3);
        place(800);
        // Insets are applied to the bottom, left and right only, so the top padding stays at 7.
        b.paddingBottomSystemWindowInsets = b.paddingLeftSystemWindowInsets = b.paddingRightSystemWindowInsets = true;
        ViewCompat.setOnApplyWindowInsetsListener(sheet, new DeviceConfigHelper(new SheetHolder(b, true), new InitialPadding(10, 20, 16)));
        // The top inset of 30 replaces insetTop's 50, and the mandatory gesture bottom inset of 60
        // becomes gestureInsetBottom.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(Insets.of(1, 30, 3, 4))
                .setMandatorySystemGestureInsets(Insets.of(0, 0, 0, 60)).build();
        ViewCompat.dispatchApplyWindowInsets(sheet, insets);
        // In RTL, left is 20 + 1 = 21 and right is 10 + 3 = 13. Bottom is 16 + 4 = 20.
        assertEquals(21, sheet.getPaddingLeft());
        assertEquals(7, sheet.getPaddingTop());
        assertEquals(13, sheet.getPaddingRight());
        assertEquals(20, sheet.getPaddingBottom());
        assertEquals(30, b.insetTop);
        assertEquals(4, b.insetBottom);
        assertEquals(60, b.gestureInsetBottom);
        // 740 matches 1000 − (200 + 60), and the sheet is moved to that new collapsed top at once.
        assertEquals(740, b.collapsedOffset);
        assertEquals(740, sheet.getTop());
    }
}
