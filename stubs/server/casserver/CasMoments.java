// Stand-in for the server's moments ("circles") part (stubs/, see README). Works on casdata.json's
// "moments" as the server holds it in memory: "circles" (circleid, circlename, remark, coverimg,
// ownerid, followers = login ids) and "articles" (articleid, circleid, loginid, content, type,
// isprivacy, timestamp, comments, likes = login ids), newest last. A user's favourite articles are
// the favourites of type 4 (article); "momentsseen" on the user is the newest article when the user
// last listed the followed circles. The IM server (CasIm) tells a circle's other followers of a new article.
package casserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

class CasMoments {
    static final int RESULT_NO_CIRCLE = 1801;
    static final int RESULT_NO_ARTICLE = 1802;
    static final int RESULT_NOT_FOLLOWED = 1803;
    static final int RESULT_EMPTY_CONTENT = 1804;
    private static final int PAGE_SIZE = 10;
    private static final int FAVOURITE_ARTICLE = 4;

    private final JSONObject data;
    private final JSONObject moments;
    private final CasIm im;

    CasMoments(JSONObject data, CasIm im) {
        this.data = data;
        this.moments = data.getJSONObject("moments");
        this.im = im;
    }

    JSONObject call(String method, JSONObject params, JSONObject user) {
        synchronized (moments) {
            switch (method) {
                case "appnest.client.qz.article.list":
                    return articleList(params, user);
                case "appnest.client.qz.article.detail": {
                    JSONObject article = article(params.getString("articleid"));
                    if (article == null) {
                        return CasServer.reply(RESULT_NO_ARTICLE, "The article has been deleted");
                    }
                    JSONObject reply = CasServer.reply(CasServer.RESULT_OK, "");
                    reply.put("article", articleJson(article));
                    return reply;
                }
                case "appnest.client.qz.article.publish":
                    return publish(params, user);
                case "appnest.client.qz.article.reply": {
                    JSONObject article = article(params.getString("articleId"));
                    if (article == null) {
                        return CasServer.reply(RESULT_NO_ARTICLE, "The article has been deleted");
                    }
                    if (isBlank(params.getString("content"))) {
                        return CasServer.reply(RESULT_EMPTY_CONTENT, "The comment is empty");
                    }
                    JSONObject comment = new JSONObject();
                    comment.put("commentid", article.getString("articleid") + "-" + (article.getJSONArray("comments").size() + 1));
                    comment.put("loginid", user.getString("loginid"));
                    comment.put("username", params.getIntValue("isPrivacyReply") == 1 ? user.getString("nickname") : user.getString("username"));
                    comment.put("content", params.getString("content"));
                    comment.put("replyid", params.getString("replyId"));
                    article.getJSONArray("comments").add(comment);
                    return CasServer.reply(CasServer.RESULT_OK, "");
                }
                case "appnest.client.qz.article.like": {
                    JSONObject article = article(params.getString("articleid"));
                    if (article == null) {
                        return CasServer.reply(RESULT_NO_ARTICLE, "The article has been deleted");
                    }
                    if (!likes(article).contains(user.getString("loginid"))) {
                        likes(article).add(user.getString("loginid"));
                    }
                    return CasServer.reply(CasServer.RESULT_OK, "");
                }
                case "appnest.client.qz.article.likelist":
                case "appnest.client.qz.article.replylist": {
                    JSONObject article = article(params.getString("articleid"));
                    if (article == null) {
                        return CasServer.reply(RESULT_NO_ARTICLE, "The article has been deleted");
                    }
                    JSONObject reply = CasServer.reply(CasServer.RESULT_OK, "");
                    if (method.endsWith("replylist")) {
                        reply.put("comments", article.getJSONArray("comments"));
                        return reply;
                    }
                    JSONArray likes = new JSONArray();
                    for (Object loginId : likes(article)) {
                        JSONObject like = new JSONObject();
                        like.put("username", user((String) loginId).getString("username"));
                        likes.add(like);
                    }
                    reply.put("likes", likes);
                    return reply;
                }
                case "appnest.client.qz.search":
                    return search(params);
                case "appnest.client.qz.user.info": {
                    Set<String> favourites = favouriteArticles(user);
                    int articles = 0;
                    int favouritesFound = 0;
                    for (Object a : moments.getJSONArray("articles")) {
                        JSONObject article = (JSONObject) a;
                        articles += user.getString("loginid").equals(article.getString("loginid")) ? 1 : 0;
                        favouritesFound += favourites.contains(article.getString("articleid")) ? 1 : 0;
                    }
                    int circles = 0;
                    for (Object c : moments.getJSONArray("circles")) {
                        circles += follows((JSONObject) c, user) ? 1 : 0;
                    }
                    JSONObject reply = CasServer.reply(CasServer.RESULT_OK, "");
                    reply.put("articlesize", articles);
                    reply.put("circlesize", circles);
                    reply.put("favsize", favouritesFound);
                    return reply;
                }
                case "appnest.client.qz.article.hasnew": {
                    int hasNew = 0;
                    for (Object a : moments.getJSONArray("articles")) {
                        JSONObject article = (JSONObject) a;
                        if (article.getLongValue("timestamp") > user.getLongValue("momentsseen")
                                && !user.getString("loginid").equals(article.getString("loginid"))
                                && follows(circle(article.getString("circleid")), user)) {
                            hasNew = 1;
                        }
                    }
                    JSONObject reply = CasServer.reply(CasServer.RESULT_OK, "");
                    reply.put("hasnew", hasNew);
                    return reply;
                }
                case "appnest.client.qz.circle.concernlist": {
                    JSONArray concerns = new JSONArray();
                    JSONArray recommends = new JSONArray();
                    for (Object c : moments.getJSONArray("circles")) {
                        JSONObject circle = (JSONObject) c;
                        (follows(circle, user) ? concerns : recommends).add(circleJson(circle));
                    }
                    JSONObject reply = CasServer.reply(CasServer.RESULT_OK, "");
                    reply.put("concerns", concerns);
                    reply.put("recommends", recommends);
                    return reply;
                }
                case "appnest.client.qz.circle.followusers": {
                    JSONObject circle = circle(params.getString("circleId"));
                    if (circle == null) {
                        return CasServer.reply(RESULT_NO_CIRCLE, "The circle has been deleted");
                    }
                    String keywords = params.getString("keywords");
                    JSONArray users = new JSONArray();
                    for (Object loginId : circle.getJSONArray("followers")) {
                        JSONObject follower = user((String) loginId);
                        // type 1 lists the members the owner can hand the circle to
                        if (params.getIntValue("type") == 1 && follower.getString("loginid").equals(circle.getString("ownerid"))) {
                            continue;
                        }
                        if (!isBlank(keywords) && !follower.getString("username").toLowerCase().contains(keywords.toLowerCase())) {
                            continue;
                        }
                        JSONObject json = new JSONObject();
                        json.put("uuid", follower.getString("useruuid"));
                        json.put("username", follower.getString("username"));
                        json.put("fullName", follower.getString("username"));
                        users.add(json);
                    }
                    JSONObject reply = CasServer.reply(CasServer.RESULT_OK, "");
                    reply.put("total", users.size());
                    JSONArray page = new JSONArray();
                    // pages count from 1
                    int index = Math.max(params.getIntValue("index"), 1) - 1;
                    for (int i = index * PAGE_SIZE; i < users.size() && i < (index + 1) * PAGE_SIZE; i++) {
                        page.add(users.get(i));
                    }
                    reply.put("followUsers", page);
                    return reply;
                }
                default:
                    return CasServer.reply(CasServer.RESULT_UNKNOWN_METHOD, "Unknown method " + method);
            }
        }
    }

    /**
     * Newest first, PAGE_SIZE older than "timestamp" (0 = the newest); of one user, one circle, the
     * user's favourites ("fav" 1) or the followed circles.
     */
    private JSONObject articleList(JSONObject params, JSONObject user) {
        String circleId = params.getString("circleid");
        String userId = params.getString("userid");
        Set<String> favourites = params.getIntValue("fav") == 1 ? favouriteArticles(user) : null;
        JSONObject circle = circleId == null ? null : circle(circleId);
        if (circleId != null && circle == null) {
            return CasServer.reply(RESULT_NO_CIRCLE, "The circle has been deleted");
        }
        long before = params.getLongValue("timestamp");
        JSONArray articles = new JSONArray();
        long timestamp = 0;
        JSONArray all = moments.getJSONArray("articles");
        for (int i = all.size() - 1; i >= 0 && articles.size() < PAGE_SIZE; i--) {
            JSONObject article = all.getJSONObject(i);
            if (before != 0 && article.getLongValue("timestamp") >= before) {
                continue;
            }
            boolean shown = userId != null ? userId.equals(user(article.getString("loginid")).getString("useruuid"))
                    : favourites != null ? favourites.contains(article.getString("articleid"))
                    : circle != null ? circleId.equals(article.getString("circleid"))
                    : follows(circle(article.getString("circleid")), user);
            if (shown) {
                articles.add(articleJson(article));
                timestamp = article.getLongValue("timestamp");
            }
        }
        JSONObject reply = CasServer.reply(CasServer.RESULT_OK, "");
        reply.put("articles", articles);
        reply.put("timestamp", timestamp);
        if (circle != null) {
            JSONObject detail = circleJson(circle);
            detail.put("followed", follows(circle, user) ? 1 : 0);
            reply.put("circledetail", detail);
        }
        if (userId != null) {
            JSONObject userInfo = new JSONObject();
            userInfo.put("userid", userId);
            reply.put("userinfo", userInfo);
        } else if (circle == null && favourites == null && before == 0 && !all.isEmpty()) {
            // the followed circles seen up to the newest article
            user.put("momentsseen", all.getJSONObject(all.size() - 1).getLongValue("timestamp"));
        }
        return reply;
    }

    /** Circles (type 0), articles (type 1) or both (type 2) whose text holds the keyword, pages from 1. */
    private JSONObject search(JSONObject params) {
        String keyword = String.valueOf(params.getString("keyword")).toLowerCase();
        int type = params.getIntValue("type");
        JSONArray circles = new JSONArray();
        JSONArray articles = new JSONArray();
        for (Object c : moments.getJSONArray("circles")) {
            JSONObject circle = (JSONObject) c;
            if (type != 1 && (circle.getString("circlename") + " " + circle.getString("remark")).toLowerCase().contains(keyword)) {
                circles.add(circleJson(circle));
            }
        }
        JSONArray all = moments.getJSONArray("articles");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (type != 0 && String.valueOf(all.getJSONObject(i).getString("content")).toLowerCase().contains(keyword)) {
                articles.add(articleJson(all.getJSONObject(i)));
            }
        }
        JSONObject reply = CasServer.reply(CasServer.RESULT_OK, "");
        reply.put("circles", page(circles, params.getIntValue("index")));
        reply.put("articles", page(articles, params.getIntValue("index")));
        return reply;
    }

    private static JSONArray page(JSONArray all, int index) {
        JSONArray page = new JSONArray();
        int first = (Math.max(index, 1) - 1) * PAGE_SIZE;
        for (int i = first; i < all.size() && i < first + PAGE_SIZE; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private JSONObject publish(JSONObject params, JSONObject user) {
        JSONObject circle = circle(params.getString("circleId"));
        if (circle == null) {
            return CasServer.reply(RESULT_NO_CIRCLE, "The circle has been deleted");
        }
        if (!follows(circle, user)) {
            return CasServer.reply(RESULT_NOT_FOLLOWED, "Follow the circle to post in it");
        }
        JSONArray images = params.getJSONArray("images");
        if (isBlank(params.getString("content")) && (images == null || images.isEmpty()) && params.getString("video") == null) {
            return CasServer.reply(RESULT_EMPTY_CONTENT, "The article is empty");
        }
        JSONArray all = moments.getJSONArray("articles");
        long last = all.isEmpty() ? 0 : all.getJSONObject(all.size() - 1).getLongValue("timestamp");
        JSONObject article = new JSONObject();
        article.put("articleid", "a" + (all.size() + 1));
        article.put("circleid", circle.getString("circleid"));
        article.put("loginid", user.getString("loginid"));
        article.put("isprivacy", params.getIntValue("isPrivacy"));
        article.put("type", params.getIntValue("type"));
        article.put("content", params.getString("content"));
        article.put("images", images);
        article.put("timestamp", Math.max(System.currentTimeMillis(), last + 1));
        article.put("comments", new JSONArray());
        all.add(article);
        im.articlePosted(article, circle.getJSONArray("followers"));
        return CasServer.reply(CasServer.RESULT_OK, "");
    }

    private JSONObject articleJson(JSONObject article) {
        JSONObject author = user(article.getString("loginid"));
        JSONObject json = new JSONObject();
        json.put("articleid", article.getString("articleid"));
        json.put("username", article.getIntValue("isprivacy") == 1 ? author.getString("nickname") : author.getString("username"));
        json.put("circlename", circle(article.getString("circleid")).getString("circlename"));
        json.put("content", article.getString("content"));
        json.put("timestamp", article.getLongValue("timestamp"));
        json.put("comments", article.getJSONArray("comments"));
        return json;
    }

    private JSONObject circleJson(JSONObject circle) {
        JSONObject json = new JSONObject();
        for (String key : new String[]{"circleid", "circlename", "remark", "coverimg", "ownerid", "type"}) {
            json.put(key, circle.get(key));
        }
        json.put("ownername", user(circle.getString("ownerid")).getString("username"));
        json.put("followers", circle.getJSONArray("followers").size());
        return json;
    }

    private static JSONArray likes(JSONObject article) {
        if (!article.containsKey("likes")) {
            article.put("likes", new JSONArray());
        }
        return article.getJSONArray("likes");
    }

    /** Ids of the articles among the user's favourites. */
    private Set<String> favouriteArticles(JSONObject user) {
        Set<String> ids = new HashSet<>();
        JSONArray favourites = data.getJSONObject("favourites").getJSONArray(user.getString("loginid"));
        for (Object f : favourites == null ? new JSONArray() : favourites) {
            if (((JSONObject) f).getIntValue("collectiontype") == FAVOURITE_ARTICLE) {
                ids.add(((JSONObject) f).getJSONObject("content").getString("articleid"));
            }
        }
        return ids;
    }

    private static boolean follows(JSONObject circle, JSONObject user) {
        return circle.getJSONArray("followers").contains(user.getString("loginid"));
    }

    private JSONObject circle(String circleId) {
        for (Object c : moments.getJSONArray("circles")) {
            if (((JSONObject) c).getString("circleid").equals(circleId)) {
                return (JSONObject) c;
            }
        }
        return null;
    }

    private JSONObject article(String articleId) {
        for (Object a : moments.getJSONArray("articles")) {
            if (((JSONObject) a).getString("articleid").equals(articleId)) {
                return (JSONObject) a;
            }
        }
        return null;
    }

    private JSONObject user(String loginId) {
        for (Object u : data.getJSONArray("users")) {
            if (((JSONObject) u).getString("loginid").equals(loginId)) {
                return (JSONObject) u;
            }
        }
        return null;
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
