/*
 * A plain field holder that DeviceConfigHelper.loadDeviceConfig returns. AdLogger reads its
 * authCode and ksAppid, and WelfareActivity shows its city and ip.
 */
package app.device.utils;

public class DeviceConfigVo {
    public String ksAppid;
    public String authCode;
    public String appId;
    public String appKey;
    public String ip;
    public String city;
    public String reward;
    public String interstitial;
    public String banner;
    public String splash;
    public String nativeAd;
    public String popupTip;
    public Boolean isPopup;
}
