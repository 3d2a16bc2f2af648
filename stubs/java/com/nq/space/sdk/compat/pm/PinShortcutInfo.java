// Stand-in for the sandbox engine's pinned-shortcut description (stubs/, see README)
package com.nq.space.sdk.compat.pm;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

public class PinShortcutInfo {
    Context context;
    String id;
    CharSequence label;
    Bitmap icon;
    Intent intent;

    @TargetApi(26)
    ShortcutInfo toShortcutInfo() {
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, id).setShortLabel(label).setIntent(intent);
        if (icon != null) builder.setIcon(Icon.createWithBitmap(icon));
        return builder.build();
    }
}
