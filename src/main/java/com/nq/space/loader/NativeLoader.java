/*
 * Loads native library sl-load at class initialization, before either native method runs.
 */
package com.nq.space.loader;

public class NativeLoader {

    static {
        System.loadLibrary("sl-load");
    }


    public static native int a(Object loader);

    public static native byte[] b(Object loader,byte[] dex);

}
