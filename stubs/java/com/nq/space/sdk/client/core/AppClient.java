// Stand-in for the sandbox engine's package client of the sandbox (core): the same client as the ipc
// package's (stubs/, see README)
package com.nq.space.sdk.client.core;

public class AppClient extends com.nq.space.sdk.client.ipc.AppClient {
    private static final AppClient instance = new AppClient();

    public static AppClient get() {
        return instance;
    }
}
