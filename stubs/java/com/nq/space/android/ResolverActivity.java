// Stand-in for the sandbox engine's intent resolver shown for sandboxed apps: hands the intent to the system chooser (stubs/, see README)
package com.nq.space.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ResolverActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent target = getIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        if (target != null) startActivity(Intent.createChooser(target, null));
        finish();
    }
}
