/*
 * Carries the state a star-contact screen is opened with or hands on. That state is the members
 * listed, the selected members and departments, default selections held as member lookup results,
 * an NSStarContactAdapter item type, a select option, a max count, an error message, and flags for
 * admin mode and launch from a web page. Every field has a plain getter and setter and no checks.
 * The setters keep the caller's own collections by reference, so later changes made by either side
 * are seen by both.
 */
package com.obvivex.appnest.contact.common;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.entity.NSContactSelectOption;
import com.obvivex.appnest.base.entity.NSDepartmentInfo;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.contact.adapter.NSStarContactAdapter;

import java.util.List;
import java.util.Set;

public class NSStarContactBundleInfo extends NSBaseBundleInfo {
    /**
     * Members listed on the screen. Like every set here, it is null until set.
     */
    private List<NSMemberInfo> memberInfoList;

    private Set<NSMemberInfo> selectedMemberInfoSet;
    /**
     * Defaults use NSGetMemberRspInfo, the type NSContactBridge delivers from member lookups, not
     * the NSMemberInfo used by the selected-member set.
     */
    private Set<NSGetMemberRspInfo> defaultSelectedMemberInfoSet;
    private Set<NSDepartmentInfo> selectedDepartmentSet;
    private String errorMessage;
    private boolean adminMode;

    private NSStarContactAdapter.ITEM_TYPE itemType;
    /**
     * Typed as Object, so readers must cast what they get back.
     */
    @Deprecated
    private Object messageObj;

    private String fromFragmentTag;

    private NSContactSelectOption selectOption;


    private boolean fromWebView;//是否是网页打开，即h5页面的js接口调用打开
    /**
     * Reads as 0 when never set. Nothing here checks its range.
     */
    private int max;

    public List<NSMemberInfo> getMemberInfoList() {
        return memberInfoList;
    }

    public void setMemberInfoList(List<NSMemberInfo> memberInfoList) {
        this.memberInfoList = memberInfoList;
    }

    public Set<NSGetMemberRspInfo> getDefaultSelectedMemberInfoSet() {
        return defaultSelectedMemberInfoSet;
    }

    public void setDefaultSelectedMemberInfoSet(Set<NSGetMemberRspInfo> defaultSelectedMemberInfoSet) {
        this.defaultSelectedMemberInfoSet = defaultSelectedMemberInfoSet;
    }

    public Set<NSMemberInfo> getSelectedMemberInfoSet() {
        return selectedMemberInfoSet;
    }

    public void setSelectedMemberInfoSet(Set<NSMemberInfo> selectedMemberInfoSet) {
        this.selectedMemberInfoSet = selectedMemberInfoSet;
    }

    public Set<NSDepartmentInfo> getSelectedDepartmentSet() {
        return selectedDepartmentSet;
    }

    public void setSelectedDepartmentSet(Set<NSDepartmentInfo> selectedDepartmentSet) {
        this.selectedDepartmentSet = selectedDepartmentSet;
    }

    public NSStarContactAdapter.ITEM_TYPE getItemType() {
        return itemType;
    }

    public void setItemType(NSStarContactAdapter.ITEM_TYPE itemType) {
        this.itemType = itemType;
    }

    public Object getMessageObj() {
        return messageObj;
    }

    public void setMessageObj(Object messageObj) {
        this.messageObj = messageObj;
    }

    public String getFromFragmentTag() {
        return fromFragmentTag;
    }

    public void setFromFragmentTag(String fromFragmentTag) {
        this.fromFragmentTag = fromFragmentTag;
    }

    /**
     * The accessors are named for ContactSelectOption while the field is called selectOption.
     */
    public NSContactSelectOption getContactSelectOption() {
        return selectOption;
    }

    public void setContactSelectOption(NSContactSelectOption selectOption) {
        this.selectOption = selectOption;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Null until setErrorMessage is called.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isAdminMode() {
        return adminMode;
    }

    public void setAdminMode(boolean adminMode) {
        this.adminMode = adminMode;
    }

    public boolean isFromWebView() {
        return fromWebView;
    }

    public void setFromWebView(boolean fromWebView) {
        this.fromWebView = fromWebView;
    }
}
