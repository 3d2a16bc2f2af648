/*
 * Callback that receives a list of NSGetMemberRspInfo entries as one result.
 */
package com.obvivex.appnest.base.listener;

import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;

import java.util.List;

public interface NSOnGetContactListener {
	void onResult(List<NSGetMemberRspInfo> contactList);
}
