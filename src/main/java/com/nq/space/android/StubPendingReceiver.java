/*
 * Forwards every broadcast it receives, together with its context, to the SpaceProxyDelegate
 * singleton and does nothing else with it.
 */
package com.nq.space.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nq.space.proxy.SpaceProxyDelegate;

public class StubPendingReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		SpaceProxyDelegate.getInstance().onCreateWithStubPendingReceiver(context, intent);
	}

}
