package com.obvivex.appnest.base.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * App log. Every line goes to logcat and, once init has run, is also appended on a background
 * thread to a daily file in the default log directory (the feedback page zips that directory).
 */
public class NSLog {
    private static final String DEFAULT_TAG = "Appnest";
    private static Config sConfig;
    private static final ExecutorService sWriter = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "NSLog-writer");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void init(Context context) {
        sConfig = new Config(context);
    }

    public static Config getConfig() {
        return sConfig;
    }

    public static void d(Object msg) {
        log(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void dTag(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void w(String msg) {
        log(Log.WARN, DEFAULT_TAG, msg);
    }

    public static void e(Object msg) {
        log(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void eTag(String msg) {
        log(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void eTag(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int priority, String tag, Object msg) {
        String text;
        if (msg instanceof Throwable) {
            StringWriter sw = new StringWriter();
            ((Throwable) msg).printStackTrace(new PrintWriter(sw));
            text = sw.toString();
        } else {
            text = String.valueOf(msg);
        }
        Log.println(priority, tag, text);
        if (sConfig != null) {
            write(priority, tag, text);
        }
    }

    private static void write(final int priority, final String tag, final String text) {
        final Date now = new Date();
        sWriter.execute(new Runnable() {
            @Override
            public void run() {
                File dir = new File(sConfig.getDefaultDir());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(now);
                String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(now);
                FileWriter writer = null;
                try {
                    writer = new FileWriter(new File(dir, "log_" + day + ".txt"), true);
                    writer.write(time + " " + level(priority) + "/" + tag + ": " + text + "\n");
                } catch (Exception e) {
                    Log.w(DEFAULT_TAG, "log write failed: " + e.getMessage());
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        });
    }

    private static String level(int priority) {
        switch (priority) {
            case Log.ERROR:
                return "E";
            case Log.WARN:
                return "W";
            default:
                return "D";
        }
    }

    /**
     * Where the log files live: the app's external files dir "log", or the internal files dir
     * when external storage is unavailable.
     */
    public static class Config {
        private final String defaultDir;

        Config(Context context) {
            File dir = context.getExternalFilesDir("log");
            if (dir == null) {
                dir = new File(context.getFilesDir(), "log");
            }
            defaultDir = dir.getAbsolutePath();
        }

        public String getDefaultDir() {
            return defaultDir;
        }
    }
}
