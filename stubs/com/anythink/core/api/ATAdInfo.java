// Stand-in for the ad SDK's ATAdInfo: what a shown ad reports, fixed when it is shown.
package com.anythink.core.api;

public class ATAdInfo {
    private final String showId;
    private final String format;
    private final String channel = ATSDK.channel;
    private final double ecpm = ATSDK.bidEcpm;

    public ATAdInfo(String placementId, String format) {
        this.showId = placementId;
        this.format = format;
    }

    public String getShowId() {
        return showId;
    }

    public String getChannel() {
        return channel;
    }

    public String getFormat() {
        return format;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getNetworkName() {
        return "StandIn";
    }
}
