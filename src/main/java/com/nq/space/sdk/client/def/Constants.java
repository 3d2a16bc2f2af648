/*
 * Central table of keys for the space SDK: intent actions and extras, namespaced keys, package and
 * activity class names of chat apps, and one nested class per policy area. Each nested class pairs
 * the method names sent to a handler with the parameter keys it reads and a tag, so caller and
 * handler agree only when both use the same strings. Final fields built only from literals are
 * compile-time constants copied into callers when compiled. The non-final static fields are read
 * at run time, and any code can reassign them.
 */
package com.nq.space.sdk.client.def;

import com.nq.space.sdk.handler.BluetoothHandler;
import com.nq.space.sdk.handler.PhoneNumberHandler;
import com.nq.space.sdk.handler.WechatFilterHandler;

public class Constants {

    /**
     * These action strings start with the space. prefix rather than android., so they are distinct
     * from the platform's own package and user actions. Android matches actions by exact string,
     * so receivers must register these values.
     */
    public static final String ACTION_PACKAGE_ADDED = "space.android.intent.action.PACKAGE_ADDED";
    public static final String ACTION_PACKAGE_REMOVED = "space.android.intent.action.PACKAGE_REMOVED";
    public static final String ACTION_PACKAGE_CHANGED = "space.android.intent.action.PACKAGE_CHANGED";
    public static final String ACTION_USER_STARTED = "space.android.intent.action.USER_STARTED";
    public static final String ACTION_USER_ADDED = "space.android.intent.action.USER_ADDED";
    public static final String ACTION_USER_REMOVED = "space.android.intent.action.USER_REMOVED";
    /**
     * The value ends in USER_CHANGED, not USER_INFO_CHANGED, so a filter must use this value
     * rather than one built from the field name.
     */
    public static final String ACTION_USER_INFO_CHANGED = "space.android.intent.action.USER_CHANGED";
    /**
     * Unlike the actions above, the two extra keys carry no space. prefix.
     */
    public static final String EXTRA_USER_HANDLE = "android.intent.extra.user_handle";
    public static final String EXTRA_PACKAGE_NAME = "android.intent.extra.package_name";

    /**
     * Every KEY_ constant from here through KEY_SPLASH is this prefix plus a suffix, so they all
     * share one namespace. Changing the prefix renames all of them at once, and both sides of an
     * exchange must be built with the same value.
     */
    public static final String KEY_BASE = "com.nq.space._NS_.";
    public static final String KEY_CALLER = KEY_BASE + "_caller";
    public static final String KEY_COMPONENT = KEY_BASE + "_component";
    public static final String KEY_INTENT = KEY_BASE + "_intent";
    public static final String KEY_PACKAGE = KEY_BASE + "_package";
    public static final String KEY_PRIVILEGE_PACKAGE = KEY_BASE + "_privilege_package";
    public static final String KEY_PROCESS = KEY_BASE + "_process";
    public static final String KEY_URI = KEY_BASE + "_uri";
    public static final String KEY_UID = KEY_BASE + "_uid";
    public static final String KEY_PID = KEY_BASE + "_pid";
    public static final String KEY_SUID = KEY_BASE + "_suid";
    public static final String KEY_SENDER = KEY_BASE + "_sender";
    public static final String KEY_CREATOR = KEY_BASE + "_creator";
    public static final String KEY_CLIENT = KEY_BASE + "_client";
    public static final String KEY_BINDER = KEY_BASE + "_binder";
    /**
     * A format string with two %s slots for String.format, for example String.format(KEY_ACTION,
     * "a", "b") gives com.nq.space._NS_._action_a_b. Used without formatting, the %s markers stay
     * in the key.
     */
    public static final String KEY_ACTION = KEY_BASE + "_action_%s_%s";
    public static final String KEY_FROM_INNER = KEY_BASE + "_from_inner";
    public static final String KEY_USER_ID = KEY_BASE + "_user_id";
    public static final String KEY_INFO = KEY_BASE + "_info";
    public static final String KEY_INIT_PROCESS = KEY_BASE + "_init_process";
    public static final String KEY_SERVICE_INFO = KEY_BASE + "_service_info";
    /**
     * The trailing underscore separates an appended id, for example KEY_START_ID + 3 gives
     * com.nq.space._NS_._start_id_3.
     */
    public static final String KEY_START_ID = KEY_BASE + "_start_id_";
    public static final String KEY_UI_CALLBACK = KEY_BASE + "_ui_callback";
    public static final String KEY_SPLASH = KEY_BASE + "_splash";
    /**
     * META_KEY_IDENTITY, META_VALUE_STUB and SERVER_PROCESS_NAME are not final. They are not
     * inlined into other classes, and a reader sees whatever value they hold at that moment.
     */
    public static String META_KEY_IDENTITY = "X-Identity";
    public static String META_VALUE_STUB = "Stub-User";
    /**
     * These two category strings stand outside KEY_BASE and use their own nq.intent.category.
     * prefix.
     */
    public static final String KEY_UEM_WEAK_UP_CATEGORY = "nq.intent.category.WEAK_UP";
    public static final String KEY_UEM_LAUNCH_CATEGORY = "nq.intent.category.LAUNCHER";

    public static final String FEATURE_FAKE_SIGNATURE = "fake-signature";
    /**
     * Equals the prefix written literally into the ACTION_ strings above. Those strings are not
     * built from it, so changing BASE leaves them unchanged.
     */
    public static final String BASE = "space.";
    /**
     * A leading colon is Android's form for a process private to an app, whose full name is the
     * app's package name followed by this suffix.
     */
    public static String SERVER_PROCESS_NAME = ":space";
    public static final String PKG_QQ = "com.tencent.mobileqq";
    /**
     * Resolves to com.tencent.mobileqq:qzone, a package name plus a colon process suffix, the same
     * form as SERVER_PROCESS_NAME.
     */
    public static final String PKG_QZONE = PKG_QQ + ":qzone";
    public static final String PKG_MM = "com.tencent.mm";

    /**
     * The ACTIVITY_ values from here on are fully qualified class names. Code comparing a
     * component's class name against them needs the exact string.
     */
    public static String ACTIVITY_BLUETOOTH_LAUNCHER_DEVICES = "com.android.bluetooth.opp.BluetoothOppLauncherActivity";

    /**
     * All the WX names lie under the PKG_MM package. ACTIVITY_WX_CHAT_MY_FAV and ACTIVITY_WX_FAV
     * differ only in the plugin.fav versus plugin.favorite path, so they name two different
     * classes.
     */
    public static String ACTIVITY_WX_FILE = "com.tencent.mm.pluginsdk.ui.tools.NewFileExplorerUI";
    public static String ACTIVITY_WX_SENDTO = "com.tencent.mm.ui.transmit.MsgRetransmitUI";              //转发
    public static String ACTIVITY_WX_SEND_TWO = "com.tencent.mm.ui.transmit.SelectConversationUI";
    public static String ACTIVITY_WX_CHAT_MY_FAV = "com.tencent.mm.plugin.fav.ui.FavSelectUI";             //微信聊天-我的收藏
    public static String ACTIVITY_WX_TRANSACTION = "com.tencent.mm.plugin.remittance.ui.RemittanceUI";   //微信转账
    public static String ACTIVITY_WX_HB  = "com.tencent.mm.plugin.luckymoney.ui.LuckyMoneyPrepareUI"  ;  //微信红包
    public static String ACTIVITY_WX_PAY_RECEIVE_MONEY = "com.tencent.mm.plugin.offline.ui.WalletOfflineEntranceUI";  // 微信面对面付款、收款
    public static String ACTIVITY_WX_FAV = "com.tencent.mm.plugin.favorite.ui.FavSelectUI";
    public static String ACTIVITY_WX_BUSINESS_CARD = "com.tencent.mm.ui.contact.SelectContactUI";     // 微信名片
    public static String ACTIVITY_WX_ALBUM  = "com.tencent.mm.plugin.gallery.ui.AlbumPreviewUI"  ;    // 微信相册
    public static String ACTIVITY_WX_CAPTURE = "com.tencent.mm.plugin.mmsight.ui.SightCaptureUI"  ;   // 微信拍摄
    /**
     * A second capture class beside ACTIVITY_WX_CAPTURE. A check meant to cover capturing has to
     * test both names.
     */
    public static String  ACTIVITY_WX_CAPTURE_2 = "com.tencent.mm.plugin.story.ui.StoryCaptureUI"  ;   // 微信拍摄
    public static String ACTIVITY_WX_ABOUT = "com.tencent.mm.plugin.setting.ui.setting.SettingsAboutMicroMsgUI";

    /**
     * Most QQ names below lie under PKG_QQ. ACTIVITY_QQ_FAV is under cooperation.qqfav and
     * ACTIVITY_QQ_CAMERA under com.sec.android.app.camera, so a check on the PKG_QQ prefix alone
     * would not match them.
     */
    public static String ACTIVITY_QQ_FILE  = "com.tencent.mobileqq.filemanager.activity.FMActivity"  ;
    public static String ACTIVITY_QQ_NEARBY = "com.tencent.mobileqq.activity.NearbyActivity";
    /**
     * Same value as ACTIVITY_MM_FORWARD_RECENT_UI, so a match on this string cannot tell the two
     * constants apart.
     */
    public static String ACTIVITY_QQ_SENDTO = "com.tencent.mobileqq.activity.ForwardRecentActivity";
    public static String ACTIVITY_QQ_TRANSACTION = "com.tencent.mobileqq.activity.qwallet.TransactionActivity";
    public static String ACTIVITY_QQ_UPDATE = "com.tencent.mobileqq.activity.UpgradeDetailActivity";
    public static String ACTIVITY_QQ_DYNAMIC_IMAGE = "com.tencent.mobileqq.avatar.dynamicavatar.DynamicAvatarRecordActivity";
    public static String ACTIVITY_QQ_HB = "com.tencent.mobileqq.activity.qwallet.SendHbActivity";  // QQ红包
    public static String ACTIVITY_QQ_PAY_MONEY = "com.tencent.mobileqq.activity.PayBridgeActivity"  ;  //QQ面对面付款
    public static String ACTIVITY_QQ_PAY_CODE = "com.tencent.mobileqq.activity.qwallet.PayCodeEntryActivity"  ;  //QQ付款码
    public static String ACTIVITY_QQ_FAV = "cooperation.qqfav.QfavPluginProxyActivity"  ;  //QQ收藏
    public static String ACTIVITY_QQ_ALBUM  = "com.tencent.mobileqq.activity.photo.AlbumListActivity"  ;   // QQ相册
    public static String ACTIVITY_QQ_CAPTURE = "com.tencent.mobileqq.richmedia.capture.activity.CameraCaptureActivity"  ;   // QQ拍摄
    public static String ACTIVITY_QQ_MUSIC  = "com.tencent.mobileqq.activity.QQBrowserActivity"  ;   // QQ音乐
    public static String ACTIVITY_QQ_ABOUT = "com.tencent.mobileqq.activity.AboutActivity"  ;   // QQ 关于
    public static String ACTIVITY_QQ_PHOTOLIST = "com.tencent.mobileqq.activity.photo.PhotoListActivity"  ;  // QQ 照片列表
    public static String ACTIVITY_QQ_CAMERA = "com.sec.android.app.camera.Camera"  ;  // 系统相机
    public static String ACTIVITY_QQ_SHORTCUT = "com.tencent.mobileqq.activity.shortvideo.ShortVideoPreviewActivity"  ;  // QQ 短视频预览


    /**
     * These are under PKG_MM. The two nearby entries name separate classes, NearbyFriendsUI and
     * NearbyFriendsIntroUI, so each needs its own match.
     */
    public static String ACTIVITY_WECHAT_BOTTLE  = "com.tencent.mm.plugin.bottle.ui.BottleBeachUI";
    public static String ACTIVITY_WECHAT_NEARBY_TWO = "com.tencent.mm.plugin.nearby.ui.NearbyFriendsUI" ;
    public static String ACTIVITY_WECHAT_SHAKE = "com.tencent.mm.plugin.shake.ui.ShakeReportUI";
    public static String ACTIVITY_WECHAT_NEARBY = "com.tencent.mm.plugin.nearby.ui.NearbyFriendsIntroUI";
    /**
     * Despite MM in their names, these two hold class names under PKG_QQ. Being final, they are
     * compiled into callers, unlike the non-final ACTIVITY_ fields around them.
     */
    public static final String ACTIVITY_MM_FORWARD_LISTFRIEND__UI = "com.tencent.mobileqq.activity.ForwardFriendListActivity";   // QQ转发朋友列表
    public static final String ACTIVITY_MM_FORWARD_RECENT_UI  = "com.tencent.mobileqq.activity.ForwardRecentActivity"  ;   // QQ转发 最近列表
    /**
     * Lies in com.tencent.mobileqq.nearby, a different package from ACTIVITY_QQ_NEARBY in
     * com.tencent.mobileqq.activity.
     */
    public static String ACTIVITY_QQ_NEARBY_FAKE = "com.tencent.mobileqq.nearby.NearbyFakeActivity";  // QQ 附近的人

    /**
     * Each nested class that follows serves one handler. Its METHOD_ strings name the operations
     * and mostly equal their own identifiers, its PARAMS_ strings name the arguments, and TAG
     * holds the handler's name.
     */
    public static class Record {
        public static final String METHOD_RECORD_ADD_FILTER = "METHOD_RECORD_ADD_FILTER";
        public static final String METHOD_RECORD_GET_FILTER = "METHOD_RECORD_GET_FILTER";
        public static final String METHOD_RECORD_REMOVE_FILTER = "METHOD_RECORD_REMOVE_FILTER";
        public static final String PARAMS_RECORD_PACKAGE = "PARAMS_RECORD_PACKAGE";
        public static final String TAG = "RecordHandler";
    }

    /**
     * Get and set only, with a content key in place of the package key the filter groups use.
     */
    public static class Watermark {
        public static final String METHOD_WATERMARK_GET = "METHOD_WATERMARK_GET";
        public static final String METHOD_WATERMARK_SET = "METHOD_WATERMARK_SET";
        public static final String PARAMS_WATERMARK_CONTENT = "PARAMS_WATERMARK_CONTENT";
        public static final String TAG = "WatermarkHandler";
    }

    public static class Camera {
        public static final String METHOD_CAMERA_ADD_FILTER = "METHOD_CAMERA_ADD_FILTER";
        public static final String METHOD_CAMERA_GET_FILTER = "METHOD_CAMERA_GET_FILTER";
        public static final String METHOD_CAMERA_REMOVE_FILTER = "METHOD_CAMERA_REMOVE_FILTER";
        public static final String PARAMS_CAMERA_PACKAGE = "PARAMS_CAMERA_PACKAGE";
        public static final String TAG = "CameraHandler";
    }

    public static class Print {
        public static final String METHOD_PRINT_ADD_FILTER = "METHOD_PRINT_ADD_FILTER";
        public static final String METHOD_PRINT_GET_FILTER = "METHOD_PRINT_GET_FILTER";
        public static final String METHOD_PRINT_REMOVE_FILTER = "METHOD_PRINT_REMOVE_FILTER";
        public static final String PARAMS_PRINT_PACKAGE = "PARAMS_PRINT_PACKAGE";
        public static final String TAG = "PrintHandler";
    }

    /**
     * Holds two filter groups, call log and contract, each with add, get and remove. They share
     * the single package key PARAMS_CONTRACT_PACKAGE.
     */
    public static class Contract {
        public static final String METHOD_CALL_LOG_ADD_FILTER = "METHOD_CALL_LOG_ADD_FILTER";
        public static final String METHOD_CALL_LOG_GET_FILTER = "METHOD_CALL_LOG_GET_FILTER";
        public static final String METHOD_CALL_LOG_REMOVE_FILTER = "METHOD_CALL_LOG_REMOVE_FILTER";
        public static final String METHOD_CONTRACT_ADD_FILTER = "METHOD_CONTRACT_ADD_FILTER";
        public static final String METHOD_CONTRACT_GET_FILTER = "METHOD_CONTRACT_GET_FILTER";
        public static final String METHOD_CONTRACT_REMOVE_FILTER = "METHOD_CONTRACT_REMOVE_FILTER";
        public static final String PARAMS_CONTRACT_PACKAGE = "PARAMS_CONTRACT_PACKAGE";
        public static final String TAG = "ContractHandler";
    }

    /**
     * Read and write filters are kept apart, each with its own add, get and remove, but one
     * package key serves both.
     */
    public static class Sms {
        public static final String METHOD_SMS_ADD_READ_FILTER = "METHOD_SMS_ADD_READ_FILTER";
        public static final String METHOD_SMS_ADD_WRITE_FILTER = "METHOD_SMS_ADD_WRITE_FILTER";
        public static final String METHOD_SMS_GET_READ_FILTER = "METHOD_SMS_GET_READ_FILTER";
        public static final String METHOD_SMS_GET_WRITE_FILTER = "METHOD_SMS_GET_WRITE_FILTER";
        public static final String METHOD_SMS_REMOVE_READ_FILTER = "METHOD_SMS_REMOVE_READ_FILTER";
        public static final String METHOD_SMS_REMOVE_WRITE_FILTER = "METHOD_SMS_REMOVE_WRITE_FILTER";
        public static final String PARAMS_SMS_PACKAGE = "PARAMS_SMS_PACKAGE";
        public static final String TAG = "SmsHandler";
    }

    /**
     * Only add and get are defined, with no remove. The PARAMS_ values are short camelCase names,
     * not copies of the identifiers, and PARAMS_QQ_NEARBY covers QQ as well as WeChat.
     */
    public static class WeChat {
        public static final String METHOD_WECHAT_ADD_FILTER = "METHOD_WECHAT_ADD_FILTER";
        public static final String METHOD_WECHAT_GET_FILTER = "METHOD_WECHAT_GET_FILTER";
        public static final String PARAMS_HB = "enableHb";
        public static final String PARAMS_IS_BLOCK_WORDS = "isBlockWords";
        public static final String PARAMS_KEY_WORDS_LIST = "keyWordsList";
        public static final String PARAMS_QQ_NEARBY = "enableQqNearby";
        public static final String PARAMS_SENDFILE = "enableSendFile";
        public static final String PARAMS_TRANSACTION = "enableTransaction";
        public static final String PARAMS_WECHAT_BOTTLE = "enableMmBottle";
        public static final String PARAMS_WECHAT_NEARBY = "enableMmNearby";
        public static final String PARAMS_WECHAT_SHAKE = "enableMmShake";
        /**
         * Takes its value from WechatFilterHandler.tag instead of a literal, so it matches that
         * handler's tag when this class is initialized.
         */
        public static final String TAG = WechatFilterHandler.tag;
    }

    public static class Media {
        public static final String METHOD_MEDIA_ADD_FILTER = "METHOD_MEDIA_ADD_FILTER";
        public static final String METHOD_MEDIA_GET_FILTER = "METHOD_MEDIA_GET_FILTER";
        public static final String METHOD_MEDIA_REMOVE_FILTER = "METHOD_MEDIA_REMOVE_FILTER";
        public static final String PARAMS_MEDIA_PACKAGE = "PARAMS_MEDIA_PACKAGE";
        public static final String TAG = "MediaHandler";
    }

    public static class CallPhone {
        public static final String METHOD_CALL_PHONE_ADD_FILTER = "METHOD_CALL_PHONE_ADD_FILTER";
        public static final String METHOD_CALL_PHONE_GET_FILTER = "METHOD_CALL_PHONE_GET_FILTER";
        public static final String METHOD_CALL_PHONE_REMOVE_FILTER = "METHOD_CALL_PHONE_REMOVE_FILTER";
        public static final String PARAMS_CALL_PHONE_PACKAGE = "PARAMS_CALL_PHONE_PACKAGE";
        public static final String TAG = "CallPhoneHandler";
    }

    public static class DataShare {
        /**
         * Share modes are plain codes: 0 disable, 1 space, 2 all. No other value is defined here,
         * so a PARAMS_DATA_SHARE_TYPE of 3 matches none of them.
         */
        public static final int DATA_SHARE_TYPE_ALL = 2;
        public static final int DATA_SHARE_TYPE_DISABLE = 0;
        public static final int DATA_SHARE_TYPE_SPACE = 1;
        public static final String METHOD_DATA_SHARE_GET_FILTER = "METHOD_DATA_SHARE_GET_FILTER";
        /**
         * Named SET, but its value is METHOD_DATA_SHARE_ADD_FILTER, so a string comparison against
         * this constant matches the ADD spelling.
         */
        public static final String METHOD_DATA_SHARE_SET_FILTER = "METHOD_DATA_SHARE_ADD_FILTER";
        public static final String PARAMS_DATA_SHARE_PACKAGE = "PARAMS_DATA_SHARE_PACKAGE";
        public static final String PARAMS_DATA_SHARE_TYPE = "PARAMS_DATA_SHARE_TYPE";
        public static final String TAG = "DataShareHandler";
    }

    /**
     * An enable switch with get and set, keyed per package, rather than the add, get and remove
     * filter set.
     */
    public static class Bluetooth {
        public static final String METHOD_BLUETOOTH_GET_ENABLE = "METHOD_BLUETOOTH_GET_ENABLE";
        public static final String METHOD_BLUETOOTH_SET_ENABLE = "METHOD_BLUETOOTH_SET_ENABLE";
        public static final String PARAMS_BLUETOOTH_ENABLE = "PARAMS_BLUETOOTH_ENABLE";
        public static final String PARAMS_BLUETOOTH_PACKAGE = "PARAMS_BLUETOOTH_PACKAGE";
        /**
         * Takes its value from BluetoothHandler.TAG, like WeChat.TAG.
         */
        public static final String TAG = BluetoothHandler.TAG;
    }

    public static class Network {
        public static final String METHOD_NETWORK_ADD_FILTER = "METHOD_NETWORK_ADD_FILTER";
        public static final String METHOD_NETWORK_GET_FILTER = "METHOD_NETWORK_GET_FILTER";
        public static final String METHOD_NETWORK_REMOVE_FILTER = "METHOD_NETWORK_REMOVE_FILTER";
        /**
         * Network types are -1 all disabled, 0 all enabled, 1 Wi-Fi enabled and 2 mobile enabled.
         * All-enabled is 0 rather than 1 | 2 = 3, so these are single codes, not bit flags to
         * combine.
         */
        public static final int NETWORK_TYPE_ALL_DISABLE = -1;
        public static final int NETWORK_TYPE_ALL_ENABLE = 0;
        public static final int NETWORK_TYPE_MOBILE_ENABLE = 2;
        public static final int NETWORK_TYPE_WIFI_ENABLE = 1;
        /**
         * MAC and SSID keys sit beside the type and package keys.
         */
        public static final String PARAMS_NETWORK_MAC = "PARAMS_NETWORK_MAC";
        public static final String PARAMS_NETWORK_PACKAGE = "PARAMS_NETWORK_PACKAGE";
        public static final String PARAMS_NETWORK_SSID = "PARAMS_NETWORK_SSID";
        public static final String PARAMS_NETWORK_TYPE = "PARAMS_NETWORK_TYPE";
        public static final String TAG = "NetworkHandler";
    }

    public static class PhoneNumber {
        public static final String METHOD_PHONENUMBER_GET_ENABLE = "METHOD_PHONENUMBER_GET_ENABLE";
        public static final String METHOD_PHONENUMBER_SET_ENABLE = "METHOD_PHONENUMBER_SET_ENABLE";
        public static final String PARAMS_PHONENUMBER_ENABLE = "PARAMS_PHONENUMBER_ENABLE";
        public static final String PARAMS_PHONENUMBER_PACKAGE = "PARAMS_PHONENUMBER_PACKAGE";
        /**
         * Takes its value from PhoneNumberHandler.TAG.
         */
        public static final String TAG = PhoneNumberHandler.TAG;
    }

    /**
     * Same get and set enable shape as Bluetooth and PhoneNumber, with a package key and an enable
     * key.
     */
    public static class Screenshot {
        public static final String METHOD_SCREENSHOT_GET_ENABLE = "METHOD_SCREENSHOT_GET_ENABLE";
        public static final String METHOD_SCREENSHOT_SET_ENABLE = "METHOD_SCREENSHOT_SET_ENABLE";
        public static final String PARAMS_SCREENSHOT_ENABLE = "PARAMS_SCREENSHOT_ENABLE";
        public static final String PARAMS_SCREENSHOT_PACKAGE = "PARAMS_SCREENSHOT_PACKAGE";
        public static final String TAG = "ScreenshotHandler";
    }

    public static class Clipboard {
        /**
         * Clipboard types are 0 system, 1 space and 2 app, declared in descending order. Only
         * these three codes are defined.
         */
        public static final int CLIPBOARD_TYPE_APP = 2;
        public static final int CLIPBOARD_TYPE_SPACE = 1;
        public static final int CLIPBOARD_TYPE_SYSTEM = 0;
        public static final String METHOD_CLIPBOARD_ADD_FILTER = "METHOD_CLIPBOARD_ADD_FILTER";
        public static final String METHOD_CLIPBOARD_GET_FILTER = "METHOD_CLIPBOARD_GET_FILTER";
        /**
         * Besides the filter trio, only Clipboard defines get and set for the primary clip, with
         * PARAMS_CLIPBOARD_CONTENT as the content key.
         */
        public static final String METHOD_CLIPBOARD_GET_PRIMARY_CLIP = "METHOD_CLIPBOARD_GET_PRIMARY_CLIP";
        public static final String METHOD_CLIPBOARD_REMOVE_FILTER = "METHOD_CLIPBOARD_REMOVE_FILTER";
        public static final String METHOD_CLIPBOARD_SET_PRIMARY_CLIP = "METHOD_CLIPBOARD_SET_PRIMARY_CLIP";
        public static final String PARAMS_CLIPBOARD_CONTENT = "PARAMS_CLIPBOARD_CONTENT";
        public static final String PARAMS_CLIPBOARD_PACKAGE = "PARAMS_CLIPBOARD_PACKAGE";
        public static final String PARAMS_CLIPBOARD_TYPE = "PARAMS_CLIPBOARD_TYPE";
        public static final String TAG = "ClipboardHandler";
    }
}
