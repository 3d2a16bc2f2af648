// Stand-in for the sandbox engine's job service that runs sandboxed jobs: none here (stubs/, see README)
package com.nq.space.sdk.server;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class StubJob extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
