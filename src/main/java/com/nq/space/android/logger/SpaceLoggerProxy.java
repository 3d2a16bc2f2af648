/*
 * Receives log callbacks, optionally echoes them to logcat, and hands each one to a single
 * background thread that appends formatted lines to a per-process file. The constructor starts
 * that thread, which first deletes log directories from earlier days and then runs LoggerTask.
 * LoggerTask is a loop that takes records from the shared unbounded queue. It switches or reopens
 * the output file when the process name changes or ten minutes pass between records, and it
 * flushes in batches. ANR (-1) and crash (5) levels also copy the system trace file or append a
 * line to a separate crash file. The static thread field is the stop signal: once it is null, the
 * loop ends and callback() stops queueing.
 */
package com.nq.space.android.logger;

import android.util.Log;

import com.nq.space.proxy.SpaceProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class SpaceLoggerProxy implements SpaceProxy.SpaceLogCallback
{
    private static final String TAG = "SpaceLoggerProxy";

    /**
     * 600000 ms: when consecutive records are further apart than this, the task resolves the log
     * file again, which can place output in a new dated directory.
     */
    private static final long TIMEOUT = 10 * 60 * 1000;
    /**
     * 60000 ms, the longest gap between record times after which buffered lines are flushed.
     */
    private static final long MINUTE = 60 * 1000;

    private static class LoggerTask implements Runnable
    {
        private static final int MAX_SIZE = 20;

        /**
         * Static state of the writer loop: the last record's time and process, the count and time
         * of the last flush, and the file currently being written.
         */
        private static long mLastRecodeTime;
        private static String mCurrentProcess;
        private static int writeIndex;
        private static long writeTime;
        private static File mLastRecodeFile;

        @Override
        public void run()
        {
            FileWriter writer = null;

            // Runs until thread is set to null; take() blocks, so the check only happens after a
            // record arrives or a pass ends.
            while (thread != null)
            {
                Logger logger;
                try
                {
                    logger = queue.take();
                    if (logger == null)
                    {
                        continue;
                    }
                } catch (InterruptedException e)
                {
                    // An interrupt is ignored, and the loop simply waits again.
                    continue;
                }

                long time = logger.time;
                String process = logger.process;

                try
                {
                    // True for the first record, since mCurrentProcess starts null.
                    boolean processChanged = mCurrentProcess == null || !mCurrentProcess.equals(process);

                    if (processChanged || time - mLastRecodeTime > TIMEOUT)
                    {
                        File logFile = SpaceLoggerUtils.getLoggerFile();
                        if (logFile == null)
                        {
                            // Without a log file, writing stops for good: clearing thread ends
                            // this loop and makes callback() return false, and the record just
                            // taken is discarded.
                            thread = null;
                            continue;
                        }

                        // On a process switch the old writer is closed. An existing file at the
                        // new path is moved aside with a millisecond suffix (app.log becomes
                        // app_<millis>.log). Then the previously written file, if any, is renamed
                        // onto the new path before that path is opened for appending.
                        if (processChanged)
                        {
                            if (writer != null)
                            {
                                writer.flush();
                                writer.close();
                            }

                            if (logFile.exists())
                            {
                                String path = logFile.getAbsolutePath().replace(".log", "_" + System.currentTimeMillis() + ".log");
                                File file = new File(path);

                                boolean result = logFile.renameTo(file);

                                Log.d(TAG, "rename " + logFile.getName() + " to " + file.getName() + " result " + result);
                            }

                            if (mLastRecodeFile != null)
                            {
                                if (mLastRecodeFile.renameTo(logFile))
                                {
                                    Log.d(TAG, "Rename complete. " + mLastRecodeFile.getName() + " to " + logFile.getName());
                                }
                            }
                        }

                        // After a timeout with the same process, the writer is closed and reopened
                        // on the path just resolved; on a switch it was already closed above.
                        if (!processChanged && writer != null)
                        {
                            writer.flush();
                            writer.close();
                        }

                        // Append mode, so reopening the same file after a timeout keeps its
                        // earlier lines.
                        writer = new FileWriter(logFile, true);

                        mLastRecodeFile = logFile;
                    }

                    if (writer == null)
                    {
                        // Caught below, where the error is logged and this record is dropped.
                        throw new IllegalArgumentException("Writer is null.");
                    }

                    logger.write(writer);

                    // buffered writer
                    if (++writeIndex > MAX_SIZE || time - writeTime > MINUTE)
                    {
                        writer.flush();
                        Log.d(TAG, "Flush " + logger.process);
                        writeIndex = 0;
                        writeTime = time;
                    }

                    // Updated only after a successful write, so a failed record does not count for
                    // the process or timeout checks.
                    mCurrentProcess = process;
                    mLastRecodeTime = time;

                    logger.release();

                } catch (Throwable t)
                {
                    // Catching Throwable keeps the single writer thread alive after a failure on
                    // one record.
                    Log.e(TAG, "LoggerTask error.", t);
                }
            }

            // Reached after thread is cleared; the final flush and close save lines that are still
            // buffered.
            if (writer != null)
            {
                try
                {
                    writer.flush();
                    writer.close();
                } catch (IOException ignored)
                {
                }
            }
        }
    }

    /**
     * Unbounded, so offer() does not reject records for lack of space; records wait here until the
     * writer thread takes them.
     */
    private static BlockingQueue<Logger> queue = new LinkedBlockingQueue<>();
    /**
     * Static and shared by all instances; LoggerTask also reads it as its run condition.
     */
    private static Thread thread;
    private boolean console;

    public SpaceLoggerProxy(boolean console)
    {
        this.console = console;

        // The cleanup of old dated directories runs on this thread before any record is written,
        // so it does not block the constructor.
        thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                SpaceLoggerUtils.expiredHandler();

                LoggerTask task = new LoggerTask();
                task.run();
            }
        }, "SpaceLoggerProxy");

        thread.start();
    }

    // levels: -1 = ANR, 2 = info, 3 = warn, 4 = error, 5 = crash
    @Override
    public boolean callback(int level, String tag, String message)
    {
        // With console on, levels 2, 3 and 4 go to logcat as info, warn and error, and any other
        // level goes as debug.
        if (console)
        {
            switch (level)
            {
                case 2:
                    Log.i(tag, message);
                    break;

                case 3:
                    Log.w(tag, message);
                    break;

                case 4:
                    Log.e(tag, message);
                    break;

                // ANR and crash reports return true here without being queued, so in console mode
                // they never reach the log file; other levels fall through to the queue.
                case -1:
                    Log.e(tag, message);
                    anr();
                    return true;

                case 5:
                    Log.e(tag, message);
                    crash(tag, message);
                    return true;

                default:
                    Log.d(tag, message);
                    break;
            }
        } else
        {
            // With console off, only the ANR and crash side effects run here, and every level,
            // these two included, is then queued; levels -1 and 5 appear as D in the file.
            switch (level)
            {
                case -1:
                    anr();
                    break;
                case 5:
                    crash(tag, message);
                    break;
            }
        }

        // Returns false once the writer has stopped. Otherwise it takes a pooled record stamped
        // with the current time and queues it, and the unbounded queue accepts it.
        return thread != null && queue.offer(Logger.logger(SpaceLoggerUtils.getCurrentProcessName(), level, tag, message));
    }

    /**
     * Copies the system ANR trace file into a new ANR-<millis>.txt in today's directory. A missing
     * source is reported at level 4, and an empty one is skipped silently. Reports go back through
     * callback at levels 4 and 2, which cannot re-enter anr() because only level -1 calls it.
     */
    private void anr()
    {
        File anr = new File("/data/anr/traces.txt");
        if (anr.exists())
        {
            if (anr.length() <= 0)
            {
                return;
            }
        } else
        {
            this.callback(4, TAG, "Not find anr file. " + anr.getAbsolutePath());

            return;
        }

        File out = SpaceLoggerUtils.getANRFile();
        if (out != null && out.exists())
        {
            FileInputStream in = null;
            FileOutputStream fout = null;

            try
            {
                in = new FileInputStream(anr);
                fout = new FileOutputStream(out);

                byte[] buff = new byte[4096];
                int read;
                // Copies in 4096-byte chunks until read() returns -1 at end of file.
                while ((read = in.read(buff)) != -1)
                {
                    fout.write(buff, 0, read);
                }

                this.callback(2, TAG, "Copy traces.txt complete.");

            } catch (Throwable e)
            {
                this.callback(4, TAG, Log.getStackTraceString(e));
            } finally
            {
                // The two streams are closed separately, so a failure closing the output still
                // lets the input close.
                if (fout != null)
                {
                    try
                    {
                        fout.close();
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }

                if (in != null)
                {
                    try
                    {
                        in.close();
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

        } else
        {
            this.callback(4, TAG, "Create out file error.");
        }
    }

    /**
     * Appends one line to a new Crash-<millis>.txt, writing and closing it on the calling thread.
     * Unlike queued lines, its time is raw epoch milliseconds and its level field is the word
     * crash, giving e.g. "<millis> main crash/Tag: message".
     */
    private void crash(String tag, String message)
    {
        File out = SpaceLoggerUtils.getCrashFile();

        if (out != null && out.exists())
        {
            try
            {
                FileWriter writer = new FileWriter(out, true);
                String logText = String.format("%s %s %s/%s: %s", System.currentTimeMillis(), SpaceLoggerUtils.getCurrentProcessName(), "crash", tag, message);

                writer.write(logText);
                writer.write((int) '\n');

                writer.flush();

                writer.close();

            } catch (IOException e)
            {
                // Failures are reported at level 4 so they enter the normal log; level 4 never
                // calls crash(), so this cannot recurse.
                this.callback(4, TAG, "writer crash log error = " + e);
                e.printStackTrace();
            }
        } else
        {
            this.callback(4, TAG, "Create crash out file error.");
        }
    }
}
