package com.obvivex.appnest.base.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.obvivex.appnest.net.okgo.adapter.Call;
import com.obvivex.appnest.net.okgo.callback.Callback;
import com.obvivex.appnest.net.okgo.model.Progress;
import com.obvivex.appnest.net.okgo.model.Response;
import com.obvivex.appnest.net.okgo.request.base.Request;

/**
 * Sends the requests of the app. The reply reaches the response object's callbacks and, when a
 * handler is given, the handler as a Message with what = the response's msgno and obj = the
 * response.
 */
public class NSHttpHandler {

    private static NSHttpHandler instance;

    private NSHttpHandler() {
    }

    public static synchronized NSHttpHandler getInstance() {
        if (instance == null) {
            instance = new NSHttpHandler();
        }
        return instance;
    }

    /**
     * Sends the request asynchronously. A request that asks for progress shows a progress dialog
     * on the context (when it is an activity) until it finishes. The returned call cancels it.
     */
    @SuppressWarnings("unchecked")
    public Call sendMessage(NSBaseRequest request, NSResponseMsg response, Handler handler, Context context) {
        response.setHandler(handler);
        Request okRequest = request.getRequest();
        Call call = okRequest.adapt();
        if (okRequest.isShowProgress() && context instanceof Activity) {
            call.execute(new NSProgressCallback(response, (Activity) context));
        } else {
            call.execute(response);
        }
        return call;
    }

    /**
     * Sends the request on the calling thread and returns the parsed response. Do not call it on
     * the main thread.
     */
    public <T extends NSBaseResponseMsg> T requestSync(NSBaseRequest request, T response, Context context) throws Exception {
        okhttp3.Response rawResponse = request.getRequest().execute();
        try {
            if (rawResponse.isSuccessful()) {
                response.convertResponse(rawResponse);
            } else {
                response.resultcode = -1;
                response.setResultMessage("HTTP " + rawResponse.code() + " " + rawResponse.message());
            }
        } catch (Exception e) {
            throw e;
        } catch (Throwable t) {
            throw new Exception(t);
        } finally {
            rawResponse.close();
        }
        return response;
    }

    /**
     * Passes every callback on and keeps a progress dialog open from onStart to onFinish.
     */
    private static class NSProgressCallback<T> implements Callback<T> {

        private final Callback<T> callback;
        private final Activity activity;
        private ProgressDialog dialog;

        NSProgressCallback(Callback<T> callback, Activity activity) {
            this.callback = callback;
            this.activity = activity;
        }

        @Override
        public void onStart(Request<T, ? extends Request> request) {
            if (!activity.isFinishing()) {
                dialog = new ProgressDialog(activity);
                dialog.setCancelable(false);
                dialog.show();
            }
            callback.onStart(request);
        }

        @Override
        public void onSuccess(Response<T> response) {
            callback.onSuccess(response);
        }

        @Override
        public void onError(Response<T> response) {
            callback.onError(response);
        }

        @Override
        public void onFinish() {
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // the activity's window is already gone
                }
            }
            dialog = null;
            callback.onFinish();
        }

        @Override
        public void uploadProgress(Progress progress) {
            callback.uploadProgress(progress);
        }

        @Override
        public void downloadProgress(Progress progress) {
            callback.downloadProgress(progress);
        }

        @Override
        public T convertResponse(okhttp3.Response response) throws Throwable {
            return callback.convertResponse(response);
        }
    }
}
