/*
 * Fills the view fields of NSMessageChatFragment from an inflated layout and clears them again.
 * The constructor looks up each of the thirteen views by id and casts it to the field's type.
 * findRequiredViewAsType throws IllegalStateException naming the field if a view is missing or has
 * another type, so the layout must contain every id. unbind first drops the target, so a second
 * call throws, and then nulls every field so the fragment holds no views after release.
 */
package com.obvivex.appnest.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSRTextView;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.view.NSMsgRelativeLayout;
import com.obvivex.appnest.message.view.NSXListView;

public class NSMessageChatFragment_ViewBinding implements Unbinder {
    private NSMessageChatFragment target;

    @UiThread
    public NSMessageChatFragment_ViewBinding(NSMessageChatFragment target, View source) {
        // Kept only so unbind can reach the fragment later.
        this.target = target;

        // Unread-count label and the RelativeLayout holding it, both from the msg_newmesage_right
        // ids.
        target.msgNewmesageRightUnreadmessage = Utils.findRequiredViewAsType(source, R.id.msg_newmesage_right_unreadmessage, "field 'msgNewmesageRightUnreadmessage'", NSRTextView.class);
        target.msgNewmesageRight = Utils.findRequiredViewAsType(source, R.id.msg_newmesage_right, "field 'msgNewmesageRight'", RelativeLayout.class);
        // Top bar views: back image and its layout, then the right image, right title and their
        // container.
        target.nsSdkImgBack = Utils.findRequiredViewAsType(source, R.id.ns_sdk_img_back, "field 'nsSdkImgBack'", ImageView.class);
        target.nsSdkImgBackLayout = Utils.findRequiredViewAsType(source, R.id.ns_sdk_img_back_layout, "field 'nsSdkImgBackLayout'", LinearLayout.class);
        target.nsSdkImgRigthimage = Utils.findRequiredViewAsType(source, R.id.ns_sdk_img_rigthimage, "field 'nsSdkImgRigthimage'", ImageView.class);
        target.nsSdkRighttitle = Utils.findRequiredViewAsType(source, R.id.ns_sdk_righttitle, "field 'nsSdkRighttitle'", TextView.class);
        target.nsSdkTopbarLayoutRight = Utils.findRequiredViewAsType(source, R.id.ns_sdk_topbar_layout_right, "field 'nsSdkTopbarLayoutRight'", RelativeLayout.class);
        // Bottom area: the NSMsgRelativeLayout bar, then the resend, delete and store text views
        // and the LinearLayout holding them.
        target.nsImMsgChatBottom = Utils.findRequiredViewAsType(source, R.id.ns_im_msg_chat_bottom, "field 'nsImMsgChatBottom'", NSMsgRelativeLayout.class);
        target.nsImMoremsgResend = Utils.findRequiredViewAsType(source, R.id.ns_im_moremsg_resend, "field 'nsImMoremsgResend'", TextView.class);
        target.nsImMoremsgDel = Utils.findRequiredViewAsType(source, R.id.ns_im_moremsg_del, "field 'nsImMoremsgDel'", TextView.class);
        target.nsImMoremsgStore = Utils.findRequiredViewAsType(source, R.id.ns_im_moremsg_store, "field 'nsImMoremsgStore'", TextView.class);
        target.nsImMsgMoreBottom = Utils.findRequiredViewAsType(source, R.id.ns_im_msg_more_bottom, "field 'nsImMsgMoreBottom'", LinearLayout.class);
        target.nsImMsgChatList = Utils.findRequiredViewAsType(source, R.id.ns_im_msg_chat_list, "field 'nsImMsgChatList'", NSXListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NSMessageChatFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled in the same order they were bound.
        target.msgNewmesageRightUnreadmessage = null;
        target.msgNewmesageRight = null;
        target.nsSdkImgBack = null;
        target.nsSdkImgBackLayout = null;
        target.nsSdkImgRigthimage = null;
        target.nsSdkRighttitle = null;
        target.nsSdkTopbarLayoutRight = null;
        target.nsImMsgChatBottom = null;
        target.nsImMoremsgResend = null;
        target.nsImMoremsgDel = null;
        target.nsImMoremsgStore = null;
        target.nsImMsgMoreBottom = null;
        target.nsImMsgChatList = null;
    }
}
