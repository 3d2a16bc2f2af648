/*
 * Hands off its launch intent: the activity closes itself as soon as it is created and passes the
 * intent to the SpaceProxyDelegate singleton.
 */
package com.nq.space.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nq.space.proxy.SpaceProxyDelegate;

public class StubPendingActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		// finish() only requests closing, and onCreate keeps running, so the intent read below is
		// still available.
		finish();

		Intent i = getIntent();

		SpaceProxyDelegate.getInstance().onCreateWithStubPendingActivity(i);
	}

}
