// Stand-in for the sandbox engine's sandbox job scheduler: schedules nothing (stubs/, see README)
package com.nq.space.sdk.server.job;

import android.os.Binder;

import com.nq.space.sdk.server.sync.IJobService;

public class NSJobSchedulerService extends Binder implements IJobService {
    private static final NSJobSchedulerService instance = new NSJobSchedulerService();

    public static NSJobSchedulerService get() {
        return instance;
    }
}
