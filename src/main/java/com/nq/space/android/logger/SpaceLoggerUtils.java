/*
 * Resolves where logs are stored and creates the files the logger writes. The base directory is a
 * space_logger folder in the app cache. It is a folder on external storage instead when no context
 * is available or the cache folder cannot be made. Under the base, each day gets a yyyy-MM-dd
 * directory holding one .log file per process plus ANR and crash files named by creation time.
 * expiredHandler() clears everything in the base directory except today's directory, and the
 * current process name is looked up by pid through ActivityManager and cached.
 */
package com.nq.space.android.logger;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.nq.space.android.NQSpaceSDK;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SpaceLoggerUtils
{
    private static final String TAG = "SpaceLoggerUtils";
    private static final String DEFAULT_SD_PATH = Environment.getExternalStorageDirectory().toString();
    private static final String DEFAULT_PATH = DEFAULT_SD_PATH + "/NQ/Space/";

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Cache for getCurrentProcessName(); it stays null while the lookup fails.
     */
    private static String mProcessName;

    private static String getDirectoryName()
    {
        long time = System.currentTimeMillis();
        // A new formatter per call avoids sharing a non-thread-safe SimpleDateFormat; the result,
        // in the default time zone, names today's directory.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        return dateFormat.format(new Date(time));
    }

    static String getCurrentProcessName()
    {
        String name = mProcessName;
        // A cached name that is missing, empty or contains ":space_cp" is looked up again on every
        // call.
        if (name == null || name.length() == 0 || name.contains(":space_cp"))
        {
            name = getProcessName();
        }

        mProcessName = name;

        return name;
    }


    public static String getDefaultPath()
    {
        // Creates the cache subfolder on demand on each call. A null context or a failed mkdirs
        // falls back to DEFAULT_PATH, which, unlike the cache path, ends with a slash.
        Context context = NQSpaceSDK.getContext();
        if (context == null)
        {
            return DEFAULT_PATH;
        }

        File file = new File(context.getCacheDir(), "space_logger");
        if (!file.exists() && !file.mkdirs())
        {
            return DEFAULT_PATH;
        }
        return file.getAbsolutePath();
    }

    private static File getParentFile()
    {
        String directoryName = getDirectoryName();
        File parent = new File(getDefaultPath(), directoryName);

        // Returns null if today's directory cannot be created, and every file getter below passes
        // that null on.
        if (!parent.exists() && !parent.mkdirs())
        {
            Log.e(TAG, "Create directory failed. " + parent.getAbsolutePath());
            return null;
        }

        return parent;
    }

    static File getLoggerFile()
    {
        File parent = getParentFile();
        if (parent == null)
        {
            return null;
        }

        String processName = getCurrentProcessName();

        // A failed process lookup yields initializer_process.log. Names with a dot are made
        // file-safe, so com.example.app:remote becomes com_example_app__remote, while a name with
        // a colon but no dot keeps its colon.
        if (processName == null)
        {
            processName = "initializer_process";
        } else if (processName.contains("."))
        {
            processName = processName.replace(".", "_").replace(":", "__");
        }

        File file = new File(parent, processName + ".log");

        // An existing file is reused as is; only a failure to create a missing file returns null.
        if (!file.exists())
        {
            try
            {
                if (!file.createNewFile())
                {
                    Log.e(TAG, "Create file failed. " + file.getAbsolutePath());

                    return null;
                }
            } catch (IOException e)
            {
                Log.e(TAG, "Create file failed. " + file.getAbsolutePath(), e);

                return null;
            }
        }

        return file;
    }

    static File getANRFile()
    {
        File parent = getParentFile();
        if (parent == null)
        {
            return null;
        }

        // The millisecond timestamp gives a new file per call; two calls in the same millisecond
        // would share one file.
        File file = new File(parent, "ANR-" + System.currentTimeMillis() + ".txt");
        if (!file.exists())
        {
            try
            {
                if (!file.createNewFile())
                {
                    Log.e(TAG, "Create file failed. " + file.getAbsolutePath());
                    return null;
                }
            } catch (IOException e)
            {
                Log.e(TAG, "Create file failed. " + file.getAbsolutePath(), e);

                return null;
            }
        }

        return file;
    }

    static File getCrashFile()
    {
        File parent = getParentFile();

        if (parent == null)
        {
            return null;
        }

        // Same naming and creation rules as getANRFile(), with a Crash- prefix.
        File file = new File(parent, "Crash-" + System.currentTimeMillis() + ".txt");
        if (!file.exists())
        {
            try
            {
                if (!file.createNewFile())
                {
                    Log.e(TAG, "Create file failed. " + file.getAbsolutePath());
                    return null;
                }
            } catch (IOException e)
            {
                Log.e(TAG, "Create file failed. " + file.getAbsolutePath(), e);

                return null;
            }
        }

        return file;
    }

    /**
     * Works on the base directory, not on today's, deleting its contents except a directory named
     * with today's date.
     */
    static void expiredHandler()
    {
        String name = getDirectoryName();
        File dir = new File(getDefaultPath());

        if (!dir.exists())
        {
            return;
        }
        File[] files = dir.listFiles();

        delete(files, name);
    }

    private static void delete(File[] files, String name)
    {
        if (files == null || files.length == 0)
        {
            return;
        }

        for (File f : files)
        {
            // A directory with any other name is emptied recursively and then deleted. The same
            // name test applies at every depth, so a nested folder named with today's date
            // survives, and its parent then stays because it is not empty.
            if (f.isDirectory())
            {
                if (!name.equals(f.getName()))
                {
                    File[] files1 = f.listFiles();

                    delete(files1, name);
                    delete(f);
                }

                continue;
            }

            // Plain files are deleted whatever their name, at the top level as well as inside old
            // directories.
            if (f.isFile())
            {
                delete(f);
            }
        }
    }

    private static void delete(File f)
    {
        // Deletion failures are silent; only successes are logged.
        if (f.delete())
        {
            Log.d(TAG, "Delete " + f.getAbsolutePath());
        }
    }

    private static String getProcessName()
    {
        Context context = NQSpaceSDK.getContext();
        if (context == null)
        {
            return null;
        }

        // Matches this process's pid against the running-process list; a null context, service or
        // list, or any thrown error, gives null.
        int pid = android.os.Process.myPid();

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null)
        {
            return null;
        }

        try
        {
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            if (list == null)
            {
                return null;
            }

            for (ActivityManager.RunningAppProcessInfo ai : list)
            {
                if (ai.pid == pid)
                {
                    return ai.processName;
                }
            }
        } catch (Throwable ignored)
        {
        }

        return null;
    }

    /**
     * "NQ" directory inside the app's private "uem_space_storage" directory.
     */
    public static String getSpaceNQLogPath()
    {
        // Uses the same external DEFAULT_PATH fallback as getDefaultPath() when there is no
        // context or the folder cannot be made.
        Context context = NQSpaceSDK.getContext();
        if (context == null)
        {
            return DEFAULT_PATH;
        }

        File file = new File(context.getDir("uem_space_storage", Context.MODE_PRIVATE), "NQ");

        if (!file.exists() && !file.mkdirs())
        {
            return DEFAULT_PATH;
        }

        return file.getAbsolutePath();
    }
}
