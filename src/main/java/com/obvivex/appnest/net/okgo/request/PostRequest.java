package com.obvivex.appnest.net.okgo.request;

import com.obvivex.appnest.net.okgo.callback.Callback;
import com.obvivex.appnest.net.okgo.model.Progress;
import com.obvivex.appnest.net.okgo.request.base.Request;

import org.json.JSONObject;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A request with body (POST, PUT, PATCH, DELETE). The body is a JSON or plain text string;
 * without one an empty body is sent.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private String content;
    private MediaType mediaType;

    public PostRequest(String url) {
        this(url, "POST");
    }

    public PostRequest(String url, String method) {
        super(url, method);
    }

    public PostRequest<T> upJson(String json) {
        this.content = json;
        this.mediaType = MEDIA_TYPE_JSON;
        return this;
    }

    public PostRequest<T> upJson(JSONObject jsonObject) {
        return upJson(jsonObject.toString());
    }

    public PostRequest<T> upString(String string) {
        this.content = string;
        this.mediaType = MEDIA_TYPE_PLAIN;
        return this;
    }

    @Override
    protected RequestBody generateRequestBody(final Callback<T> callback) {
        final RequestBody body = content == null
                ? RequestBody.create(null, new byte[0])
                : RequestBody.create(mediaType, content);
        if (callback == null) {
            return body;
        }
        // Counts the bytes written so the callback gets the upload progress.
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final long total = contentLength();
                Sink counting = new ForwardingSink(sink) {
                    long written = 0;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        callback.uploadProgress(new Progress(written, total));
                    }
                };
                BufferedSink bufferedSink = Okio.buffer(counting);
                body.writeTo(bufferedSink);
                bufferedSink.flush();
            }
        };
    }
}
