/*
 * One class serves several unrelated callback roles, and the untyped fields context and holder
 * mean something different in each. The shared instance from getInstance holds the application
 * context and the "other_info" preferences, while the other overrides cast the fields to a
 * KeyguardManager, a SheetHolder with its InitialPadding, a SplashController, an AdLoadCallback or
 * a ConfigHolder. So an instance works only for the calls whose casts match what it was given.
 * Config data flows from an HTTP reply through decryption and Gson into the "device_config"
 * preference, and loadDeviceConfig reads it back.
 */
package app.device.utils

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import java.io.IOException
import java.util.Date
import ads.NativeAdHolder
import app.ui.base.ActionRunnable
import crypto.CryptoUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.FlowCatch
import oaid.OaidException
import oaid.OaidSupport
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import sheet.SheetHolder
import task.ConfigPopupTask
import splash.InitialPadding
import app.splash.SplashController
import app.ui.AdLoadCallback
import app.ui.ConfigHolder
import z.e.t.ui.MainActivity
import z.e.t.ui.SplashActivity

class DeviceConfigHelper(@JvmField var context: Any?, @JvmField var holder: Any?) : OnApplyWindowInsetsListener, Flow<Any?>, OaidSupport,
    ATNativeEventListener, Callback {

    /**
     * The no-argument form leaves both fields null, and getInstance fills them in afterwards.
     */
    constructor() : this(null, null)

    companion object {
        @JvmField
        var instance: DeviceConfigHelper? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): DeviceConfigHelper {
            // The instance is created on the first call; later calls ignore their context and
            // return the same object.
            if (instance == null) {
                val helper = DeviceConfigHelper()
                // The application context is kept instead of the caller's, so the singleton does
                // not hold on to an activity.
                helper.context = context.applicationContext
                // In this role, holder is the preferences file.
                helper.holder = context.getSharedPreferences("other_info", Context.MODE_PRIVATE)
                instance = helper
            }
            return instance!!
        }
    }

    /**
     * Calls a method named isSupported through reflection; a missing method, a failed call, or a
     * null or non-Boolean result all give false.
     */
    override fun isOaidSupported(): Boolean {
        val keyguard = holder as KeyguardManager?
        if (context == null) return false
        if (keyguard == null) return false

        return try {
            val isSupported = keyguard.javaClass.getDeclaredMethod("isSupported")
            isSupported.invoke(keyguard) as Boolean
        } catch (e: java.lang.Exception) {
            false
        }
    }

    /**
     * The suspend action in holder runs only when FlowCatch.catchImpl returns a throwable, and it
     * gets both the collector and that error.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val throwable = FlowCatch.catchImpl(context as SplashController, collector)
        if (throwable != null) {
            // holder carries the suspend action invoked with the caught failure
            (holder as suspend (FlowCollector<Any?>, Throwable) -> Unit).invoke(collector, throwable)
        }
    }

    /**
     * A null context returns without a callback; every other path reports through
     * splash.onOaidReceived, with an empty string when no OAID is found.
     */
    override fun requestOaid(splash: SplashController) {
        val keyguard = holder as KeyguardManager?
        if (context == null) return

        if (keyguard == null) {
            OaidException("KeyguardManager not found")
            splash.onOaidReceived("")
            return
        }

        try {
            // getDeclaredMethod finds only methods declared on this exact runtime class, not
            // inherited ones.
            val obtainOaid = keyguard.javaClass.getDeclaredMethod("obtainOaid")
            val oaidObj = obtainOaid.invoke(keyguard)

            // A null result becomes an exception, so it takes the same empty-OAID path as a
            // reflection failure.
            if (oaidObj == null) {
                throw OaidException("OAID obtain failed")
            }

            splash.onOaidReceived(oaidObj.toString())
        } catch (e: Exception) {
            // A failed obtain goes on with an empty OAID, as an unsupported device does.
            splash.onOaidReceived("")
        }
    }

    /**
     * Padding is rebuilt from the values recorded before any insets, so repeated dispatches add
     * each system inset once instead of stacking it.
     */
    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        val sheetHolder = context as SheetHolder
        val initialPadding = holder as InitialPadding
        val initialStart = initialPadding.start
        val initialEnd = initialPadding.end
        val initialBottom = initialPadding.bottom
        val gestureInsetsEnabled = sheetHolder.gestureInsetsEnabled
        val bottomSheetBehavior = sheetHolder.behavior as BottomSheetBehavior<*>
        // The top inset is stored every time, whatever the padding flags below say.
        bottomSheetBehavior.insetTop = compat.systemWindowInsetTop

        // In RTL the initial end padding belongs to the left edge.
        val isRtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL
        // A side whose flag is off keeps the view's current padding.
        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight

        if (bottomSheetBehavior.paddingBottomSystemWindowInsets) {
            bottomSheetBehavior.insetBottom = compat.systemWindowInsetBottom
            // For example, an initial bottom of 12 and a bottom inset of 48 give a bottom padding
            // of 60.
            paddingBottom = initialBottom + bottomSheetBehavior.insetBottom
        }

        if (bottomSheetBehavior.paddingLeftSystemWindowInsets) {
            // For example, in RTL with initialEnd 8 and a left inset of 24, the left padding is
            // 32; in LTR initialStart is used.
            paddingLeft = (if (isRtl) initialEnd else initialStart) + compat.systemWindowInsetLeft
        }

        if (bottomSheetBehavior.paddingRightSystemWindowInsets) {
            paddingRight = (if (isRtl) initialStart else initialEnd) + compat.systemWindowInsetRight
        }

        // Top padding is left as it is; the top inset goes only to the behavior.
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)

        if (gestureInsetsEnabled) {
            bottomSheetBehavior.gestureInsetBottom =
                compat.mandatorySystemGestureInsets.bottom
        }

        // updatePeekHeight() runs only when a bottom or gesture inset may have been stored above.
        if (bottomSheetBehavior.paddingBottomSystemWindowInsets || gestureInsetsEnabled) {
            bottomSheetBehavior.updatePeekHeight()
        }

        // The insets are returned unchanged, so they are not consumed here.
        return compat
    }

    override fun onAdClicked(nativeAdView: ATNativeAdView, atAdInfo: ATAdInfo) {
        // Every click sets the shared count to 1 before logging, so a click log always carries 1.
        NativeAdHolder.loadCount = 1
        AdLogger.reportAdLog(
            context as Context,
            atAdInfo,
            NativeAdHolder.loadCount,
            NativeAdHolder.lastRequestTime,
            NativeAdHolder.lastShowTime
        )
    }

    override fun onAdImpressed(nativeAdView: ATNativeAdView, atAdInfo: ATAdInfo) {
        (holder as AdLoadCallback).onAdRewarded(atAdInfo)
        // The same Date object is stored as lastRequestTime and sent in the log.
        val currentTime = Date()
        NativeAdHolder.lastRequestTime = currentTime
        AdLogger.reportAdLog(
            context as Context,
            atAdInfo,
            NativeAdHolder.loadCount,
            currentTime,
            NativeAdHolder.lastShowTime
        )
    }

    /**
     * The video callbacks are required by the listener interface and do nothing here.
     */
    override fun onAdVideoEnd(view: ATNativeAdView) {
    }

    override fun onAdVideoProgress(view: ATNativeAdView, progress: Int) {
    }

    override fun onAdVideoStart(view: ATNativeAdView) {
    }

    // 读取配置
    fun loadDeviceConfig(): DeviceConfigVo? =
        (holder as SharedPreferences).getString("device_config", "")!!.let { data ->
            if (data.isNotEmpty()) {
                // A missing key reads as the empty default, so a missing key and an empty value
                // both give null, and a parse failure is logged and gives null too.
                try {
                    Gson().fromJson(data, DeviceConfigVo::class.java)
                } catch (e: Exception) {
                    Log.e("DefaultPreferenceUtil", "Failed to parse DeviceConfigVo from JSON", e)
                    null
                }
            } else null
        }

    // A failed config request opens MainActivity, as a reply without an authCode does.
    override fun onFailure(call: Call, e: IOException) {
        // The next step is posted to the UI thread because OkHttp runs this callback on a
        // background thread.
        val host = (holder as ConfigHolder).config.target as SplashActivity
        host.startActivity(Intent(host, MainActivity::class.java))
        host.runOnUiThread(ActionRunnable(1, host))
    }

    override fun onResponse(call: Call, response: Response) {
         // An unsuccessful response or a null body is closed and handled as a failed request.
         if (response.isSuccessful &&response.body!=null){
            // string() reads the whole body and closes it, so the body can be read only once.
            val body = response.body!!.string()
            // The reply is parsed as a plain map only to pull out its encrypted data field.
            val map = Gson().fromJson(body, Map::class.java)
            // A response without "data", e.g. an error reply, gives no config.
            val data = map["data"]?.toString()
            val msg = if (data != null) CryptoUtil.decrypt(data) else null
            // With no data field, msg stays null and Gson returns null, so info is null.
            val info = Gson().fromJson(msg, DeviceConfigVo::class.java)
            // This is the shared helper, whose holder is the preferences file; the local name
            // hides the field, so this.holder below is the ConfigHolder.
            val holder = getInstance(context as Context)
            if (info != null) {
                (holder.holder as SharedPreferences).edit().putString("device_config", Gson().toJson(info)).apply()
            }

            val configHolder = this.holder as ConfigHolder
            val host = configHolder.config.target as SplashActivity
            // Only a non-empty authCode leads into the config path, where isPopup chooses between
            // the popup task and the plain action.
            if (info != null&&info.authCode!=null&&info.authCode?.isNotEmpty()==true){
                (host.deviceConfigHelper.holder as SharedPreferences).edit().putString("device_config", Gson().toJson(info)).apply()
                if (info.isPopup){
                    host.runOnUiThread(ConfigPopupTask(7, configHolder, info))
                }else{
                    host.runOnUiThread(ActionRunnable(2, configHolder))
                }
            }else{
                host.startActivity(Intent(host,MainActivity::class.java))
                host.runOnUiThread(ActionRunnable(1, host))
            }
        } else {
            // The response is closed here because its body was never read.
            response.close()
            // The status code is wrapped in an IOException so that onFailure handles this case as
            // well.
            onFailure(call, IOException("HTTP " + response.code))
        }
    }
}
