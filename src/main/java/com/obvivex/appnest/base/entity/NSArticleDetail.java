package com.obvivex.appnest.base.entity;

import java.io.Serializable;

/**
 * A moments article as the server returns it (fastjson), handed on to the article detail page in
 * NSArticleDetailBundleInfo. No present code reads its members yet; the page that shows it adds
 * the fields it needs.
 */
public class NSArticleDetail implements Serializable {
}
