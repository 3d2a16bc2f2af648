// Stand-in for the IM message server (stubs/, see README), reached as the appnest server's
// appnest.client.im.* methods with the caller's session. Per IM account it keeps the token of its one
// IM login (a new login replaces it; calls with the old one are answered RESULT_KICKED) and what waits
// for it: messages, read receipts and the ids of changed groups. It keeps the groups as the clients
// send them: the group's row, its members' rows, its notices and who read them. As system-app messages
// each IM user gets, once each, the administrator's notices (casdata.json "notices"), the user's to-dos,
// the contents of the channels the user subscribes to, the apps the administrator pushes to the user and
// the user's agenda reminders as they fall due after the agenda was saved (once per agenda and due time);
// a new article reaches the other followers of its circle.
package casserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class CasIm {
    static final int RESULT_KICKED = 1601;
    static final int RESULT_NOT_MEMBER = 1602;
    static final int RESULT_NO_ACCOUNT = 1603;
    /** The file transfer assistant's session: the user's own PC. */
    private static final long PC_SESSION = 9999;

    private final JSONObject data;
    /** IM account -> the token of its login */
    private final Map<Long, String> tokens = new HashMap<>();
    /** IM account -> {"msgs": [...], "reads": [...], "groups": [ids]} waiting for it */
    private final Map<Long, JSONObject> waiting = new HashMap<>();
    /** group id -> {"group": row, "members": rows, "notices": rows, "reads": rows} */
    private final Map<Long, JSONObject> groups = new LinkedHashMap<>();
    private long nextMsgId = 1;

    CasIm(JSONObject data) {
        this.data = data;
    }

    synchronized JSONObject call(String method, JSONObject params, JSONObject user) {
        long account = Long.parseLong(user.getString("imaccount"));
        if ("appnest.client.im.login".equals(method)) {
            tokens.put(account, UUID.randomUUID().toString());
            JSONObject reply = CasServer.reply(CasServer.RESULT_OK, "");
            reply.put("token", tokens.get(account));
            return reply;
        }
        if (!String.valueOf(params.getString("token")).equals(tokens.get(account))) {
            return CasServer.reply(RESULT_KICKED, "This account has logged in on another device");
        }
        switch (method) {
            case "appnest.client.im.receive": {
                JSONObject box = box(account);
                pushUnsent(user, account);
                waiting.remove(account);
                box.putAll(CasServer.reply(CasServer.RESULT_OK, ""));
                return box;
            }
            case "appnest.client.im.sendmsg":
                return send((JSONObject) params.getJSONObject("msg").clone(), account, user);
            case "appnest.client.im.readmsg": {
                // the senders see the reader's session: the reader himself, or the group
                JSONObject read = (JSONObject) params.clone();
                read.remove("token");
                read.put("sender", account);
                read.put("time", System.currentTimeMillis());
                JSONObject group = groups.get(params.getLong("sessionid"));
                if (params.getIntValue("isgroup") == 1 && group != null) {
                    for (Long member : members(group)) {
                        if (member != account) {
                            box(member).getJSONArray("reads").add(read);
                        }
                    }
                } else if (params.getIntValue("isgroup") == 0) {
                    read.put("sessionid", account);
                    box(params.getLongValue("sessionid")).getJSONArray("reads").add(read);
                }
                return CasServer.reply(CasServer.RESULT_OK, "");
            }
            case "appnest.client.im.getgroups": {
                JSONArray ids = params.getJSONArray("groupids");
                JSONArray mine = new JSONArray();
                for (Map.Entry<Long, JSONObject> group : groups.entrySet()) {
                    if (members(group.getValue()).contains(account) && (ids == null || ids.toJavaList(Long.class).contains(group.getKey()))) {
                        mine.add(group.getValue());
                    }
                }
                JSONObject reply = CasServer.reply(CasServer.RESULT_OK, "");
                reply.put("groups", mine);
                return reply;
            }
            default:
                return changeGroup(method, params, account);
        }
    }

    /** A member's change of a group (a new group from one of its members); every member before and after is told. */
    private JSONObject changeGroup(String method, JSONObject params, long account) {
        long groupId = params.containsKey("groupid") ? params.getLongValue("groupid")
                : params.getJSONObject(params.containsKey("group") ? "group" : "notice").getLongValue("groupid");
        JSONObject group = groups.get(groupId);
        boolean create = group == null && "appnest.client.im.setgroup".equals(method);
        if (create) {
            group = new JSONObject();
            group.put("members", new JSONArray());
            group.put("notices", new JSONArray());
            group.put("reads", new JSONArray());
        }
        if (group == null || !(members(group).contains(account) || create && members(params).contains(account))) {
            return CasServer.reply(RESULT_NOT_MEMBER, "You are not a member of this group");
        }
        Set<Long> told = new LinkedHashSet<>(members(group));
        switch (method) {
            case "appnest.client.im.setgroup":
                group.put("group", params.getJSONObject("group"));
                group.put("members", params.getJSONArray("members"));
                groups.put(groupId, group);
                break;
            case "appnest.client.im.quitgroup":
                if (params.getBooleanValue("dismiss")) {
                    groups.remove(groupId);
                } else {
                    group.getJSONArray("members").removeIf(m -> ((JSONObject) m).getLongValue("memberid") == account);
                }
                break;
            case "appnest.client.im.setnotice":
                removeRows(group.getJSONArray("notices"), "noticeid", params.getJSONObject("notice").getString("noticeid"));
                group.getJSONArray("notices").add(params.getJSONObject("notice"));
                break;
            case "appnest.client.im.delnotice":
                removeRows(group.getJSONArray("notices"), "noticeid", params.getString("noticeid"));
                removeRows(group.getJSONArray("reads"), "noticeid", params.getString("noticeid"));
                break;
            case "appnest.client.im.readnotice":
                if (!group.getJSONArray("reads").contains(params.getJSONObject("read"))) {
                    group.getJSONArray("reads").add(params.getJSONObject("read"));
                }
                break;
            default:
                return CasServer.reply(CasServer.RESULT_UNKNOWN_METHOD, "Unknown method " + method);
        }
        told.addAll(members(group));
        for (Long member : told) {
            JSONArray changed = box(member).getJSONArray("groups");
            if (!changed.contains(groupId)) {
                changed.add(groupId);
            }
        }
        return CasServer.reply(CasServer.RESULT_OK, "");
    }

    /**
     * Takes a message from the account (to a group of his, a user, or 9999, his own PC, which the
     * stand-in does not have) and keeps it for each receiver; answers its id.
     */
    JSONObject send(JSONObject msg, long account, JSONObject user) {
        Set<Long> to = new LinkedHashSet<>();
        if (msg.getIntValue("isgroup") == 1) {
            JSONObject group = groups.get(msg.getLong("receiver"));
            if (group == null || !members(group).contains(account)) {
                return CasServer.reply(RESULT_NOT_MEMBER, "You are not a member of this group");
            }
            to.addAll(members(group));
            to.remove(account);
        } else if (msg.getLongValue("receiver") != PC_SESSION) {
            if (!accounts().contains(msg.getLong("receiver"))) {
                return CasServer.reply(RESULT_NO_ACCOUNT, "No such user");
            }
            to.add(msg.getLong("receiver"));
        }
        msg.put("msgid", nextMsgId++);
        msg.put("sender", account);
        msg.put("sendername", user.getString("username"));
        msg.put("time", System.currentTimeMillis());
        for (Long receiver : to) {
            box(receiver).getJSONArray("msgs").add(msg);
        }
        JSONObject reply = CasServer.reply(CasServer.RESULT_OK, "");
        reply.put("msgid", msg.getLongValue("msgid"));
        return reply;
    }

    /** The IM accounts of the users. */
    private Set<Long> accounts() {
        Set<Long> accounts = new LinkedHashSet<>();
        for (Object user : data.getJSONArray("users")) {
            accounts.add(Long.parseLong(((JSONObject) user).getString("imaccount")));
        }
        return accounts;
    }

    /** The account logs in to IM on another device: its login here ends. */
    synchronized void loginElsewhere(long account) {
        tokens.put(account, UUID.randomUUID().toString());
    }

    /**
     * What the user has not been sent yet: the administrator's notices, the user's to-dos, the contents of
     * the subscribed channels and the reminders of the user's agendas that are due (as the calendar's
     * assistant lists them: appnest.client.calendar.getagendamessages), with the agenda's title, time and
     * the param (agendaid, appcode, imagecode) that opens it, each with a calendar assistant message; an agenda
     * of the user's own calendar ("phone") opens no app and has no agendaid. A reminder that fell due before the
     * agenda was saved is not sent. The apps pushed to the user (CasServer.pushApp) are sent as CAS_APPINSTALL.
     */
    private void pushUnsent(JSONObject user, long account) {
        pushNew(user, account, "CAS_NOTICE", data.getJSONArray("notices"), "noticeid", "noticetime");
        pushNew(user, account, "CAS_TODO", CasServer.list(user, "todos"), "todoid", "timestamp");
        pushNew(user, account, "CAS_APPINSTALL", CasServer.list(user, "pushedapps"), "appid", "pushtime");
        for (Object o : data.getJSONArray("channels")) {
            JSONObject channel = (JSONObject) o;
            if (CasServer.list(user, "subscriptions").contains(channel.getString("channelid"))) {
                pushNew(user, account, "CAS_CHANNEL", channel.getJSONArray("contents"), "contentid", "timestamp");
            }
        }
        for (Object o : CasServer.list(user, "agendas").toArray()) {
            JSONObject agenda = (JSONObject) o;
            long due = CasServer.remindTime(agenda);
            // a reminder that fell due before the agenda was saved counts as sent
            if (agenda.getIntValue("remindtype") >= 0 && due <= System.currentTimeMillis()
                    && firstSent(user, "CAS_CALENDAR_REMIND", agenda.getString("agendaid") + "@" + due)
                    && due >= agenda.getLongValue("savedtime")) {
                JSONObject param = new JSONObject();
                if (!"phone".equalsIgnoreCase(agenda.getString("appcode"))) {
                    // an agenda of the user's own calendar opens no app: its banner only closes
                    param.put("agendaid", agenda.getString("agendaid"));
                }
                param.put("appcode", agenda.getString("appcode"));
                JSONObject app = CasServer.calendarApp(data, user, agenda.getString("appcode"));
                if (app != null) {
                    param.put("imagecode", app.getString("imagecode"));
                }
                JSONObject content = new JSONObject();
                content.put("title", agenda.getString("content"));
                content.put("content", agenda.getString("starttime") + "-" + agenda.getString("endtime"));
                content.put("param", param.toJSONString());
                push(account, "CAS_CALENDAR_REMIND", content, due);
                // the message list's calendar assistant row shows the latest reminder
                push(account, "CAS_CALENDAR_ASSISTANT", new JSONObject(), due);
            }
        }
    }

    /** The items (their ids under idKey) that the user has not been sent, each with the item as param. */
    private void pushNew(JSONObject user, long account, String type, JSONArray items, String idKey, String timeKey) {
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            if (firstSent(user, type, item.getString(idKey))) {
                JSONObject content = new JSONObject();
                content.put("param", item.toJSONString());
                push(account, type, content, item.getLongValue(timeKey));
            }
        }
    }

    /** Whether this is the first time the user is sent the id of that type; it counts as sent from now. */
    private static boolean firstSent(JSONObject user, String type, String id) {
        JSONArray sent = CasServer.list(user, "imsent");
        if (sent.contains(type + ":" + id)) {
            return false;
        }
        sent.add(type + ":" + id);
        return true;
    }

    /** A new article: the circle's followers but its author are told, with the article as param. */
    synchronized void articlePosted(JSONObject article, JSONArray followers) {
        for (Object o : data.getJSONArray("users")) {
            JSONObject follower = (JSONObject) o;
            if (followers.contains(follower.getString("loginid")) && !follower.getString("loginid").equals(article.getString("loginid"))) {
                JSONObject content = new JSONObject();
                content.put("param", article.toJSONString());
                push(Long.parseLong(follower.getString("imaccount")), "CAS_ARTICLE", content, article.getLongValue("timestamp"));
            }
        }
    }

    /** Keeps a system-app message of the type for the account: its content is the given fields and the type. */
    private void push(long account, String type, JSONObject content, long time) {
        content.put("type", type);
        JSONObject msg = new JSONObject();
        msg.put("msgid", nextMsgId++);
        msg.put("receiver", account);
        msg.put("mime", "sysapp");
        msg.put("content", content.toJSONString());
        msg.put("time", time);
        box(account).getJSONArray("msgs").add(msg);
    }

    private JSONObject box(long account) {
        JSONObject box = waiting.get(account);
        if (box == null) {
            box = new JSONObject();
            box.put("msgs", new JSONArray());
            box.put("reads", new JSONArray());
            box.put("groups", new JSONArray());
            waiting.put(account, box);
        }
        return box;
    }

    /** The member accounts of a group (or of a group's change). */
    private static Set<Long> members(JSONObject group) {
        Set<Long> members = new LinkedHashSet<>();
        for (Object member : group.getJSONArray("members")) {
            members.add(((JSONObject) member).getLongValue("memberid"));
        }
        return members;
    }

    private static void removeRows(JSONArray rows, String key, String value) {
        rows.removeIf(row -> String.valueOf(((JSONObject) row).getString(key)).equals(value));
    }
}
