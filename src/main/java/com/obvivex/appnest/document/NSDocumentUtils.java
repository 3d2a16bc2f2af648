/*
 * Static entry points that other modules call to pick, save and preview cloud documents. The two
 * selection methods reset static selection state on the personal-file fragment, request the root
 * personal list (type 2), and on success open the personal-file activity marked for selection.
 * saveDocument checks the file size against the login policy limit, requests the root listing with
 * onlyfolder set, and opens the folder-selection activity with the file attached. Server errors
 * appear as toasts on the calling fragment.
 */
package com.obvivex.appnest.document;

import com.obvivex.appnest.base.fragment.NSBaseFragment;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.document.bean.NSDocument;
import com.obvivex.appnest.document.bean.NSFolder;
import com.obvivex.appnest.document.bean.NSPreviewBundle;
import com.obvivex.appnest.document.fragment.NSDocumentPersonalFileFragment;
import com.obvivex.appnest.document.net.NSGetDocumentListReqEvent;
import com.obvivex.appnest.document.net.NSGetDocumentListReqInfo;
import com.obvivex.appnest.document.net.NSGetDocumentListRsp;
import com.obvivex.appnest.document.net.NSGetDocumentListRspInfo;
import com.obvivex.appnest.net.okgo.model.Response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件部件对外暴露的接口，可以直接通过NSDocumentUtils进行调用
 *
 */

public class NSDocumentUtils {
    /**
     * 发起选取个人文档
     *
     * @param fragment 提交响应的fragment
     */
    public static void selectDocument(final NSBaseFragment fragment) {
        // Clears any earlier selection and stores the caller's activity in static fields shared
        // with the personal-file fragment, before the request is sent.
        NSDocumentPersonalFileFragment.selectDocList.clear();
        NSDocumentPersonalFileFragment.fromActivity = fragment.mActivity;
        //个人文件列表请求信息
        NSGetDocumentListReqInfo req = new NSGetDocumentListReqInfo();
        req.type = 2;
        //个人文件列表请求
        NSGetDocumentListReqEvent event = new NSGetDocumentListReqEvent(req);
        //个人文件列表响应
        NSGetDocumentListRsp rsp = new NSGetDocumentListRsp() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isOK()) {
                    NSGetDocumentListRspInfo rspInfo = this.nsGetDocumentListRspInfo;
                    // Marks the listing as a selection and starts it at the root folder.
                    rspInfo.isSelectDoc = true;
                    NSFolder currentFolder = new NSFolder();
                    currentFolder.folderid = NSFolder.ROOT_FOLDER_ID;
                    rspInfo.currentFolder = currentFolder;
                    NSRouter.navigateToActivity(fragment.getContext(), "/document/appnest/document/personalfile/activity", rspInfo);
                } else {
                    // A null or empty server message becomes an empty toast text.
                    String errorDesc = getResultMessage();
                    String errorStr = NSStringUtils.isEmpty(errorDesc) ? "" : errorDesc;
                    fragment.showToast(fragment.getContext(), errorStr);
                }
            }
        };
        // The response is tagged with type 2 to match the request.
        rsp.type = 2;
        fragment.sendHttpMsg(event, rsp);
    }

    /**
     * Same flow as selectDocument, but the listing is also flagged selectFromJs and the static
     * selection limit is set to maxSize.
     */
    public static void selectDocumentFromJs(final NSBaseFragment fragment, final int maxSize) {
        NSDocumentPersonalFileFragment.selectDocList.clear();
        NSDocumentPersonalFileFragment.fromActivity = fragment.mActivity;
        //个人文件列表请求信息
        NSGetDocumentListReqInfo req = new NSGetDocumentListReqInfo();
        req.type = 2;
        //个人文件列表请求
        NSGetDocumentListReqEvent event = new NSGetDocumentListReqEvent(req);
        //个人文件列表响应
        NSGetDocumentListRsp rsp = new NSGetDocumentListRsp() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isOK()) {
                    NSGetDocumentListRspInfo rspInfo = this.nsGetDocumentListRspInfo;
                    rspInfo.selectFromJs = true;
                    rspInfo.isSelectDoc = true;
                    NSFolder currentFolder = new NSFolder();
                    currentFolder.folderid = NSFolder.ROOT_FOLDER_ID;
                    rspInfo.currentFolder = currentFolder;
                    // maxSelectSize is written only on success, so a failed request leaves the
                    // earlier limit in place.
                    NSDocumentPersonalFileFragment.maxSelectSize = maxSize;
                    NSRouter.navigateToActivity(fragment.getContext(), "/document/appnest/document/personalfile/activity", rspInfo);
                } else {
                    String errorDesc = getResultMessage();
                    String errorStr = NSStringUtils.isEmpty(errorDesc) ? "" : errorDesc;
                    fragment.showToast(fragment.getContext(), errorStr);
                }
            }
        };
        rsp.type = 2;
        fragment.sendHttpMsg(event, rsp);
    }


    /**
     * 保存文件到云文档
     *
     * @param fileName 保存文件名
     * @param file     保存文件信息
     * @param fragment 保存文件link来自fragment
     */
    public static void saveDocument(String fileName, String file, final NSBaseFragment fragment) {
        // 文件大小判断
        if (NSStringUtils.isNotEmpty(file)) {
            JSONObject json = NSJsonUtil.string2JsonObject(file);
            try {
                // A missing or non-numeric size throws JSONException, which skips the size check
                // so the save still goes ahead.
                long fileSize = json.getLong("size");
                // The policy limit is in megabytes and is cast to long before multiplying, so a
                // large limit cannot overflow int; for example, 50 becomes 52,428,800.
                long maxSize = (long)NSGlobalSet.getLoginInfo().getPolicies().getNetdiskfilemaxlimit() * 1024 * 1024;
                // A limit of 0 or less turns the check off.
                if (maxSize > 0 && fileSize > maxSize) {
                    fragment.showToast(fragment.getContext(), R.string.ns_sdk_file_too_large);
                    return;
                }
            } catch (JSONException e) {
                // no size given: skip the size check
            }
        }

        final ArrayList<NSDocument> files = new ArrayList<NSDocument>();
        NSDocument doc = new NSDocument();
        doc.documentid = fileName;
        // The raw file string is base64-encoded and, with the file name as documentid, forms the
        // single-item list passed to the folder picker.
        doc.im_file = NSUtils.base64Encode(file);
        files.add(doc);
        // 文件列表请求信息
        NSGetDocumentListReqInfo req = new NSGetDocumentListReqInfo();
        // Requests only the personal root, using onlyfolder; the same root id goes into
        // currentFolder on the response.
        req.onlyfolder = 1;
        req.type = 2;
        req.folderid = NSFolder.ROOT_FOLDER_ID;
        final NSFolder currentFolder = new NSFolder();
        currentFolder.folderid = req.folderid;
        // 文件列表请求
        NSGetDocumentListReqEvent event = new NSGetDocumentListReqEvent(req);
        NSGetDocumentListRsp rsp = new NSGetDocumentListRsp() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isOK()) {
                    // The attached file list and the isPublishFile flag travel inside the listing
                    // to the folder-selection activity.
                    this.nsGetDocumentListRspInfo.isPublishFile = true;
                    this.nsGetDocumentListRspInfo.currentMoveFile = files;
                    NSRouter.navigateToActivity(fragment.getContext(), "/document/appnest/document/selectfolder/activity", this.nsGetDocumentListRspInfo);

                } else {
                    String errorDesc = getResultMessage();
                    String errorStr = NSStringUtils.isEmpty(errorDesc) ? "" : errorDesc;
                    // Unlike the selection methods, errors here are shown as toasts against the
                    // activity.
                    fragment.showToast(fragment.getActivity(), errorStr);
                }
            }
        };
        rsp.currentFolder = currentFolder;
        // Sent through NSHttpHandler with the fragment's handler and activity, instead of
        // sendHttpMsg as the selection methods do.
        NSHttpHandler.getInstance().sendMessage(event, rsp, fragment.getHandler(), fragment.getActivity());
    }

    /**
     * 文档预览
     * @param previewBundle 预览文档信息
     * @param fragment 预览fragment页面
     */
    public static void previewDocument(NSPreviewBundle previewBundle, NSBaseFragment fragment){
        // The preview bundle is passed on unchanged as the route argument.
        NSRouter.navigateToActivity(fragment.getContext(),"/document/appnest/document/preview/activity",previewBundle);
    }
}
