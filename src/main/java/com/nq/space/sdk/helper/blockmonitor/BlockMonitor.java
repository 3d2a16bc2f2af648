/*
 * Watches the main thread for slow message handling by installing a BlockPrinter as the main
 * looper's message logger. A dedicated background thread runs the monitor task, which reinstalls
 * the printer on a growing delay, so a logger set by other code is replaced again on the next
 * tick.
 */
package com.nq.space.sdk.helper.blockmonitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class BlockMonitor {
    private static Handler handler;
    private static BlockPrinter printer;
    private static long intervalMillis = 5000;

    public static void start() {
        HandlerThread handlerThread = new HandlerThread("BlockerMonitor");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        printer = new BlockPrinter(handler);
        installMessageLogging();
        scheduleCheck();
    }

    private static void scheduleCheck() {
        handler.postDelayed(monitorTask, intervalMillis);
        // The delay doubles from 5000 ms until it reaches 640000 ms (5000 × 128), then stays
        // there: 5 s, 10 s, 20 s, up to 640 s.
        if (intervalMillis < 640000) {
            intervalMillis = intervalMillis << 1;
        }
    }

    private static Runnable monitorTask = new Runnable() {
        @Override
        public void run() {
            installMessageLogging();
            scheduleCheck();
        }
    };

    private static void installMessageLogging() {
        // Install the block printer as the main looper's message logger.
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper != null) {
            mainLooper.setMessageLogging(printer);
        }
    }

}
