/*
 * Reads the app's theme colour resource. The Context overload delegates to the Resources overload.
 */
package com.belrenor.util;

import android.content.Context;
import android.content.res.Resources;

import com.xiaoguo.xfllq.R;

public abstract class StatusBarUtil {
    /** 应用的主题色 */
    public static int getThemeColor(Context context) {
        return getThemeColor(context.getResources());
    }

    public static int getThemeColor(Resources resources) {
        // A null theme resolves the colour without applying theme attributes.
        return resources.getColor(R.color.theme_color, null);
    }
}
