package com.obvivex.appnest.base.fragment.fragmentation.debug;

import com.obvivex.appnest.base.fragment.NSSupportFragment;

import java.util.List;

/**
 * One fragment on a stack, with the records of its own child fragments.
 */
public class NSDebugFragmentRecord {
    public NSSupportFragment fragment;
    public List<NSDebugFragmentRecord> childFragmentRecord;

    public NSDebugFragmentRecord(NSSupportFragment fragment, List<NSDebugFragmentRecord> childFragmentRecord) {
        this.fragment = fragment;
        this.childFragmentRecord = childFragmentRecord;
    }
}
