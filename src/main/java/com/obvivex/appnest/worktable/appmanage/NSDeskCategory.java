/*
 * Holds one desk category with its id, name, display state and apps. It is serializable and usable
 * as a recycler item whose view type and id come straight from plain fields set by callers. New
 * instances default to the NOAPPCATEGORYUUI id.
 */
package com.obvivex.appnest.worktable.appmanage;

import com.obvivex.appnest.worktable.recyclerview.NSWorktableBaseRecyclerItem;

import java.io.Serializable;
import java.util.List;

public class NSDeskCategory implements NSWorktableBaseRecyclerItem, Serializable {

	/**
	 * 默认分类id
	 */
	public static String NOAPPCATEGORYUUI = "noappcategoryuuid000000";
	
	/**
	 * 分类id
	 */
	public String categoryid = NOAPPCATEGORYUUI;
	
	/**
	 * 桌面显示状态
	 */
	public int deskdisplay;
	
	public String categoryname;

	public int itemId;
	public int viewType;

	/**
	 * 应用功能列表
	 */
	public List<NSDeskApp> deskapps;
	@Override
	public int getViewType() {
		return viewType;
	}

	@Override
	public long getItemId() {
		return itemId;
	}

}
