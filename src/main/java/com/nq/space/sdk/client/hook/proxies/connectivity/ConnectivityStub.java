/*
 * Registers the connectivity binder service for proxying with no method proxies of its own, so
 * calls keep the base class's handling.
 */
package com.nq.space.sdk.client.hook.proxies.connectivity;

import com.nq.space.mirror.android.net.ConnectivityHolder;
import com.nq.space.sdk.client.hook.base.BinderInvocationProxy;

public class ConnectivityStub extends BinderInvocationProxy {

    public ConnectivityStub() {
        super(ConnectivityHolder.Stub.asInterface, "connectivity");// CONNECTIVITY_SERVICE
    }

    @Override
    protected void onBindMethods() {
        super.onBindMethods();
    }
}
