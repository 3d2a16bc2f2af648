package com.obvivex.appnest.pwd.common;

/**
 * Posted when the gesture/fingerprint check gives up and the user must log in again; NSPwdBridge
 * then reloads the app into the login page.
 */
public class NSToLoginPageEvent {
}
