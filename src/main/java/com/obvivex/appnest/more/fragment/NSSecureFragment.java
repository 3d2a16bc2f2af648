package com.obvivex.appnest.more.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Route "/more/appnest/more/secure/fragment" of the more route table. It is the account and
 * security page, so it is NSAccountSecureFragment under the second path.
 */
@Route(path = "/more/appnest/more/secure/fragment")
public class NSSecureFragment extends NSAccountSecureFragment {
}
