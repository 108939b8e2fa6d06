package suppress.api19;

import android.os.Build;

public final class SdkLevel {
    /** The running Android SDK level; null off Android, where the Build class is missing. */
    public static final Integer sdkInt = read();

    private static Integer read() {
        try {
            return Build.VERSION.SDK_INT;
        } catch (Throwable e) {
            return null;
        }
    }
}
