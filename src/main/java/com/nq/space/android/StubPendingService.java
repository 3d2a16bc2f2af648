/*
 * Start-only service that passes each start intent to the SpaceProxyDelegate singleton and then
 * stops itself.
 */
package com.nq.space.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nq.space.proxy.SpaceProxyDelegate;

public class StubPendingService extends Service
{

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		SpaceProxyDelegate.getInstance().onCreateWithStubPendingService(intent);
		stopSelf();
		// Not sticky: if the process is killed, the system does not recreate the service to
		// deliver the start again.
		return Service.START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Binding is not supported, so binding clients get no binder.
		return null;
	}

}
