package com.obvivex.appnest.imsdk.store.content;

import com.obvivex.appnest.imsdk.base.NSImCoreHelperManger;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;

/**
 * The body types of messages and their names (mime) on the IM connection. Types without a name
 * travel as their number.
 */
public class NSContentParser {

    /** A message that takes back an earlier one; its body is {"msgid": the server id of that one}. */
    public static final int MIME_REVOKE = 10;
    /** A system app's message (NSSysappContent): notices, to-dos, schedules, meetings ... */
    public static final int MIME_SYSAPP = 11;

    private static final String[] MIMES = {"txt", "img", "file", "cloudfile", "cloudimg", "link", "groupnotice",
            "revoke", "sysapp"};
    private static final int[] TYPES = {NSImCoreHelperManger.BODY_TEXT, NSImCoreHelperManger.BODY_IMAGE,
            NSImCoreHelperManger.BODY_FILE, NSImCoreHelperManger.BODY_CLOUDFILE, NSImCoreHelperManger.BODY_CLOUDIMAGE,
            NSImCoreHelperManger.BODY_LINK, NSImCoreHelperManger.BODY_GROUP_NOTICE, MIME_REVOKE, MIME_SYSAPP};

    /**
     * The body type that the message's mime names.
     */
    public static int getMimeType(NSIMCommNormalMessage message) {
        for (int i = 0; i < MIMES.length; i++) {
            if (MIMES[i].equals(message.getMime())) {
                return TYPES[i];
            }
        }
        try {
            return Integer.parseInt(message.getMime());
        } catch (NumberFormatException e) {
            return message.getMessagebodytype();
        }
    }

    /**
     * The mime of a body type.
     */
    public static String getMime(int bodyType) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i] == bodyType) {
                return MIMES[i];
            }
        }
        return String.valueOf(bodyType);
    }
}
