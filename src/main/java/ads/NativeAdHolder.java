/*
 * Shared static state for one native ad: the loader, the loaded ad and its view, a load count, and
 * the last request and show times.
 */
package ads;

import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;

import java.util.Date;

public abstract class NativeAdHolder {
    public static NativeAd nativeAd;
    public static ATNative nativeLoader;
    public static int loadCount;
    public static Date lastRequestTime;
    public static Date lastShowTime;
    public static ATNativeAdView nativeAdView;
}
