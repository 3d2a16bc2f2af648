package com.obvivex.appnest.net.okgo.convert;

import android.os.Environment;
import android.text.TextUtils;

import com.obvivex.appnest.net.okgo.callback.Callback;
import com.obvivex.appnest.net.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * Writes the body to folder/fileName and returns that file. Without a folder the file goes to the
 * download folder of the external storage, without a name the last path segment of the URL is
 * used. Download progress is reported to the callback given by setCallback.
 */
public class FileConvert implements Converter<File> {

    /** Default download folder below the external storage root. */
    public static final String DM_TARGET_FOLDER = File.separator + "download" + File.separator;

    private final String folder;
    private final String fileName;
    private Callback<File> callback;

    public FileConvert(String folder, String fileName) {
        this.folder = folder;
        this.fileName = fileName;
    }

    public void setCallback(Callback<File> callback) {
        this.callback = callback;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String dirPath = folder;
        if (TextUtils.isEmpty(dirPath)) {
            dirPath = Environment.getExternalStorageDirectory() + DM_TARGET_FOLDER;
        }
        String name = fileName;
        if (TextUtils.isEmpty(name)) {
            name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        }
        File dir = new File(dirPath);
        dir.mkdirs();
        File file = new File(dir, name);
        if (file.exists()) {
            file.delete();
        }

        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        long total = body.contentLength();
        long current = 0;
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                if (callback != null) {
                    callback.downloadProgress(new Progress(current, total));
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        return file;
    }
}
