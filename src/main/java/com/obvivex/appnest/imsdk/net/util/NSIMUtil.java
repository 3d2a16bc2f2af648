package com.obvivex.appnest.imsdk.net.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.obvivex.appnest.base.message.bean.NSSendMessageInfo;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.sdk.R;
import com.obvivex.appnest.imsdk.base.NSImCoreHelperManger;
import com.obvivex.appnest.imsdk.listener.NSIMAlertDialogListener;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIThreadInfo;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSConversationSqlManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

/**
 * Helpers of the IM engine: strings, toasts, policy checks and building messages to send.
 */
public class NSIMUtil {

    /** Longer side of thumbnails, in pixels. */
    public static final float THUMB_SIZE = 500.0F;

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static String getString(int resId) {
        return NSUtils.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return NSUtils.getString(NSIMGlobal.getInstance().getContext(), resId, formatArgs);
    }

    /**
     * Whether the logged-in user created the group.
     */
    public static boolean isCreator(NSGroupInfo groupInfo) {
        return groupInfo != null && groupInfo.getCreator() == NSIMGlobal.getInstance().getmAccountid();
    }

    /**
     * Whether the logged-in user is an admin of the group.
     */
    public static boolean isAdmin(NSGroupInfo groupInfo) {
        return memberIsAdmin(groupInfo, NSIMGlobal.getInstance().getmAccountid());
    }

    /**
     * A member row's admin flag (extend12 1).
     */
    public static boolean isAdmin(int extend12) {
        return extend12 == 1;
    }

    public static boolean memberIsAdmin(NSGroupInfo groupInfo, long memberId) {
        return groupInfo != null && groupInfo.getAdmins() != null && groupInfo.getAdmins().contains(memberId);
    }

    /**
     * A confirm dialog with OK and cancel.
     */
    public static void showAlertDialog(Activity activity, String message, final NSIMAlertDialogListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.ns_sdk_str_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.okOnClick(dialog, which);
                    }
                })
                .setNegativeButton(R.string.ns_sdk_str_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancelOnClick(dialog, which);
                    }
                })
                .show();
    }

    /**
     * Saves the bitmap as a JPEG of the given quality, scaled down so its longer side is at most
     * maxSize pixels. Returns false when there is no bitmap or it cannot be written.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path, int quality, float maxSize) {
        if (bitmap == null) {
            return false;
        }
        Bitmap scaled = bitmap;
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > maxSize) {
            float scale = maxSize / longSide;
            scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }

    /**
     * Writes a JPEG copy of the picture at srcPath (for a GIF its first frame) to destPath:
     * a thumbnail (longer side at most THUMB_SIZE, quality 80) or the original size (quality 100).
     * The platform JPEG encoder does the work.
     */
    public static boolean compressBitmapWithLibJpegTurbo(boolean thumbnail, boolean original, String srcPath, String destPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return false;
        }
        if (original) {
            return saveBitmapToFile(bitmap, destPath, 100, Math.max(bitmap.getWidth(), bitmap.getHeight()));
        }
        return saveBitmapToFile(bitmap, destPath, 80, thumbnail ? THUMB_SIZE : Math.max(bitmap.getWidth(), bitmap.getHeight()));
    }

    /**
     * Shows a short toast on the main thread, from any thread.
     */
    public static void showToast(final String text) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(NSIMGlobal.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static boolean isRunningForeground() {
        return NSUtils.isRunningForeground(NSIMGlobal.getInstance().getContext());
    }

    public static long parseToLong(String value, long defValue) {
        return NSUtils.parseToLong(value, defValue);
    }

    /**
     * The login policy's admin session flag: 1 means sessions are controlled (a user may only write
     * into sessions that are still valid).
     */
    public static boolean canAdminsessionFlagAbility() {
        NSLoginRspInfo loginRspInfo = NSGlobalSet.getLoginInfo();
        if (loginRspInfo == null || loginRspInfo.getPolicies() == null) {
            return false;
        }
        return loginRspInfo.getPolicies().getAdminsessionflag() == 1;
    }

    /**
     * Without session control every account can be written to; with it, only an account whose
     * conversation is present and not marked invalid (extend3 "1").
     */
    public static boolean canAdminsessionFlagSendMsg(long imAccount) {
        if (!canAdminsessionFlagAbility()) {
            return true;
        }
        NSIThreadInfo threadInfo = NSConversationSqlManager.getInstance().querySessionById(imAccount);
        return threadInfo != null && !"1".equals(threadInfo.getExtend3());
    }

    /**
     * Who a message is from: the logged-in user for own messages, else the sender name, else the
     * session's name, else the sender id.
     */
    public static String getMessageSessionName(long sessionId, NSIMCommNormalMessage message) {
        if (message.getSender() == NSIMGlobal.getInstance().getmAccountid()) {
            return NSIMGlobal.getInstance().getLoginUserName();
        }
        if (NSIMStringUtils.areNotEmpty(message.getSenderName())) {
            return message.getSenderName();
        }
        NSIThreadInfo threadInfo = NSConversationSqlManager.getInstance().querySessionById(sessionId);
        if (threadInfo != null && NSIMStringUtils.areNotEmpty(threadInfo.getSessionName())) {
            return threadInfo.getSessionName();
        }
        return String.valueOf(message.getSender());
    }

    /**
     * What the chat and the conversation row show for a message: a text as it is, other bodies by
     * a label with the name of their file, link, place, card or notice.
     */
    public static String getMessageShowText(int bodyType, String content) {
        switch (bodyType) {
            case NSImCoreHelperManger.BODY_IMAGE:
            case NSImCoreHelperManger.BODY_CLOUDIMAGE:
                return getString(R.string.ns_im_chat_msg_image);
            case NSImCoreHelperManger.BODY_FILE:
                return getString(R.string.ns_im_chat_msg_file, NSJsonUtil.getString(NSJsonUtil.string2JsonObject(content), "filename"));
            case NSImCoreHelperManger.BODY_LINK:
                return getString(R.string.ns_im_chat_msg_link, NSJsonUtil.getString(NSJsonUtil.string2JsonObject(content), "title"));
            case NSImCoreHelperManger.BODY_LOCATION:
                return getString(R.string.ns_im_chat_msg_location, NSJsonUtil.getString(NSJsonUtil.string2JsonObject(content), "addressname"));
            case NSImCoreHelperManger.BODY_CARD:
                return getString(R.string.ns_im_chat_msg_card, NSJsonUtil.getString(NSJsonUtil.string2JsonObject(content), "name"));
            case NSImCoreHelperManger.BODY_GROUP_NOTICE:
                return getString(R.string.ns_im_chat_msg_notice, NSJsonUtil.getString(NSJsonUtil.string2JsonObject(content), "title"));
            default:
                return content;
        }
    }

    /**
     * The session of a message: the group of a group message, else the other user (the receiver of
     * the user's own messages, the sender of others').
     */
    public static long getSessionId(NSIMCommNormalMessage message) {
        if (message.getIsgroup() == 1 || message.getSender() == NSIMGlobal.getInstance().getmAccountid()) {
            return message.getReceiver();
        }
        return message.getSender();
    }

    /**
     * Makes a message of the IM connection one of the store: it gets its session.
     */
    public static NSIMCommNormalMessage IMCommToBaseMsg(NSIMCommNormalMessage message) {
        message.setSessionId(getSessionId(message));
        return message;
    }

    /**
     * Builds a message from the logged-in user to receiver (accountType 0 a user, 1 a group).
     * A non-empty filePath becomes the single shared file. reserveLong and reserveStr are not
     * carried by NSSendMessageInfo; every present caller passes 0 and "".
     */
    public static NSSendMessageInfo getNSSendMessageInfo(long receiver, String receivername, int accountType, String text,
                                                         boolean isPrivate, String filePath, String extend,
                                                         long reserveLong, String reserveStr) {
        NSSendMessageInfo info = new NSSendMessageInfo();
        info.setReceiver(receiver);
        info.setReceivername(receivername);
        info.setAccountType(accountType);
        info.setSender(NSIMGlobal.getInstance().getmAccountid());
        info.setSenderName(NSIMGlobal.getInstance().getLoginUserName());
        info.setText(text);
        info.setIsPrivate(isPrivate ? 1 : 0);
        info.setExtend(extend);
        if (NSIMStringUtils.areNotEmpty(filePath)) {
            info.setSharedFilePaths(Collections.singletonList(filePath));
        }
        return info;
    }

    public static int dip2px(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getWindowWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
