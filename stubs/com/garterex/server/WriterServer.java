/*
 * Stand-in for the app's own server (http/ApiServer), which can't be had: a small working
 * replacement on the JDK's HttpServer, bound to 127.0.0.1.
 *
 * POST /writer/{method} takes what http/ReqUtils sends, {"version": "1.0.0", "params": {...}},
 * and answers {"code": 200 = ok, "msg": ..., "data": ...}:
 * - loginByQQ (qqOpenId, qqAccessToken, qqName, qqHeaderUrl): one user per QQ openid, a new token
 *   per login; data = login/beans/LoginResponseBean (token, userId, qqName, qqHeadUrl).
 * - loginByToken (token): the same for a token issued here; any other token is refused (401).
 * - checkVersion (versionCode): compares with the newest version configured here; data =
 *   http/response/CheckVersionResponse, its downloadUrl served by GET /download/{apk file name}.
 * - suggestion (userId, content): keeps the text (and appends it to a file, if one is set).
 * Users, tokens and suggestions live in memory for the life of the server.
 *
 * Start: java -cp ... com.garterex.server.WriterServer [port=8080] [versionCode=N versionName=X
 * apk=FILE [desc=TEXT] [force=true]] [suggestions=FILE]
 */
package com.garterex.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class WriterServer {

    private static final String HOST = "127.0.0.1";
    private static final int DEFAULT_PORT = 8080;
    private static final String API_VERSION = "1.0.0";
    private static final String API_PATH = "/writer/";
    private static final String DOWNLOAD_PATH = "/download/";

    private HttpServer mServer;

    /** 最新版本（versionName 为 null 时未配置） */
    private int mNewestVersionCode;
    private String mNewestVersionName;
    private String mUpdateContentDesc;
    private boolean mForceUpdate;
    private File mApkFile;

    /** 反馈另存的文件，可为 null */
    private File mSuggestionFile;

    private final Map<String, User> mUsersByOpenId = new HashMap<>();
    private final Map<String, User> mUsersById = new HashMap<>();
    private final Map<String, User> mUsersByToken = new HashMap<>();
    private final List<String> mSuggestions = new ArrayList<>();

    private static class User {
        String userId;
        String qqName;
        String qqHeadUrl;
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> options = new HashMap<>();
        for (String arg : args) {
            int i = arg.indexOf('=');
            if (i < 0) {
                throw new IllegalArgumentException("expected key=value: " + arg);
            }
            options.put(arg.substring(0, i), arg.substring(i + 1));
        }
        WriterServer server = new WriterServer();
        if (options.containsKey("versionCode")) {
            String apk = options.get("apk");
            server.setNewestVersion(Integer.parseInt(options.get("versionCode")), options.get("versionName"),
                    options.get("desc"), Boolean.parseBoolean(options.get("force")),
                    apk == null ? null : new File(apk));
        }
        if (options.containsKey("suggestions")) {
            server.setSuggestionFile(new File(options.get("suggestions")));
        }
        server.start(Integer.parseInt(options.getOrDefault("port", String.valueOf(DEFAULT_PORT))));
        System.out.println("WriterServer on " + server.getBaseUrl());
    }

    /**
     * The newest version: clients with a lower versionCode may update (must, if forceUpdate) by
     * downloading apkFile from this server.
     */
    public synchronized void setNewestVersion(int versionCode, String versionName, String updateContentDesc,
                                              boolean forceUpdate, File apkFile) {
        mNewestVersionCode = versionCode;
        mNewestVersionName = versionName;
        mUpdateContentDesc = updateContentDesc;
        mForceUpdate = forceUpdate;
        mApkFile = apkFile;
    }

    public synchronized void setSuggestionFile(File file) {
        mSuggestionFile = file;
    }

    /**
     * @param port 0 picks a free port (see getPort)
     */
    public void start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), port), 0);
        mServer.createContext(API_PATH, this::handleApi);
        mServer.createContext(DOWNLOAD_PATH, this::handleDownload);
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
        mServer = null;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /** The address http/RetrofitClient takes (its system property antwriter.server.url). */
    public String getBaseUrl() {
        return "http://" + HOST + ":" + getPort() + "/";
    }

    public synchronized List<String> getSuggestions() {
        return Collections.unmodifiableList(new ArrayList<>(mSuggestions));
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                sendStatus(exchange, 405);
                return;
            }
            String method = exchange.getRequestURI().getPath().substring(API_PATH.length());
            JsonObject body;
            try {
                body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
                        StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                sendStatus(exchange, 400);
                return;
            }
            JsonObject params = body.has("params") && body.get("params").isJsonObject()
                    ? body.getAsJsonObject("params") : new JsonObject();
            JsonObject answer;
            if (!API_VERSION.equals(param(body, "version"))) {
                answer = answer(400, "不支持的接口版本：" + param(body, "version"), null);
            } else if ("loginByQQ".equals(method)) {
                answer = loginByQQ(params);
            } else if ("loginByToken".equals(method)) {
                answer = loginByToken(params);
            } else if ("checkVersion".equals(method)) {
                answer = checkVersion(params);
            } else if ("suggestion".equals(method)) {
                answer = suggestion(params);
            } else {
                sendStatus(exchange, 404);
                return;
            }
            byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private void handleDownload(HttpExchange exchange) throws IOException {
        try {
            File apk;
            synchronized (this) {
                apk = mApkFile;
            }
            String path = exchange.getRequestURI().getPath();
            if (!"GET".equals(exchange.getRequestMethod()) || apk == null || !apk.isFile()
                    || !path.equals(DOWNLOAD_PATH + apk.getName())) {
                sendStatus(exchange, 404);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, apk.length());
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(apk.toPath(), out);
            }
        } finally {
            exchange.close();
        }
    }

    private synchronized JsonObject loginByQQ(JsonObject params) {
        String openId = param(params, "qqOpenId");
        if (isEmpty(openId) || isEmpty(param(params, "qqAccessToken"))) {
            return answer(400, "QQ登录信息不完整", null);
        }
        User user = mUsersByOpenId.get(openId);
        if (user == null) {
            user = new User();
            user.userId = String.valueOf(10001 + mUsersByOpenId.size());
            mUsersByOpenId.put(openId, user);
            mUsersById.put(user.userId, user);
        }
        user.qqName = param(params, "qqName");
        user.qqHeadUrl = param(params, "qqHeaderUrl");
        String token = UUID.randomUUID().toString().replace("-", "");
        mUsersByToken.put(token, user);
        return answer(200, "登录成功", loginData(token, user));
    }

    private synchronized JsonObject loginByToken(JsonObject params) {
        String token = param(params, "token");
        User user = token == null ? null : mUsersByToken.get(token);
        if (user == null) {
            return answer(401, "登录已失效，请重新登录", null);
        }
        return answer(200, "登录成功", loginData(token, user));
    }

    private synchronized JsonObject checkVersion(JsonObject params) {
        int versionCode;
        try {
            versionCode = Integer.parseInt(param(params, "versionCode"));
        } catch (NumberFormatException e) {
            return answer(400, "版本号错误：" + param(params, "versionCode"), null);
        }
        JsonObject data = new JsonObject();
        boolean canUpdate = mNewestVersionName != null && mNewestVersionCode > versionCode;
        data.addProperty("canUpdate", canUpdate);
        data.addProperty("forceUpdate", canUpdate && mForceUpdate);
        if (mNewestVersionName != null) {
            data.addProperty("versionCode", mNewestVersionCode);
            data.addProperty("versionName", mNewestVersionName);
            data.addProperty("updateContentDesc", mUpdateContentDesc);
            if (mApkFile != null) {
                try {
                    data.addProperty("downloadUrl", new URI("http", null, HOST, getPort(),
                            DOWNLOAD_PATH + mApkFile.getName(), null, null).toASCIIString());
                } catch (URISyntaxException e) {
                    return answer(500, e.getMessage(), null);
                }
            }
        }
        return answer(200, "成功", data);
    }

    private synchronized JsonObject suggestion(JsonObject params) {
        String userId = param(params, "userId");
        String content = param(params, "content");
        if (userId == null || !mUsersById.containsKey(userId)) {
            return answer(401, "请先登录", null);
        }
        if (content == null || content.trim().isEmpty()) {
            return answer(400, "反馈内容不能为空", null);
        }
        if (mSuggestionFile != null) {
            JsonObject line = new JsonObject();
            line.addProperty("time", System.currentTimeMillis());
            line.addProperty("userId", userId);
            line.addProperty("content", content);
            try {
                Files.write(mSuggestionFile.toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (IOException e) {
                return answer(500, "保存失败：" + e.getMessage(), null);
            }
        }
        mSuggestions.add(content);
        return answer(200, "提交成功", null);
    }

    private static JsonObject loginData(String token, User user) {
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("userId", user.userId);
        data.addProperty("qqName", user.qqName);
        data.addProperty("qqHeadUrl", user.qqHeadUrl);
        return data;
    }

    private static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer;
    }

    /** A string member of o, or null when it is missing or not a string. */
    private static String param(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void sendStatus(HttpExchange exchange, int status) throws IOException {
        exchange.sendResponseHeaders(status, -1);
    }
}
