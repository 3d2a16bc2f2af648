package com.obvivex.appnest.message.listener;

/**
 * Swipe menu actions of a conversation row: delete (hide) and pin / unpin; pos = index in the
 * adapter's data list.
 */
public interface NSOnSwipeListener {
    void onDel(int pos);

    void onTop(int pos);
}
