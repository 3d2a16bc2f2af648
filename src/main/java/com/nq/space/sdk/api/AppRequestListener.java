/*
 * Callback interface for requests to install or uninstall a package, each identified by its
 * package name.
 */
package com.nq.space.sdk.api;

public interface AppRequestListener {

    void onRequestInstall(String packageName);

    void onRequestUninstall(String packageName);
}
