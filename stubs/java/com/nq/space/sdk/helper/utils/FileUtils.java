// Stand-in for the sandbox engine's file helpers (stubs/, see README)
package com.nq.space.sdk.helper.utils;

import java.io.File;

public class FileUtils {
    public static void deleteDir(String path) {
        deleteDir(new File(path));
    }

    private static void deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteDir(child);
        }
        file.delete();
    }
}
