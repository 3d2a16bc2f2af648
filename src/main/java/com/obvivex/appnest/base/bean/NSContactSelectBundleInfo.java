/*
 * Carries the options one screen hands to contact selection: selection flags, a maximum, an error
 * message, preselected, ignored and read-only departments and members, department filters, a
 * contact response and how results are forwarded. Every field is a plain getter and setter pair
 * with no checks. The constructors always set rootPage and singleSelected, and optionally
 * fromFragmentTag. Every other field keeps its Java default (false, 0 or null) except
 * sendMessageMode, which starts at 1.
 */
package com.obvivex.appnest.base.bean;

import com.obvivex.appnest.base.entity.NSContactSelectOption;
import com.obvivex.appnest.base.entity.NSDepartmentInfo;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.net.getcontact.bean.NSGetContactRspInfo;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;

import java.util.List;

/**
 * 此类用于从各个activity跳转到contactSelectActivity时，穿入的Bean
 */
public class NSContactSelectBundleInfo extends NSBaseBundleInfo{

	/**
	 * 是否从WebView进入
	 */
	private boolean fromWebView;
	public boolean isFromWebView() {
		return fromWebView;
	}
	public void setFromWebView(boolean fromWebView) {
		this.fromWebView = fromWebView;
	}

	/**
	 * 是否是非管理员页面进入的选择联系人页面
	 */
	private boolean nonAdminMode;
	public boolean isNonAdminMode() {
		return nonAdminMode;
	}
	public void setNonAdminMode(boolean nonAdminMode) {
		this.nonAdminMode = nonAdminMode;
	}

	/**
	 * No bound is checked here; it stays 0 unless set and is stored exactly as given.
	 */
	private int max;
	public int getMax() {
		return max;
	}
	public void setMax(int max) {
		this.max = max;
	}

	private String errorMessage;
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	/**
	 * The accessors use the name contactSelectOption rather than the field name, which matters to
	 * anything matching properties by getter name.
	 */
	private NSContactSelectOption selectOption;
	public NSContactSelectOption getContactSelectOption() {
		return selectOption;
	}
	public void setContactSelectOption(NSContactSelectOption selectOption) {
		this.selectOption = selectOption;
	}

	/**
	 * 联系人选择返回结果去重
	 */
	private boolean removeDuplicate;

	public boolean isRemoveDuplicate() {
		return removeDuplicate;
	}
	public void setRemoveDuplicate(boolean removeDuplicate) {
		this.removeDuplicate = removeDuplicate;
	}
	/**
	 * 从我的部门，调取后续页面
	 */
	private boolean fromMyDepartment;
	public boolean isFromMyDepartment() {
		return fromMyDepartment;
	}
	public void setFromMyDepartment(boolean fromMyDepartment) {
		this.fromMyDepartment = fromMyDepartment;
	}

	/**
	 * Set by the three-argument constructor; null when the two-argument one is used and no setter
	 * is called.
	 */
	private String fromFragmentTag;

	public String getFromFragmentTag() {
		return fromFragmentTag;
	}

	public void setFromFragmentTag(String fromFragmentTag) {
		this.fromFragmentTag = fromFragmentTag;
	}

	/**
	 *进入页面前携带的 已经选中的部门
	 */
	private List<NSDepartmentInfo> preSelectedDepartments;

	public List<NSDepartmentInfo> getPreSelectedDepartments() {
		return preSelectedDepartments;
	}

	public void setPreSelectedDepartments(List<NSDepartmentInfo> preSelectedDepartments) {
		this.preSelectedDepartments = preSelectedDepartments;
	}
	/**
	 * 需要屏蔽的部门
	 */
	private List<NSDepartmentInfo> ignoredDepartments;
	public List<NSDepartmentInfo> getIgnoredDepartments() {
		return ignoredDepartments;
	}

	public void setIgnoredDepartments(List<NSDepartmentInfo> ignoredDepartments) {
		this.ignoredDepartments = ignoredDepartments;
	}

	/**
	 * 只读部门列表
	 */
	private List<NSDepartmentInfo> onlyReadDepartments;
	public List<NSDepartmentInfo> getOnlyReadDepartments() {
		return onlyReadDepartments;
	}

	public void setOnlyReadDepartments(List<NSDepartmentInfo> onlyReadDepartments) {
		this.onlyReadDepartments = onlyReadDepartments;
	}

	/**
	 * 过滤部门ID
	 */
	private List<String> filteredDepartmentIds;
	public List<String> getFilteredDepartmentIds() {
		return filteredDepartmentIds;
	}

	public void setFilteredDepartmentIds(List<String> filteredDepartmentIds) {
		this.filteredDepartmentIds = filteredDepartmentIds;
	}

	/**
	 * 过滤类型
	 */
	private int filterType;
	public int getFilterType() {
		return filterType;
	}

	public void setFilterType(int filterType) {
		this.filterType = filterType;
	}

	/**
	 * 预选成员列表
	 */
	private List<NSMemberInfo> preSelectedMembers;
	public List<NSMemberInfo> getPreSelectedMembers() {
		return preSelectedMembers;
	}

	public void setPreSelectedMembers(List<NSMemberInfo> preSelectedMembers) {
		this.preSelectedMembers = preSelectedMembers;
	}

	/**
	 * 需要忽略的成员
	 */
	private List<NSGetMemberRspInfo> membersIgnored;
	public List<NSGetMemberRspInfo> getMembersIgnored() {
		return membersIgnored;
	}

	public void setMembersIgnored(List<NSGetMemberRspInfo> membersIgnored) {
		this.membersIgnored = membersIgnored;
	}

	/**
	 * 只读成员
	 */
	private List<NSGetMemberRspInfo> membersOfOnlyRead;
	public List<NSGetMemberRspInfo> getMembersOfOnlyRead() {
		return membersOfOnlyRead;
	}

	public void setMembersOfOnlyRead(List<NSGetMemberRspInfo> membersOfOnlyRead) {
		this.membersOfOnlyRead = membersOfOnlyRead;
	}

	private NSGetContactRspInfo getContactRspInfo;
	/**
	 * The doubled "get" comes from the field name getContactRspInfo.
	 */
	public NSGetContactRspInfo getGetContactRspInfo() {
		return getContactRspInfo;
	}

	public void setGetContactRspInfo(NSGetContactRspInfo getContactRspInfo) {
		this.getContactRspInfo = getContactRspInfo;
	}

	private boolean selectDepartment;
	public boolean isSelectDepartment() {
		return selectDepartment;
	}

	public void setSelectDepartment(boolean selectDepartment) {
		this.selectDepartment = selectDepartment;
	}

	private boolean singleSelected;
	public boolean isSingleSelected() {
		return singleSelected;
	}

	public void setSingleSelected(boolean singleSelected) {
		this.singleSelected = singleSelected;
	}

	private boolean rootPage;
	public boolean isRootPage() {
		return rootPage;
	}

	public void setRootPage(boolean rootPage) {
		this.rootPage = rootPage;
	}

	/**
	 * Its field is declared after these accessors, at the end of the group, and starts false.
	 */
	public boolean isForwardToConversation() {
		return forwardToConversation;
	}

	public void setForwardToConversation(boolean forwardToConversation) {
		this.forwardToConversation = forwardToConversation;
	}

	private boolean forwardToConversation;

	/**
	 * 发送消息模式
	 */
	private int sendMessageMode = 1;

	public int getSendMessageMode() {
		return sendMessageMode;
	}

	public void setSendMessageMode(int sendMessageMode) {
		this.sendMessageMode = sendMessageMode;
	}

	/**
	 * There is no no-argument constructor, so every instance has to state rootPage and
	 * singleSelected.
	 */
	public NSContactSelectBundleInfo(boolean rootPage, boolean singleSelected) {
		this.rootPage = rootPage;
		this.singleSelected = singleSelected;
	}

	public NSContactSelectBundleInfo(boolean rootPage, boolean singleSelected,String fromFragmentTag) {
		this.rootPage = rootPage;
		this.singleSelected = singleSelected;
		this.fromFragmentTag = fromFragmentTag;
	}

}
