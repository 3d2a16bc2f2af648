package com.obvivex.appnest.base.util;

import android.content.Context;

import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.sdk.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers. A path starting with "assets:/" names a file in the app's assets
 * (e.g. "assets:/setting.json"); any other path is a file system path.
 */
public class NSFileUtils {
    private static final String ASSETS_PREFIX = "assets:/";

    /**
     * The file content as UTF-8 text, or null when it cannot be read.
     */
    public static String readFile(String path, Context context) {
        InputStream in = getFileInputStream(path, context);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * An open stream on the file or asset, or null when it does not exist.
     */
    public static InputStream getFileInputStream(String path, Context context) {
        try {
            if (path.startsWith(ASSETS_PREFIX)) {
                return context.getAssets().open(path.substring(ASSETS_PREFIX.length()));
            }
            File file = new File(path);
            if (!file.isFile()) {
                return null;
            }
            return new FileInputStream(file);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Replaces the file's content with the text (UTF-8), creating parent directories.
     */
    public static boolean writeFile(String path, String content, Context context) {
        return write(path, content, false);
    }

    public static boolean appendFile(String path, String content, Context context) {
        return write(path, content, true);
    }

    private static boolean write(String path, String content, boolean append) {
        OutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file, append);
            out.write(content.getBytes("UTF-8"));
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static boolean copyFile(String srcPath, String dstPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File dst = new File(dstPath);
            File parent = dst.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            in = new FileInputStream(srcPath);
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Renames the file before deleting it, so a new file created at the same path right away
     * is not hit by the pending delete.
     */
    public static boolean deleteFileSafely(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File tmp = new File(file.getParent(), System.currentTimeMillis() + ".del");
        if (file.renameTo(tmp)) {
            return tmp.delete();
        }
        return file.delete();
    }

    /**
     * Deletes the directory with everything in it (or a single file).
     */
    public static boolean deleteFolder(File folder) {
        if (folder == null || !folder.exists()) {
            return false;
        }
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child);
            }
        }
        return folder.delete();
    }

    /**
     * Extracts the zip into destDir (created if missing). Entries leaving destDir are skipped.
     */
    public static boolean unZipFile(String zipPath, String destDir) {
        ZipInputStream zis = null;
        try {
            File dest = new File(destDir);
            if (!dest.exists()) {
                dest.mkdirs();
            }
            String destCanonical = dest.getCanonicalPath() + File.separator;
            zis = new ZipInputStream(new FileInputStream(zipPath));
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(destCanonical)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(out);
                try {
                    int len;
                    while ((len = zis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                } finally {
                    fos.close();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(zis);
        }
    }

    /**
     * Resource folder of a local app package: <APP_PATH><appid>/.
     */
    public static String getResPath(String appid) {
        return NSUserFileAccessor.APP_PATH + appid + "/";
    }

    /**
     * A size in bytes as text: "512B", "1.5KB", "2.31MB", "1.02GB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static boolean isImage(String fileName) {
        String ext = getExtension(fileName);
        return ext.equals("jpg") || ext.equals("jpeg") || ext.equals("png") || ext.equals("gif")
                || ext.equals("bmp") || ext.equals("webp");
    }

    /**
     * The icon of a file type, chosen by the name's extension.
     */
    public static int getFileResourceByName(String fileName) {
        String ext = getExtension(fileName);
        if (isImage(fileName)) {
            return R.drawable.ns_sdk_file_type_image;
        } else if (ext.equals("doc") || ext.equals("docx") || ext.equals("wps")) {
            return R.drawable.ns_sdk_file_type_doc;
        } else if (ext.equals("xls") || ext.equals("xlsx") || ext.equals("et")) {
            return R.drawable.ns_sdk_file_type_xls;
        } else if (ext.equals("ppt") || ext.equals("pptx") || ext.equals("dps")) {
            return R.drawable.ns_sdk_file_type_ppt;
        } else if (ext.equals("pdf")) {
            return R.drawable.ns_sdk_file_type_pdf;
        } else if (ext.equals("zip") || ext.equals("rar") || ext.equals("7z")) {
            return R.drawable.ns_sdk_file_type_zip;
        } else if (ext.equals("txt") || ext.equals("log")) {
            return R.drawable.ns_sdk_file_type_txt;
        }
        return R.drawable.ns_sdk_file_type_other;
    }

    static String getExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) {
            return "";
        }
        return fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
