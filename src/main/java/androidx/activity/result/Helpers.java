package androidx.activity.result;

import java.util.HashMap;

/** The app's own helpers (not part of androidx). */
public final class Helpers {
    /** before + index + after, left open for the caller to finish. */
    public static StringBuilder indexMessage(int index, String before, String after) {
        return new StringBuilder(before).append(index).append(after);
    }

    /** Puts width and height under their keys. */
    public static void putSize(int width, HashMap map, String widthKey, int height, String heightKey) {
        map.put(widthKey, width);
        map.put(heightKey, height);
    }
}
