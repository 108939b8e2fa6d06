package sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** A sheet's behavior and whether the system gesture insets count for it. */
public final class SheetHolder {
    public final BottomSheetBehavior behavior;
    public final boolean gestureInsetsEnabled;

    public SheetHolder(BottomSheetBehavior behavior, boolean gestureInsetsEnabled) {
        this.behavior = behavior;
        this.gestureInsetsEnabled = gestureInsetsEnabled;
    }
}
