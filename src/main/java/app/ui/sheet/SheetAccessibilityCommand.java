/*
 * Accessibility action that moves a bottom sheet to one fixed state: perform ignores the view and
 * arguments, calls setState, and returns true to report the action handled.
 */
package app.ui.sheet;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetAccessibilityCommand implements AccessibilityViewCommand {
    public final BottomSheetBehavior behavior;
    public final int state;

    public SheetAccessibilityCommand(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public final boolean perform(View view, CommandArguments commandArguments) {
        this.behavior.setState(this.state);
        return true;
    }
}
