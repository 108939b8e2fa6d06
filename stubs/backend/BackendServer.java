// Replacement for the app's backend (ads.example, ads.backend.example, service.example): a plain HTTP server on 127.0.0.1 speaking the app's encrypted JSON protocol, its data in backend.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import crypto.CryptoUtil;

public class BackendServer {
    private static final Gson GSON = new Gson();
    private static final Type MAP = new TypeToken<Map<String, Object>>() {}.getType();

    static class Code {
        boolean isPopup;
        String popupTip;
    }

    static class Version {
        String apkName, apkUrl, apkVersionName, apkDescription, apkSize;
        int apkVersionCode;
    }

    static class Data {
        String appId, appKey, ksAppid, reward, interstitial, banner, splash, nativeAd, city;
        Map<String, Code> codes;
        Version version;
    }

    private final Data data;
    // oaid -> bound invitation code
    private final Map<String, String> bindings = Collections.synchronizedMap(new HashMap<>());
    private final List<Map<String, Object>> logs = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    private BackendServer() throws IOException {
        data = GSON.fromJson(new InputStreamReader(
                BackendServer.class.getResourceAsStream("backend.json"), StandardCharsets.UTF_8), Data.class);
        data.version.apkUrl = "https://service.example/apk/" + data.version.apkName;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static BackendServer start() {
        try {
            BackendServer backend = new BackendServer();
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<Map<String, Object>> logs() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }

    public void reset() {
        bindings.clear();
        logs.clear();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/apk/")) {
            String name = path.substring(5);
            if (name.equals(data.version.apkName)) {
                send(ex, 200, ("PK\u0003\u0004" + name).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, new byte[0]);
            }
            return;
        }
        Map<String, Object> body = GSON.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), MAP);
        Map<String, Object> req = GSON.fromJson(CryptoUtil.decrypt((String) body.get("encryptData")), MAP);
        Object reply;
        switch (path) {
            case "/adDeviceInfo/getConfigLuji":
                reply = encrypted(config(req, ex.getRemoteAddress().getAddress().getHostAddress()));
                break;
            case "/bzMember/bindCode":
                reply = bind(req);
                break;
            case "/adDeviceInfo/getIsAd":
                boolean bound = codeOf(req) != null;
                Map<String, Object> isAd = new LinkedHashMap<>();
                isAd.put("isPopup", !bound);
                isAd.put("popupTip", bound ? "" : "设备未绑定邀请码，请先绑定");
                reply = encrypted(isAd);
                break;
            case "/xuanshangLog/sbuLog":
                logs.add(req);
                reply = Map.of("code", 0);
                break;
            case "/appUpdate/getNewVersion":
                reply = encrypted(data.version);
                break;
            default:
                send(ex, 404, new byte[0]);
                return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, 200, GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    // The device's code: its oaid's binding, else a known authCode it already holds.
    private String codeOf(Map<String, Object> req) {
        String code = bindings.get(req.get("oaid"));
        if (code == null && data.codes.containsKey(req.get("authCode"))) {
            code = (String) req.get("authCode");
        }
        return code;
    }

    private Map<String, Object> config(Map<String, Object> req, String ip) {
        String code = codeOf(req);
        Code c = code == null ? null : data.codes.get(code);
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("authCode", code);
        vo.put("appId", data.appId);
        vo.put("appKey", data.appKey);
        vo.put("ksAppid", data.ksAppid);
        vo.put("reward", data.reward);
        vo.put("interstitial", data.interstitial);
        vo.put("banner", data.banner);
        vo.put("splash", data.splash);
        vo.put("nativeAd", data.nativeAd);
        vo.put("ip", ip);
        vo.put("city", data.city);
        vo.put("isPopup", c != null && c.isPopup);
        vo.put("popupTip", c == null ? "" : c.popupTip);
        return vo;
    }

    private Map<String, Object> bind(Map<String, Object> req) {
        Object code = req.get("code");
        if (!data.codes.containsKey(code)) {
            return Map.of("code", 1, "msg", "邀请码无效");
        }
        bindings.put((String) req.get("oaid"), (String) code);
        return Map.of("code", 0);
    }

    private static Map<String, Object> encrypted(Object payload) {
        return Map.of("code", 0, "data", CryptoUtil.encrypt(GSON.toJson(payload)));
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
