// Stand-in for the sandbox engine's audit of text leaving QQ/WeChat: passes it on unchanged (stubs/, see README)
package com.nq.space.sdk.client.hook.utils;

public class AuditUtil {
    public static CharSequence dealQQWeChat(CharSequence text) {
        return text;
    }
}
