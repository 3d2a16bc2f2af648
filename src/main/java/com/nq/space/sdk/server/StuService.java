/*
 * Runs as an Android Service whose lifecycle callbacks are logged and passed to one shared
 * ServiceProxy, which produces the binder and does the work. Bind, start and unbind calls first
 * require the SClientImpl token to be non-null; if it is null, the process ends before anything
 * reaches the proxy. Memory, configuration and destroy callbacks are passed on with no token
 * check. One hundred empty nested subclasses inherit this behaviour unchanged.
 */
package com.nq.space.sdk.server;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.nq.space.sdk.client.SClientImpl;
import com.nq.space.sdk.client.service.ServiceProxy;
import com.nq.space.sdk.helper.utils.L;

public class StuService extends Service {
	/**
	 * Set once when the class initializes and static, so StuService and every nested subclass
	 * loaded in the same process share this single proxy instance.
	 */
	private static final ServiceProxy serviceProxy = ServiceProxy.get();

	// Terminates the process when the client has no token.
	private static void checkToken() {
		// Checked on every bind, start and unbind call rather than once in onCreate, so a process
		// created without a token keeps running until the first of those calls arrives.
		if (SClientImpl.get().getToken() == null) {
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		L.i("StuService", "onCreate()");
	}

	@Override
	public IBinder onBind(Intent intent) {
		L.i("StuService", "onBind()");
		// The token check comes before the proxy call, so a client with a null token gets no
		// binder and the process exits instead.
		checkToken();
		return serviceProxy.onBind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		L.i("StuService", "onStartCommand()");
		checkToken();
		// Any exception from the proxy is caught and printed, so onStartCommand still returns its
		// flag instead of letting the exception reach the framework.
		try {
			serviceProxy.onStartCommand(intent,flags);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Under Android's START_NOT_STICKY semantics, the system does not recreate this service
		// after its process is killed unless more start intents are pending.
		return START_NOT_STICKY;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		// Unbind is checked too, so an unbind in a process without a token also ends it.
		checkToken();
		serviceProxy.onUnbind(intent);
		// Returning false tells Android not to call onRebind when clients bind again later; each
		// new bind goes through onBind and the proxy again.
		return false;
	}

	@Override
	public void onLowMemory() {
		L.i("StuService", "onLowMemory()");
		// Passed on without a token check, so low-memory notices reach the proxy even in a process
		// that has no token.
		serviceProxy.onLowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		L.i("StuService", "onTrimMemory() = " + level);
		// The level is logged and passed on unchanged; the proxy decides how to react to each trim
		// level.
		serviceProxy.onTrimMemory(level);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Passed straight to the proxy with no logging and no token check.
		serviceProxy.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		// Teardown is left to the proxy; no token check happens here.
		serviceProxy.onDestroy();
	}
	

    /**
     * Each of the hundred classes from here to P0 adds no members, so binding or starting any of
     * them runs exactly the StuService code above and the same static proxy.
     */
    public static class P99 extends StuService{}
    public static class P98 extends StuService{}
    public static class P97 extends StuService{}
    public static class P96 extends StuService{}
    public static class P95 extends StuService{}
    public static class P94 extends StuService{}
    public static class P93 extends StuService{}
    public static class P92 extends StuService{}
    public static class P91 extends StuService{}
    public static class P90 extends StuService{}
    public static class P89 extends StuService{}
    public static class P88 extends StuService{}
    public static class P87 extends StuService{}
    public static class P86 extends StuService{}
    public static class P85 extends StuService{}
    public static class P84 extends StuService{}
    public static class P83 extends StuService{}
    public static class P82 extends StuService{}
    public static class P81 extends StuService{}
    public static class P80 extends StuService{}
    public static class P79 extends StuService{}
    public static class P78 extends StuService{}
    public static class P77 extends StuService{}
    public static class P76 extends StuService{}
    public static class P75 extends StuService{}
    public static class P74 extends StuService{}
    public static class P73 extends StuService{}
    public static class P72 extends StuService{}
    public static class P71 extends StuService{}
    public static class P70 extends StuService{}
    public static class P69 extends StuService{}
    public static class P68 extends StuService{}
    public static class P67 extends StuService{}
    public static class P66 extends StuService{}
    public static class P65 extends StuService{}
    public static class P64 extends StuService{}
    public static class P63 extends StuService{}
    public static class P62 extends StuService{}
    public static class P61 extends StuService{}
    public static class P60 extends StuService{}
    public static class P59 extends StuService{}
    public static class P58 extends StuService{}
    public static class P57 extends StuService{}
    public static class P56 extends StuService{}
    public static class P55 extends StuService{}
    public static class P54 extends StuService{}
    public static class P53 extends StuService{}
    public static class P52 extends StuService{}
    public static class P51 extends StuService{}
    public static class P50 extends StuService{}
    public static class P49 extends StuService{}
    public static class P48 extends StuService{}
    public static class P47 extends StuService{}
    public static class P46 extends StuService{}
    public static class P45 extends StuService{}
    public static class P44 extends StuService{}
    public static class P43 extends StuService{}
    public static class P42 extends StuService{}
    public static class P41 extends StuService{}
    public static class P40 extends StuService{}
    public static class P39 extends StuService{}
    public static class P38 extends StuService{}
    public static class P37 extends StuService{}
    public static class P36 extends StuService{}
    public static class P35 extends StuService{}
    public static class P34 extends StuService{}
    public static class P33 extends StuService{}
    public static class P32 extends StuService{}
    public static class P31 extends StuService{}
    public static class P30 extends StuService{}
    public static class P29 extends StuService{}
    public static class P28 extends StuService{}
    public static class P27 extends StuService{}
    public static class P26 extends StuService{}
    public static class P25 extends StuService{}
    public static class P24 extends StuService{}
    public static class P23 extends StuService{}
    public static class P22 extends StuService{}
    public static class P21 extends StuService{}
    public static class P20 extends StuService{}
    public static class P19 extends StuService{}
    public static class P18 extends StuService{}
    public static class P17 extends StuService{}
    public static class P16 extends StuService{}
    public static class P15 extends StuService{}
    public static class P14 extends StuService{}
    public static class P13 extends StuService{}
    public static class P12 extends StuService{}
    public static class P11 extends StuService{}
    public static class P10 extends StuService{}
    public static class P9 extends StuService{}
    public static class P8 extends StuService{}
    public static class P7 extends StuService{}
    public static class P6 extends StuService{}
    public static class P5 extends StuService{}
    public static class P4 extends StuService{}
    public static class P3 extends StuService{}
    public static class P2 extends StuService{}
    public static class P1 extends StuService{}
    public static class P0 extends StuService{}

}
