/*
 * Copies member records field by field between NSGetMemberRspInfo and NSMemberInfo, in both
 * directions. The single-object methods do the copying of the thirteen fields, and the List and
 * Set overloads loop over their input and pass each element to them. A null input at either level
 * gives null rather than an empty result, so callers must check for null.
 */
package com.obvivex.appnest.base.util;

import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 转换工具。
 */
public class NSConverterUtil {
    /**
     * 将 List&lt;NSGetMemberRspInfo&gt; 转换成 List&lt;NSMemberInfo&gt;。
     *
     * @param getmembers 人员获取结果信息集合。
     * @return 人员信息集合。
     */
    public static List<NSMemberInfo> getMembersToMemberInfo(List<NSGetMemberRspInfo> getmembers) {
        // A null list gives null, not an empty list, while an empty input list gives an empty
        // list.
        if (getmembers == null) {
            return null;
        }
        List<NSMemberInfo> memberinfos = new ArrayList<NSMemberInfo>();
        for (NSGetMemberRspInfo _item : getmembers) {
            // A null element becomes a null entry, so the output keeps the input's size and order.
            memberinfos.add(getMemberToMemberInfo(_item));
        }
        return memberinfos;
    }

    /**
     * 将 Set&lt;NSGetMemberRspInfo&gt; 转换成 Set&lt;NSMemberInfo&gt;。
     *
     * @param getmembers 人员获取结果信息集合。
     * @return 人员信息集合。
     */
    public static Set<NSMemberInfo> getMembersToMemberInfo(Set<NSGetMemberRspInfo> getmembers) {
        if (getmembers == null) {
            return null;
        }
        // As a HashSet, converted members that are equal under NSMemberInfo's equals and hashCode
        // merge into one entry, so the result can be smaller than the input, and its iteration
        // order is not kept.
        Set<NSMemberInfo> memberinfos = new HashSet<NSMemberInfo>();
        for (NSGetMemberRspInfo _item : getmembers) {
            // A null element maps to a null entry, which HashSet accepts.
            memberinfos.add(getMemberToMemberInfo(_item));
        }
        return memberinfos;
    }

    /**
     * 将 NSGetMemberRspInfo 转换成 NSMemberInfo。
     *
     * @param getmember 人员获取结果信息。
     * @return 人员信息。
     */
    public static NSMemberInfo getMemberToMemberInfo(NSGetMemberRspInfo getmember) {
        // Null in gives null out, which the collection overloads store as null entries.
        if (getmember == null) {
            return null;
        }
        NSMemberInfo memberInfo = new NSMemberInfo();
        // Values are copied through getters and setters onto a new object, so a field added to
        // either type must get a matching line here and in memberInfoToGetMember, or it is
        // silently dropped.
        memberInfo.setUuid(getmember.getUuid());
        memberInfo.setLoginId(getmember.getLoginId());
        memberInfo.setImAccount(getmember.getImAccount());
        memberInfo.setUsername(getmember.getUsername());
        memberInfo.setJianPin(getmember.getJianPin());
        memberInfo.setQuanPin(getmember.getQuanPin());
        memberInfo.setPinyindesc(getmember.getPinyindesc());
        memberInfo.setNickname(getmember.getNickname());
        memberInfo.setPhotoId(getmember.getPhotoId());
        memberInfo.setSignature(getmember.getSignature());
        memberInfo.setTelephone(getmember.getTelephone());
        memberInfo.setStar(getmember.getStar());
        memberInfo.setPositionLevel(getmember.getPositionLevel());
        return memberInfo;
    }

    /**
     * 将 List&lt;NSMemberInfo&gt; 转换成 List&lt;NSGetMemberRspInfo&gt;。
     *
     * @param memberinfos 人员信息集合。
     * @return 人员获取结果信息集合。
     */
    public static List<NSGetMemberRspInfo> memberInfoToGetMembers(List<NSMemberInfo> memberinfos) {
        // Null and empty input are handled as in getMembersToMemberInfo(List), and element order
        // is kept.
        if (memberinfos == null) {
            return null;
        }
        List<NSGetMemberRspInfo> getmembers = new ArrayList<NSGetMemberRspInfo>();
        for (NSMemberInfo _item : memberinfos) {
            getmembers.add(memberInfoToGetMember(_item));
        }
        return getmembers;
    }

    /**
     * 将 Set&lt;NSMemberInfo&gt; 转换成 Set&lt;NSGetMemberRspInfo&gt;。
     *
     * @param memberinfos 人员信息集合。
     * @return 人员获取结果信息集合。
     */
    public static Set<NSGetMemberRspInfo> memberInfoToGetMembers(Set<NSMemberInfo> memberinfos) {
        if (memberinfos == null) {
            return null;
        }
        // As in the other Set overload, equal NSGetMemberRspInfo results merge and order is not
        // kept.
        Set<NSGetMemberRspInfo> getmembers = new HashSet<NSGetMemberRspInfo>();
        for (NSMemberInfo _item : memberinfos) {
            getmembers.add(memberInfoToGetMember(_item));
        }
        return getmembers;
    }

    /**
     * 将 NSMemberInfo 转换成 NSGetMemberRspInfo。
     *
     * @param memberinfo 人员信息。
     * @return 人员获取结果信息。
     */
    public static NSGetMemberRspInfo memberInfoToGetMember(NSMemberInfo memberinfo) {
        if (memberinfo == null) {
            return null;
        }
        // Keep this field list in step with getMemberToMemberInfo, since the two methods are meant
        // to be mirror images.
        NSGetMemberRspInfo getMember = new NSGetMemberRspInfo();
        getMember.setUuid(memberinfo.getUuid());
        getMember.setLoginId(memberinfo.getLoginId());
        getMember.setImAccount(memberinfo.getImAccount());
        getMember.setUsername(memberinfo.getUsername());
        getMember.setJianPin(memberinfo.getJianPin());
        getMember.setQuanPin(memberinfo.getQuanPin());
        getMember.setPinyindesc(memberinfo.getPinyindesc());
        getMember.setNickname(memberinfo.getNickname());
        getMember.setPhotoId(memberinfo.getPhotoId());
        getMember.setSignature(memberinfo.getSignature());
        getMember.setTelephone(memberinfo.getTelephone());
        getMember.setStar(memberinfo.getStar());
        getMember.setPositionLevel(memberinfo.getPositionLevel());
        return getMember;
    }
}
