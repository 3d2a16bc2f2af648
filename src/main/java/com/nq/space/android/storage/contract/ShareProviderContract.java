/*
 * Holds the content scheme and authority the contracts use to build table URIs, and the extra keys
 * used on wrapped launch intents.
 */
package com.nq.space.android.storage.contract;

public final class ShareProviderContract {

    public static final String CONTENT = "content://";

    public static final String AUTHORITY = "com.nq.emm.public.data";

    public static final String KEY_BASE = "com.nq.space._NS_.";

    public static final String KEY_URI = KEY_BASE + "_uri";

    public static final String KEY_USER_ID = KEY_BASE + "_user_id";

}
