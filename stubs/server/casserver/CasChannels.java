// Stand-in for the server's channel part (stubs/, see README): channel search and history, the likes and
// comments of a content, and the reading of the user's to-dos. Works on casdata.json's "channels"
// (channelid, channelname, channelsummary, ..., contents: contentid, title, timestamp, commentflg 0 when
// comments are closed, likes = login ids, comments) and each user's "todos" (isread as the user reads them),
// as the server holds them in memory.
package casserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class CasChannels {
    static final int RESULT_NO_CHANNEL = 1801;
    static final int RESULT_NO_CONTENT = 1802;
    static final int RESULT_COMMENTS_CLOSED = 1803;
    static final int RESULT_EMPTY_COMMENT = 1804;
    static final int RESULT_NO_TODO = 1805;

    private final JSONObject data;

    CasChannels(JSONObject data) {
        this.data = data;
    }

    JSONObject call(String method, JSONObject params, JSONObject user) {
        synchronized (data) {
            switch (method) {
                case "appnest.client.channel.searchchannel": {
                    // the channels whose name holds the keyword, any case, with the user's subscription
                    String keyword = String.valueOf(params.getString("keyword")).trim().toLowerCase();
                    JSONArray channels = new JSONArray();
                    for (Object o : data.getJSONArray("channels")) {
                        JSONObject channel = (JSONObject) o;
                        if (!keyword.isEmpty() && channel.getString("channelname").toLowerCase().contains(keyword)) {
                            channels.add(channelJson(channel, user));
                        }
                    }
                    JSONObject reply = CasServer.reply(CasServer.RESULT_OK, "");
                    reply.put("channels", channels);
                    return reply;
                }
                case "appnest.client.channel.gethistorycontents":
                    return history(params, user);
                case "appnest.client.channel.checktodos": {
                    // the to-dos of the apps (comma-joined, none: all) up to the timestamp are read
                    List<String> appIds = new ArrayList<>();
                    for (String appId : String.valueOf(params.getString("appid")).split(",")) {
                        if (!appId.isEmpty() && !"null".equals(appId)) {
                            appIds.add(appId);
                        }
                    }
                    for (Object o : CasServer.list(user, "todos")) {
                        JSONObject todo = (JSONObject) o;
                        if ((appIds.isEmpty() || appIds.contains(todo.getString("appid")))
                                && todo.getLongValue("timestamp") <= params.getLongValue("timestamp")) {
                            todo.put("isread", 1);
                        }
                    }
                    return CasServer.reply(CasServer.RESULT_OK, "");
                }
                case "appnest.client.channel.checktodoinfo":
                    return readToDo(user, params.getString("todoid"))
                            ? CasServer.reply(CasServer.RESULT_OK, "") : CasServer.reply(RESULT_NO_TODO, "No such to-do");
                default:
                    return contentCall(method, params, user);
            }
        }
    }

    /** The user read the to-do; false when the user has no such to-do. */
    static boolean readToDo(JSONObject user, String todoId) {
        for (Object o : CasServer.list(user, "todos")) {
            if (((JSONObject) o).getString("todoid").equals(todoId)) {
                ((JSONObject) o).put("isread", 1);
                return true;
            }
        }
        return false;
    }

    /** A channel as the user sees it: status 1 when subscribed, without its contents. */
    private static JSONObject channelJson(JSONObject channel, JSONObject user) {
        JSONObject json = (JSONObject) channel.clone();
        json.remove("contents");
        json.put("status", CasServer.list(user, "subscriptions").contains(channel.getString("channelid")) ? 1 : 0);
        return json;
    }

    /** A page of a channel's contents older than the timestamp (0: the newest), newest first. */
    private JSONObject history(JSONObject params, JSONObject user) {
        JSONObject channel = null;
        for (Object o : data.getJSONArray("channels")) {
            if (((JSONObject) o).getString("channelid").equals(params.getString("channelid"))) {
                channel = (JSONObject) o;
            }
        }
        if (channel == null) {
            return CasServer.reply(RESULT_NO_CHANNEL, "No such channel");
        }
        long before = params.getLongValue("timestamp");
        List<JSONObject> older = new ArrayList<>();
        for (Object c : channel.getJSONArray("contents")) {
            if (before == 0 || ((JSONObject) c).getLongValue("timestamp") < before) {
                older.add((JSONObject) c);
            }
        }
        older.sort((a, b) -> Long.compare(b.getLongValue("timestamp"), a.getLongValue("timestamp")));
        int size = params.getIntValue("size") > 0 ? params.getIntValue("size") : older.size();
        JSONObject detail = channelJson(channel, user);
        detail.put("contents", new JSONArray(new ArrayList<Object>(older.subList(0, Math.min(size, older.size())))));
        JSONObject reply = CasServer.reply(CasServer.RESULT_OK, "");
        reply.put("hasmore", older.size() > size ? 1 : 0);
        reply.put("channeldetail", detail);
        return reply;
    }

    /** Likes and comments of a content: its status, a like (type 1) or its withdrawal (0), a comment, the comments. */
    private JSONObject contentCall(String method, JSONObject params, JSONObject user) {
        JSONObject content = null;
        for (Object o : data.getJSONArray("channels")) {
            for (Object c : ((JSONObject) o).getJSONArray("contents")) {
                if (((JSONObject) c).getString("contentid").equals(params.getString("contentid"))) {
                    content = (JSONObject) c;
                }
            }
        }
        if (content == null) {
            return CasServer.reply(RESULT_NO_CONTENT, "No such content");
        }
        String loginId = user.getString("loginid");
        JSONArray likes = CasServer.list(content, "likes");
        JSONArray comments = CasServer.list(content, "comments");
        boolean open = !content.containsKey("commentflg") || content.getIntValue("commentflg") == 1;
        switch (method) {
            case "appnest.client.channel.likecontent":
                likes.remove(loginId);
                if (params.getIntValue("type") == 1) {
                    likes.add(loginId);
                }
                return CasServer.reply(CasServer.RESULT_OK, "");
            case "appnest.client.channel.commentcontent": {
                if (!open) {
                    return CasServer.reply(RESULT_COMMENTS_CLOSED, "Comments are closed for this article");
                }
                if (params.getString("comment") == null || params.getString("comment").trim().isEmpty()) {
                    return CasServer.reply(RESULT_EMPTY_COMMENT, "The comment is empty");
                }
                long last = comments.isEmpty() ? 0 : comments.getJSONObject(comments.size() - 1).getLongValue("timestamp");
                JSONObject comment = new JSONObject();
                comment.put("commentid", content.getString("contentid") + "-" + (comments.size() + 1));
                comment.put("username", user.getString("username"));
                comment.put("userphoto", user.getString("photoid"));
                comment.put("comment", params.getString("comment"));
                comment.put("timestamp", Math.max(System.currentTimeMillis(), last + 1));
                comments.add(comment);
                return CasServer.reply(CasServer.RESULT_OK, "");
            }
            case "appnest.client.channel.getcomments": {
                // newest first, older than the timestamp (0: the newest); the reply's timestamp is the page's oldest
                long before = params.getLongValue("timestamp");
                JSONArray page = new JSONArray();
                for (int i = comments.size() - 1; i >= 0 && page.size() < params.getIntValue("size"); i--) {
                    if (before == 0 || comments.getJSONObject(i).getLongValue("timestamp") < before) {
                        page.add(comments.get(i));
                    }
                }
                JSONObject reply = CasServer.reply(CasServer.RESULT_OK, "");
                reply.put("timestamp", page.isEmpty() ? before : page.getJSONObject(page.size() - 1).getLongValue("timestamp"));
                reply.put("commentlist", page);
                return reply;
            }
            default: {
                JSONObject reply = CasServer.reply(CasServer.RESULT_OK, "");
                reply.put("likecount", likes.size());
                reply.put("likeflg", likes.contains(loginId) ? 1 : 0);
                reply.put("commcount", comments.size());
                reply.put("commentflg", open ? 1 : 0);
                return reply;
            }
        }
    }
}
