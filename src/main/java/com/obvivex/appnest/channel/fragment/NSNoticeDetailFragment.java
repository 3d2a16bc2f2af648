package com.obvivex.appnest.channel.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.obvivex.appnest.base.download.DownloadObserver;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.download.NSDownloadTask;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.net.checknotice.bean.NSCheckNoticeReqInfo;
import com.obvivex.appnest.base.net.checknotice.req.NSCheckNoticeReq;
import com.obvivex.appnest.base.net.checknotice.rsp.NSCheckNoticeRsp;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSAttachmentInfo;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSDBNoticeInfoTools;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSNoticeInfo;
import com.obvivex.appnest.base.util.NSDateUtil;
import com.obvivex.appnest.base.util.NSNativeUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.channel.R;
import com.obvivex.appnest.channel.event.NSCheckNoticeEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One notice (bundle NSNoticeInfo, from the notice list, its search or the web bridge): title, time,
 * content and attachments. An unread notice is marked read on the server (checknotice), then here, and
 * the notice list is told by NSCheckNoticeEvent. A tap on an attachment downloads it to the user's
 * files (where the notices keep them), a tap on a downloaded one opens it.
 */
@Route(path = "/channel/appnest/notice/detail/fragment")
public class NSNoticeDetailFragment extends NSBaseBackFragment implements DownloadObserver {

    private NSNoticeInfo noticeInfo;
    /** file id -> the text that tells the attachment's download state */
    private final Map<String, TextView> attachmentStates = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_notice_detail_fragment, container, false);
        findBaseView(view);
        noticeInfo = (NSNoticeInfo) mNSBaseBundleInfo;
        setTitleText(getString(R.string.ns_channel_notice_main_title));
        ((TextView) view.findViewById(R.id.ns_notice_detail_title)).setText(noticeInfo.getTitle());
        ((TextView) view.findViewById(R.id.ns_notice_detail_time)).setText(NSDateUtil.getTimebyLong(noticeInfo.getNoticetime()));
        ((TextView) view.findViewById(R.id.ns_notice_detail_content)).setText(noticeInfo.getContent());

        // stored notices keep their attachments as JSON text only
        List<NSAttachmentInfo> attachments = noticeInfo.getAttachments();
        if (attachments == null && NSStringUtils.isNotEmpty(noticeInfo.getAttachmentInfoStr())) {
            attachments = JSON.parseArray(noticeInfo.getAttachmentInfoStr(), NSAttachmentInfo.class);
        }
        LinearLayout attachmentList = view.findViewById(R.id.ns_notice_detail_attachments);
        for (final NSAttachmentInfo attachment : attachments == null ? Collections.<NSAttachmentInfo>emptyList() : attachments) {
            View item = inflater.inflate(R.layout.ns_notice_detail_attachment_item, attachmentList, false);
            ((TextView) item.findViewById(R.id.ns_notice_detail_attachment_name)).setText(attachment.getFilename());
            TextView state = item.findViewById(R.id.ns_notice_detail_attachment_state);
            attachmentStates.put(attachment.getFileid(), state);
            showState(NSDownloadManager.getInstance().getTaskByFileId(attachment.getFileid(), NSUserFileAccessor.FILE_PATH), state);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAttachment(attachment);
                }
            });
            attachmentList.addView(item);
        }
        NSDownloadManager.getInstance().addObserver(this);
        initButtonCallBack();
        if (noticeInfo.getIsread() == 0) {
            sendHandlerMessage(CHECKNOTICE);
        }
        return attachToSwipeBack(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NSDownloadManager.getInstance().removeObserver(this);
    }

    private void openAttachment(NSAttachmentInfo attachment) {
        NSDownloadManager downloadManager = NSDownloadManager.getInstance();
        if (downloadManager.isDownloadComplete(attachment.getFileid(), NSUserFileAccessor.FILE_PATH)) {
            NSNativeUtil.openFile(mActivity, downloadManager.getTaskByFileId(attachment.getFileid(), NSUserFileAccessor.FILE_PATH)
                    .nsDownloadItemInfo.getSaveFileFullPath());
        } else {
            downloadManager.downloadFile(attachment.getFileid(), attachment.getFilename(), NSUserFileAccessor.FILE_PATH);
        }
    }

    @Override
    public void update(NSDownloadTask task) {
        TextView state = attachmentStates.get(task.nsDownloadItemInfo.fileId);
        if (state != null && task == NSDownloadManager.getInstance().getTaskByFileId(task.nsDownloadItemInfo.fileId, NSUserFileAccessor.FILE_PATH)) {
            showState(task, state);
        }
    }

    private void showState(NSDownloadTask task, TextView state) {
        if (task == null || task.downloadState == NSDownloadTask.NSDownloadState.PAUSE) {
            state.setText(R.string.ns_im_filedownload_download);
        } else if (task.downloadState == NSDownloadTask.NSDownloadState.COMPLETE) {
            state.setText(R.string.ns_im_filedownload_open);
        } else if (task.downloadState == NSDownloadTask.NSDownloadState.ERROR) {
            state.setText(R.string.ns_im_filedownload_failed);
        } else {
            state.setText(getString(R.string.ns_im_filedownload_progress, task.nsDownloadItemInfo.getProgress()));
        }
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            // mark the notice read on the server
            case CHECKNOTICE:
                NSCheckNoticeReqInfo reqInfo = new NSCheckNoticeReqInfo();
                reqInfo.setNoticeids(Collections.singletonList(noticeInfo.getNoticeid()));
                sendHttpMsg(new NSCheckNoticeReq(reqInfo), new NSCheckNoticeRsp());
                break;
            case 1602:
                if (msg.obj instanceof NSCheckNoticeRsp) {
                    NSCheckNoticeRsp rsp = (NSCheckNoticeRsp) msg.obj;
                    if (rsp.isOK()) {
                        noticeInfo.setIsread(1);
                        NSDBNoticeInfoTools.getInstance().update(noticeInfo);
                        NSCheckNoticeEvent event = new NSCheckNoticeEvent();
                        event.noticeId = noticeInfo.getNoticeid();
                        EventBus.getDefault().post(event);
                    } else {
                        String resultMessage = rsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_sdk_event_notice);
    }
}
