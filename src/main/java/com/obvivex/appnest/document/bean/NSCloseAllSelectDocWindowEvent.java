package com.obvivex.appnest.document.bean;

/**
 * Posted when document picking ends; every page opened for the pick closes.
 */
public class NSCloseAllSelectDocWindowEvent {
}
