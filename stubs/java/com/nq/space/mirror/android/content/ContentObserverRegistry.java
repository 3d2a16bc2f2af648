// Stand-in for the sandbox engine's mirror of the static ContentService field: holds the object set into it (stubs/, see README)
package com.nq.space.mirror.android.content;

public class ContentObserverRegistry {
    public static Ref contentService = new Ref();

    public static class Ref {
        private volatile Object value;

        public void set(Object value) {
            this.value = value;
        }

        public Object get() {
            return value;
        }
    }
}
