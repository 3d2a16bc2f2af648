// Stand-in for the sandbox engine's mirror of android.content.IContentService (stubs/, see README)
package com.nq.space.mirror.android.content;

import android.os.IBinder;
import android.os.IInterface;

import com.nq.space.ref.RefStaticMethod;

public class ContentServiceHolder {
    public static class Stub {
        public static RefStaticMethod<IInterface> asInterface = new RefStaticMethod<>("android.content.IContentService$Stub", "asInterface", IBinder.class);
    }
}
