/*
 * Sends contact-member lookups through the shared NSHttpHandler and passes the outcome to the
 * caller's callback. Callers get the one instance from getInstance, which creates it on first use
 * and again after destroy clears the static field. getMemberInfo builds a single-member request
 * keyed by loginId or, when that is empty, by imAccount parsed as a number. getMultipleMemberInfo
 * sends both id lists as given. In both, an anonymous response subclass passes the body to init,
 * checks isOK, and routes either the response info or the result message to the callback.
 */
package com.obvivex.appnest.contact.common;

import android.text.TextUtils;

import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberReqInfo;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.net.getmemberinfo.req.NSGetMemberReq;
import com.obvivex.appnest.base.net.getmemberinfo.rsp.NSGetMemberRsp;
import com.obvivex.appnest.base.net.getmembers.bean.NSGetMembersReqInfo;
import com.obvivex.appnest.base.net.getmembers.bean.NSGetMembersRspInfo;
import com.obvivex.appnest.base.net.getmembers.req.NSGetMembersReq;
import com.obvivex.appnest.base.net.getmembers.rsp.NSGetMembersRsp;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.net.okgo.model.Response;

import java.util.List;

/**
 * 通讯录bridge，获取成员信息
 */
public class NSContactBridge {

    /**
     * Null until the first getInstance call, and null again after destroy.
     */
    private static NSContactBridge sInstance;

    public static NSContactBridge getInstance() {
        // Creates the instance on first use, or on the first call after destroy.
        if(sInstance == null) {
            sInstance = new NSContactBridge();
        }

        return sInstance;
    }

    /**
     * 静态单例方式
     */
    private NSContactBridge() {
        super();
    }

    /**
     * 退出该模块时，将sInstance置空
     */
    public void destroy() {
        // Only the static reference is cleared. Requests already sent keep their own response
        // objects and callbacks, and the next getInstance builds a new bridge.
        sInstance = null;
    }


    /**
     * 获取成员信息
     *
     * @param loginId   通讯录loginId，不为空时优先使用loginId查询
     * @param imAccount 通讯录imAccount，loginId为空时使用imAccount查询
     * @param callback  回调。成功时，通过{@link NSGetMemberInfoCallback#onGetMemberInfoSuccess(NSGetMemberRspInfo)}回调；
     *                  服务器返回错误信息时，通过{@link NSGetMemberInfoCallback#onGetMemberInfoFailure(String)}回调
     */
    public void getMemberInfo(String loginId, String imAccount,
                              final NSGetMemberInfoCallback callback) {
        // Starts with neither id set. At most one of the setters below fills it, and neither does
        // when both ids are empty.
        NSGetMemberReqInfo nsGetMemberReqInfo = new NSGetMemberReqInfo();

        // A non-empty loginId always wins and imAccount is then ignored. For example, loginId "a1"
        // with imAccount "42" sends only the loginId.
        if (TextUtils.isEmpty(loginId)) {
            // loginId为空，使用imAccount获取成员信息
            try {
                // imAccount must parse as a long. "12345" becomes 12345L, while "12a" or a value
                // past Long.MAX_VALUE throws NumberFormatException into the catch below.
                nsGetMemberReqInfo.setImAccount(Long.parseLong(imAccount));
            } catch (Exception e) {
                // Without any identifier the request still goes out; only an imAccount that is
                // not a number fails here.
                if (!TextUtils.isEmpty(imAccount)) {
                    // Uses the exception's message when it has one and an empty string otherwise,
                    // so the failure callback is never handed null from this path.
                    String msg = NSStringUtils.isEmpty(e.getMessage()) ? "" : e.getMessage();
                    NSLog.d(msg);
                    if (callback != null) {
                        callback.onGetMemberInfoFailure(msg);
                    }
                    // Returning here keeps the request from being built or sent after a parse
                    // failure.
                    return;
                }
            }
        } else {
            // loginId不为空，则使用loginId获取成员信息
            nsGetMemberReqInfo.setLoginId(loginId);
        }

        NSGetMemberReq nsGetMemberReq = new NSGetMemberReq(nsGetMemberReqInfo);
        // Only onSuccess is overridden, so the callback hears only about responses that reach
        // onSuccess. Any other outcome stays with NSGetMemberRsp's own handling.
        NSGetMemberRsp nsGetMemberRsp = new NSGetMemberRsp() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // With a null body, init is skipped and isOK below is read without it.
                if (response.body() != null) {
                    init(response.body());
                }

                if (isOK()) {
                    NSGetMemberRspInfo nsGetMemberRspInfo = getNSGetMemberRspInfo();
                    if (callback != null) {
                        callback.onGetMemberInfoSuccess(nsGetMemberRspInfo);
                    }
                } else {
                    String msg = getResultMessage();
                    // A result message that NSStringUtils reports as empty is replaced with ""
                    // before it is logged and passed on.
                    if (NSStringUtils.isEmpty(msg)) {
                        msg = "";
                    }

                    NSLog.d(msg);
                    if (callback != null) {
                        callback.onGetMemberInfoFailure(msg);
                    }
                }
            }
        };

        // The request leaves through the shared handler with the app-wide context from NSGlobal.
        // Results come back only through nsGetMemberRsp.
        NSHttpHandler.getInstance().sendMessage(nsGetMemberReq, nsGetMemberRsp, null,
                NSGlobal.getInstance().getContext());

    }

    /**
     * 获取多个成员信息
     * @param loginIds      通讯录loginId
     * @param imAccountList 通讯录imAccount
     * @param callback      回调
     */
    public void getMultipleMemberInfo(List<String> loginIds, List<String> imAccountList,
                              final NSGetMultipleMemberInfoCallback callback) {
        // Both lists go into the request exactly as given, nulls included, with no empty or
        // duplicate checks.
        NSGetMembersReqInfo info = new NSGetMembersReqInfo();
        info.setLoginIds(loginIds);
        info.setImAccountList(imAccountList);

        NSGetMembersReq req = new NSGetMembersReq(info);

        NSGetMembersRsp rsp = new NSGetMembersRsp() {
            @Override
            public void onSuccess(Response<String> response) {
                // Same flow as in getMemberInfo: init runs on a non-null body, then either the
                // multi-member info or a message normalised to "" goes to the callback.
                super.onSuccess(response);
                if (response.body() != null) {
                    init(response.body());
                }

                if (isOK()) {
                    NSGetMembersRspInfo infos = getNSGetMembersRspInfo();
                    if (callback != null) {
                        callback.onGetMemberInfoSuccess(infos);
                    }
                } else {
                    String msg = getResultMessage();
                    if (NSStringUtils.isEmpty(msg)) {
                        msg = "";
                    }

                    NSLog.d(msg);
                    if (callback != null) {
                        callback.onGetMemberInfoFailure(msg);
                    }
                }
            }
        };

        NSHttpHandler.getInstance().sendMessage(req, rsp, null,
                NSGlobal.getInstance().getContext());
    }
}
