/*
 * Fills the router's route map with the nine contact-group targets, seven fragments and two
 * activities, keyed by path. Each RouteMeta names the class to create: a FRAGMENT entry makes
 * navigation return a new fragment object, which the caller must attach itself, while an ACTIVITY
 * entry is launched.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvivex.appnest.contact.activity.NSContactSelectActivity;
import com.obvivex.appnest.contact.activity.NSMemberInfoActivity;
import com.obvivex.appnest.contact.fragment.NSContactDeleteFragment;
import com.obvivex.appnest.contact.fragment.NSContactFragment;
import com.obvivex.appnest.contact.fragment.NSContactSelectFragment;
import com.obvivex.appnest.contact.fragment.NSDeleteMemberFragment;
import com.obvivex.appnest.contact.fragment.NSSearchContactFragment;
import com.obvivex.appnest.contact.fragment.NSSelectMemberFragment;
import com.obvivex.appnest.contact.fragment.NSStarContactFragment;

import java.util.Map;

public class ARouter$$Group$$contact implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lookup is by exact key, so a caller must pass this full string. The shared
    // /contact/appnest/contact prefix forms no hierarchy, and a shorter path such as
    // /contact/appnest/contact matches nothing.
    atlas.put("/contact/appnest/contact/contact_delete/fragment", RouteMeta.build(RouteType.FRAGMENT, NSContactDeleteFragment.class, "/contact/appnest/contact/contact_delete/fragment", "contact", null, -1, -2147483648));
    atlas.put("/contact/appnest/contact/contact_display/fragment", RouteMeta.build(RouteType.FRAGMENT, NSContactFragment.class, "/contact/appnest/contact/contact_display/fragment", "contact", null, -1, -2147483648));
    // contact_select has two entries that differ only in the final segment, one ACTIVITY and one
    // FRAGMENT. Both stay in the map because their keys differ, and a caller picks the form by the
    // path it navigates to.
    atlas.put("/contact/appnest/contact/contact_select/activity", RouteMeta.build(RouteType.ACTIVITY, NSContactSelectActivity.class, "/contact/appnest/contact/contact_select/activity", "contact", null, -1, -2147483648));
    atlas.put("/contact/appnest/contact/contact_select/fragment", RouteMeta.build(RouteType.FRAGMENT, NSContactSelectFragment.class, "/contact/appnest/contact/contact_select/fragment", "contact", null, -1, -2147483648));
    atlas.put("/contact/appnest/contact/delete_member/fragment", RouteMeta.build(RouteType.FRAGMENT, NSDeleteMemberFragment.class, "/contact/appnest/contact/delete_member/fragment", "contact", null, -1, -2147483648));
    atlas.put("/contact/appnest/contact/member_info/activity", RouteMeta.build(RouteType.ACTIVITY, NSMemberInfoActivity.class, "/contact/appnest/contact/member_info/activity", "contact", null, -1, -2147483648));
    atlas.put("/contact/appnest/contact/search/fragment", RouteMeta.build(RouteType.FRAGMENT, NSSearchContactFragment.class, "/contact/appnest/contact/search/fragment", "contact", null, -1, -2147483648));
    atlas.put("/contact/appnest/contact/select_member/fragment", RouteMeta.build(RouteType.FRAGMENT, NSSelectMemberFragment.class, "/contact/appnest/contact/select_member/fragment", "contact", null, -1, -2147483648));
    // The group "contact" repeats the first path segment, which ARouter uses by default to choose
    // the group to load for a path, so a route added here should begin with /contact/.
    atlas.put("/contact/appnest/contact/star_contact/fragment", RouteMeta.build(RouteType.FRAGMENT, NSStarContactFragment.class, "/contact/appnest/contact/star_contact/fragment", "contact", null, -1, -2147483648));
  }
}
