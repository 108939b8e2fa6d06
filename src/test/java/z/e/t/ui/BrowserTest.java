package z.e.t.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.Navigator;

import com.azhon.appupdate.service.DownloadService;
import com.azhon.appupdate.view.UpdateDialogActivity;
import com.google.gson.Gson;
import com.xiaoguo.xfllq.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.Map;

import app.splash.SplashController;
import app.splash.SplashControllerKt;
import app.ui.MainActivityClickListener;
import app.ui.SearchEditorActionListener;
import app.ui.binding.WebViewBinding;
import crypto.CryptoUtil;
import updates.UpdateManagerProvider;

public class BrowserTest extends AppTest {
    private Intent updateDialog;

    /** The browser, with its own update check against the backend done (its dialog intent kept apart). */
    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        updateDialog = shadowOf(main).getNextStartedActivity();
        return main;
    }

    @Test
    public void searchOpensTheResultPageAndHidesTheKeyboard() {
        MainActivity main = main();
        InputMethodManager imm = (InputMethodManager) main.getSystemService("input_method");
        imm.showSoftInput(main.binding.searchInput, 0);
        main.binding.searchInput.setText(" a b&c ");
        main.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("https://www.bing.com/search?q=a%20b%26c", next(main, WebActivity.class).getStringExtra("url"));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void blankSearchAndOtherActionsOpenNothing() {
        MainActivity main = main();
        main.binding.searchInput.setText("   ");
        main.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        main.binding.searchInput.setText("abc");
        assertFalse(new SearchEditorActionListener(main).onEditorAction(main.binding.searchInput, EditorInfo.IME_ACTION_GO, null));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void mePageOpensAgreementAndPolicy() {
        MainActivity main = main();
        main.binding.meView.performClick();
        MeActivity me = Robolectric.buildActivity(MeActivity.class, next(main, MeActivity.class)).setup().get();
        me.binding.leftPanel.performClick();
        assertEquals(me.getString(R.string.url_yonghuxieyi), next(me, WebActivity.class).getStringExtra("url"));
        me.binding.rightPanel.performClick();
        assertEquals(me.getString(R.string.url_yinsizhengce), next(me, WebActivity.class).getStringExtra("url"));
    }

    @Test
    public void webPageLoadsUrlOrDataAndKeepsItsTitle() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", "https://service.example/a").putExtra("title", "T")).setup().get();
        WebViewBinding b = (WebViewBinding) web.binding;
        assertEquals("https://service.example/a", shadowOf(b.webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, b.webView.getSettings().getMixedContentMode());
        shadowOf(b.webView).getWebChromeClient().onReceivedTitle(b.webView, "Page");
        assertEquals("T", web.getTitle().toString());

        web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("data", "<p>hi</p>")).setup().get();
        b = (WebViewBinding) web.binding;
        assertEquals("<p>hi</p>", shadowOf(b.webView).getLastLoadDataWithBaseURL().data);
        assertEquals("text/html", shadowOf(b.webView).getLastLoadDataWithBaseURL().mimeType);
        shadowOf(b.webView).getWebChromeClient().onReceivedTitle(b.webView, "Page");
        assertEquals("Page", web.getTitle().toString());
        shadowOf(b.webView).getWebChromeClient().onProgressChanged(b.webView, 40);
        assertEquals(40, b.progressBar.getProgress());
        assertEquals(View.VISIBLE, b.progressBar.getVisibility());
    }

    @Test
    public void fullScreenVideoFlipsOrientationAndWindowFlags() {
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("url", "https://service.example/v")).setup();
        WebActivity web = controller.get();
        WebViewBinding b = (WebViewBinding) web.binding;
        WebChromeClient chrome = shadowOf(b.webView).getWebChromeClient();
        View video = new View(web);
        chrome.onShowCustomView(video, () -> { });
        assertEquals(View.VISIBLE, b.container.getVisibility());
        assertSame(video, b.container.getChildAt(0));
        assertEquals(Configuration.ORIENTATION_PORTRAIT, web.getResources().getConfiguration().orientation);
        assertEquals(0, web.getRequestedOrientation());

        controller.configurationChange(orientation(web, Configuration.ORIENTATION_LANDSCAPE));
        int flags = web.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        chrome.onHideCustomView();
        assertEquals(View.GONE, b.container.getVisibility());
        assertEquals(0, b.container.getChildCount());
        assertEquals(1, web.getRequestedOrientation());

        controller.configurationChange(orientation(web, Configuration.ORIENTATION_PORTRAIT));
        flags = web.getWindow().getAttributes().flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN) != 0);

        controller.destroy();
        assertTrue(shadowOf(b.webView).wasDestroyCalled());
    }

    private static Configuration orientation(WebActivity web, int orientation) {
        Configuration config = new Configuration(web.getResources().getConfiguration());
        config.orientation = orientation;
        return config;
    }

    @Test
    public void exitConfirmEndsTheProcessAndCancelStays() {
        MainActivity main = main();
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(main.getString(R.string.exit_message), shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertFalse(main.isFinishing());

            main.onBackPressed();
            SecurityException e = assertThrows(SecurityException.class, () -> {
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            });
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
    }

    @Test
    public void newerVersionOpensTheDialogWhoseButtonDownloadsTheApk() throws Exception {
        main();
        assertEquals(UpdateDialogActivity.class.getName(), updateDialog.getComponent().getClassName());
        UpdateDialogActivity dialog = Robolectric.buildActivity(UpdateDialogActivity.class, updateDialog).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("2.0\n修复已知问题，提升浏览速度\n12.6MB", ((TextView) layout.getChildAt(0)).getText().toString());
        layout.getChildAt(1).performClick();
        Intent start = shadowOf(dialog).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        for (int i = 0; i < 500 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(10);
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        File apk = new File(UpdateManagerProvider.manager.config.downloadPath, "xfllq-2.0.apk");
        assertEquals("PK\u0003\u0004xfllq-2.0.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    /** Hands the update check a reply the backend does not give. */
    private static void reply(MainActivity main, String apkName, String apkUrl, int versionCode) throws Exception {
        Map<String, Object> info = Map.of("apkName", apkName, "apkUrl", apkUrl, "apkVersionCode", versionCode,
                "apkVersionName", "1.0", "apkDescription", "d", "apkSize", "1MB");
        reply(new SplashController(SplashControllerKt.KIND_RESPONSE, main), 200,
                new Gson().toJson(Map.of("data", CryptoUtil.encrypt(new Gson().toJson(info)))));
    }

    private static String lastUpdateLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppUpdate.DownloadManager");
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void sameVersionLogsLatestAndUnknownVersionDownloads() throws Exception {
        MainActivity main = main();
        reply(main, "a.apk", "https://service.example/apk/a.apk", 1);
        assertEquals(main.getString(R.string.app_update_latest_version), lastUpdateLog());
        assertNull(shadowOf(main).getNextStartedActivity());

        reply(main, "a.apk", "https://service.example/apk/a.apk", Integer.MIN_VALUE);
        assertEquals(DownloadService.class.getName(), shadowOf(main.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void badRepliesStopTheCheck() throws Exception {
        MainActivity main = main();
        String[][] cases = {{"a.apk", "", "apkUrl can not be empty!"}, {"", "https://service.example/apk/a", "apkName can not be empty!"},
                {"a.zip", "https://service.example/apk/a.zip", "apkName must endsWith .apk!"}};
        for (String[] c : cases) {
            reply(main, c[0], c[1], 2);
            assertEquals(c[2], lastUpdateLog());
            assertNull(shadowOf(main).getNextStartedActivity());
            assertNull(shadowOf(main.getApplication()).getNextStartedService());
        }
    }

    @Test
    public void navigationClickNavigatesTheViewsController() {
        MainActivity main = main();
        NavController nav = new NavController(main);
        Navigator<NavDestination> test = new Navigator<NavDestination>() {
            @Override
            public NavDestination createDestination() {
                return new NavDestination("test");
            }

            @Override
            public NavDestination navigate(NavDestination d, Bundle args, NavOptions options, Navigator.Extras extras) {
                return d;
            }

            @Override
            public boolean popBackStack() {
                return true;
            }
        };
        nav.getNavigatorProvider().addNavigator("test", test);
        NavGraph graph = new NavGraph(nav.getNavigatorProvider().getNavigator(NavGraphNavigator.class));
        for (int id = 1; id <= 2; id++) {
            NavDestination d = test.createDestination();
            d.setId(id);
            graph.addDestination(d);
        }
        graph.setStartDestination(1);
        nav.setGraph(graph);
        View view = new View(main);
        Navigation.setViewNavController(view, nav);
        view.setOnClickListener(new MainActivityClickListener(2, new ActionOnlyNavDirections(2)));
        view.performClick();
        assertEquals(2, nav.getCurrentDestination().getId());
    }
}
