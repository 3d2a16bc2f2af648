// Stand-in for the organisation's appnest server (stubs/, see README). The app calls it at
// https://<ip>:<port>/cas/client with the method in the Appnest_Method header and a JSON body, and
// gets a flat JSON reply {"result": 0, "msg": "", ...}. It keeps users, sessions and the rest in memory,
// seeded from casdata.json beside this file, and listens on the ip and port of assets/setting.json
// with the certificate in stubs/server/server.p12 (the tests trust stubs/server/truststore.p12).
package casserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obvivex.appnest.base.util.NSKAesUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class CasServer extends Dispatcher {
    public static final int RESULT_OK = 0;
    public static final int RESULT_LOGIN_FAILED = 1001;
    public static final int RESULT_NO_SESSION = 1005;
    public static final int RESULT_UNKNOWN_METHOD = 1404;

    private static final String DIR = "stubs/server/";
    private static final char[] STORE_PASSWORD = "casserver".toCharArray();

    private final MockWebServer server = new MockWebServer();
    private final JSONObject data;
    /** session id -> login id */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    public CasServer() throws IOException {
        data = JSON.parseObject(read(DIR + "casserver/casdata.json"));
    }

    /** Starts listening where assets/setting.json points the app. */
    public CasServer start() throws Exception {
        JSONObject setting = JSON.parseObject(read("src/main/assets/setting.json"));
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(DIR + "server.p12")) {
            keyStore.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, STORE_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server.useHttps(tls.getSocketFactory(), false);
        server.setDispatcher(this);
        server.start(InetAddress.getByName(setting.getString("ip")), setting.getIntValue("port"));
        return this;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** The requests the server has answered, oldest first. */
    public RecordedRequest takeRequest() throws InterruptedException {
        return server.takeRequest();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if (!request.getPath().startsWith("/cas/client")) {
            return new MockResponse().setResponseCode(404);
        }
        String body = request.getBody().readUtf8();
        JSONObject params = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
        String sessionId = request.getHeader("Appnest_Sessionid");
        JSONObject reply = call(request.getHeader("Appnest_Method"), params, sessionId);
        return new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8").setBody(reply.toJSONString());
    }

    private JSONObject call(String method, JSONObject params, String sessionId) {
        if ("appnest.client.basic.login".equals(method)) {
            return login(params);
        }
        String loginId = sessionId == null ? null : sessions.get(sessionId);
        if (loginId == null) {
            return reply(RESULT_NO_SESSION, "Your session has ended, please log in again");
        }
        switch (method) {
            case "appnest.client.basic.logout":
                sessions.remove(sessionId);
                return reply(RESULT_OK, "");
            case "appnest.client.basic.getloginpolicies":
            case "appnest.client.basic.getpolicies":
                return loginInfo(user(loginId), sessionId);
            case "appnest.client.basic.getvcard":
                return vcard(user(loginId));
            case "appnest.client.app.getapplist": {
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("applicationinfos", data.getJSONArray("applist"));
                return reply;
            }
            case "appnest.client.basic.getdisturb":
                return reply(RESULT_OK, "");
            default:
                return reply(RESULT_UNKNOWN_METHOD, "Unknown method " + method);
        }
    }

    private JSONObject login(JSONObject params) {
        JSONObject user = user(params.getString("loginid"));
        String password;
        try {
            password = NSKAesUtil.decrypt(params.getString("password"));
        } catch (Exception e) {
            password = null;
        }
        if (user == null || !data.getString("ecid").equals(params.getString("ecid"))
                || !user.getString("password").equals(password)) {
            return reply(RESULT_LOGIN_FAILED, "Wrong login id or password");
        }
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, user.getString("loginid"));
        return loginInfo(user, sessionId);
    }

    /** The login snapshot the app keeps (NSLoginRspInfo). */
    private JSONObject loginInfo(JSONObject user, String sessionId) {
        JSONObject reply = reply(RESULT_OK, "");
        reply.put("loginid", user.getString("loginid"));
        reply.put("sessionid", sessionId);
        reply.put("bindstatus", user.getIntValue("bindstatus"));
        reply.put("bindphonenumber", user.getString("bindphonenumber"));
        reply.put("defaultpage", user.getString("defaultpage"));
        reply.put("updateflag", 0);
        JSONObject userInfo = new JSONObject();
        for (String key : new String[]{"loginid", "username", "nickname", "imaccount", "email", "telephone",
                "signature", "employeeId", "positionlevel", "useruuid"}) {
            userInfo.put(key, user.get(key));
        }
        userInfo.put("orgname", data.getString("orgname"));
        userInfo.put("onwerdepartments", user.getJSONArray("departments"));
        reply.put("userinfo", userInfo);
        reply.put("policies", data.getJSONObject("policies"));
        reply.put("abilitylist", data.getJSONObject("abilitylist"));
        JSONArray pages = new JSONArray();
        for (Object type : user.getJSONArray("pages")) {
            pages.add(data.getJSONObject("pageparams").getJSONObject((String) type));
        }
        reply.put("pageparams", pages);
        return reply;
    }

    /** The user's card, as vCard text (the "my vCard" QR code shows it). */
    private JSONObject vcard(JSONObject user) {
        JSONObject reply = reply(RESULT_OK, "");
        reply.put("vcardinfo", "BEGIN:VCARD\nVERSION:3.0\nFN:" + user.getString("username")
                + "\nORG:" + data.getString("orgname") + "\nTEL:" + user.getString("telephone")
                + "\nEMAIL:" + user.getString("email") + "\nEND:VCARD");
        return reply;
    }

    private JSONObject user(String loginId) {
        for (Object user : data.getJSONArray("users")) {
            if (((JSONObject) user).getString("loginid").equals(loginId)) {
                return (JSONObject) user;
            }
        }
        return null;
    }

    private static JSONObject reply(int result, String msg) {
        JSONObject reply = new JSONObject();
        reply.put("result", result);
        reply.put("msg", msg);
        return reply;
    }

    private static String read(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }
}
