package com.obvivex.appnest.base.net;

import android.os.Handler;

import com.obvivex.appnest.net.okgo.callback.Callback;

/**
 * Receiver of a server reply. Besides the request callbacks it takes the handler to which the
 * finished reply is posted as a Message (what = msgno of the response, obj = the response).
 */
public interface NSResponseMsg<T> extends Callback<T> {

    void setHandler(Handler handler);
}
