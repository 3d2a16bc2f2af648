package com.obvivex.appnest.message.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.message.fragment.NSMessageChatFragment;
import com.obvivex.appnest.message.fragment.NSSecretMessageChatFragment;

/**
 * 机密聊天Activity: the chat screen with the secret chat fragment.
 */
@Route(path = "/message/appnest/secret/chat/activity")
public class NSSecretMessageChatActivity extends NSMessageChatActivity {
    public static final String TAG = NSSecretMessageChatActivity.class.getName();

    @Override
    protected NSMessageChatFragment createChatFragment() {
        return NSSecretMessageChatFragment.newInstance();
    }
}
