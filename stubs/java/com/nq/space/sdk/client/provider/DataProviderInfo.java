// Stand-in for the sandbox engine's authority of the policy data provider (com.nq.space.android.DataProvider) (stubs/, see README)
package com.nq.space.sdk.client.provider;

public class DataProviderInfo {
    public static final String AUTHORITY = "com.nq.space.data.provider";
}
