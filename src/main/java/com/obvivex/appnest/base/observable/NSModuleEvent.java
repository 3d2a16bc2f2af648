/*
 * Shared constants for module events: string paths name an event and go in NSBaseCallBackBean's
 * moduleEventPath, and integer codes name the module whose listener NSModuleMessageObservable
 * looks up. The paths are grouped by prefix: /sdk/application for SDK-wide events,
 * /message/nssdkimengine for the messaging engine, /worktable/nsappmanager for the work table, and
 * /bmail/nsbmailapp for mail.
 */
package com.obvivex.appnest.base.observable;

public interface NSModuleEvent {
    /**
     * Paths only label an event: the dispatch code shown routes by module code alone, so a path
     * matters only to the listener that reads it.
     */
    interface ModuleEventPath {
        String APPNEST_SDK_LOADINGIMAGES = "/sdk/application/loadingimages";
        String APPNEST_SDK_AD_IMAGES = "/sdk/application/ad_images";
        String APPNEST_SDK_LOADINGSENITIVEWORDS = "/sdk/application/loadingsenitivewords";
        String APPNEST_SDK_CLOSESCHEDULEPOPWINDOW = "/sdk/application/closeschedulepopwindow";
        String APPNEST_SDK_GETPOLICIES = "/sdk/application/getpolicies";

        /**
         * A pair of lifecycle events for the app moving to the foreground and to the background.
         */
        String APPNEST_SDK_ONAPPFOREGROUND = "/sdk/application/onappforeground";
        String APPNEST_SDK_ONAPPBACKGROUND = "/sdk/application/onappbackground";


        String APPNEST_MESSAGE_OPENFEATURE = "/message/nssdkimengine/openFeature";
        String APPNEST_MESSAGE_LOADSENSITIVEFILE = "/message/nssdkimengine/loadsensitivefile";
        String APPNEST_MESSAGE_RELEASEMESSAGEDB = "/message/nssdkimengine/releaseMessageDB";
        String APPNEST_MESSAGE_CLEARUSERDATA = "/message/nssdkimengine/clearUserData";
        String APPNEST_MESSAGE_INIT = "/message/nssdkimengine/init";
        String APPNEST_MESSAGE_INITANDLOGINIM = "/message/nssdkimengine/initAndLoginIm";
        String APPNEST_MESSAGE_BOMBUSERDATA = "/message/nssdkimengine/bombUserData";
        String APPNEST_MESSAGE_ONDESTORY = "/message/nssdkimengine/onDestroy";
        String APPNEST_MESSAGE_SENDTEXTMESSAGEUI = "/message/nssdkimengine/sendTextMessageUI";
        String APPNEST_MESSAGE_SENDIMAGEMESSAGEUI = "/message/nssdkimengine/sendImageMessageUI";
        String APPNEST_MESSAGE_SENDFILEMESSAGEUI = "/message/nssdkimengine/sendFileMessageUI";
        String APPNEST_MESSAGE_SENDNEWSMESSAGEUI = "/message/nssdkimengine/sendNewsMessageUI";
        /**跳转工作台*/
        String APPNEST_WORKTABLE_APPMANAGER_OPENAPP = "/worktable/nsappmanager/openapp";
        String APPNEST_WORKTABLE_APPMANAGER_RESET = "/worktable/nsappmanager/reset";

        String APPNEST_APP_SCAN = "/message/application/scan";

        String APPNEST_BMAIL_STARTBEMAIL = "/bmail/nsbmailapp/startBemail";
        String APPNEST_BMAIL_INIT = "/bmail/nsbmailapp/init";
        String APPNEST_BMAIL_RELEASE = "/bmail/nsbmailapp/release";

    }

    /**
     * These codes are keys in NSSDKObservable's observer map, so each must be distinct. A module
     * reusing a taken code could not register, because the first listener for a code wins.
     */
    interface ModuleCode {
        int MODULE_MESSAGE_CODE = 4097;
        int MODULE_APPMANAGER_CODE = 4098;
        int MODULE_CACOMMON_CODE = 4099;
        int MODULE_BEMAIL_CODE = 4100;
        int MODULE_APP_CODE = 4101;
        int MODULE_GXCASDK_CODE = 4103;
        int MODULE_SSOSDK_CODE = 4102;


        int MODULE_SDK_CODE = 4096;

    }
}
