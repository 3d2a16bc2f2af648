/*
 * Detects long main-thread messages from the begin and end lines the looper prints around each
 * dispatch, and logs sampled main-thread stacks for any that ran 3000 ms or more. println runs on
 * the main thread and starts or stops samplerTask on the background handler, with the running flag
 * shared between the two threads. A BlockReporter posted to the same handler later reads the
 * samples StackSampler kept for the dispatch's wall-clock window.
 */
package com.nq.space.sdk.helper.blockmonitor;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Printer;

import com.nq.space.sdk.helper.utils.L;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BlockPrinter implements Printer {

    private Handler handler;
    private long dispatchStartWall;
    private long dispatchStartElapsed;
    private AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Takes a sample, then reschedules itself every 800 ms until stopSampling clears running.
     */
    private Runnable samplerTask = new Runnable() {
        @Override
        public void run() {
            StackSampler.recordStack();
            if (running.get()) {
                handler.postDelayed(samplerTask, 800);
            }
        }
    };

    BlockPrinter(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void println(String logInfo) {
        if (logInfo == null || logInfo.length() == 0) {
            return;
        }
        // Elapsed time measures the duration. Wall time is kept separately because StackSampler
        // keys its samples by System.currentTimeMillis.
        if (logInfo.startsWith(">>>>> Dispatching to ")) {
            this.dispatchStartElapsed = SystemClock.elapsedRealtime();
            this.dispatchStartWall = System.currentTimeMillis();
            startSampling();
        } else if (logInfo.startsWith("<<<<< Finished to ")) {
            long eclapsedDiff =  SystemClock.elapsedRealtime() - dispatchStartElapsed;
            long dispatchEndWall = System.currentTimeMillis();
            // For example, a 3200 ms dispatch with samples near 500, 1300, 2100 and 2900 ms is
            // reported, while a 2999 ms one is not.
            if (eclapsedDiff >= 3000) {
                handler.post(new BlockReporter(dispatchStartWall, dispatchEndWall, eclapsedDiff));
            }
            dispatchStartElapsed = 0;
            dispatchStartWall = 0;
            stopSampling();
        }
    }

    private void startSampling() {
        if (running.get()) {
            return;
        }
        running.set(true);
        // Removing any pending copy first keeps a single sampler chain. The first sample comes 500
        // ms into the dispatch, so shorter dispatches record none.
        handler.removeCallbacks(samplerTask);
        handler.postDelayed(samplerTask, 500);
    }

    private void stopSampling() {
        if (!running.get()) {
            return;
        }
        running.set(false);
        handler.removeCallbacks(samplerTask);
    }

    private static class BlockReporter implements Runnable{

        private long startTime;
        private long endTime;
        private long durationMillis;


        BlockReporter(long startTime, long endTime, long durationMillis) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.durationMillis = durationMillis;
        }

        @Override
        public void run() {
            // Only samples whose wall time falls within start and end, inclusive, are logged. If
            // there are none, the placeholder line is written instead.
            List<String> stackList = StackSampler.collectStacks(startTime, endTime);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("-------------------- BLOCK STACK START --------------------").append("\r\n");
            if(stackList != null && !stackList.isEmpty()) {
                for (String stack : stackList) {
                    stringBuilder.append(stack).append("\r\n");
                }
            } else {
                stringBuilder.append("IS NULL!!!").append("\r\n");
            }
            stringBuilder.append("-------------------- BLOCK STACK END --------------------");
            L.e("MonitorPrinter", stringBuilder.toString());
            L.anr("MonitorPrinter", "Main thread timeout. " + durationMillis);
        }

    }

}
