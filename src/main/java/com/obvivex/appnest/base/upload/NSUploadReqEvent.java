package com.obvivex.appnest.base.upload;

import com.obvivex.appnest.base.net.NSBaseRequest;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.net.okgo.callback.Callback;
import com.obvivex.appnest.net.okgo.model.HttpHeaders;
import com.obvivex.appnest.net.okgo.model.Progress;
import com.obvivex.appnest.net.okgo.request.base.Request;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Sends the next block (uploadBlockNum) of an upload to the server. The body is the raw bytes of
 * the block (application/octet-stream); the block is described in the query:
 * fileid, filename, filesize, blockindex (from 0), blocknum, blocksize. The reply carries result
 * and message only. Upload progress of the block reaches the response's uploadProgress.
 */
public class NSUploadReqEvent extends NSBaseRequest {

    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private File file;
    private long offset;
    private long length;
    private HttpHeaders blockHeaders;

    public NSUploadReqEvent(NSUploadItemInfo itemInfo) {
        super(0x1A01);
        file = itemInfo.file;
        offset = (long) itemInfo.uploadBlockNum * NSUploadItemInfo.BLOCK_SIZE;
        length = Math.max(0, Math.min(NSUploadItemInfo.BLOCK_SIZE, file.length() - offset));
        mUrl = getBaseUrl() + "/cas/client?fileid=" + itemInfo.fileid
                + "&filename=" + encode(itemInfo.fileName)
                + "&filesize=" + file.length()
                + "&blockindex=" + itemInfo.uploadBlockNum
                + "&blocknum=" + itemInfo.blockNum
                + "&blocksize=" + length;
        mMethod = "appnest.client.file.uploadblock";
        httpMethod = NSBaseRequestConstant.HttpRequestMethod.POST;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Override
    protected void setHttpHeaders(HttpHeaders headers) {
        super.setHttpHeaders(headers);
        blockHeaders = headers;
    }

    /**
     * Builds the common request (headers) and replaces it by a request whose body is the block.
     */
    @Override
    public Request getRequest() {
        super.getRequest();
        mRequest = new NSBlockRequest(mUrl, file, offset, length)
                .tag(this)
                .headers(blockHeaders);
        return mRequest;
    }

    /**
     * POST of length bytes of the file from offset, with upload progress.
     */
    private static class NSBlockRequest extends Request<String, NSBlockRequest> {

        private final File file;
        private final long offset;
        private final long length;

        NSBlockRequest(String url, File file, long offset, long length) {
            super(url, "POST");
            this.file = file;
            this.offset = offset;
            this.length = length;
        }

        @Override
        protected RequestBody generateRequestBody(final Callback<String> callback) {
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MEDIA_TYPE_STREAM;
                }

                @Override
                public long contentLength() {
                    return length;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    RandomAccessFile in = new RandomAccessFile(file, "r");
                    try {
                        in.seek(offset);
                        byte[] buffer = new byte[8192];
                        long written = 0;
                        while (written < length) {
                            int count = in.read(buffer, 0, (int) Math.min(buffer.length, length - written));
                            if (count < 0) {
                                throw new IOException("file shorter than expected: " + file);
                            }
                            sink.write(buffer, 0, count);
                            written += count;
                            if (callback != null) {
                                callback.uploadProgress(new Progress(written, length));
                            }
                        }
                    } finally {
                        in.close();
                    }
                }
            };
        }
    }
}
