/*
 * Keeps a bounded, time-keyed history of main-thread stack traces, which recordStack fills and
 * collectStacks reads for a time window. Both lock the shared map, and that lock also serializes
 * use of the shared date formatter. The main thread is captured once, when the class loads.
 */
package com.nq.space.sdk.helper.blockmonitor;

import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public final class StackSampler {
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());
    private static final LinkedHashMap<Long, String> stackTraces = new LinkedHashMap<Long, String>(128);
    private static Thread mainThread;

    static {
        mainThread = Looper.getMainLooper().getThread();
    }

    static void recordStack() {
        StringBuilder mainThreadStack = new StringBuilder();
        StackTraceElement[] stackTraceElements = mainThread.getStackTrace();
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            mainThreadStack.append(stackTraceElement.toString()).append("\r\n");
        }
        synchronized (stackTraces) {
            // Insertion order makes the first key the oldest, so at 128 entries the oldest sample
            // is evicted before the new one is added. A second sample in the same millisecond
            // overwrites the first.
            if (stackTraces.size() >= 128) {
                stackTraces.remove(stackTraces.keySet().iterator().next());
            }
            stackTraces.put(System.currentTimeMillis(), mainThreadStack.toString());
        }
    }

    static List<String> collectStacks(long startTime, long endTime) {
        List<String> collectedStacks = new LinkedList<String>();
        synchronized (stackTraces) {
            for (Long stackTime : stackTraces.keySet()) {
                // Both bounds are inclusive. Each matching trace is prefixed with its formatted
                // time and a tab.
                if (startTime <= stackTime && endTime >= stackTime) {
                    collectedStacks.add(timeFormat.format(new Date(stackTime)) + "\t"
                            + stackTraces.get(stackTime));
                }
            }
        }
        return collectedStacks;
    }
}
