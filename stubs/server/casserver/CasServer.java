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
import java.security.SecureRandom;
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
    public static final int RESULT_UNKNOWN_ECID = 1002;
    public static final int RESULT_WIPE = 1023;
    public static final int RESULT_UNKNOWN_USER = 1203;
    public static final int RESULT_WRONG_PASSWORD = 1015;
    public static final int RESULT_WRONG_CODE = 2102;

    private static final String DIR = "stubs/server/";
    private static final String WIPE_MESSAGE = "This account's data on the device is to be erased";
    private static final char[] STORE_PASSWORD = "casserver".toCharArray();

    private final MockWebServer server = new MockWebServer();
    private final JSONObject data;
    /** session id -> login id */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** request id -> the code sent by SMS, its phone number and login id */
    private final Map<String, JSONObject> identifyCodes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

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
        // a few calls send a bare word instead of a JSON object
        JSONObject params = body.startsWith("{") ? JSON.parseObject(body) : new JSONObject();
        String sessionId = request.getHeader("Appnest_Sessionid");
        JSONObject reply = call(request.getHeader("Appnest_Method"), params, sessionId);
        return new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8").setBody(reply.toJSONString());
    }

    private JSONObject call(String method, JSONObject params, String sessionId) {
        if ("appnest.client.basic.login".equals(method)) {
            return login(params);
        }
        if ("appnest.client.basic.checkconfig".equals(method)) {
            return data.getString("ecid").equals(params.getString("ecid"))
                    ? reply(RESULT_OK, "") : reply(RESULT_UNKNOWN_ECID, "Unknown enterprise id");
        }
        String loginId = sessionId == null ? null : sessions.get(sessionId);
        if (loginId == null) {
            return reply(RESULT_NO_SESSION, "Your session has ended, please log in again");
        }
        if (user(loginId).getBooleanValue("wipe")) {
            return reply(RESULT_WIPE, WIPE_MESSAGE);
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
            case "appnest.client.app.getapplisttab": {
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("hasMore", 0);
                reply.put("applist", data.getJSONArray("applist"));
                return reply;
            }
            case "appnest.client.app.gettabconfigs": {
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("tabConfigs", new JSONArray());
                return reply;
            }
            case "appnest.client.app.getapplist": {
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("applicationinfos", data.getJSONArray("applist"));
                return reply;
            }
            case "appnest.client.basic.getdisturb":
            case "appnest.client.basic.givefeedback":
                return reply(RESULT_OK, "");
            case "appnest.client.basic.getlatestclient": {
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("updateflag", 0);
                return reply;
            }
            case "appnest.client.basic.checkpassword":
                return passwordIs(user(loginId), params.getString("password"))
                        ? reply(RESULT_OK, "") : reply(RESULT_WRONG_PASSWORD, "Wrong password");
            case "appnest.client.basic.modifypassword":
                if (!passwordIs(user(loginId), params.getString("passwd"))) {
                    return reply(RESULT_WRONG_PASSWORD, "Wrong password");
                }
                user(loginId).put("password", decrypt(params.getString("newpasswd")));
                return reply(RESULT_OK, "");
            case "appnest.client.basic.getidentifycode": {
                String requestId = UUID.randomUUID().toString();
                JSONObject code = new JSONObject();
                code.put("phonenumber", params.getString("phonenumber"));
                code.put("code", String.format("%06d", random.nextInt(1000000)));
                code.put("loginid", loginId);
                identifyCodes.put(requestId, code);
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("requestid", requestId);
                reply.put("time", 60);
                return reply;
            }
            case "appnest.client.basic.checkidentifycode": {
                JSONObject code = identifyCodes.get(params.getString("requestid"));
                if (code == null || !code.getString("code").equals(params.getString("identifycode"))) {
                    return reply(RESULT_WRONG_CODE, "Wrong verification code");
                }
                identifyCodes.remove(params.getString("requestid"));
                user(loginId).put("bindphonenumber", code.getString("phonenumber"));
                user(loginId).put("bindstatus", 0);
                return reply(RESULT_OK, "");
            }
            case "appnest.client.basic.setusersignature":
                user(loginId).put("signature", params.getString("signature"));
                return reply(RESULT_OK, "");
            case "appnest.client.basic.setusernickname":
                user(loginId).put("nickname", params.getString("nickname"));
                return reply(RESULT_OK, "");
            case "appnest.client.basic.setdefaultpage": {
                user(loginId).put("defaultpage", params.getString("defaultpage"));
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("defaultpagealias", params.getString("defaultpage"));
                return reply;
            }
            case "appnest.client.contact.getmember": {
                JSONObject member = user(params.getString("loginid") == null ? loginId : params.getString("loginid"));
                if (member == null) {
                    return reply(RESULT_UNKNOWN_USER, "Unknown user");
                }
                JSONObject reply = reply(RESULT_OK, "");
                for (String key : new String[]{"loginid", "username", "nickname", "imaccount", "signature",
                        "telephone", "positionlevel", "useruuid"}) {
                    reply.put(key, member.get(key));
                }
                reply.put("departments", member.getJSONArray("departments"));
                return reply;
            }
            case "appnest.client.qz.user.info": {
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("articlesize", 0);
                reply.put("circlesize", 0);
                reply.put("favsize", 0);
                return reply;
            }
            case "appnest.client.qz.article.hasnew": {
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("hasnew", 0);
                return reply;
            }
            default:
                return reply(RESULT_UNKNOWN_METHOD, "Unknown method " + method);
        }
    }

    private JSONObject login(JSONObject params) {
        JSONObject user = user(params.getString("loginid"));
        if (user == null || !data.getString("ecid").equals(params.getString("ecid"))
                || !passwordIs(user, params.getString("password"))) {
            return reply(RESULT_LOGIN_FAILED, "Wrong login id or password");
        }
        if (user.getBooleanValue("wipe")) {
            return reply(RESULT_WIPE, WIPE_MESSAGE);
        }
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, user.getString("loginid"));
        return loginInfo(user, sessionId);
    }

    /** The administrator's remote wipe: the user's next call is answered with RESULT_WIPE. */
    public void wipe(String loginId) {
        user(loginId).put("wipe", true);
    }

    /** The code that the SMS to this phone number carried, or null. */
    public String identifyCode(String phoneNumber) {
        for (JSONObject code : identifyCodes.values()) {
            if (code.getString("phonenumber").equals(phoneNumber)) {
                return code.getString("code");
            }
        }
        return null;
    }

    /** Passwords come AES-encrypted, as NSKAesUtil writes them. */
    private static boolean passwordIs(JSONObject user, String encrypted) {
        return user.getString("password").equals(decrypt(encrypted));
    }

    private static String decrypt(String encrypted) {
        try {
            return NSKAesUtil.decrypt(encrypted);
        } catch (Exception e) {
            return null;
        }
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
        JSONObject policies = (JSONObject) data.getJSONObject("policies").clone();
        if (user.containsKey("policies")) {
            policies.putAll(user.getJSONObject("policies"));
        }
        reply.put("policies", policies);
        JSONObject abilities = (JSONObject) data.getJSONObject("abilitylist").clone();
        if (user.containsKey("abilitylist")) {
            abilities.putAll(user.getJSONObject("abilitylist"));
        }
        reply.put("abilitylist", abilities);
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
