package com.obvivex.appnest.message.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.event.message.NSStartMessageChatActivityEvent;
import com.obvivex.appnest.base.fragment.NSSwipeBackActivity;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.fragment.NSMessageChatFragment;

/**
 * 单聊/群聊Activity: hosts the chat screen for the NSStartMessageChatActivityEvent it was opened with.
 */
@Route(path = "/message/appnest/chat/activity")
public class NSMessageChatActivity extends NSSwipeBackActivity {
    public static final String TAG = NSMessageChatActivity.class.getName();

    protected NSStartMessageChatActivityEvent mChatEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ns_im_activity_container);

        mChatEvent = (NSStartMessageChatActivityEvent) mNSBaseBundleInfo;
        NSMessageChatFragment targetFragment = createChatFragment();
        targetFragment.setNSStartMessageChatActivityEvent(mChatEvent, false);
        loadRootFragment(R.id.container, targetFragment);
        NSRouter.registerFragmentRouteHandler(this, targetFragment);
    }

    protected NSMessageChatFragment createChatFragment() {
        return new NSMessageChatFragment();
    }

    /**
     * Session (member or group) id shown by this chat screen.
     */
    public long getCurrentSessionId() {
        return mChatEvent.getMemberRspInfo().getImAccount();
    }
}
