// Stand-in for the sandbox engine's mirror of android.content.IClipboard (stubs/, see README)
package com.nq.space.ref.android.content;

import android.os.IBinder;
import android.os.IInterface;

import com.nq.space.ref.RefStaticMethod;

public class IClipboard {
    public static class Stub {
        public static RefStaticMethod<IInterface> asInterface = new RefStaticMethod<>("android.content.IClipboard$Stub", "asInterface", IBinder.class);
    }
}
