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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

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
    public static final int RESULT_NOT_MODIFIABLE = 1205;
    public static final int RESULT_NICKNAME_LOCKED = 1012;
    public static final int RESULT_UNKNOWN_COLLECTION = 1702;
    private static final long NICKNAME_LOCK_MILLIS = 30L * 24 * 3600 * 1000;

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
    /** photo id -> the uploaded portrait (JPEG) */
    private final Map<String, byte[]> photos = new ConcurrentHashMap<>();
    /** login QR code -> the client that shows it, and the login id once a user confirms it */
    private final Map<String, JSONObject> qrLogins = new ConcurrentHashMap<>();
    private static final String OPEN_APP_CODE = "local://qrconnect?appid=appnest_openapps&app=";
    private static final int RESULT_BAD_QRCODE = 3201;
    /** login id -> the feedback the user sent */
    private final Map<String, List<JSONObject>> feedbacks = new ConcurrentHashMap<>();
    /** device id -> the analytics (app events) it reported */
    private final Map<String, JSONArray> useractions = new ConcurrentHashMap<>();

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

    /** The requests the server has answered, oldest first; null when none comes within 30 seconds. */
    public RecordedRequest takeRequest() throws InterruptedException {
        return server.takeRequest(30, TimeUnit.SECONDS);
    }

    private CasDocuments documents;

    /** The document ("cloud disk") part, made on first use from casdata.json's "documents". */
    private synchronized CasDocuments documents() {
        if (documents == null) {
            documents = new CasDocuments(this, data);
        }
        return documents;
    }

    private CasIm im;

    /** The IM message server's part (CasIm), made on first use. */
    private synchronized CasIm im() {
        if (im == null) {
            im = new CasIm(data);
        }
        return im;
    }

    /** The user sends a text to another from his other device (while the app is logged in as that one). */
    public void imSend(String fromLoginId, String toLoginId, String text) {
        JSONObject msg = new JSONObject();
        msg.put("receiver", Long.parseLong(user(toLoginId).getString("imaccount")));
        msg.put("mime", "txt");
        msg.put("content", text);
        synchronized (im()) {
            im().send(msg, Long.parseLong(user(fromLoginId).getString("imaccount")), user(fromLoginId));
        }
    }

    /** The user logs in to IM on another device: the app's IM login ends (kick-off). */
    public void imLoginElsewhere(String loginId) {
        im().loginElsewhere(Long.parseLong(user(loginId).getString("imaccount")));
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if ("appnest.client.file.uploadblock".equals(request.getHeader("Appnest_Method"))
                || documents().hasFile(request.getRequestUrl().queryParameter("fileid"))) {
            String loginId = sessions.get(String.valueOf(request.getHeader("Appnest_Sessionid")));
            return documents().transfer(request, loginId == null ? null : user(loginId));
        }
        if (request.getPath().startsWith("/cas/downloadfile")) {
            return file(request.getRequestUrl().queryParameter("fileid"));
        }
        if (request.getPath().startsWith("/cas/photodownload")) {
            return photo(request);
        }
        if (!request.getPath().startsWith("/cas/client")) {
            return new MockResponse().setResponseCode(404);
        }
        // read from a copy: the body stays in the recorded request (takeRequest)
        String body = request.getBody().clone().readUtf8();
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
        if ("appnest.client.useraction.report".equals(method)) {
            // analytics come without a session, from a device with the access key
            if (!data.getString("uaaaccesskey").equals(params.getString("accesskey")) || params.getString("deviceid") == null) {
                return reply(RESULT_NO_SESSION, "Unknown access key or device");
            }
            useractions.computeIfAbsent(params.getString("deviceid"), d -> new JSONArray()).addAll(params.getJSONArray("appevents"));
            return reply(RESULT_OK, "");
        }
        // the open platform: partner apps call with their key and a signature instead of a session
        if ("appnest.client.sso.refreshtoken".equals(method)) {
            return refreshToken(params);
        }
        if ("appnest.client.mam.checkappversion".equals(method)) {
            return checkAppVersion(params);
        }
        String loginId = sessionId == null ? null : sessions.get(sessionId);
        if (loginId == null) {
            return reply(RESULT_NO_SESSION, "Your session has ended, please log in again");
        }
        if (user(loginId).getBooleanValue("wipe")) {
            return reply(RESULT_WIPE, WIPE_MESSAGE);
        }
        if (method.startsWith("appnest.client.im.")) {
            return im().call(method, params, user(loginId));
        }
        switch (method) {
            case "appnest.client.basic.logout":
                sessions.remove(sessionId);
                return reply(RESULT_OK, "");
            case "appnest.client.basic.getloginpolicies":
            case "appnest.client.basic.getpolicies":
                return loginInfo(user(loginId), sessionId, params.getString("clientversion"));
            case "appnest.client.basic.getvcard":
                return vcard(user(loginId));
            case "appnest.client.app.getapplisttab": {
                // page index of size apps (20 when not given)
                int size = params.getIntValue("size") > 0 ? params.getIntValue("size") : PAGE_SIZE;
                JSONArray apps = apps(loginId);
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("hasMore", (params.getIntValue("index") + 1) * size < apps.size() ? 1 : 0);
                reply.put("applist", page(apps, params.getIntValue("index"), size));
                return reply;
            }
            case "appnest.client.app.gettabconfigs": {
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("tabConfigs", user(loginId).containsKey("tabconfigs") ? user(loginId).getJSONArray("tabconfigs") : new JSONArray());
                return reply;
            }
            case "appnest.client.app.getapplist": {
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("applicationinfos", page(apps(loginId), params.getIntValue("appindex")));
                return reply;
            }
            case "appnest.client.basic.getdisturb": {
                // the user's do-not-disturb settings as kept ("disturb"), none when the user has set none
                JSONObject reply = reply(RESULT_OK, "");
                if (user(loginId).containsKey("disturb")) {
                    reply.putAll(user(loginId).getJSONObject("disturb"));
                }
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
                // a forced change is done once changed
                ((JSONObject) user(loginId).computeIfAbsent("policies", k -> new JSONObject())).put("modifypwdnow", 0);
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
                // bound: the number can be changed from the settings
                user(loginId).put("bindstatus", 3);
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
                        "telephone", "positionlevel", "useruuid", "photoid"}) {
                    reply.put(key, member.get(key));
                }
                reply.put("departments", member.getJSONArray("departments"));
                reply.put("isstar", stars(loginId).contains(member.getString("useruuid")) ? 1 : 0);
                reply.put("userparams", data.getJSONObject("personinfo").getJSONArray(member.getString("loginid")));
                return reply;
            }
            case "appnest.client.qrcode.request": {
                // an open-app code names an app of the user's store; a login code is one the server issued
                String code = String.valueOf(params.getString("qrcode"));
                if (code.startsWith(OPEN_APP_CODE)) {
                    JSONObject app = app(apps(loginId), code.substring(OPEN_APP_CODE.length()).split("&")[0]);
                    if (app == null) {
                        return reply(RESULT_APP_DELETED, "The app has been removed from the store");
                    }
                    JSONObject reply = reply(RESULT_OK, "");
                    for (String key : new String[]{"appid", "appname", "apptype", "scheme"}) {
                        reply.put(key, app.get(key));
                    }
                    return reply;
                }
                JSONObject login = qrLogins.get(code);
                if (login == null || login.containsKey("loginid")) {
                    return reply(RESULT_BAD_QRCODE, "This code has expired or has been used");
                }
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("param", code);
                reply.put("description", "Log in to " + login.getString("client") + " as " + user(loginId).getString("username") + "?");
                return reply;
            }
            case "appnest.client.qrcode.confirm": {
                JSONObject login = qrLogins.get(String.valueOf(params.getString("param")));
                if (login == null || login.containsKey("loginid")) {
                    return reply(RESULT_BAD_QRCODE, "This code has expired or has been used");
                }
                login.put("loginid", loginId);
                return reply(RESULT_OK, "");
            }
            case "appnest.client.basic.getclientqrcodeurl": {
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("clientqrcodeurl", data.getString("clientqrcodeurl"));
                return reply;
            }
            case "appnest.client.app.gettemplate": {
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("templates", data.getJSONArray("worktemplate"));
                return reply;
            }
            case "appnest.client.app.getdeskapp": {
                // the user's desk by category; installflag 2 on the device, 0 to be installed at once, 1 not yet;
                // the device's apps that the store no longer has are to be deleted
                Map<String, String> onDevice = new java.util.HashMap<>();
                JSONArray sent = params.getJSONArray("applications");
                JSONArray deleteApps = new JSONArray();
                for (int i = 0; sent != null && i < sent.size(); i++) {
                    onDevice.put(sent.getJSONObject(i).getString("appid"), sent.getJSONObject(i).getString("appversion"));
                    if (app(sent.getJSONObject(i).getString("appid")) == null) {
                        deleteApps.add(sent.getJSONObject(i));
                    }
                }
                Map<String, JSONObject> categories = new java.util.LinkedHashMap<>();
                JSONArray deskApps = user(loginId).getJSONArray("deskapps");
                for (int i = 0; deskApps != null && i < deskApps.size(); i++) {
                    if (app(deskApps.getString(i)) == null) {
                        continue;
                    }
                    JSONObject app = sized(app(deskApps.getString(i)));
                    String version = onDevice.get(app.getString("appid"));
                    app.put("installflag", version != null ? 2 : app.getIntValue("autoinstall") == 1 ? 0 : 1);
                    app.put("updateflag", app.getString("appversion").equals(version) ? 2 : 1);
                    JSONObject category = categories.get(app.getString("appcategoryid"));
                    if (category == null) {
                        category = new JSONObject();
                        category.put("categoryid", app.getString("appcategoryid"));
                        category.put("categoryname", app.getString("appcategoryname"));
                        category.put("deskdisplay", 1);
                        category.put("deskapps", new JSONArray());
                        categories.put(app.getString("appcategoryid"), category);
                    }
                    category.getJSONArray("deskapps").add(app);
                }
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("deskcategory", new JSONArray(new java.util.ArrayList<Object>(categories.values())));
                reply.put("deleteapps", deleteApps);
                return reply;
            }
            case "appnest.client.app.getappcategorylist": {
                Map<String, JSONObject> categories = new java.util.LinkedHashMap<>();
                for (Object app : apps(loginId)) {
                    JSONObject category = new JSONObject();
                    category.put("categoryid", ((JSONObject) app).getString("appcategoryid"));
                    category.put("categoryname", ((JSONObject) app).getString("appcategoryname"));
                    categories.putIfAbsent(category.getString("categoryid"), category);
                }
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("appcategorys", new JSONArray(new java.util.ArrayList<Object>(categories.values())));
                return reply;
            }
            case "appnest.client.app.getapplistbycategory": {
                JSONArray apps = new JSONArray();
                for (Object app : apps(loginId)) {
                    if (((JSONObject) app).getString("appcategoryid").equals(params.getString("categoryid"))) {
                        apps.add(app);
                    }
                }
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("applicationinfos", page(apps, params.getIntValue("index")));
                return reply;
            }
            case "appnest.client.app.getappdetail":
            case "appnest.client.app.checkapp":
            case "appnest.client.app.checktodoapp": {
                // the latest version of the app; updateflag 2 when the device has it, else 0 (may update);
                // opened for a to-do of the user, the to-do is read and the app serves it (servicecode 0)
                JSONObject app = app(params.getString("appid"));
                if (app == null) {
                    return reply(RESULT_APP_DELETED, "The app has been removed from the store");
                }
                JSONObject reply = reply(RESULT_OK, "");
                reply.putAll(app);
                reply.put("latestversion", app.getString("appversion"));
                reply.put("updateflag", app.getString("appversion").equals(params.getString("appversion")) ? 2 : 0);
                if (params.getString("scheme") != null) {
                    reply.put("scheme", params.getString("scheme"));
                }
                if (method.endsWith("checktodoapp")) {
                    reply.put("servicecode", CasChannels.readToDo(user(loginId), params.getString("todoid")) ? 0 : 1);
                }
                return reply;
            }
            case "appnest.client.contact.getcontact":
                return contactLevel(params.getString("departmentid"), loginId);
            case "appnest.client.contact.getmembers": {
                JSONArray found = new JSONArray();
                JSONArray failed = new JSONArray();
                for (String key : new String[]{"loginids", "imaccounts", "imAccountList"}) {
                    JSONArray ids = params.getJSONArray(key);
                    for (int i = 0; ids != null && i < ids.size(); i++) {
                        JSONObject member = contactMember(ids.getString(i));
                        if (member == null) {
                            failed.add(ids.getString(i));
                        } else if (!found.contains(memberJson(member, loginId))) {
                            found.add(memberJson(member, loginId));
                        }
                    }
                }
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("userinfos", found);
                reply.put("failids", failed);
                return reply;
            }
            case "appnest.client.contact.searchmember": {
                String text = params.getString("condition").toLowerCase();
                int size = params.getIntValue("size") > 0 ? params.getIntValue("size") : 20;
                int from = Math.max(params.getIntValue("from"), 1);
                JSONArray matched = new JSONArray();
                for (JSONObject member : contactMembers()) {
                    JSONObject json = memberJson(member, loginId);
                    if (json.getString("username").toLowerCase().contains(text) || json.getString("loginid").contains(text)
                            || json.getString("quanpin").contains(text) || json.getString("jianpin").contains(text)) {
                        matched.add(json);
                    }
                }
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("members", new JSONArray(matched.subList(Math.min((from - 1) * size, matched.size()),
                        Math.min(from * size, matched.size()))));
                return reply;
            }
            case "appnest.client.contact.searchuser": {
                JSONArray members = new JSONArray();
                JSONArray departmentIds = params.getJSONArray("departmentids");
                for (JSONObject member : contactMembers()) {
                    for (int i = 0; departmentIds != null && i < departmentIds.size(); i++) {
                        if (inDepartment(member, departmentIds.getString(i)) && !members.contains(memberJson(member, loginId))) {
                            members.add(memberJson(member, loginId));
                        }
                    }
                }
                for (String key : new String[]{"uuids", "loginids", "imaccounts"}) {
                    JSONArray ids = params.getJSONArray(key);
                    for (int i = 0; ids != null && i < ids.size(); i++) {
                        JSONObject member = contactMember(ids.getString(i));
                        if (member != null && !members.contains(memberJson(member, loginId))) {
                            members.add(memberJson(member, loginId));
                        }
                    }
                }
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("members", members);
                return reply;
            }
            case "appnest.client.contact.searchstar": {
                JSONArray members = new JSONArray();
                for (Object uuid : stars(loginId)) {
                    members.add(memberJson(contactMember((String) uuid), loginId));
                }
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("members", members);
                return reply;
            }
            case "appnest.client.contact.operatestar": {
                String uuid = params.getString("uuid");
                if (contactMember(uuid) == null) {
                    return reply(RESULT_UNKNOWN_USER, "Unknown user");
                }
                stars(loginId).remove(uuid);
                if (params.getIntValue("type") == 1) {
                    stars(loginId).add(uuid);
                }
                return reply(RESULT_OK, "");
            }
            case "appnest.client.contact.searchdepartment": {
                String text = params.getString("condition").toLowerCase();
                JSONArray departments = new JSONArray();
                for (Object department : data.getJSONObject("contact").getJSONArray("departments")) {
                    if (((JSONObject) department).getString("departmentname").toLowerCase().contains(text)) {
                        departments.add(departmentJson((JSONObject) department));
                    }
                }
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("departments", departments);
                return reply;
            }
            case "appnest.client.contact.getdepartments": {
                JSONArray departments = new JSONArray();
                JSONArray ids = params.getJSONArray("departmentids");
                for (int i = 0; ids != null && i < ids.size(); i++) {
                    JSONObject department = department(ids.getString(i));
                    if (department != null) {
                        departments.add(departmentJson(department));
                    }
                }
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("departments", departments);
                return reply;
            }
            case "appnest.client.calendar.getcalendarapplist": {
                JSONObject me = user(loginId);
                JSONArray shareUsers = new JSONArray();
                JSONArray proxyUsers = new JSONArray();
                for (JSONObject member : contactMembers()) {
                    if (agendaProxies(member).contains(me.getString("useruuid"))) {
                        shareUsers.add(proxyUserJson(member));
                    }
                    if (agendaProxies(me).contains(member.getString("useruuid"))) {
                        proxyUsers.add(proxyUserJson(member));
                    }
                }
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("calendarappinfos", calendarApps(data, me));
                reply.put("shareuser", shareUsers);
                reply.put("proxyuser", proxyUsers);
                return reply;
            }
            case "appnest.client.calendar.setsyncflag": {
                String appId = params.getString("appid");
                if (data.getJSONObject("calendar").getJSONArray("apps").stream().noneMatch(a -> appId.equals(((JSONObject) a).getString("appid")))) {
                    return reply(RESULT_NO_CALENDAR_APP, "No such calendar app");
                }
                user(loginId).computeIfAbsent("calendarsync", k -> new JSONObject());
                user(loginId).getJSONObject("calendarsync").put(appId, params.getIntValue("syncflag"));
                return reply(RESULT_OK, "");
            }
            case "appnest.client.calendar.addagendaproxy":
            case "appnest.client.calendar.deleteagendaproxy": {
                JSONArray uuids = params.getJSONArray("useruuids");
                for (int i = 0; i < uuids.size(); i++) {
                    if (contactMember(uuids.getString(i)) == null) {
                        return reply(RESULT_UNKNOWN_USER, "Unknown user");
                    }
                }
                agendaProxies(user(loginId)).removeAll(uuids);
                if (method.endsWith("addagendaproxy")) {
                    agendaProxies(user(loginId)).addAll(uuids);
                }
                return reply(RESULT_OK, "");
            }
            case "appnest.client.calendar.getagendalist": {
                JSONObject owner = params.getString("userid") == null ? user(loginId) : contactMember(params.getString("userid"));
                if (owner == null || (owner != user(loginId) && !agendaProxies(owner).contains(user(loginId).getString("useruuid")))) {
                    return reply(RESULT_NO_RIGHT, "This calendar is not shared with you");
                }
                JSONArray events = new JSONArray();
                JSONArray loopEvents = new JSONArray();
                for (Object agenda : agendas(owner)) {
                    JSONObject a = (JSONObject) agenda;
                    if (!synced(owner, a.getString("appcode"))) {
                        continue;
                    }
                    if (a.getIntValue("repeattype") != 0) {
                        if (millis(a.getString("startdate"), "00:00") <= params.getLongValue("to")) {
                            loopEvents.add(a);
                        }
                    } else if (millis(a.getString("startdate"), "00:00") <= params.getLongValue("to")
                            && millis(a.getString("enddate"), "23:59") >= params.getLongValue("from")) {
                        events.add(a);
                    }
                }
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("events", events);
                reply.put("loopevents", loopEvents);
                return reply;
            }
            case "appnest.client.calendar.createagenda":
            case "appnest.client.calendar.updateagenda": {
                boolean create = method.endsWith("createagenda");
                JSONObject owner = params.getString("useruuid") == null ? user(loginId) : contactMember(params.getString("useruuid"));
                if (owner == null || (owner != user(loginId) && !agendaProxies(owner).contains(user(loginId).getString("useruuid")))) {
                    return reply(RESULT_NO_RIGHT, "This calendar is not shared with you");
                }
                JSONObject agenda = create ? new JSONObject() : agenda(params.getString("agendaid"), loginId);
                if (agenda == null) {
                    return reply(RESULT_NO_AGENDA, "No such agenda");
                }
                if (params.getString("content") == null || params.getString("content").trim().isEmpty()
                        || millis(params.getString("startdate"), params.getString("starttime")) == Long.MIN_VALUE
                        || millis(params.getString("enddate"), params.getString("endtime"))
                        < millis(params.getString("startdate"), params.getString("starttime"))) {
                    return reply(RESULT_BAD_AGENDA, "An agenda needs a text and may not end before it starts");
                }
                for (String key : new String[]{"content", "startdate", "enddate", "starttime", "endtime", "remindtype", "repeattype"}) {
                    agenda.put(key, params.get(key));
                }
                agenda.put("savedtime", System.currentTimeMillis());
                if (create) {
                    int id = data.getJSONObject("calendar").getIntValue("nextagendaid");
                    data.getJSONObject("calendar").put("nextagendaid", id + 1);
                    agenda.put("agendaid", id);
                    agenda.put("appcode", "phone");
                    agendas(owner).add(agenda);
                }
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("agendaid", agenda.getIntValue("agendaid"));
                return reply;
            }
            case "appnest.client.calendar.deleteagenda": {
                JSONObject agenda = agenda(params.getString("agendaid"), loginId);
                if (agenda == null) {
                    return reply(RESULT_NO_AGENDA, "No such agenda");
                }
                for (JSONObject member : contactMembers()) {
                    agendas(member).remove(agenda);
                }
                return reply(RESULT_OK, "");
            }
            case "appnest.client.calendar.getagendamessages": {
                // the reminders that are due (remindtype minutes before the start; a repeating agenda's latest
                // one), older than the given timestamp, newest first
                long before = params.getLongValue("timestamp") > 0 ? params.getLongValue("timestamp") : Long.MAX_VALUE;
                java.util.List<JSONObject> messages = new java.util.ArrayList<>();
                for (Object agenda : agendas(user(loginId))) {
                    JSONObject a = (JSONObject) agenda;
                    long time = remindTime(a);
                    if (a.getIntValue("remindtype") >= 0 && time <= System.currentTimeMillis() && time < before) {
                        JSONObject message = new JSONObject();
                        message.put("agendaid", a.getString("agendaid"));
                        message.put("title", a.getString("content"));
                        message.put("timestamp", time);
                        message.put("agendaconent", new JSONObject(java.util.Collections.singletonMap("appcode", (Object) a.getString("appcode"))));
                        messages.add(message);
                    }
                }
                messages.sort((x, y) -> Long.compare(y.getLongValue("timestamp"), x.getLongValue("timestamp")));
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("messages", new JSONArray(new java.util.ArrayList<Object>(
                        messages.subList(0, Math.min(messages.size(), params.getIntValue("size") > 0 ? params.getIntValue("size") : 20)))));
                reply.put("calendarappinfos", calendarApps(data, user(loginId)));
                return reply;
            }
            case "appnest.client.calendar.getagendadetail": {
                // an agenda of the user's (or a shared) calendar, with its param, and the calendar app that opens it
                JSONObject agenda = agenda(params.getString("agendaid"), loginId);
                if (agenda == null) {
                    return reply(RESULT_NO_AGENDA, "No such agenda");
                }
                JSONObject info = new JSONObject();
                info.put("agendaid", agenda.getString("agendaid"));
                info.put("param", agenda.getString("param"));
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("agendaInfo", info);
                reply.put("calendarappinfo", calendarApp(data, user(loginId), agenda.getString("appcode")));
                return reply;
            }
            case "appnest.client.collection.setcollection": {
                // a message's body is a JSON object, except a text's, which is kept as {"text": ...}
                JSONArray ids = new JSONArray();
                for (Object item : params.getJSONArray("setcollectioninfos")) {
                    JSONObject info = (JSONObject) item;
                    String content = info.getString("content");
                    JSONObject body = new JSONObject();
                    if (content != null && content.trim().startsWith("{")) {
                        body = JSON.parseObject(content);
                    } else {
                        body.put("text", content);
                    }
                    ids.add(collect(loginId, info.getIntValue("collectiontype"), info.getString("fromusername"), body));
                }
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("collectionids", ids);
                return reply;
            }
            case "appnest.client.contact.editpersoninfo": {
                JSONArray mine = (JSONArray) data.getJSONObject("personinfo").getOrDefault(loginId, new JSONArray());
                for (Object change : params.getJSONArray("userparams")) {
                    JSONObject param = personParam(mine, ((JSONObject) change).getString("paramkey"));
                    String value = ((JSONObject) change).getString("paramvalue");
                    if (param == null || param.getIntValue("modifyflag") != 1) {
                        return reply(RESULT_NOT_MODIFIABLE, "This item cannot be changed");
                    }
                    if (param.getIntValue("paramtype") == 5
                            && !Arrays.asList(param.getString("paramregular").split("\\|")).contains(value)) {
                        return reply(RESULT_NOT_MODIFIABLE, "Not one of the choices");
                    }
                }
                for (Object change : params.getJSONArray("userparams")) {
                    personParam(mine, ((JSONObject) change).getString("paramkey"))
                            .put("paramvalue", ((JSONObject) change).getString("paramvalue"));
                }
                return reply(RESULT_OK, "");
            }
            case "appnest.client.basic.uploadphoto": {
                String photoId = UUID.randomUUID().toString();
                photos.put(photoId, Base64.getDecoder().decode(params.getString("photo")));
                user(loginId).put("photoid", photoId);
                return reply(RESULT_OK, "");
            }
            case "appnest.client.basic.usernicknameoperate": {
                JSONObject user = user(loginId);
                long next = user.getLongValue("nicknamechangedat") + NICKNAME_LOCK_MILLIS;
                boolean locked = user.containsKey("nicknamechangedat") && System.currentTimeMillis() < next;
                int operateType = params.getIntValue("operatetype");
                String nickname = user.getString("nickname");
                if (operateType == 2) {
                    if (locked) {
                        return reply(RESULT_NICKNAME_LOCKED, "The nickname was changed recently");
                    }
                    String[] first = {"Quiet", "Swift", "Brave", "Lucky", "Calm", "Bright"};
                    String[] second = {"Panda", "Fox", "Owl", "Whale", "Tiger", "Crane"};
                    String candidate = nickname;
                    while (candidate.equals(nickname)) {
                        candidate = first[random.nextInt(first.length)] + " " + second[random.nextInt(second.length)];
                    }
                    nickname = candidate;
                    user.put("nicknamechangedat", System.currentTimeMillis());
                    next = System.currentTimeMillis() + NICKNAME_LOCK_MILLIS;
                    locked = true;
                }
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("nickname", nickname);
                reply.put("ismodify", locked ? 0 : 1);
                reply.put("nextmodifytime", locked ? new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(next)) : "");
                reply.put("operatetype", operateType);
                return reply;
            }
            case "appnest.client.basic.givefeedback": {
                JSONObject feedback = new JSONObject();
                feedback.put("content", params.getString("content"));
                feedback.put("fileids", params.getJSONArray("fileids"));
                feedbacks.computeIfAbsent(loginId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(feedback);
                return reply(RESULT_OK, "");
            }
            case "appnest.client.basic.getlatestclient": {
                JSONObject reply = reply(RESULT_OK, "");
                putLatestClient(reply, params.getString("clientversion"));
                return reply;
            }
            case "appnest.client.collection.getcollectionlist": {
                long before = params.getLongValue("timestamp");
                int type = params.getIntValue("collectiontype");
                String keyword = params.getString("keyword") == null ? "" : params.getString("keyword").toLowerCase();
                int size = params.getIntValue("size") > 0 ? params.getIntValue("size") : 20;
                List<JSONObject> mine = new ArrayList<>();
                for (Object favourite : favourites(loginId)) {
                    mine.add((JSONObject) favourite);
                }
                mine.sort((a, b) -> Long.compare(b.getLongValue("collectiontime"), a.getLongValue("collectiontime")));
                JSONArray page = new JSONArray();
                long next = 0;
                for (JSONObject favourite : mine) {
                    StringBuilder text = new StringBuilder(String.valueOf(favourite.getString("fromusername")));
                    for (Object value : favourite.getJSONObject("content").values()) {
                        text.append('\n').append(value);
                    }
                    if ((before > 0 && favourite.getLongValue("collectiontime") >= before)
                            || (type != 0 && favourite.getIntValue("collectiontype") != type)
                            || !text.toString().toLowerCase().contains(keyword)) {
                        continue;
                    }
                    if (page.size() == size) {
                        break;
                    }
                    JSONObject item = (JSONObject) favourite.clone();
                    item.put("content", favourite.getJSONObject("content").toJSONString());
                    page.add(item);
                    next = favourite.getLongValue("collectiontime");
                }
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("timestamp", next);
                reply.put("collectioninfos", page);
                return reply;
            }
            case "appnest.client.collection.deletecollection": {
                JSONArray mine = favourites(loginId);
                for (int i = 0; i < mine.size(); i++) {
                    if (mine.getJSONObject(i).getString("collectionid").equals(params.getString("collectionid"))) {
                        mine.remove(i);
                        return reply(RESULT_OK, "");
                    }
                }
                return reply(RESULT_UNKNOWN_COLLECTION, "No such favourite");
            }
            case "appnest.client.document.getdocumentlist":
            case "appnest.client.document.operator":
            case "appnest.client.document.search":
            case "appnest.client.document.share":
            case "appnest.client.document.getsharedetail":
            case "appnest.client.document.getconfig":
            case "appnest.client.document.setconfig":
            case "appnest.client.document.searchusers":
            case "appnest.client.document.publish":
            case "appnest.client.document.getpreviewurl":
            case "appnest.client.document.forwardlog":
            case "appnest.client.file.uploadcomplete":
                return documents().call(method, params, user(loginId));
            case "appnest.client.qz.article.list":
            case "appnest.client.qz.article.detail":
            case "appnest.client.qz.article.publish":
            case "appnest.client.qz.article.reply":
            case "appnest.client.qz.circle.concernlist":
            case "appnest.client.qz.circle.followusers":
            case "appnest.client.qz.article.like":
            case "appnest.client.qz.article.likelist":
            case "appnest.client.qz.article.replylist":
            case "appnest.client.qz.search":
            case "appnest.client.qz.user.info":
            case "appnest.client.qz.article.hasnew":
                return new CasMoments(data, im()).call(method, params, user(loginId));
            case "appnest.client.notice.getnoticelist": {
                JSONArray notices = new JSONArray();
                for (Object o : data.getJSONArray("notices")) {
                    JSONObject notice = (JSONObject) ((JSONObject) o).clone();
                    if (notice.getLongValue("noticetime") > params.getLongValue("timestamp")) {
                        notice.put("isread", list(user(loginId), "noticesread").contains(notice.getString("noticeid")) ? 1 : 0);
                        notices.add(notice);
                    }
                }
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("timestamp", System.currentTimeMillis());
                reply.put("noticelist", notices);
                return reply;
            }
            case "appnest.client.notice.checknotice": {
                JSONArray read = list(user(loginId), "noticesread");
                for (Object id : params.getJSONArray("noticeids")) {
                    if (!read.contains(id)) {
                        read.add(id);
                    }
                }
                return reply(RESULT_OK, "");
            }
            case "appnest.client.channel.gettodolist": {
                // the newer to-dos; the apps of the user's to-dos that the store shows alone ("todoalone")
                JSONArray todos = new JSONArray();
                Map<String, JSONObject> aloneApps = new java.util.LinkedHashMap<>();
                for (Object o : list(user(loginId), "todos")) {
                    JSONObject todo = (JSONObject) o;
                    if (todo.getLongValue("timestamp") > params.getLongValue("timestamp")) {
                        todos.add(todo);
                    }
                    JSONObject app = app(todo.getString("appid"));
                    if (app != null && app.getIntValue("todoalone") == 1) {
                        JSONObject alone = new JSONObject();
                        alone.put("appid", app.getString("appid"));
                        alone.put("appname", app.getString("appname"));
                        aloneApps.put(app.getString("appid"), alone);
                    }
                }
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("timestamp", System.currentTimeMillis());
                reply.put("todoinfos", todos);
                reply.put("aloneapps", new JSONArray(new java.util.ArrayList<Object>(aloneApps.values())));
                return reply;
            }
            case "appnest.client.channel.getchannellist":
            case "appnest.client.channel.getcontentlist": {
                // every channel (status 1 when the user subscribed to it), or the subscribed ones with their newer contents
                JSONArray subscribed = list(user(loginId), "subscriptions");
                boolean contents = method.endsWith("getcontentlist");
                JSONArray channels = new JSONArray();
                for (Object o : data.getJSONArray("channels")) {
                    JSONObject channel = (JSONObject) ((JSONObject) o).clone();
                    channel.put("status", subscribed.contains(channel.getString("channelid")) ? 1 : 0);
                    JSONArray newer = new JSONArray();
                    for (Object c : channel.getJSONArray("contents")) {
                        if (((JSONObject) c).getLongValue("timestamp") > params.getLongValue("timestamp")) {
                            newer.add(c);
                        }
                    }
                    channel.put("contents", newer);
                    if (!contents) {
                        channel.remove("contents");
                    }
                    if (!contents || channel.getIntValue("status") == 1) {
                        channels.add(channel);
                    }
                }
                JSONObject reply = reply(RESULT_OK, "");
                reply.put("timestamp", System.currentTimeMillis());
                reply.put(contents ? "channeldetails" : "channels", channels);
                return reply;
            }
            case "appnest.client.channel.subscribechannel": {
                String channelId = params.getString("channelid");
                boolean known = false;
                for (Object o : data.getJSONArray("channels")) {
                    known |= ((JSONObject) o).getString("channelid").equals(channelId);
                }
                if (!known) {
                    return reply(1801, "No such channel");
                }
                JSONArray subscribed = list(user(loginId), "subscriptions");
                subscribed.remove(channelId);
                if (params.getIntValue("type") == 1) {
                    subscribed.add(channelId);
                }
                return reply(RESULT_OK, "");
            }
            case "appnest.client.channel.searchchannel":
            case "appnest.client.channel.gethistorycontents":
            case "appnest.client.channel.getcontentstatus":
            case "appnest.client.channel.likecontent":
            case "appnest.client.channel.commentcontent":
            case "appnest.client.channel.getcomments":
            case "appnest.client.channel.checktodos":
            case "appnest.client.channel.checktodoinfo":
                return new CasChannels(data).call(method, params, user(loginId));
            default:
                return reply(RESULT_UNKNOWN_METHOD, "Unknown method " + method);
        }
    }

    public static final int RESULT_APP_DELETED = 1019;
    private static final int PAGE_SIZE = 20;

    /** The administrator pushes a store app to the user for installation: her IM is sent it once. */
    public void pushApp(String loginId, String appId) {
        JSONObject app = app(appId);
        JSONObject pushed = new JSONObject();
        for (String key : new String[]{"appid", "appname", "appversion", "apptype"}) {
            pushed.put(key, app.get(key));
        }
        pushed.put("pushtime", System.currentTimeMillis());
        synchronized (im()) {
            list(user(loginId), "pushedapps").add(pushed);
        }
    }

    /** The administrator posts a content to the channel. */
    public void postContent(String channelId, String title, long timestamp) {
        JSONObject content = new JSONObject();
        content.put("contentid", "cn-" + timestamp);
        content.put("title", title);
        content.put("timestamp", timestamp);
        synchronized (data) {
            for (Object channel : data.getJSONArray("channels")) {
                if (((JSONObject) channel).getString("channelid").equals(channelId)) {
                    list((JSONObject) channel, "contents").add(content);
                }
            }
        }
    }

    /** The administrator takes the app out of the store. */
    public void withdraw(String appId) {
        data.getJSONArray("applist").remove(app(appId));
    }

    /** The store's apps this user sees, sized: those with no "users" list, and those whose list names the user. */
    private JSONArray apps(String loginId) {
        JSONArray apps = new JSONArray();
        for (Object app : data.getJSONArray("applist")) {
            JSONArray users = ((JSONObject) app).getJSONArray("users");
            if (users == null || users.contains(loginId)) {
                apps.add(sized((JSONObject) app));
            }
        }
        return apps;
    }

    /** A copy of a store app with its package's size ("filesize"), as the lists send it. */
    private JSONObject sized(JSONObject app) {
        JSONObject sized = (JSONObject) app.clone();
        sized.put("filesize", fileSize(app.getString("downloadurl")));
        return sized;
    }

    /** The store's app with this id, or null. */
    private JSONObject app(String appId) {
        return app(data.getJSONArray("applist"), appId);
    }

    /** The app with this id in a list of apps, or null. */
    private static JSONObject app(JSONArray apps, String appId) {
        for (Object app : apps) {
            if (((JSONObject) app).getString("appid").equals(appId)) {
                return (JSONObject) app;
            }
        }
        return null;
    }

    /** Page index (from 0) of a list. */
    private static JSONArray page(JSONArray list, int index) {
        return page(list, index, PAGE_SIZE);
    }

    private static JSONArray page(JSONArray list, int index, int size) {
        JSONArray page = new JSONArray();
        for (int i = index * size; i < list.size() && i < (index + 1) * size; i++) {
            page.add(list.get(i));
        }
        return page;
    }

    /**
     * A file of casdata's "files", by its id without a session, as the app's image loads ask for it; a "zip" entry
     * is sent as a zip of its named texts, a "path" entry as the bytes of that file under stubs/server/.
     */
    private MockResponse file(String fileId) {
        JSONObject file = data.getJSONObject("files").getJSONObject(fileId);
        if (file == null) {
            return new MockResponse().setResponseCode(404);
        }
        if (file.containsKey("text")) {
            return new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(file.getString("text"));
        }
        if (file.containsKey("path")) {
            try {
                return new MockResponse().setHeader("Content-Type", "application/octet-stream")
                        .setBody(new okio.Buffer().write(Files.readAllBytes(Paths.get(DIR + file.getString("path")))));
            } catch (IOException e) {
                return new MockResponse().setResponseCode(500);
            }
        }
        okio.Buffer body = new okio.Buffer();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(body.outputStream())) {
            for (Map.Entry<String, Object> entry : file.getJSONObject("zip").entrySet()) {
                zip.putNextEntry(new java.util.zip.ZipEntry(entry.getKey()));
                zip.write(((String) entry.getValue()).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
        return new MockResponse().setHeader("Content-Type", "application/zip").setBody(body);
    }

    /** A file of casdata's "files" (its "name" and "text"), or null. */
    JSONObject storedFile(String fileId) {
        return fileId == null ? null : data.getJSONObject("files").getJSONObject(fileId);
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
        return loginInfo(user, sessionId, params.getString("clientversion"));
    }

    // Contacts and calendar: the tree in casdata.json "contact", calendar apps in "calendar"; per user
    // (kept in memory) "stars" (starred uuids), "agendaproxies" (uuids of delegates), "agendas" (an
    // agenda of another calendar app keeps the "param" that opens it there) and "calendarsync" (app id
    // -> the user's sync flag, else the app's).
    private static final int RESULT_NO_DEPARTMENT = 1210;
    private static final int RESULT_NO_RIGHT = 2301;
    private static final int RESULT_NO_AGENDA = 2302;
    private static final int RESULT_BAD_AGENDA = 2303;
    private static final int RESULT_NO_CALENDAR_APP = 2304;

    /** The calendar apps with the user's sync flags. */
    private static JSONArray calendarApps(JSONObject data, JSONObject user) {
        JSONArray apps = new JSONArray();
        for (Object app : data.getJSONObject("calendar").getJSONArray("apps")) {
            JSONObject mine = (JSONObject) ((JSONObject) app).clone();
            if (user.containsKey("calendarsync") && user.getJSONObject("calendarsync").containsKey(mine.getString("appid"))) {
                mine.put("syncflag", user.getJSONObject("calendarsync").getIntValue(mine.getString("appid")));
            }
            apps.add(mine);
        }
        return apps;
    }

    /** The calendar app of this code, with the user's sync flag, or null. */
    static JSONObject calendarApp(JSONObject data, JSONObject user, String appCode) {
        for (Object app : calendarApps(data, user)) {
            if (((JSONObject) app).getString("appcode").equals(appCode)) {
                return (JSONObject) app;
            }
        }
        return null;
    }

    /** Whether the user's calendar shows the agendas of this calendar app. */
    private boolean synced(JSONObject user, String appCode) {
        JSONObject app = calendarApp(data, user, appCode);
        return app != null && app.getIntValue("syncflag") == 1;
    }

    /** One level of the tree: "-1" is the company, whose sub-departments are the top ones. */
    private JSONObject contactLevel(String departmentId, String viewer) {
        JSONObject department = department(departmentId);
        if (department == null && !"-1".equals(departmentId)) {
            return reply(RESULT_NO_DEPARTMENT, "Unknown department");
        }
        JSONArray departments = new JSONArray();
        for (Object d : data.getJSONObject("contact").getJSONArray("departments")) {
            if (departmentId.equals(((JSONObject) d).getString("parentid"))) {
                departments.add(departmentJson((JSONObject) d));
            }
        }
        JSONArray members = new JSONArray();
        for (JSONObject member : contactMembers()) {
            for (Object d : member.getJSONArray("departments")) {
                if (departmentId.equals(((JSONObject) d).getString("departmentid"))) {
                    members.add(memberJson(member, viewer));
                }
            }
        }
        JSONObject reply = reply(RESULT_OK, "");
        reply.put("departmentfullid", department == null ? "-1" : departmentJson(department).getString("departmentfullid"));
        reply.put("departmentfullname", department == null ? data.getString("orgname") : departmentJson(department).getString("departmentfullname"));
        reply.put("departments", departments);
        reply.put("members", members);
        return reply;
    }

    private JSONObject department(String id) {
        for (Object d : data.getJSONObject("contact").getJSONArray("departments")) {
            if (((JSONObject) d).getString("departmentid").equals(id)) {
                return (JSONObject) d;
            }
        }
        return null;
    }

    private JSONObject departmentJson(JSONObject department) {
        StringBuilder fullId = new StringBuilder();
        StringBuilder fullName = new StringBuilder();
        for (JSONObject at = department; at != null; at = department(at.getString("parentid"))) {
            fullId.insert(0, "@" + at.getString("departmentid"));
            fullName.insert(0, "@" + at.getString("departmentname"));
        }
        int size = 0;
        for (JSONObject member : contactMembers()) {
            size += inDepartment(member, department.getString("departmentid")) ? 1 : 0;
        }
        JSONObject json = new JSONObject();
        json.put("departmentid", department.getString("departmentid"));
        json.put("departmentname", department.getString("departmentname"));
        json.put("departmentfullid", fullId.substring(1));
        json.put("departmentfullname", data.getString("orgname") + fullName);
        json.put("pinyin", department.getString("departmentname").toLowerCase().replace(" ", ""));
        json.put("membersize", size);
        json.put("departmenttype", 1);
        return json;
    }

    /** Whether the member belongs to the department or to one below it. */
    private boolean inDepartment(JSONObject member, String departmentId) {
        for (Object d : member.getJSONArray("departments")) {
            for (JSONObject at = department(((JSONObject) d).getString("departmentid")); at != null; at = department(at.getString("parentid"))) {
                if (at.getString("departmentid").equals(departmentId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The users that belong to a department of the tree. */
    private java.util.List<JSONObject> contactMembers() {
        java.util.List<JSONObject> members = new java.util.ArrayList<>();
        for (Object user : data.getJSONArray("users")) {
            for (Object d : ((JSONObject) user).getJSONArray("departments")) {
                if (department(((JSONObject) d).getString("departmentid")) != null) {
                    members.add((JSONObject) user);
                    break;
                }
            }
        }
        return members;
    }

    /** A member of the tree by login id, IM account or uuid. */
    private JSONObject contactMember(String id) {
        for (JSONObject member : contactMembers()) {
            if (id.equals(member.getString("loginid")) || id.equals(member.getString("imaccount")) || id.equals(member.getString("useruuid"))) {
                return member;
            }
        }
        return null;
    }

    /** A member as the viewer sees it (NSMemberInfo), with the viewer's star. */
    private JSONObject memberJson(JSONObject member, String viewer) {
        JSONObject json = new JSONObject();
        for (String key : new String[]{"useruuid", "loginid", "username", "nickname", "signature", "telephone", "email", "positionlevel"}) {
            json.put(key, member.get(key));
        }
        json.put("imaccount", Long.parseLong(member.getString("imaccount")));
        json.put("telephoneshow", 1);
        StringBuilder initials = new StringBuilder();
        for (String word : member.getString("username").toLowerCase().split(" ")) {
            initials.append(word.charAt(0));
        }
        json.put("jianpin", initials.toString());
        json.put("quanpin", member.getString("username").toLowerCase().replace(" ", ""));
        for (Object d : member.getJSONArray("departments")) {
            if (department(((JSONObject) d).getString("departmentid")) != null) {
                json.put("departmentfullname", departmentJson(department(((JSONObject) d).getString("departmentid"))).getString("departmentfullname"));
                break;
            }
        }
        json.put("isstar", stars(viewer).contains(member.getString("useruuid")) ? 1 : 0);
        return json;
    }

    private JSONObject proxyUserJson(JSONObject member) {
        JSONObject json = new JSONObject();
        for (String key : new String[]{"username", "useruuid", "loginid", "photoid"}) {
            json.put(key, member.get(key));
        }
        return json;
    }

    private JSONArray stars(String loginId) {
        return list(user(loginId), "stars");
    }

    private static JSONArray agendaProxies(JSONObject owner) {
        return list(owner, "agendaproxies");
    }

    private static JSONArray agendas(JSONObject owner) {
        return list(owner, "agendas");
    }

    static JSONArray list(JSONObject owner, String key) {
        if (!owner.containsKey(key)) {
            owner.put(key, new JSONArray());
        }
        return owner.getJSONArray(key);
    }

    /** An agenda in the user's calendar or in one shared with the user. */
    private JSONObject agenda(String agendaId, String loginId) {
        for (JSONObject owner : contactMembers()) {
            if (owner == user(loginId) || agendaProxies(owner).contains(user(loginId).getString("useruuid"))) {
                for (Object agenda : agendas(owner)) {
                    if (((JSONObject) agenda).getString("agendaid").equals(agendaId)) {
                        return (JSONObject) agenda;
                    }
                }
            }
        }
        return null;
    }

    /**
     * When the agenda's reminder is due: remindtype minutes before its start; for a repeating agenda (1 daily,
     * 2 weekly, 3 monthly, 4 yearly) the latest one that has fallen due.
     */
    static long remindTime(JSONObject agenda) {
        long start = millis(agenda.getString("startdate"), agenda.getString("starttime"));
        long before = agenda.getIntValue("remindtype") * 60000L;
        int[] fields = {0, java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.WEEK_OF_YEAR, java.util.Calendar.MONTH, java.util.Calendar.YEAR};
        int repeat = agenda.getIntValue("repeattype");
        if (start == Long.MIN_VALUE || repeat < 1 || repeat >= fields.length) {
            return start - before;
        }
        java.util.Calendar next = java.util.Calendar.getInstance();
        long time = start;
        for (int n = 1; ; n++) {
            next.setTimeInMillis(start);
            next.add(fields[repeat], n);
            if (next.getTimeInMillis() - before > System.currentTimeMillis()) {
                return time - before;
            }
            time = next.getTimeInMillis();
        }
    }

    /** "yyyy-MM-dd" and "HH:mm" in the default time zone (the app's), or Long.MIN_VALUE. */
    private static long millis(String date, String time) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date + " " + time).getTime();
        } catch (Exception e) {
            return Long.MIN_VALUE;
        }
    }

    /** The administrator's remote wipe: the user's next call is answered with RESULT_WIPE. */
    public void wipe(String loginId) {
        user(loginId).put("wipe", true);
    }

    /** Another calendar app (the agenda's appcode) puts an agenda into the user's calendar; its param opens it there. */
    public void addAgenda(String loginId, JSONObject agenda) {
        agendas(user(loginId)).add(agenda);
    }

    /** An uploaded portrait (/cas/photodownload?photoid=), served as the app's image loads ask for it, without a session. */
    private MockResponse photo(RecordedRequest request) {
        byte[] bytes = photos.get(String.valueOf(request.getRequestUrl().queryParameter("photoid")));
        if (bytes == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new okio.Buffer().write(bytes));
    }

    private static JSONObject personParam(JSONArray params, String key) {
        for (Object param : params) {
            if (((JSONObject) param).getString("paramkey").equals(key)) {
                return (JSONObject) param;
            }
        }
        return null;
    }

    private JSONArray favourites(String loginId) {
        JSONObject all = data.getJSONObject("favourites");
        if (!all.containsKey(loginId)) {
            all.put(loginId, new JSONArray());
        }
        return all.getJSONArray(loginId);
    }

    /** Dotted versions compared number by number: 1.10 is newer than 1.9. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** The latest client's updateflag for this client version (0 if it is not newer, or unknown), notes and address. */
    private void putLatestClient(JSONObject reply, String clientVersion) {
        JSONObject latest = data.getJSONObject("latestclient");
        boolean newer = clientVersion != null && compareVersions(latest.getString("version"), clientVersion) > 0;
        reply.put("updateflag", newer ? latest.getIntValue("updateflag") : 0);
        if (newer) {
            reply.put("releasenotes", latest.getString("releasenotes"));
            reply.put("updateurl", latest.getString("updateurl"));
        }
    }

    /** The administrator publishes a client version: updateflag 1 offers it, 2 forces it. */
    public void release(String version, int updateFlag, String releaseNotes) {
        JSONObject latest = data.getJSONObject("latestclient");
        latest.put("version", version);
        latest.put("updateflag", updateFlag);
        latest.put("releasenotes", releaseNotes);
    }

    /** A client (the web client's login page) asks for a login QR code, which a user scans and confirms. */
    public String loginQrCode(String client) {
        String code = "appnest-qrlogin:" + UUID.randomUUID();
        JSONObject login = new JSONObject();
        login.put("client", client);
        qrLogins.put(code, login);
        return code;
    }

    /** Who confirmed the login code, as the client that shows it learns; null before. */
    public String qrLoginOf(String code) {
        return qrLogins.get(code).getString("loginid");
    }

    // The open platform (NSOpenPlatform): a store app with an "appkey" and "appkeysecret" is a partner app; each
    // call is signed with the MD5 of the app key, the call's fields in the client's order, and the secret.
    public static final int RESULT_WRONG_SIGN = 1030;
    public static final int RESULT_BAD_TOKEN = 1031;
    /** token -> the app key it was issued to */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    /** A token for a partner app on behalf of a user, who signs with the password as the login sends it. */
    private JSONObject refreshToken(JSONObject params) {
        JSONObject app = partnerApp(params.getString("appkey"));
        if (app == null || !sign(app, params.getString("loginid"), params.getString("password"), params.getString("ecid"),
                params.getString("handsetid")).equals(params.getString("sign"))) {
            return reply(RESULT_WRONG_SIGN, "Wrong sign");
        }
        JSONObject user = user(params.getString("loginid"));
        if (user == null || !data.getString("ecid").equals(params.getString("ecid")) || !passwordIs(user, params.getString("password"))) {
            return reply(RESULT_LOGIN_FAILED, "Wrong login id or password");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, app.getString("appkey"));
        JSONObject reply = reply(RESULT_OK, "");
        reply.put("token", token);
        return reply;
    }

    /** A store app's latest version, for a partner app with a token issued to it. */
    private JSONObject checkAppVersion(JSONObject params) {
        JSONObject caller = partnerApp(params.getString("appkey"));
        if (caller == null || !caller.getString("appkey").equals(tokens.get(String.valueOf(params.getString("token"))))) {
            return reply(RESULT_BAD_TOKEN, "Invalid token");
        }
        if (!sign(caller, params.getString("ecid"), params.getString("appid"), params.getString("appversion"),
                params.getString("apptype"), params.getString("token")).equals(params.getString("sign"))) {
            return reply(RESULT_WRONG_SIGN, "Wrong sign");
        }
        JSONObject app = app(params.getString("appid"));
        if (app == null) {
            return reply(RESULT_APP_DELETED, "Unknown app");
        }
        JSONObject reply = reply(RESULT_OK, "");
        reply.put("latestversion", app.getString("appversion"));
        reply.put("downloadurl", app.getString("downloadurl"));
        reply.put("releasenotes", app.getString("releasenotes"));
        reply.put("filesize", String.valueOf(fileSize(app.getString("downloadurl"))));
        reply.put("updateflag", compareVersions(app.getString("appversion"), params.getString("appversion")) > 0 ? 1 : 0);
        return reply;
    }

    private JSONObject partnerApp(String appKey) {
        for (Object app : data.getJSONArray("applist")) {
            if (appKey != null && appKey.equals(((JSONObject) app).getString("appkey"))) {
                return (JSONObject) app;
            }
        }
        return null;
    }

    private static String sign(JSONObject app, String... fields) {
        StringBuilder text = new StringBuilder(app.getString("appkey"));
        for (String field : fields) {
            text.append(field);
        }
        try {
            byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(text.append(app.getString("appkeysecret"))
                    .toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new java.math.BigInteger(1, md5));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The size in bytes of a casdata "files" entry's file under stubs/server/ (0 for another entry). */
    long fileSize(String fileId) {
        JSONObject file = data.getJSONObject("files").getJSONObject(fileId);
        try {
            return file == null || !file.containsKey("path") ? 0 : Files.size(Paths.get(DIR + file.getString("path")));
        } catch (IOException e) {
            return 0;
        }
    }

    /** The user collects a favourite (as the chat and moments pages do); returns its id. */
    public String collect(String loginId, int type, String fromUserName, JSONObject content) {
        JSONObject favourite = new JSONObject();
        favourite.put("collectionid", UUID.randomUUID().toString());
        favourite.put("collectiontime", System.currentTimeMillis() + favourites(loginId).size());
        favourite.put("collectiontype", type);
        favourite.put("fromusername", fromUserName);
        favourite.put("content", content);
        favourites(loginId).add(favourite);
        return favourite.getString("collectionid");
    }

    /** The user's favourites as the server keeps them. */
    public JSONArray favouritesOf(String loginId) {
        return favourites(loginId);
    }

    /** The app events (analytics) the device reported, oldest first. */
    public JSONArray useractions(String deviceId) {
        return useractions.getOrDefault(deviceId, new JSONArray());
    }

    /** The feedback the user sent, oldest first. */
    public List<JSONObject> feedback(String loginId) {
        return feedbacks.getOrDefault(loginId, new ArrayList<>());
    }

    /** Whether the user has read the notice, as the server keeps it. */
    public boolean hasReadNotice(String loginId, String noticeId) {
        return list(user(loginId), "noticesread").contains(noticeId);
    }

    /** The user's portrait as uploaded, or null. */
    public byte[] photo(String loginId) {
        String photoId = user(loginId).getString("photoid");
        return photoId == null ? null : photos.get(photoId);
    }

    /** A personal info item of the user, as the server keeps it. */
    public String personInfo(String loginId, String key) {
        return personParam(data.getJSONObject("personinfo").getJSONArray(loginId), key).getString("paramvalue");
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
    private JSONObject loginInfo(JSONObject user, String sessionId, String clientVersion) {
        JSONObject reply = reply(RESULT_OK, "");
        reply.put("loginid", user.getString("loginid"));
        reply.put("sessionid", sessionId);
        reply.put("bindstatus", user.getIntValue("bindstatus"));
        reply.put("bindtype", user.getIntValue("bindtype"));
        reply.put("bindphonenumber", user.getString("bindphonenumber"));
        reply.put("defaultpage", user.getString("defaultpage"));
        putLatestClient(reply, clientVersion);
        // the splash images and ads of the user: their images are casdata "files"
        reply.put("loadingimg", user.getJSONArray("loadingimg"));
        reply.put("adimg", user.getJSONArray("adimg"));
        JSONObject userInfo = new JSONObject();
        for (String key : new String[]{"loginid", "username", "nickname", "imaccount", "email", "telephone",
                "signature", "employeeId", "positionlevel", "useruuid", "photoid"}) {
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
        reply.put("myapps", data.getJSONObject("myapps").getJSONArray(user.getString("loginid")));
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

    JSONObject user(String loginId) {
        for (Object user : data.getJSONArray("users")) {
            if (((JSONObject) user).getString("loginid").equals(loginId)) {
                return (JSONObject) user;
            }
        }
        return null;
    }

    static JSONObject reply(int result, String msg) {
        JSONObject reply = new JSONObject();
        reply.put("result", result);
        reply.put("msg", msg);
        return reply;
    }

    private static String read(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }
}
