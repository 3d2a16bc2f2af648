/*
 * A broadcast receiver that only logs each received intent under the "SpaceCore" tag and takes no
 * other action.
 */
package com.nq.space.sdk.compat.pm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nq.space.sdk.helper.utils.L;

public class ShortcutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        L.i("SpaceCore", "ShortcutReceiver: " + intent);
    }
}
