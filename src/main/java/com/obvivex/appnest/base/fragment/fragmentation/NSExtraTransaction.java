package com.obvivex.appnest.base.fragment.fragmentation;

/**
 * A start with extra options; the options set here apply to the next start only.
 */
public abstract class NSExtraTransaction {

    /**
     * Sets the fragment tag of the fragment started next.
     */
    public abstract NSExtraTransaction setTag(String tag);

    public abstract void start(NSISupportFragment toFragment);
}
