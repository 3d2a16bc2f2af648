// Stand-in for the sandbox engine's mirror of the vendor clipboard service android.sec.clipboard.IClipboardService (stubs/, see README)
package com.nq.space.ref.android.content;

import android.os.IBinder;
import android.os.IInterface;

import com.nq.space.ref.RefStaticMethod;

public class IClipboardService {
    public static class Stub {
        public static RefStaticMethod<IInterface> asInterface = new RefStaticMethod<>("android.sec.clipboard.IClipboardService$Stub", "asInterface", IBinder.class);
    }
}
