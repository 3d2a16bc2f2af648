/*
 * Registers the six appnest targets, five activities and one fragment, by putting a RouteMeta for
 * each path into the map the router passes to loadInto. The class holds no fields, so each call
 * writes the same six entries again over any already there.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvivex.appnest.activity.NSWelcomeActivityNew;
import com.obvivex.appnest.activity.login.NSLoginActivity;
import com.obvivex.appnest.activity.main.NSMainActivity;
import com.obvivex.appnest.fragment.main.NSMainFragment;
import com.obvivex.appnest.h5start.activity.NSH5StartWelcomActivity;
import com.obvivex.appnest.scan.NSScanActivity;

import java.util.Map;

public class ARouter$$Group$$appnest implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the path argument hold the same string; if they ever differed, a lookup by key
    // would return a RouteMeta that reports a different path.
    atlas.put("/appnest/activity/login", RouteMeta.build(RouteType.ACTIVITY, NSLoginActivity.class, "/appnest/activity/login", "appnest", null, -1, -2147483648));
    atlas.put("/appnest/activity/main", RouteMeta.build(RouteType.ACTIVITY, NSMainActivity.class, "/appnest/activity/main", "appnest", null, -1, -2147483648));
    atlas.put("/appnest/activity/welcome", RouteMeta.build(RouteType.ACTIVITY, NSWelcomeActivityNew.class, "/appnest/activity/welcome", "appnest", null, -1, -2147483648));
    atlas.put("/appnest/fragment/main", RouteMeta.build(RouteType.FRAGMENT, NSMainFragment.class, "/appnest/fragment/main", "appnest", null, -1, -2147483648));
    // RouteType, not the path text, decides how a target opens: this path reads fragment, but the
    // entry is ACTIVITY, so navigating to it starts NSScanActivity rather than returning a
    // fragment object.
    atlas.put("/appnest/fragment/scan", RouteMeta.build(RouteType.ACTIVITY, NSScanActivity.class, "/appnest/fragment/scan", "appnest", null, -1, -2147483648));
    atlas.put("/appnest/h5start/activity/main", RouteMeta.build(RouteType.ACTIVITY, NSH5StartWelcomActivity.class, "/appnest/h5start/activity/main", "appnest", null, -1, -2147483648));
  }
}
