/*
 * Bundles several roles in one class, chosen by the kind code and the target passed in: remote ID
 * reader, flow, splash-ad listener, view-binding root and OkHttp callback. Each overridden method
 * casts target to the type its role needs, so a controller must only be handed to the API that
 * matches its kind and target, or the cast throws. On the splash path, onOaidReceived gathers
 * device info, encrypts it and posts it, and DeviceConfigHelper handles the reply. The OkHttp
 * callbacks split on KIND_RESPONSE: that kind parses an encrypted update notice and may open the
 * update dialog, while other kinds handle a bind-code reply that starts the ad SDK and opens
 * WelfareActivity.
 */
package app.splash

import ads.SplashAdHolder
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Process
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.ui.BindCodeContext
import app.ui.ConfigHolder
import base.Component
import collectors.CheckedCollector
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATSDK
import com.anythink.core.api.AdError
import com.anythink.splashad.api.ATSplashAdExtraInfo
import com.anythink.splashad.api.ATSplashAdListener
import com.azhon.appupdate.service.DownloadService
import com.azhon.appupdate.view.UpdateDialogActivity
import com.google.gson.Gson
import com.xiaoguo.xfllq.R
import crypto.CryptoUtil
import errors.RemoteCallException
import java.io.IOException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import messages.MessageCallback
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import remote.PrimaryIdReader
import remote.RemoteInvoker
import remote.SecondaryIdReader
import update.UpdateConfig
import updates.UpdateManagerProvider
import z.e.t.ui.MainActivity
import z.e.t.ui.SplashActivity
import z.e.t.ui.WelfareActivity
import app.device.utils.AdLogger
import app.device.utils.AdFlags
import app.device.utils.AppUpdateUtil
import app.device.utils.DeviceConfigHelper
import app.device.utils.DeviceConfigVo
import app.device.utils.DeviceInfo
import app.device.utils.NetworkUtil

/**
 * Kind codes passed to the constructors; invokeRemote, onFailure, onResponse and toString branch
 * on them, and every other member relies on target alone.
 */
const val KIND_HANDLE_MESSAGE = 0x2;
const val KIND_ON_COLLECT = 0x3;
const val KIND_DESCRIPTION = 0x4;
const val KIND_REMOTE = 0x5;
const val KIND_RESPONSE = 0xd;

/**
 * target holds the collaborator for the chosen role and is cast where it is used, so a mismatched
 * kind and target pair fails at that cast.
 */
class SplashController(val kind: Int, @JvmField var target: Any?)
    : Flow<Any?>, RemoteInvoker, ATSplashAdListener, ViewBinding, Component, Callback {

    constructor(kind: Int) : this(kind, null) {}

    /**
     * The Object target gives releaseLock a monitor to synchronize on; the Handler on the main
     * looper routes its messages to a MessageCallback wrapping this controller.
     */
    constructor() : this(KIND_HANDLE_MESSAGE, Object()) {
        Handler(Looper.getMainLooper(), MessageCallback(this))
    }

    /**
     * The function becomes the suspend body that collect invokes.
     */
    constructor(function: Function2<*, *, *>)
            : this(KIND_ON_COLLECT, function) {}

    companion object {
        @JvmField
        var instance: SplashController? = null

        // 初始化广告 SDK（进程内一次），渠道为邀请码
        @JvmStatic
        fun initAdSdk(context: Context?, config: DeviceConfigVo, channel: String) {
            val appId = config.appId
            val appKey = config.appKey
            // AdFlags.enabled is set before any SDK call, so later calls in the process skip the
            // whole block even if init throws; context must be non-null on the first call because
            // it is dereferenced with !!.
            if (!AdFlags.enabled) {
                AdFlags.enabled = true
                ATSDK.setNetworkLogDebug(true)
                ATSDK.integrationChecking(context!!.applicationContext)
                ATSDK.setPersonalizedAdStatus(1)
                // An empty channel leaves the SDK channel unset.
                if (!channel.isEmpty()) {
                    ATSDK.setChannel(channel)
                }
                ATSDK.init(context, appId, appKey)
                ATSDK.start()
            }
        }
    }

    /**
     * KIND_REMOTE reads through PrimaryIdReader and any other kind through SecondaryIdReader;
     * RemoteCallException and RemoteException pass through unchanged and any other exception is
     * wrapped in RemoteCallException, so callers only see these two types.
     */
    @Throws(RemoteException::class)
    override fun invokeRemote(binder: IBinder): String = when(kind) {
        KIND_REMOTE -> {
            try {
                (target as PrimaryIdReader).readId(binder)
            } catch (e: RemoteCallException) {
                throw e
            } catch (e: RemoteException) {
                throw e
            } catch (e: Exception) {
                throw RemoteCallException(e)
            }
        }
        else ->
            try {
                (target as SecondaryIdReader).readId(binder)
            } catch (e: RemoteCallException) {
                throw e
            } catch (e: RemoteException) {
                throw e
            } catch (e: Exception) {
                throw RemoteCallException(e)
            }
    }

    /**
     * Wraps the collector with the caller's coroutine context and runs target as the flow body;
     * releaseIntercepted runs in finally, so it happens on exception or cancellation too.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val wrapper = CheckedCollector(collector, coroutineContext)
        try {
            (target as suspend (Any?) -> Any?).invoke(wrapper)
        } finally {
            wrapper.releaseIntercepted()
        }
    }

    /**
     * The empty synchronized block returns only once no other thread holds the target's monitor; a
     * null target throws.
     */
    fun releaseLock() {
        synchronized(target!!) {
        }
    }

    /**
     * Needs a SplashActivity target; an empty OAID leaves any stored key_oaid value in place.
     */
    fun onOaidReceived(oaid: String) {
        val splash = target as SplashActivity
        val helper = splash.deviceConfigHelper
        if (!oaid.isEmpty()) {
            (helper.holder as SharedPreferences).edit().putString("key_oaid", oaid).apply()
        }
        splash.deviceInfo = DeviceInfo(splash.deviceConfigHelper.context as Context)
        val appContext: Context = splash.applicationContext
        val response = splash.deviceInfo!!
        val successCallback = ConfigHolder(this)
        // 获取完整本地IP
        if (AdLogger.clientIp == null) {
            // The IP is looked up once and cached in AdLogger.clientIp for every later call.
            AdLogger.clientIp = NetworkUtil.getIpAddress(appContext)
        }
        response.myIp = AdLogger.clientIp
        response.myUid = Process.myUid().toString()
        // 加密设备数据
        val deviceEnData = CryptoUtil.encrypt(Gson().toJson(response))
        // The encrypted device JSON travels as the single field encryptData of a JSON body.
        val headers = HashMap<String, Any?>()
        headers["encryptData"] = deviceEnData
        val request: Request = Request.Builder()
        .url("https://ads.example/adDeviceInfo/getConfigLuji")
        .post(Gson().toJson(headers).toRequestBody(AdLogger.JSON_MEDIA_TYPE))
        .build()
        val call = AdLogger.httpClient.newCall(request)
        // The request runs asynchronously; DeviceConfigHelper receives the reply together with a
        // ConfigHolder wrapping this controller.
        call.enqueue(DeviceConfigHelper(appContext, successCallback))
    }

    override fun onAdClick(adInfo: ATAdInfo) {
    }

    /**
     * Hides the ad container and destroys the splash eye ad only if the SDK supplied one.
     */
    override fun onAdDismiss(entity: ATAdInfo?, splashAdExtraInfo: ATSplashAdExtraInfo?) {
        (target as SplashAdHolder).container.visibility = View.GONE
        splashAdExtraInfo?.atSplashEyeAd?.destroy()
    }

    override fun onAdLoadTimeout() {
    }

    /**
     * Shows the container and then the ad inside it; isTimeout is not consulted.
     */
    override fun onAdLoaded(isTimeout: Boolean) {
        val splashAd = target as SplashAdHolder
        splashAd.container.visibility = View.VISIBLE
        splashAd.splashAd.show(splashAd.activity, splashAd.container)
    }

    /**
     * Logs the impression through AdLogger before notifying the holder's callback through
     * onAdRewarded.
     */
    override fun onAdShow(entity: ATAdInfo) {
        val splashAd = target as SplashAdHolder
        AdLogger.reportAdLog(splashAd.activity, entity, 0, null, null)
        splashAd.callback.onAdRewarded(entity)
    }

    /**
     * The binding root is the target itself, which must be a LinearLayout.
     */
    override fun getRoot(): View {
        return target as LinearLayout
    }

    /**
     * KIND_RESPONSE failures are dropped silently; other kinds show the IOException message in a
     * popup on the BindCodeContext.
     */
    override fun onFailure(call: Call, e: IOException) {
        when(kind) {
            KIND_RESPONSE -> {}
            else -> (target as BindCodeContext).showPopup("网络错误：" + e.message)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        when(kind) {
            KIND_RESPONSE -> {
                // A failed or bodyless response is closed in the else branch; on success, string()
                // reads and closes the body.
                if (response.isSuccessful && null != response.body) {
                    val responseData = response.body!!.string()

                    // Gson parses into a raw Map, so numbers arrive as Double and nested values as
                    // maps or strings.
                    val responseMap = Gson().fromJson(responseData, Map::class.java)

                    // Without a data field nothing further happens.
                    if(responseMap["data"] != null) {
                        val data = CryptoUtil.decrypt(responseMap["data"].toString())
                        val updateInfo: AppUpdateUtil.UpdateInfo = Gson().fromJson(data, AppUpdateUtil.UpdateInfo::class.java)

                        // 获取新版本信息
                        val context: Activity = target as MainActivity
                        // 先填入默认值
                        val config = UpdateConfig()
                        val application = context.application
                        config.application = application
                        config.activityClassName = context.javaClass.name
                        config.apkUrl = ""
                        config.apkName = ""
                        // Int.MIN_VALUE marks no version code; updateInfo replaces it below, and
                        // if the server also sends Int.MIN_VALUE the download service starts with
                        // no version check or dialog.
                        config.apkVersionCode = Int.MIN_VALUE
                        config.apkVersionName = ""
                        val externalCacheDir = application.externalCacheDir
                        config.downloadPath = externalCacheDir?.path
                        config.smallIcon = -1
                        config.apkDescription = ""
                        config.apkSize = ""
                        config.apkHash = ""
                        config.listeners = ArrayList()
                        config.showNotification = true
                        config.jumpInstallPage = true
                        config.showBackgroundToast = true
                        config.notifyId = 1011
                        config.dialogImage = -1
                        config.dialogButtonColor = -1
                        config.dialogButtonTextColor = -1
                        config.dialogProgressBarColor = -1
                        // Server values overwrite the defaults, and forcedUpgrade is always on.
                        config.apkUrl = updateInfo.apkUrl
                        config.apkName = updateInfo.apkName
                        config.smallIcon = android.R.drawable.stat_sys_download
                        config.apkVersionCode = updateInfo.apkVersionCode
                        config.apkVersionName = updateInfo.apkVersionName
                        config.apkSize = updateInfo.apkSize
                        config.apkDescription = updateInfo.apkDescription
                        config.forcedUpgrade = true
                        // The checks below read settings back from the manager built from this
                        // config, in order: URL, name, .apk suffix, icon; the first failure only
                        // logs and stops the update.
                        val manager = UpdateManagerProvider.obtain(config)
                        val versionCode = manager.versionCode
                        val appContext = manager.context
                        val apkName = manager.apkName
                        if (manager.apkUrl.length == 0) {
                            Log.e("AppUpdate." + "DownloadManager", "apkUrl can not be empty!")
                        } else if (apkName.length == 0) {
                            Log.e("AppUpdate." + "DownloadManager", "apkName can not be empty!")
                        } else if (!apkName.endsWith(".apk")) {
                            Log.e("AppUpdate." + "DownloadManager", "apkName must endsWith .apk!")
                        } else if (manager.smallIcon == -1) {
                            Log.e("AppUpdate." + "DownloadManager", "smallIcon can not be empty!")
                        } else {
                            // Built from the package name before the service or dialog starts,
                            // e.g. com.example gives com.example.fileProvider.
                            CryptoUtil.fileProviderAuthority = appContext.packageName + ".fileProvider"
                            if (versionCode == Int.MIN_VALUE) {
                                appContext.startService(Intent(appContext, DownloadService::class.java))
                            } else {
                                // A missing description is only logged and does not stop the
                                // update.
                                if (manager.apkDescription.length == 0) {
                                    Log.e("AppUpdate." + "DownloadManager", "apkDescription can not be empty!")
                                }
                                val packageInfo = appContext.packageManager
                                    .getPackageInfo(appContext.packageName, 0)
                                // Compares against the installed version, using longVersionCode on
                                // API 28 and up; e.g. server 12 against installed 10 opens
                                // UpdateDialogActivity, while 10 or lower only logs the up-to-date
                                // message.
                                if (versionCode.toLong() > (if (Build.VERSION.SDK_INT >= 28) packageInfo.longVersionCode
                                        else packageInfo.versionCode.toLong())) {
                                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a context
                                    // that is not an Activity.
                                    appContext.startActivity(Intent(appContext, UpdateDialogActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                                } else {
                                    val string = appContext.resources.getString(R.string.app_update_latest_version)
                                    Log.d("AppUpdate." + "DownloadManager", string)
                                }
                            }
                        }
                    }
                } else {
                    response.close()
                }
            }
            else -> {
                val code = target as BindCodeContext
                // Any non-2xx status or missing body shows the HTTP code, e.g. "请求失败：500", and
                // closes the response.
                if (!response.isSuccessful || null == response.body) {
                    code.showPopup("请求失败：" + response.code)
                    response.close()
                } else {
                    val responseData = response.body!!.string()
                    val responseMap = Gson().fromJson(responseData, Map::class.java)

                    val codeFromJson = responseMap["code"]
                    if (codeFromJson == null) {
                        code.showPopup("缺少code字段")
                    } else if ((codeFromJson as Number).toInt() == 0) {
                        // 1. 初始化广告
                        val fragment = code.fragment
                        val context = fragment.context
                        val config = fragment.bindState
                        // The bind code doubles as the ad SDK channel; after the first run in the
                        // process initAdSdk does nothing.
                        initAdSdk(context, config, code.code)

                        // 2. 跳转页面
                        val welfareActivity = Intent(fragment.context, WelfareActivity::class.java)
                        fragment.startActivity(welfareActivity)
                    } else {
                        // Falls back to a fixed text when the reply has no msg.
                        val msg = if (responseMap["msg"] != null) responseMap["msg"].toString() else "未知错误"
                        code.showPopup(msg)
                    }
                }
            }
        }
    }

    /**
     * Forwards the load failure to the holder's callback.
     */
    override fun onNoAdError(adError: AdError) {
        (target as SplashAdHolder).callback.onAdFailed(adError)
    }

    override fun toString() = when(kind) {
        // KIND_DESCRIPTION renders the String target in angle brackets, e.g. abc becomes <abc>;
        // other kinds use the default.
        KIND_DESCRIPTION -> '<'.toString() + target as String + '>'
        else -> super.toString()
    }
}
