/*
 * Compiles a dex file ahead of time by running the dex2oat tool as a child process and blocking
 * until it exits. runDex2Oat builds the argument list from the SDK level and the instruction set,
 * then starts the process and hands its output streams to StreamDrainer. A nonzero exit code or an
 * interrupt is turned into an IOException.
 */
package com.nq.space.sdk.helper;

import android.os.Build;

import com.nq.space.internal.reflect.runtime.vm.InstructionSetProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 通过 dex2oat 把 Dex 转换为 Oat 文件
 */
public class Dex2OatHelper {

    public static void runDex2Oat(String dexPath, String outputPath) throws IOException {
        File optimizedFile = new File(outputPath);
        if (!optimizedFile.exists()) {
            optimizedFile.getParentFile().mkdirs();
        }
        List<String> commandList = new ArrayList<>();
        commandList.add("dex2oat");
        if (Build.VERSION.SDK_INT >= 24) {
            commandList.add("--runtime-arg");
            commandList.add("-classpath");
            commandList.add("--runtime-arg");
            commandList.add("&");
        }
        commandList.add("--dex-file=" + dexPath);
        commandList.add("--oat-file=" + outputPath);
        commandList.add("--instruction-set=" + InstructionSetProvider.getInstructionSet());
        // SDK 26 and above use the quicken filter, while 25 and below use interpret-only.
        if (Build.VERSION.SDK_INT > 25) {
            commandList.add("--compiler-filter=quicken");
        } else {
            commandList.add("--compiler-filter=interpret-only");
        }
        ProcessBuilder processBuilder = new ProcessBuilder(commandList);
        // Stderr is merged into stdout, so the input stream carries all tool output and the error
        // stream drained below has nothing of its own.
        processBuilder.redirectErrorStream(true);
        Process dex2oatProcess = processBuilder.start();
        // The output is read on another thread while this one waits, so the child is not stalled
        // on a full pipe buffer.
        StreamDrainer.drainStream(dex2oatProcess.getInputStream());
        StreamDrainer.drainStream(dex2oatProcess.getErrorStream());
        try {
            int exitCode = dex2oatProcess.waitFor();
            if (exitCode != 0)
                throw new IOException("dex2oat works unsuccessfully, exit code: " + exitCode);
        } catch (InterruptedException ex) {
            throw new IOException("dex2oat is interrupted, msg: " + ex.getMessage(), ex);
        }
    }

    /**
     * All drains share one worker thread, so tasks run one after another in submission order. Read
     * errors are swallowed, and each stream is closed when its task ends.
     */
    private static class StreamDrainer {
        final static Executor executor = Executors.newSingleThreadExecutor();

        static void drainStream(final InputStream stream) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (stream == null) return;
                    byte[] data = new byte[256];
                    try {
                        while (stream.read(data) > 0) {
                        }
                    } catch (IOException ex) {
                    } finally {
                        try {
                            stream.close();
                        } catch (Exception ex) {
                        }
                    }

                }
            });
        }
    }

}
