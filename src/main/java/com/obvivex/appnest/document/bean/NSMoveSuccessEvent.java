package com.obvivex.appnest.document.bean;

/**
 * Posted after files were moved or saved into a folder; the document lists reload.
 */
public class NSMoveSuccessEvent {
}
