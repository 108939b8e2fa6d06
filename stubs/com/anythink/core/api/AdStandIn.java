// Stand-in for the ad SDK's internal loader: no network, load eligibility and main-thread delivery.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public final class AdStandIn {
    // Null when a load may succeed: the SDK is initialised and the placement id is not empty.
    public static AdError loadError(String placementId) {
        if (!ATSDK.initialised) {
            return new AdError("2001", "SDK未初始化", "-1", "未调用ATSDK.init");
        }
        if (TextUtils.isEmpty(placementId)) {
            return new AdError("2002", "广告位ID为空", "-1", "placementId为空");
        }
        return null;
    }

    public static AdError notReady() {
        return new AdError("2003", "广告未就绪", "-1", "展示前未加载成功");
    }

    // Callbacks run on the main looper, since loads start on OkHttp's thread.
    public static void post(long delayMs, Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    // The plain view that stands for an ad's creative.
    public static View adView(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        return view;
    }
}
