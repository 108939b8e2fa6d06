// Stand-in for the ad SDK's ATSDK: keeps the init flag, the channel and the eCPM every ad bids.
package com.anythink.core.api;

import android.content.Context;

public final class ATSDK {
    // eCPM that shown ads carry; 0 unless a run or test sets it
    public static double bidEcpm;
    static boolean initialised;
    static String channel;

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void integrationChecking(Context context) {
    }

    public static void setPersonalizedAdStatus(int status) {
    }

    public static void setChannel(String c) {
        channel = c;
    }

    public static void init(Context context, String appId, String appKey) {
        initialised = true;
    }

    public static void start() {
    }
}
