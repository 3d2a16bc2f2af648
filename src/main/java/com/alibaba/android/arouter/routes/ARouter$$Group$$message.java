/*
 * Registers the message group's thirty-three targets, six activities and twenty-seven fragments,
 * as path-to-RouteMeta entries in the map passed to loadInto. Callers reach these screens through
 * the path strings rather than through the classes. The only shared state is the caller's map,
 * which this method adds to and never clears or reads.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvivex.appnest.message.activity.NSGroupQRCodeActivity;
import com.obvivex.appnest.message.activity.NSMessageChatActivity;
import com.obvivex.appnest.message.activity.NSPCOnlineActivity;
import com.obvivex.appnest.message.activity.NSSecretMessageChatActivity;
import com.obvivex.appnest.message.activity.NSSecretchatImListActivity;
import com.obvivex.appnest.message.activity.NSVcardActivity;
import com.obvivex.appnest.message.fragment.NSChatFileMainFragment;
import com.obvivex.appnest.message.fragment.NSChatFileSearchFragment;
import com.obvivex.appnest.message.fragment.NSChatMessageSearchFragment;
import com.obvivex.appnest.message.fragment.NSChatSettingFragment;
import com.obvivex.appnest.message.fragment.NSDetailFragment;
import com.obvivex.appnest.message.fragment.NSFileDownloadFragment;
import com.obvivex.appnest.message.fragment.NSGlobalSearchFragment;
import com.obvivex.appnest.message.fragment.NSGroupBarcodeFragment;
import com.obvivex.appnest.message.fragment.NSGroupChangeAdminMainFragment;
import com.obvivex.appnest.message.fragment.NSGroupChangeAdminSearchFragment;
import com.obvivex.appnest.message.fragment.NSGroupChatSettingFragment;
import com.obvivex.appnest.message.fragment.NSGroupChatSettingManageFragment;
import com.obvivex.appnest.message.fragment.NSGroupListFragment;
import com.obvivex.appnest.message.fragment.NSGroupMembersMainFragment;
import com.obvivex.appnest.message.fragment.NSGroupMembersSearchFragment;
import com.obvivex.appnest.message.fragment.NSGroupMentionMembersSearchFragment;
import com.obvivex.appnest.message.fragment.NSGroupMessageReadMembersFragment;
import com.obvivex.appnest.message.fragment.NSGroupNoticeDetailFragment;
import com.obvivex.appnest.message.fragment.NSGroupNoticeListFragment;
import com.obvivex.appnest.message.fragment.NSGroupNoticeMembersFragment;
import com.obvivex.appnest.message.fragment.NSImListFragment;
import com.obvivex.appnest.message.fragment.NSImModifyGroupNameFragment;
import com.obvivex.appnest.message.fragment.NSImModifyGroupNoticeFragment;
import com.obvivex.appnest.message.fragment.NSImModifyGroupNoticeMemberFragment;
import com.obvivex.appnest.message.fragment.NSMentionGroupMembersFragment;
import com.obvivex.appnest.message.fragment.NSNoNetTipFragment;
import com.obvivex.appnest.message.fragment.NSSessionSelectFragment;

import java.util.Map;

/**
 * loadInto is the only IRouteGroup method. It takes the map and returns nothing, so the entries
 * take effect only through what it puts into that map.
 */
public class ARouter$$Group$$message implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The arguments are ACTIVITY, NSMessageChatActivity.class, the same path as the key, group
    // "message", a null parameter-type map, priority -1 and extra -2147483648, which is
    // Integer.MIN_VALUE. Every entry below differs only in type, class and path.
    atlas.put("/message/appnest/chat/activity", RouteMeta.build(RouteType.ACTIVITY, NSMessageChatActivity.class, "/message/appnest/chat/activity", "message", null, -1, -2147483648));
    // The main and search screens are separate entries. A third screen needs a third put with its
    // own path, since a put that reuses either of these keys would replace that entry.
    atlas.put("/message/appnest/chat/file/main/fragment", RouteMeta.build(RouteType.FRAGMENT, NSChatFileMainFragment.class, "/message/appnest/chat/file/main/fragment", "message", null, -1, -2147483648));
    atlas.put("/message/appnest/chat/file/search/fragment", RouteMeta.build(RouteType.FRAGMENT, NSChatFileSearchFragment.class, "/message/appnest/chat/file/search/fragment", "message", null, -1, -2147483648));
    atlas.put("/message/appnest/chat/message/search/fragment", RouteMeta.build(RouteType.FRAGMENT, NSChatMessageSearchFragment.class, "/message/appnest/chat/message/search/fragment", "message", null, -1, -2147483648));
    atlas.put("/message/appnest/chat/setting/fragment", RouteMeta.build(RouteType.FRAGMENT, NSChatSettingFragment.class, "/message/appnest/chat/setting/fragment", "message", null, -1, -2147483648));
    // The target class comes from the second argument, not from the path: textdetail resolves to
    // NSDetailFragment. Renaming the class means changing this argument and its import, while
    // renaming the path means changing both the key and the third argument.
    atlas.put("/message/appnest/chat/textdetail/fragment", RouteMeta.build(RouteType.FRAGMENT, NSDetailFragment.class, "/message/appnest/chat/textdetail/fragment", "message", null, -1, -2147483648));
    atlas.put("/message/appnest/chat/vcard/activity", RouteMeta.build(RouteType.ACTIVITY, NSVcardActivity.class, "/message/appnest/chat/vcard/activity", "message", null, -1, -2147483648));
    atlas.put("/message/appnest/filedown/fragment", RouteMeta.build(RouteType.FRAGMENT, NSFileDownloadFragment.class, "/message/appnest/filedown/fragment", "message", null, -1, -2147483648));
    // changeadmin sorts before chat because 'n' comes before 't', and the entries run in ascending
    // string order. That order has no effect on lookup, since each key is distinct.
    atlas.put("/message/appnest/group/changeadmin/fragment", RouteMeta.build(RouteType.FRAGMENT, NSGroupChangeAdminMainFragment.class, "/message/appnest/group/changeadmin/fragment", "message", null, -1, -2147483648));
    atlas.put("/message/appnest/group/changeadmin/search/fragment", RouteMeta.build(RouteType.FRAGMENT, NSGroupChangeAdminSearchFragment.class, "/message/appnest/group/changeadmin/search/fragment", "message", null, -1, -2147483648));
    atlas.put("/message/appnest/group/chat/setting/fragment", RouteMeta.build(RouteType.FRAGMENT, NSGroupChatSettingFragment.class, "/message/appnest/group/chat/setting/fragment", "message", null, -1, -2147483648));
    atlas.put("/message/appnest/group/chat/setting/manage/fragment", RouteMeta.build(RouteType.FRAGMENT, NSGroupChatSettingManageFragment.class, "/message/appnest/group/chat/setting/manage/fragment", "message", null, -1, -2147483648));
    // Both members entries are fragments, so the router makes a new instance for each navigation.
    // Any data the screen needs must travel with the navigation request rather than in this map.
    atlas.put("/message/appnest/group/members/fragment", RouteMeta.build(RouteType.FRAGMENT, NSGroupMembersMainFragment.class, "/message/appnest/group/members/fragment", "message", null, -1, -2147483648));
    atlas.put("/message/appnest/group/members/search/fragment", RouteMeta.build(RouteType.FRAGMENT, NSGroupMembersSearchFragment.class, "/message/appnest/group/members/search/fragment", "message", null, -1, -2147483648));
    atlas.put("/message/appnest/group/message/read/members/fragment", RouteMeta.build(RouteType.FRAGMENT, NSGroupMessageReadMembersFragment.class, "/message/appnest/group/message/read/members/fragment", "message", null, -1, -2147483648));
    // Callers must pass this path exactly as it is spelled here, since a path that differs in any
    // character finds no entry.
    atlas.put("/message/appnest/group/metion/members/search/fragment", RouteMeta.build(RouteType.FRAGMENT, NSGroupMentionMembersSearchFragment.class, "/message/appnest/group/metion/members/search/fragment", "message", null, -1, -2147483648));
    atlas.put("/message/appnest/group/notice/detail/fragment", RouteMeta.build(RouteType.FRAGMENT, NSGroupNoticeDetailFragment.class, "/message/appnest/group/notice/detail/fragment", "message", null, -1, -2147483648));
    atlas.put("/message/appnest/group/notice/list/fragment", RouteMeta.build(RouteType.FRAGMENT, NSGroupNoticeListFragment.class, "/message/appnest/group/notice/list/fragment", "message", null, -1, -2147483648));
    atlas.put("/message/appnest/grouplist/fragment", RouteMeta.build(RouteType.FRAGMENT, NSGroupListFragment.class, "/message/appnest/grouplist/fragment", "message", null, -1, -2147483648));
    atlas.put("/message/appnest/imlist/fragment", RouteMeta.build(RouteType.FRAGMENT, NSImListFragment.class, "/message/appnest/imlist/fragment", "message", null, -1, -2147483648));
    atlas.put("/message/appnest/imlist/nonettip/fragment", RouteMeta.build(RouteType.FRAGMENT, NSNoNetTipFragment.class, "/message/appnest/imlist/nonettip/fragment", "message", null, -1, -2147483648));
    // This path and notice/group/members/fragment further down share their last three segments but
    // differ in the first. They are therefore distinct keys that map to different classes.
    atlas.put("/message/appnest/mention/group/members/fragment", RouteMeta.build(RouteType.FRAGMENT, NSMentionGroupMembersFragment.class, "/message/appnest/mention/group/members/fragment", "message", null, -1, -2147483648));
    atlas.put("/message/appnest/modify/groupname/fragment", RouteMeta.build(RouteType.FRAGMENT, NSImModifyGroupNameFragment.class, "/message/appnest/modify/groupname/fragment", "message", null, -1, -2147483648));
    atlas.put("/message/appnest/modify/groupnotice/fragment", RouteMeta.build(RouteType.FRAGMENT, NSImModifyGroupNoticeFragment.class, "/message/appnest/modify/groupnotice/fragment", "message", null, -1, -2147483648));
    atlas.put("/message/appnest/modify/groupnotice/member/fragment", RouteMeta.build(RouteType.FRAGMENT, NSImModifyGroupNoticeMemberFragment.class, "/message/appnest/modify/groupnotice/member/fragment", "message", null, -1, -2147483648));
    atlas.put("/message/appnest/notice/group/members/fragment", RouteMeta.build(RouteType.FRAGMENT, NSGroupNoticeMembersFragment.class, "/message/appnest/notice/group/members/fragment", "message", null, -1, -2147483648));
    // This is an ACTIVITY entry, so navigation launches the screen rather than returning a
    // fragment object that the caller could attach.
    atlas.put("/message/appnest/pconline/activity", RouteMeta.build(RouteType.ACTIVITY, NSPCOnlineActivity.class, "/message/appnest/pconline/activity", "message", null, -1, -2147483648));
    atlas.put("/message/appnest/qrcode/fragment", RouteMeta.build(RouteType.FRAGMENT, NSGroupBarcodeFragment.class, "/message/appnest/qrcode/fragment", "message", null, -1, -2147483648));
    // It shares the qrcode segment with the fragment entry above but is an ACTIVITY with a
    // different class. The shared segment fixes nothing about how the target opens.
    atlas.put("/message/appnest/qrcode/group/addmembers/activity", RouteMeta.build(RouteType.ACTIVITY, NSGroupQRCodeActivity.class, "/message/appnest/qrcode/group/addmembers/activity", "message", null, -1, -2147483648));
    atlas.put("/message/appnest/search/fragment", RouteMeta.build(RouteType.FRAGMENT, NSGlobalSearchFragment.class, "/message/appnest/search/fragment", "message", null, -1, -2147483648));
    // secret/chat comes before secretchat/imlist because '/' sorts before 'c'. Both secret entries
    // are activities.
    atlas.put("/message/appnest/secret/chat/activity", RouteMeta.build(RouteType.ACTIVITY, NSSecretMessageChatActivity.class, "/message/appnest/secret/chat/activity", "message", null, -1, -2147483648));
    atlas.put("/message/appnest/secretchat/imlist/activity", RouteMeta.build(RouteType.ACTIVITY, NSSecretchatImListActivity.class, "/message/appnest/secretchat/imlist/activity", "message", null, -1, -2147483648));
    // This is the last of the thirty-three puts. A new route for this group needs another put with
    // a key starting /message/, the group argument "message" and a matching import, and a key that
    // is already present would overwrite its entry.
    atlas.put("/message/appnest/session/select/fragment", RouteMeta.build(RouteType.FRAGMENT, NSSessionSelectFragment.class, "/message/appnest/session/select/fragment", "message", null, -1, -2147483648));
  }
}
