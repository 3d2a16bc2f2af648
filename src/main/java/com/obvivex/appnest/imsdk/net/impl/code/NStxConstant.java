package com.obvivex.appnest.imsdk.net.impl.code;

/**
 * Connection state of the IM engine, shared by the engine and the message list.
 */
public class NStxConstant {
    public static boolean isLoginSuc = false;
    public static boolean isLoinedFailed = false;
    public static boolean isLogedOutByOther = false;
    public static boolean isnetbroken = false;
    public static int imFailedNumber = 0;
}
