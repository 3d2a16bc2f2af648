/*
 * Binds the top header used when there is no navigation bar. Ten views become holder fields, and
 * four of them also get click listeners that call the holder's handler methods. Those four views
 * are also kept in this object's fields, because unbind must reach them after the holder's fields
 * are nulled so it can detach the listeners. The debouncing listener from ButterKnife drops rapid
 * repeat clicks, so a double tap fires a handler once. Construction runs on the UI thread, and
 * unbind may run only once.
 */
package com.obvivex.appnest.contact.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivex.appnest.base.view.NSSearchButton;
import com.obvivex.appnest.contact.R;

public class NSContactSelectAdapter$MainHeaderViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. Unbind sets it to null, which then marks the bindings as cleared.
     */
    private NSContactSelectAdapter.MainHeaderViewHolder target;

    private View searchViewClick;
    private View orgLayoutClick;
    private View myDepartmentLayoutClick;
    private View starContactLayoutClick;

    @UiThread
    public NSContactSelectAdapter$MainHeaderViewHolder_ViewBinding(final NSContactSelectAdapter.MainHeaderViewHolder target, View source) {
        this.target = target;

        View view;
        // The search view is both a field and a click source, so it is found once with
        // findRequiredView and cast separately; the description string names both uses for the
        // failure message.
        view = Utils.findRequiredView(source, R.id.et_search, "field 'mSearchContactsView' and method 'onSearchViewClicked'");
        target.mSearchContactsView = Utils.castView(view, R.id.et_search, "field 'mSearchContactsView'", NSSearchButton.class);
        searchViewClick = view;
        // The listener captures target, which is why the constructor parameter is final; the view
        // keeps it reachable until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchViewClicked();
            }
        });
        // These six views are fields only, with no listener, so unbind just nulls them.
        target.mCompanyTextView = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mCompanyTextView'", TextView.class);
        target.mMyDepartmentView = Utils.findRequiredViewAsType(source, R.id.tv_my_department, "field 'mMyDepartmentView'", TextView.class);
        target.mCompanyImageView = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'mCompanyImageView'", ImageView.class);
        target.mStarContactImage = Utils.findRequiredViewAsType(source, R.id.star_contact_image, "field 'mStarContactImage'", ImageView.class);
        target.mLatestContactsText = Utils.findRequiredViewAsType(source, R.id.latest_contacts_text, "field 'mLatestContactsText'", TextView.class);
        target.mCompanyLayout = Utils.findRequiredViewAsType(source, R.id.company_layout, "field 'mCompanyLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_org_hierarchy, "field 'mOrgLayout' and method 'onCompanyViewClicked'");
        target.mOrgLayout = Utils.castView(view, R.id.rl_org_hierarchy, "field 'mOrgLayout'", RelativeLayout.class);
        orgLayoutClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCompanyViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_department, "field 'mMyDepartmentLayout' and method 'onMyDepartmentViewClicked'");
        target.mMyDepartmentLayout = Utils.castView(view, R.id.rl_my_department, "field 'mMyDepartmentLayout'", RelativeLayout.class);
        myDepartmentLayoutClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyDepartmentViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.star_contact_layout, "field 'mStarContactLayout' and method 'onStarContactLayoutClicked'");
        target.mStarContactLayout = Utils.castView(view, R.id.star_contact_layout, "field 'mStarContactLayout'", RelativeLayout.class);
        starContactLayoutClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStarContactLayoutClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NSContactSelectAdapter.MainHeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before anything else means a repeated unbind hits the check above instead
        // of touching views again.
        this.target = null;

        target.mSearchContactsView = null;
        target.mCompanyTextView = null;
        target.mMyDepartmentView = null;
        target.mCompanyImageView = null;
        target.mStarContactImage = null;
        target.mLatestContactsText = null;
        target.mCompanyLayout = null;
        target.mOrgLayout = null;
        target.mMyDepartmentLayout = null;
        target.mStarContactLayout = null;

        // The kept click views are detached here because the holder's own fields are already null;
        // without this the listeners would keep calling handlers on a holder with no views.
        searchViewClick.setOnClickListener(null);
        searchViewClick = null;
        orgLayoutClick.setOnClickListener(null);
        orgLayoutClick = null;
        myDepartmentLayoutClick.setOnClickListener(null);
        myDepartmentLayoutClick = null;
        starContactLayoutClick.setOnClickListener(null);
        starContactLayoutClick = null;
    }
}
