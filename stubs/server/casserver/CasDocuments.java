// Stand-in (stubs/, see README): the document ("cloud disk") part of the appnest server stand-in
// CasServer. It keeps in memory a public folder tree, a personal tree per user, the shares between
// users and the uploaded files (a chat's files and group photos among them), seeded from the "documents"
// key of casdata.json. CasServer passes it the appnest.client.document.* methods, the upload of a file's
// blocks and their completion, and the file downloads (/cas/downloadfile?fileid=...&type=...).
package casserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

class CasDocuments {
    static final int RESULT_NO_FOLDER = 1301;
    static final int RESULT_NO_RIGHT = 1302;
    static final int RESULT_BAD_REQUEST = 1303;
    static final int RESULT_NO_FILE = 1304;
    private static final String ROOT = "-1";
    private static final int PUBLIC = 1;
    private static final int PERSONAL = 2;
    private static final int SHARED = 3;
    private static final int PREVIEW_LINES = 40;

    /** A folder or a document; roots have id "-1". Public top folders carry the folder's settings. */
    private static class Node {
        String id;
        String name;
        boolean folder;
        Node parent;
        int type;
        /** personal tree: its user; public document: who put it there */
        String owner;
        String fileid;
        long size;
        long createtime = System.currentTimeMillis();
        final List<Node> children = new ArrayList<>();
        int allupload;
        int alldownload;
        final List<String> operators = new ArrayList<>();
    }

    private static class Share {
        String owner;
        List<String> useruuids;
        List<String> departmentids;
    }

    private static class Blob {
        String name;
        byte[] bytes;
    }

    private final JSONArray users;
    private final Node publicRoot;
    private final Map<String, Node> personalRoots = new HashMap<>();
    private final Map<String, Node> nodes = new HashMap<>();
    private final Map<String, Share> shares = new HashMap<>();
    private final Map<String, Blob> blobs = new HashMap<>();
    private final Map<String, byte[][]> uploads = new HashMap<>();
    private final List<JSONObject> forwardLog = new ArrayList<>();
    private int nextId;

    private final CasServer server;

    CasDocuments(CasServer server, JSONObject data) {
        this.server = server;
        users = data.getJSONArray("users");
        publicRoot = root(PUBLIC, null);
        JSONObject seed = data.getJSONObject("documents");
        if (seed == null) {
            return;
        }
        seedFolder(publicRoot, seed.getJSONObject("public"), null);
        JSONObject personal = seed.getJSONObject("personal");
        for (String loginId : personal.keySet()) {
            seedFolder(personalRoot(loginId), personal.getJSONObject(loginId), loginId);
        }
    }

    private void seedFolder(Node folder, JSONObject seed, String loginId) {
        folder.allupload = seed.getIntValue("allupload");
        folder.alldownload = seed.getIntValue("alldownload");
        if (seed.containsKey("operators")) {
            folder.operators.addAll(seed.getJSONArray("operators").toJavaList(String.class));
        }
        if (seed.containsKey("sharedwith")) {
            Share share = new Share();
            share.owner = loginId;
            share.useruuids = seed.getJSONArray("sharedwith").toJavaList(String.class);
            share.departmentids = new ArrayList<>();
            shares.put(folder.id, share);
        }
        for (Object item : seed.getJSONArray("documents") == null ? new JSONArray() : seed.getJSONArray("documents")) {
            JSONObject doc = (JSONObject) item;
            Blob blob = new Blob();
            blob.name = doc.getString("documentname");
            blob.bytes = doc.getString("content").getBytes(StandardCharsets.UTF_8);
            String fileid = "fi" + (++nextId);
            blobs.put(fileid, blob);
            Node node = add(folder, blob.name, false, doc.containsKey("owner") ? doc.getString("owner") : folder.owner);
            node.fileid = fileid;
            node.size = blob.bytes.length;
        }
        for (Object item : seed.getJSONArray("folders") == null ? new JSONArray() : seed.getJSONArray("folders")) {
            JSONObject sub = (JSONObject) item;
            seedFolder(add(folder, sub.getString("foldername"), true, folder.owner), sub, loginId);
        }
    }

    private Node root(int type, String owner) {
        Node root = new Node();
        root.id = ROOT;
        root.folder = true;
        root.type = type;
        root.owner = owner;
        return root;
    }

    private Node personalRoot(String loginId) {
        Node root = personalRoots.get(loginId);
        if (root == null) {
            root = root(PERSONAL, loginId);
            personalRoots.put(loginId, root);
        }
        return root;
    }

    private Node add(Node parent, String name, boolean folder, String owner) {
        Node node = new Node();
        node.id = (folder ? "fo" : "do") + (++nextId);
        node.name = name;
        node.folder = folder;
        node.parent = parent;
        node.type = parent.type;
        node.owner = owner;
        parent.children.add(node);
        nodes.put(node.id, node);
        return node;
    }

    // ------------------------------------------------------------------ the server methods

    synchronized JSONObject call(String method, JSONObject params, JSONObject user) {
        switch (method) {
            case "appnest.client.document.getdocumentlist":
                return list(params.getIntValue("type"), params.getString("folderid"), params.getIntValue("onlyfolder") == 1, user);
            case "appnest.client.document.operator":
                return operate(params, user);
            case "appnest.client.document.search":
                return search(params.getIntValue("type"), params.getString("keyword"), user);
            case "appnest.client.document.share":
                return share(params, user);
            case "appnest.client.document.getsharedetail":
                return shareDetail(params, user);
            case "appnest.client.document.getconfig":
            case "appnest.client.document.setconfig":
                return config(params, user, method.endsWith("setconfig"));
            case "appnest.client.document.searchusers":
                return searchUsers(params);
            case "appnest.client.document.publish":
                return publish(params, user);
            case "appnest.client.document.getpreviewurl":
                return previewUrl(params.getString("fileid"), user);
            case "appnest.client.document.forwardlog":
                forwardLog.add(params);
                return CasServer.reply(0, "");
            case "appnest.client.file.uploadcomplete":
                return uploadComplete(params);
            default:
                return CasServer.reply(CasServer.RESULT_UNKNOWN_METHOD, "Unknown method " + method);
        }
    }

    private JSONObject list(int type, String folderId, boolean onlyFolder, JSONObject user) {
        String loginId = user.getString("loginid");
        JSONObject reply = CasServer.reply(0, "");
        JSONArray folders = new JSONArray();
        JSONArray documents = new JSONArray();
        if (type == SHARED && (folderId == null || ROOT.equals(folderId))) {
            // one folder per colleague whose shares I see, mine among them
            for (Object item : users) {
                JSONObject owner = (JSONObject) item;
                if (!sharedBy(owner.getString("loginid"), user).isEmpty()) {
                    JSONObject folder = new JSONObject();
                    folder.put("folderid", owner.getString("useruuid"));
                    folder.put("foldername", owner.getString("username"));
                    folder.put("rootfolderid", owner.getString("useruuid"));
                    folders.add(folder);
                }
            }
        } else if (type == SHARED && userByUuid(folderId) != null) {
            JSONObject owner = userByUuid(folderId);
            for (Node node : sharedBy(owner.getString("loginid"), user)) {
                if (node.folder || !onlyFolder) {
                    (node.folder ? folders : documents).add(json(node, SHARED, user));
                }
            }
            reply.put("fullfolderid", folderId);
            reply.put("fullfoldername", owner.getString("username"));
        } else {
            Node folder = folder(type, folderId, user);
            if (folder == null) {
                return CasServer.reply(RESULT_NO_FOLDER, "No such folder");
            }
            for (Node node : folder.children) {
                if (node.folder || !onlyFolder) {
                    (node.folder ? folders : documents).add(json(node, type, user));
                }
            }
            StringBuilder ids = new StringBuilder();
            StringBuilder names = new StringBuilder();
            Node top = type == SHARED ? sharedRoot(folder, user) : null;
            for (Node node = folder; node != null && !ROOT.equals(node.id); node = node == top ? null : node.parent) {
                ids.insert(0, node.id + (ids.length() > 0 ? ":" : ""));
                names.insert(0, node.name + (names.length() > 0 ? ":" : ""));
            }
            if (top != null) {
                JSONObject owner = server.user(shares.get(top.id).owner);
                ids.insert(0, owner.getString("useruuid") + ":");
                names.insert(0, owner.getString("username") + ":");
            }
            reply.put("fullfolderid", ids.toString());
            reply.put("fullfoldername", names.toString());
            reply.put("uploadflag", type == PUBLIC ? (!ROOT.equals(folder.id) && canUpload(folder, loginId) ? 1 : 0)
                    : type == PERSONAL ? 1 : 0);
        }
        reply.put("folderlist", folders);
        reply.put("documentlist", documents);
        return reply;
    }

    private JSONObject operate(JSONObject params, JSONObject user) {
        String loginId = user.getString("loginid");
        int type = params.getIntValue("type");
        int operatorType = params.getIntValue("operatortype");
        List<Node> items = new ArrayList<>();
        for (String key : new String[]{"documentids", "folderids"}) {
            for (String id : params.getJSONArray(key) == null ? new ArrayList<String>() : params.getJSONArray(key).toJavaList(String.class)) {
                Node node = nodes.get(id);
                if (node == null || !visible(node, type, user)) {
                    return CasServer.reply(RESULT_NO_FOLDER, "No such file");
                }
                items.add(node);
            }
        }
        String newName = params.getString("newname");
        switch (operatorType) {
            case 3: { // new folder
                Node dest = folder(type, params.getString("destfolderid"), user);
                if (dest == null || type == SHARED || (type == PUBLIC && (ROOT.equals(dest.id) || !canUpload(dest, loginId)))) {
                    return CasServer.reply(RESULT_NO_RIGHT, "You may not create folders here");
                }
                if (newName == null || newName.trim().isEmpty()) {
                    return CasServer.reply(RESULT_BAD_REQUEST, "The name is empty");
                }
                add(dest, newName, true, dest.type == PERSONAL ? loginId : null);
                return CasServer.reply(0, "");
            }
            case 4: // rename
                if (items.size() != 1 || newName == null || newName.trim().isEmpty()) {
                    return CasServer.reply(RESULT_BAD_REQUEST, "The name is empty");
                }
                if (role(items.get(0), type, loginId) == 0) {
                    return CasServer.reply(RESULT_NO_RIGHT, "You may not rename this");
                }
                items.get(0).name = newName;
                return CasServer.reply(0, "");
            case 1: { // move
                Node dest = folder(type, params.getString("destfolderid"), user);
                if (dest == null || type == SHARED || (type == PUBLIC && ROOT.equals(dest.id))) {
                    return CasServer.reply(RESULT_NO_FOLDER, "No such folder");
                }
                for (Node node : items) {
                    for (Node up = dest; up != null; up = up.parent) {
                        if (up == node) {
                            return CasServer.reply(RESULT_BAD_REQUEST, "A folder cannot move into itself");
                        }
                    }
                    if (role(node, type, loginId) == 0) {
                        return CasServer.reply(RESULT_NO_RIGHT, "You may not move this");
                    }
                }
                for (Node node : items) {
                    node.parent.children.remove(node);
                    node.parent = dest;
                    dest.children.add(node);
                }
                return CasServer.reply(0, "");
            }
            case 2: // delete
                for (Node node : items) {
                    if (type == PUBLIC ? !canManage(node, loginId) : role(node, type, loginId) == 0) {
                        return CasServer.reply(RESULT_NO_RIGHT, "You may not delete this");
                    }
                }
                for (Node node : items) {
                    node.parent.children.remove(node);
                    forget(node);
                }
                return CasServer.reply(0, "");
            case 5: { // save a copy into my files
                Node dest = folder(PERSONAL, params.getString("destfolderid"), user);
                if (dest == null || type == PERSONAL) {
                    return CasServer.reply(RESULT_NO_FOLDER, "No such folder");
                }
                for (Node node : items) {
                    if (!node.folder && downloadFlag(node, type, loginId) == 0) {
                        return CasServer.reply(RESULT_NO_RIGHT, "You may not save this");
                    }
                }
                for (Node node : items) {
                    copy(node, dest, loginId);
                }
                return CasServer.reply(0, "");
            }
            default:
                return CasServer.reply(RESULT_BAD_REQUEST, "Unknown operation " + operatorType);
        }
    }

    private void copy(Node node, Node dest, String loginId) {
        Node copy = add(dest, node.name, node.folder, loginId);
        copy.fileid = node.fileid;
        copy.size = node.size;
        for (Node child : new ArrayList<>(node.children)) {
            copy(child, copy, loginId);
        }
    }

    private void forget(Node node) {
        nodes.remove(node.id);
        shares.remove(node.id);
        for (Node child : node.children) {
            forget(child);
        }
    }

    private JSONObject search(int type, String keyword, JSONObject user) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return CasServer.reply(RESULT_BAD_REQUEST, "The keyword is empty");
        }
        JSONArray folders = new JSONArray();
        JSONArray documents = new JSONArray();
        for (Node node : nodes.values()) {
            if (node.name.toLowerCase().contains(keyword.trim().toLowerCase()) && visible(node, type, user)) {
                (node.folder ? folders : documents).add(json(node, type, user));
            }
        }
        JSONObject reply = CasServer.reply(0, "");
        reply.put("folderlist", folders);
        reply.put("documentlist", documents);
        return reply;
    }

    private JSONObject share(JSONObject params, JSONObject user) {
        String loginId = user.getString("loginid");
        List<String> useruuids = params.getJSONArray("useruuids") == null ? new ArrayList<String>() : params.getJSONArray("useruuids").toJavaList(String.class);
        List<String> departmentids = params.getJSONArray("departmentids") == null ? new ArrayList<String>() : params.getJSONArray("departmentids").toJavaList(String.class);
        List<Node> items = new ArrayList<>();
        for (String key : new String[]{"documentids", "folderids"}) {
            for (String id : params.getJSONArray(key) == null ? new ArrayList<String>() : params.getJSONArray(key).toJavaList(String.class)) {
                Node node = nodes.get(id);
                if (node == null || !(visible(node, PERSONAL, user) || visible(node, PUBLIC, user)
                        || (shares.containsKey(id) && loginId.equals(shares.get(id).owner)))) {
                    return CasServer.reply(RESULT_NO_FOLDER, "No such file");
                }
                items.add(node);
            }
        }
        if (items.isEmpty()) {
            return CasServer.reply(RESULT_BAD_REQUEST, "Nothing to share");
        }
        for (Node node : items) {
            if (useruuids.isEmpty() && departmentids.isEmpty()) {
                shares.remove(node.id);
            } else {
                Share share = new Share();
                share.owner = loginId;
                share.useruuids = new ArrayList<>(useruuids);
                share.useruuids.remove(user.getString("useruuid"));
                share.departmentids = new ArrayList<>(departmentids);
                shares.put(node.id, share);
            }
        }
        return CasServer.reply(0, "");
    }

    private JSONObject shareDetail(JSONObject params, JSONObject user) {
        String id = params.getString("folderid") != null ? params.getString("folderid") : params.getString("documentid");
        Share share = shares.get(id);
        if (share == null || !(share.owner.equals(user.getString("loginid")) || sharedWith(share, user))) {
            return CasServer.reply(RESULT_NO_FOLDER, "This item is not shared");
        }
        JSONArray members = new JSONArray();
        JSONArray departments = new JSONArray();
        for (Object item : users) {
            JSONObject member = (JSONObject) item;
            if (share.useruuids.contains(member.getString("useruuid"))) {
                members.add(person(member));
            }
            for (Object dept : member.getJSONArray("departments")) {
                String deptId = ((JSONObject) dept).getString("departmentid");
                if (share.departmentids.contains(deptId) && !departments.toJSONString().contains("\"" + deptId + "\"")) {
                    departments.add(dept);
                }
            }
        }
        JSONObject reply = CasServer.reply(0, "");
        reply.put("members", members);
        reply.put("departments", departments);
        return reply;
    }

    private JSONObject config(JSONObject params, JSONObject user, boolean set) {
        Node folder = nodes.get(params.getString("folderid"));
        if (folder == null || !folder.folder || folder.type != PUBLIC) {
            return CasServer.reply(RESULT_NO_FOLDER, "No such folder");
        }
        Node top = top(folder);
        if (set) {
            if (!top.operators.contains(user.getString("loginid"))) {
                return CasServer.reply(RESULT_NO_RIGHT, "Only the folder's administrators may change its settings");
            }
            top.allupload = params.getIntValue("allupload");
            top.alldownload = params.getIntValue("alldownload");
            top.operators.clear();
            for (String uuid : params.getJSONArray("operators").toJavaList(String.class)) {
                if (userByUuid(uuid) != null) {
                    top.operators.add(userByUuid(uuid).getString("loginid"));
                }
            }
            return CasServer.reply(0, "");
        }
        JSONObject reply = CasServer.reply(0, "");
        reply.put("isallupload", top.allupload);
        reply.put("isalldownload", top.alldownload);
        JSONArray docusers = new JSONArray();
        for (String operator : top.operators) {
            docusers.add(person(server.user(operator)));
        }
        reply.put("docusers", docusers);
        return reply;
    }

    private JSONObject searchUsers(JSONObject params) {
        String keyword = params.getString("keyword") == null ? "" : params.getString("keyword").toLowerCase();
        JSONArray found = new JSONArray();
        for (Object item : users) {
            JSONObject member = (JSONObject) item;
            if (member.getString("username").toLowerCase().contains(keyword) || member.getString("loginid").contains(keyword)) {
                found.add(person(member));
            }
        }
        // pages of 20, counted from 1
        int from = Math.min(found.size(), Math.max(0, params.getIntValue("index") - 1) * 20);
        JSONObject reply = CasServer.reply(0, "");
        reply.put("docusers", new JSONArray(found.subList(from, Math.min(found.size(), from + 20))));
        return reply;
    }

    /** Puts an uploaded file (or a file received in a chat, described by im_file) into a folder. */
    private JSONObject publish(JSONObject params, JSONObject user) {
        String loginId = user.getString("loginid");
        int type = params.getIntValue("type") == PUBLIC ? PUBLIC : PERSONAL;
        Node dest = folder(type, params.getString("folderid"), user);
        if (dest == null || (type == PUBLIC && (ROOT.equals(dest.id) || !canUpload(dest, loginId)))) {
            return CasServer.reply(RESULT_NO_RIGHT, "You may not upload here");
        }
        String fileid = params.getString("fileid");
        Blob blob = fileid == null ? null : blobs.get(fileid);
        String name = blob == null ? null : blob.name;
        long size = blob == null ? 0 : blob.bytes.length;
        JSONObject stored = blob == null ? server.storedFile(fileid) : null;
        if (stored != null) {
            // a file the server keeps outside the disk (a favourite's): it is served from there
            name = stored.getString("name");
            size = stored.getString("text") == null ? server.fileSize(fileid) : stored.getString("text").getBytes(StandardCharsets.UTF_8).length;
        } else if (blob == null && params.getString("im_file") != null && !params.getString("im_file").isEmpty()) {
            JSONObject imFile = JSON.parseObject(new String(Base64.getMimeDecoder().decode(params.getString("im_file")), StandardCharsets.UTF_8));
            name = imFile.getString(imFile.containsKey("name") ? "name" : "filename");
            size = imFile.getLongValue("size");
        }
        if (name == null) {
            return CasServer.reply(RESULT_NO_FILE, "No such file");
        }
        Node node = add(dest, name, false, loginId);
        node.fileid = fileid;
        node.size = size;
        return CasServer.reply(0, "");
    }

    /** Text documents are shown page by page: each page a zip holding 1.html, named by its file id. */
    private JSONObject previewUrl(String documentId, JSONObject user) {
        Node node = nodes.get(documentId);
        if (node == null || node.folder || !(visible(node, node.type, user) || visible(node, SHARED, user))) {
            return CasServer.reply(RESULT_NO_FILE, "No such file");
        }
        if (!previewable(node)) {
            return CasServer.reply(RESULT_BAD_REQUEST, "This document cannot be previewed");
        }
        String[] lines = new String(blobs.get(node.fileid).bytes, StandardCharsets.UTF_8).split("\n", -1);
        JSONArray pages = new JSONArray();
        for (int from = 0; from < lines.length; from += PREVIEW_LINES) {
            StringBuilder html = new StringBuilder("<html><body><pre>");
            for (int i = from; i < Math.min(lines.length, from + PREVIEW_LINES); i++) {
                html.append(lines[i].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append('\n');
            }
            html.append("</pre></body></html>");
            Blob page = new Blob();
            page.bytes = zip("1.html", html.toString().getBytes(StandardCharsets.UTF_8));
            String pageId = "fi" + (++nextId);
            page.name = pageId + ".zip";
            blobs.put(pageId, page);
            pages.add(pageId);
        }
        JSONObject reply = CasServer.reply(0, "");
        reply.put("previewurl", pages);
        return reply;
    }

    private static byte[] zip(String name, byte[] content) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(content);
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** appnest.client.file.uploadcomplete: joins the blocks of fileid into the file. */
    private JSONObject uploadComplete(JSONObject params) {
        byte[][] blocks = uploads.get(params.getString("fileid"));
        if (blocks == null || blocks.length != params.getIntValue("blocknum")) {
            return CasServer.reply(RESULT_NO_FILE, "No such upload");
        }
        Blob blob = join(blocks, params.getString("filename"));
        if (blob == null || blob.bytes.length != params.getLongValue("filesize")) {
            return CasServer.reply(RESULT_NO_FILE, "The upload is incomplete");
        }
        uploads.remove(params.getString("fileid"));
        blobs.put(params.getString("fileid"), blob);
        return CasServer.reply(0, "");
    }

    /** The blocks joined into a file of that name, or null while one is missing. */
    private static Blob join(byte[][] blocks, String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] block : blocks) {
            if (block == null) {
                return null;
            }
            out.write(block, 0, block.length);
        }
        Blob blob = new Blob();
        blob.name = name;
        blob.bytes = out.toByteArray();
        return blob;
    }

    synchronized boolean hasFile(String fileid) {
        return fileid != null && blobs.containsKey(fileid);
    }

    /** A block of an upload (raw bytes, described in the query) or a file download. */
    synchronized MockResponse transfer(RecordedRequest request, JSONObject user) {
        HttpUrl url = request.getRequestUrl();
        if (request.getPath().startsWith("/cas/downloadfile")) {
            Blob blob = blobs.get(url.queryParameter("fileid"));
            // a file asked for by its id alone (a chat's file or image, a group photo) is served as the
            // app's image loads ask for it, without a session; a document's type asks for the user's rights
            String type = url.queryParameter("type");
            if (blob == null || type != null && (user == null || !mayDownload(url.queryParameter("fileid"), type, user))) {
                return new MockResponse().setResponseCode(user == null ? 401 : 404);
            }
            return new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(blob.bytes));
        }
        if (user == null) {
            return json(CasServer.reply(CasServer.RESULT_NO_SESSION, "Your session has ended, please log in again"));
        }
        byte[] block = request.getBody().readByteArray();
        int index = Integer.parseInt(url.queryParameter("blockindex"));
        int count = Integer.parseInt(url.queryParameter("blocknum"));
        if (block.length != Long.parseLong(url.queryParameter("blocksize")) || index < 0 || index >= count) {
            return json(CasServer.reply(RESULT_BAD_REQUEST, "Bad block"));
        }
        byte[][] blocks = uploads.get(url.queryParameter("fileid"));
        if (blocks == null || blocks.length != count) {
            blocks = new byte[count][];
            uploads.put(url.queryParameter("fileid"), blocks);
        }
        blocks[index] = block;
        // with its last block the file is kept under its id, which the reply names: a chat's upload
        // (NSIMFileUploadTask) ends here, a document's completes with uploadcomplete
        Blob file = join(blocks, url.queryParameter("filename"));
        JSONObject reply = CasServer.reply(0, "");
        if (file != null) {
            blobs.put(url.queryParameter("fileid"), file);
            reply.put("fileid", url.queryParameter("fileid"));
        }
        return json(reply);
    }

    private boolean mayDownload(String fileid, String type, JSONObject user) {
        for (Node node : nodes.values()) {
            if (fileid.equals(node.fileid) && visible(node, Integer.parseInt(type), user)
                    && downloadFlag(node, Integer.parseInt(type), user.getString("loginid")) == 1) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ rules

    /** The folder of a tree the user may list; null or "-1" is the top. */
    private Node folder(int type, String folderId, JSONObject user) {
        if (folderId == null || ROOT.equals(folderId)) {
            return type == PUBLIC ? publicRoot : type == PERSONAL ? personalRoot(user.getString("loginid")) : null;
        }
        Node node = nodes.get(folderId);
        return node != null && node.folder && visible(node, type, user) ? node : null;
    }

    private boolean visible(Node node, int type, JSONObject user) {
        if (type == SHARED) {
            return sharedRoot(node, user) != null;
        }
        Node root = node;
        while (root.parent != null) {
            root = root.parent;
        }
        return root.type == type && (type == PUBLIC || user.getString("loginid").equals(root.owner));
    }

    /** The nearest item above or at node shared with the user (or by the user), or null. */
    private Node sharedRoot(Node node, JSONObject user) {
        for (Node up = node; up != null; up = up.parent) {
            Share share = shares.get(up.id);
            if (share != null && !ROOT.equals(up.id) && (sharedWith(share, user) || share.owner.equals(user.getString("loginid")))) {
                return up;
            }
        }
        return null;
    }

    private boolean sharedWith(Share share, JSONObject user) {
        if (share.useruuids.contains(user.getString("useruuid"))) {
            return true;
        }
        for (Object dept : user.getJSONArray("departments")) {
            if (share.departmentids.contains(((JSONObject) dept).getString("departmentid"))) {
                return true;
            }
        }
        return false;
    }

    /** The items owner shared that the user sees (all of them when the user is the owner). */
    private List<Node> sharedBy(String owner, JSONObject user) {
        List<Node> found = new ArrayList<>();
        for (Map.Entry<String, Share> entry : shares.entrySet()) {
            Share share = entry.getValue();
            if (share.owner.equals(owner) && (owner.equals(user.getString("loginid")) || sharedWith(share, user))) {
                found.add(nodes.get(entry.getKey()));
            }
        }
        return found;
    }

    private Node top(Node node) {
        while (node.parent != null && !ROOT.equals(node.parent.id)) {
            node = node.parent;
        }
        return node;
    }

    private boolean isOperator(Node node, String loginId) {
        return top(node).operators.contains(loginId);
    }

    private boolean canUpload(Node folder, String loginId) {
        return isOperator(folder, loginId) || top(folder).allupload == 1;
    }

    /** Public items: only the folder's administrators delete. */
    private boolean canManage(Node node, String loginId) {
        return isOperator(node, loginId);
    }

    /** 1 manage, 2 edit (own document in a public folder), 0 read only. */
    private int role(Node node, int type, String loginId) {
        if (type == PERSONAL) {
            return 1;
        }
        if (type == PUBLIC) {
            return isOperator(node, loginId) ? 1 : !node.folder && loginId.equals(node.owner) ? 2 : 0;
        }
        return 0;
    }

    private int downloadFlag(Node node, int type, String loginId) {
        if (type == PUBLIC) {
            return isOperator(node, loginId) || top(node).alldownload == 1 ? 1 : 0;
        }
        return 1;
    }

    private static boolean previewable(Node node) {
        return node.name.toLowerCase().endsWith(".txt");
    }

    // ------------------------------------------------------------------ replies

    private JSONObject json(Node node, int type, JSONObject user) {
        String loginId = user.getString("loginid");
        JSONObject json = new JSONObject();
        Share share = shares.get(node.id);
        json.put("isshare", share != null && share.owner.equals(loginId) ? 1 : 0);
        json.put("rootfolderid", type == PUBLIC ? top(node).id : ROOT);
        json.put("createtime", node.createtime);
        if (node.folder) {
            json.put("folderid", node.id);
            json.put("foldername", node.name);
            json.put("folderrole", type == SHARED ? (share != null && share.owner.equals(loginId) ? 1 : 0) : role(node, type, loginId) == 1 ? 1 : 0);
        } else {
            json.put("documentid", node.id);
            json.put("documentname", node.name);
            json.put("fileid", node.fileid);
            json.put("folderid", node.parent.id);
            json.put("type", type);
            json.put("size", node.size);
            json.put("documentcreater", node.owner == null ? "" : server.user(node.owner).getString("username"));
            json.put("documentrole", role(node, type, loginId));
            json.put("downloadflag", downloadFlag(node, type, loginId));
            json.put("preview", previewable(node) ? 1 : 0);
        }
        return json;
    }

    private static JSONObject person(JSONObject user) {
        JSONObject person = new JSONObject();
        person.put("useruuid", user.getString("useruuid"));
        person.put("loginid", user.getString("loginid"));
        person.put("username", user.getString("username"));
        return person;
    }

    private JSONObject userByUuid(String uuid) {
        for (Object user : users) {
            if (((JSONObject) user).getString("useruuid").equals(uuid)) {
                return (JSONObject) user;
            }
        }
        return null;
    }

    private static MockResponse json(JSONObject reply) {
        return new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8").setBody(reply.toJSONString());
    }
}
