package com.obvivex.appnest.message.view;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * What the picture loaders remember between loads.
 */
public class NSMediaCache {

    /** Local picture paths that failed to load once. */
    public static final Set<String> failedPics = Collections.synchronizedSet(new HashSet<String>());
}
