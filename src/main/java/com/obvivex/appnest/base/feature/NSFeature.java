package com.obvivex.appnest.base.feature;

/**
 * A built-in feature found by the global search: its name, icon, pinyin spellings (full and
 * abbreviated) for keyword matching, and id (NSFeatureManager.FEATURE_ID_*).
 */
public class NSFeature {
    public String featureName;
    public int featureIcon;
    public String featureJianPin;
    public String featureQuanPin;
    public int featureId;
}
