package com.obvivex.appnest.imsdk.keywordfilter;

import java.io.Serializable;

/**
 * Bucket of the sensitive-word table, chained by the next node.
 */
public class NSSensitiveNode implements Serializable {

    private static final long serialVersionUID = 1L;

    protected NSSensitiveNode next;
}
