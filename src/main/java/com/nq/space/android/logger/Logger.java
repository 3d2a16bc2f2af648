/*
 * Holds one log record and writes it as a single text line, recycling instances through a small
 * fixed-size pool. A caller obtains a record from logger(), which reuses a pooled instance or
 * creates one and stamps it with the current time. It writes the record to a Writer with write()
 * and must call release() afterwards, which clears the fields and returns the record to the pool.
 * SimplePool is a locked last-in-first-out stack of up to 50 entries; once it is full, released
 * records are left for the garbage collector.
 */
package com.nq.space.android.logger;

import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class Logger
{
    private static final String LOG_FORMAT = "%s %s %s/%s: %s";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
    /**
     * SimpleDateFormat is not thread-safe, so every use of this shared instance is wrapped in
     * synchronized (dateFormat).
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());

    private static SimplePool<Logger> POOL = new SimplePool<>(50);

    /**
     * Package-visible so the writer thread can compare raw timestamps and process names without
     * parsing the formatted text; timeString is the rendered form of time.
     */
    long time;
    private String timeString;
    String process;
    private String level;
    private String tag;
    private String message;

    private Logger()
    {
    }

    static Logger logger(String process, int level, String tag, String message)
    {
        Logger logger = POOL.acquire();
        if (logger == null)
        {
            logger = new Logger();
        }

        logger.time = System.currentTimeMillis();
        synchronized (dateFormat)
        {
            logger.timeString = dateFormat.format(new Date(logger.time));
        }
        // A null or empty process name becomes "none", so the process field is never null.
        logger.process = process == null || process.length() == 0 ? "none" : process;

        logger.level = getLevelText(level);
        logger.tag = tag;
        logger.message = message;

        return logger;
    }

    /**
     * Clears every field before pooling; a record written after release would print "null" in each
     * field.
     */
    void release()
    {
        time = 0L;
        timeString = null;
        process = null;
        level = null;
        tag = null;
        message = null;

        POOL.release(this);
    }

    void write(Writer writer) throws IOException
    {
        // For process main, level 3, tag Net and message timeout this gives "<timeString> main
        // W/Net: timeout"; the newline is written separately.
        String logText = String.format(LOG_FORMAT, timeString, process, level, tag, message);
        writer.write(logText);
        writer.write((int) '\n');
    }

    // 2 = info, 3 = warn, 4 = error; anything else is logged as debug
    private static String getLevelText(int level)
    {
        // Levels outside 2 to 4 all render as D, including the -1 and 5 that SpaceLoggerProxy uses
        // for ANR and crash reports.
        switch (level)
        {
            case 2:
                return "I";
            case 3:
                return "W";
            case 4:
                return "E";
            default:
                return "D";
        }
    }

    static class SimplePool<T>
    {
        private final Object mLock = new Object();
        private final Object[] mPool;
        private int mPoolSize;

        SimplePool(int maxPoolSize)
        {
            if (maxPoolSize <= 0)
            {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            mPool = new Object[maxPoolSize];
        }

        @SuppressWarnings("unchecked")
        T acquire()
        {
            synchronized (mLock)
            {
                // Pops from the top: with mPoolSize 3 it returns slot 2, nulls that slot and
                // leaves the size at 2. An empty pool returns null, so the caller allocates a new
                // record.
                if (mPoolSize > 0)
                {
                    final int lastPooledIndex = mPoolSize - 1;
                    T instance = (T) mPool[lastPooledIndex];
                    mPool[lastPooledIndex] = null;
                    mPoolSize--;
                    return instance;
                }
                return null;
            }
        }

        void release(T instance)
        {
            synchronized (mLock)
            {
                // The linear scan over the occupied slots stops one object from being pooled
                // twice, which would later hand the same object to two callers.
                if (isInPool(instance))
                {
                    throw new IllegalStateException("Already in the pool!");
                }
                // A full pool drops the instance instead of growing.
                if (mPoolSize < mPool.length)
                {
                    mPool[mPoolSize] = instance;
                    mPoolSize++;
                }
            }
        }

        private boolean isInPool(T instance)
        {
            for (int i = 0; i < mPoolSize; i++)
            {
                if (mPool[i] == instance)
                {
                    return true;
                }
            }
            return false;
        }
    }
}
