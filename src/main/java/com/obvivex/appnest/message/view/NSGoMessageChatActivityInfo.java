package com.obvivex.appnest.message.view;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;

/**
 * Bundle handed to the chat fragment when a chat screen is opened (NSMessageChatFragment
 * .setNSGoMessageChatActivityInfo); present callers read no member of it.
 */
public class NSGoMessageChatActivityInfo extends NSBaseBundleInfo {
}
