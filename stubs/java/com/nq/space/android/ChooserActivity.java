// Stand-in for the sandbox engine's chooser shown for sandboxed apps: hands a chooser intent to the system chooser (stubs/, see README)
package com.nq.space.android;

import android.content.Intent;

public class ChooserActivity extends ResolverActivity {
    public static boolean check(Intent intent) {
        return intent != null && Intent.ACTION_CHOOSER.equals(intent.getAction()) && intent.getParcelableExtra(Intent.EXTRA_INTENT) != null;
    }
}
