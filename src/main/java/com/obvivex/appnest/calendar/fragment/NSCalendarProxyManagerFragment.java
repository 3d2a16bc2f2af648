/*
 * Shows the list of users acting as calendar proxies, lets the user add proxies through the
 * contact selector, and lets them remove proxies one at a time. The bundle info seeds the list. A
 * fresh list is then requested, and its reply replaces the list. Add and delete requests run
 * through the base class's message handler: sendHandlerMessage queues a message code, and
 * initHandler builds the request and handles the callbacks. Selected contacts come back as an
 * EventBus event, so the fragment stays registered from onCreate to onDestroy. Pending add and
 * delete data are kept in fields between the trigger and the callback.
 */
package com.obvivex.appnest.calendar.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.appnest.calendar.R;
import com.appnest.calendar.R2;
import com.obvivex.appnest.base.bean.NSContactSelectBundleInfo;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.event.NSContactSelectedEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.NSBaseResponseMsg;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.calendar.adapter.NSCalendarProxyMemberAdapter;
import com.obvivex.appnest.calendar.net.bean.NSCollectionAppListRspInfo;
import com.obvivex.appnest.calendar.net.bean.NSProxyUserInfoInfo;
import com.obvivex.appnest.calendar.net.req.NSAddAgendaProxyReq;
import com.obvivex.appnest.calendar.net.req.NSCollectionAppListReq;
import com.obvivex.appnest.calendar.net.req.NSDeleteAgendaProxyReq;
import com.obvivex.appnest.calendar.net.rsp.NSCollectionAppListRsp;
import com.obvivex.appnest.net.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * initView casts the base bundle info to NSCollectionAppListRspInfo, so the screen must be opened
 * with that type. Without bundle info, no adapter is created and nothing is loaded.
 */
@Route(path = "/calendar/appnest/proxymanager/fragment")
public class NSCalendarProxyManagerFragment extends NSBaseBackFragment {
    /**
     * Handle returned by ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R2.id.ns_sdk_topbar_centertitle)
    TextView nsSdkTopbarCentertitle;
    @BindView(R2.id.ns_im_group_members_main_fragment_recy)
    ListView nsImChatFileMainFragmentRecy;
    @BindView(R2.id.ns_calendar_noimage_view)
    TextView nsCalendarNoimageView;

    /**
     * Created only in initView when bundle info exists. The button handler and the handler cases
     * use it without a null check, so they depend on that setup.
     */
    NSCalendarProxyMemberAdapter nsCalendarProxyMemberAdapter;
    /**
     * Replaced on each successful list load. Later adds and deletes update only the adapter, not
     * this object.
     */
    public NSCollectionAppListRspInfo nsCollectionAppListRspInfo;
    /**
     * Members picked in the selector. They are kept here because both the add request and its
     * success callback read them.
     */
    List<NSMemberInfo> currentSelectMembers;
    /**
     * Proxy awaiting deletion. The callbacks clear it only if it is still the same object, so a
     * newer pending delete is not wiped out.
     */
    NSProxyUserInfoInfo currentDeleteMember;
    /**
     * Set when this screen opens the contact selector, and cleared by the first selection event
     * handled after that.
     */
    boolean waitingForContactSelection;

    public NSCalendarProxyManagerFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy lets the selection event reach this
        // fragment while the selector screen is in front of it.
        EventBus.getDefault().register(this);

    }


    @Override
    public void onResume() {
        super.onResume();
        // When visible, re-applies the hint. The override below only passes the value to the base
        // class.
        if (getUserVisibleHint()) {
            this.setUserVisibleHint(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View parent = inflater.inflate(R.layout.ns_calendar_proxy_manager_fragment, container, false);
        // Binding must come before findBaseView and initView, because initView writes to the bound
        // views.
        unbinder = ButterKnife.bind(this, parent);
        findBaseView(parent);
        initView(parent);

        // Returns the root wrapped by the base class's swipe-back support rather than the bare
        // view.
        return attachToSwipeBack(parent);
    }

    private void initView(View parent) {
        if(mNSBaseBundleInfo != null) {
            nsCollectionAppListRspInfo = (NSCollectionAppListRspInfo) mNSBaseBundleInfo;
            nsSdkTopbarCentertitle.setText(R.string.ns_calendar_role_manager);
            initButtonCallBack();
            showRightBtnLayout();
            initRightButtonCallBack();
            showRightImage(R.drawable.ns_sdk_navback_add);
            // The adapter starts with the proxies carried in the bundle, so they show before the
            // fresh list arrives.
            nsCalendarProxyMemberAdapter = new NSCalendarProxyMemberAdapter(this, nsCollectionAppListRspInfo.proxyuser);
            nsImChatFileMainFragmentRecy.setAdapter(nsCalendarProxyMemberAdapter);

            // Item clicks have no effect; removal goes through deleteMember instead.
            nsImChatFileMainFragmentRecy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                }
            });

            // load the current proxy list
            sendHandlerMessage(COLLECTIONAPPLIST);
        }
    }

    protected void initData() {
    }

    @Override
    protected void onRightButtonClick(View view) {
        NSContactSelectBundleInfo nsContactSelectBundleInfo = new NSContactSelectBundleInfo(true, false, this.getClass().getName());

        // Every current proxy is converted to an NSGetMemberRspInfo with uuid, username, loginId
        // and photoId copied. The selector receives these as read-only members; with two proxies,
        // it gets two read-only entries.
        nsContactSelectBundleInfo.setRemoveDuplicate(true);
        List<NSMemberInfo> nsMemberInfos = new ArrayList<>();
        for (NSProxyUserInfoInfo nsProxyUserInfoInfo : nsCalendarProxyMemberAdapter.getData()) {
            nsMemberInfos.add(nsProxyUserInfoInfo.toMemberInfo());
        }

        ArrayList<NSGetMemberRspInfo> readonlyInfos = new ArrayList<>();
        for (NSMemberInfo memberInfo : nsMemberInfos) {
            NSGetMemberRspInfo info = new NSGetMemberRspInfo();
            info.setUuid(memberInfo.getUuid());
            info.setUsername(memberInfo.getUsername());
            info.setLoginId(memberInfo.getLoginId());
            info.setPhotoId(memberInfo.getPhotoId());
            readonlyInfos.add(info);

        }
        nsContactSelectBundleInfo.setMembersOfOnlyRead(readonlyInfos);
        // Only the login id is set for the logged-in user, and that entry is handed to the
        // selector as ignored.
        NSGetMemberRspInfo nsOwnInfo = new NSGetMemberRspInfo();
        nsOwnInfo.setLoginId(NSGlobalSet.getLoginInfo().getLoginid());
        List<NSGetMemberRspInfo> ignoreInfos = new ArrayList<>();
        ignoreInfos.add(nsOwnInfo);
        nsContactSelectBundleInfo.setMembersIgnored(ignoreInfos);
        nsContactSelectBundleInfo.setNonAdminMode(true);

        // Set just before opening the selector, so getContactList acts only on the reply to this
        // request.
        waitingForContactSelection = true;
        NSRouter.startContactSelector(nsContactSelectBundleInfo);
    }


    /**
     * Receives every NSContactSelectedEvent posted while this fragment is registered. Only the
     * first event after this screen opened the selector is handled.
     */
    @Subscribe
    public void getContactList(NSContactSelectedEvent nsContactSelectedEvent) {
        if (!waitingForContactSelection) {
            return;
        }
        waitingForContactSelection = false;
        // An empty or null selection makes the ADDAGENDAPROXY case return without sending
        // anything, leaving the list unchanged.
        currentSelectMembers = nsContactSelectedEvent.getMemberInfoList();
        // add the selected members as proxies
        sendHandlerMessage(ADDAGENDAPROXY);
    }

    @Override
    protected void findBaseView(View rootView) {
        super.findBaseView(rootView);
    }

    /**
     * Shows the empty-state view when the list has zero items, otherwise hides it, then hands the
     * list to the adapter and redraws. The list must not be null.
     */
    void refreshMembers(List<NSProxyUserInfoInfo> nsProxyUserInfoInfos) {
        if(nsProxyUserInfoInfos.size() == 0){
            nsCalendarNoimageView.setVisibility(View.VISIBLE);
        } else {
            nsCalendarNoimageView.setVisibility(View.GONE);
        }
        nsCalendarProxyMemberAdapter.setData(nsProxyUserInfoInfos);
        nsCalendarProxyMemberAdapter.notifyDataSetChanged();
    }

    /**
     * Only one pending member is tracked. A second call before the first reply overwrites this
     * field, but each request has already captured its own member for its callback.
     */
    public void deleteMember(NSProxyUserInfoInfo nsProxyUserInfoInfo) {
        currentDeleteMember = nsProxyUserInfoInfo;
        // remove the member from the proxies
        sendHandlerMessage(DELETEAGENDAPROXY);
    }

    @Override
    public void initHandler(Message msg) {
        // Message codes are queued by sendHandlerMessage from initView, getContactList and
        // deleteMember.
        switch (msg.what) {
            case COLLECTIONAPPLIST:

                // The list request is sent with an empty JSON object as its body.
                NSCollectionAppListReq nsCollectionAppListReq = new NSCollectionAppListReq(new JSONObject());


                sendHttpMsg(nsCollectionAppListReq, new NSCollectionAppListRsp());

                break;
            // Only NSCollectionAppListRsp objects are handled under this code. A reply that is not
            // OK leaves both the stored info and the list unchanged.
            case 2310:
                // response of a request sent with its own response object
                if (msg.obj instanceof NSCollectionAppListRsp) {
                    NSCollectionAppListRsp nsCollectionAppListRsp = (NSCollectionAppListRsp) msg.obj;
                    if (nsCollectionAppListRsp.isOK()) {
                        nsCollectionAppListRspInfo = nsCollectionAppListRsp.nsCollectionAppListRspInfo;
                        refreshMembers(nsCollectionAppListRsp.nsCollectionAppListRspInfo.proxyuser);
                    }
                }
                break;
            case ADDAGENDAPROXY:

                if (currentSelectMembers == null || currentSelectMembers.size() <= 0) {
                    return;
                }

                // The request carries the whole proxy set, not just the new members. For example,
                // existing uuids [a, b] plus selected [c] give [a, b, c].
                ArrayList<String> addproxyuUseruuidList = new ArrayList<>();
                for(NSProxyUserInfoInfo nsProxyUserInfoInfo: nsCalendarProxyMemberAdapter.getData()){
                    addproxyuUseruuidList.add(nsProxyUserInfoInfo.useruuid);
                    }

                for (NSMemberInfo nsMemberInfo : currentSelectMembers) {
                    addproxyuUseruuidList.add(nsMemberInfo.getUuid());
                }

                sendHttpMsg(new NSAddAgendaProxyReq(addproxyuUseruuidList), new NSBaseResponseMsg() {
                    @Override
                    public void onSuccess(Response response) {
                        super.onSuccess(response);
                        // On an OK reply, the list is rebuilt locally from the adapter data plus
                        // the selected members instead of being reloaded from the server.
                        if(isOK()){
                            showToast(getContext(), R.string.ns_calendar_proxy_success);
                            List<NSProxyUserInfoInfo> nsProxyUserInfoInfoList = new ArrayList<>();
                            for(NSProxyUserInfoInfo nsProxyUserInfoInfo: nsCalendarProxyMemberAdapter.getData()){
                                nsProxyUserInfoInfoList.add(nsProxyUserInfoInfo);
                            }

                            for (NSMemberInfo nsMemberInfo : currentSelectMembers) {
                                NSProxyUserInfoInfo nsProxyUserInfoInfo = new NSProxyUserInfoInfo();
                                // Each selected member is copied field by field into a new proxy
                                // entry with login id, name, uuid and photo id.
                                nsProxyUserInfoInfo.loginid = nsMemberInfo.getLoginId();
                                nsProxyUserInfoInfo.username = nsMemberInfo.getUsername();
                                nsProxyUserInfoInfo.useruuid = nsMemberInfo.getUuid();
                                nsProxyUserInfoInfo.photoid = nsMemberInfo.getPhotoId();
                                nsProxyUserInfoInfoList.add(nsProxyUserInfoInfo);
                            }
                            refreshMembers(nsProxyUserInfoInfoList);
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                        // Only a toast is shown on failure. The list and currentSelectMembers stay
                        // as they were.
                        showToast(getContext(), R.string.ns_calendar_proxy_fail);
                    }
                });

                break;
            case DELETEAGENDAPROXY:
                if(currentDeleteMember == null){
                    return;
                }
                ArrayList<String> proxyuUseruuidList = new ArrayList<>();

                    proxyuUseruuidList.add(currentDeleteMember.useruuid);
                // Captured so the callbacks act on the member this request was about, even if
                // deleteMember is called again before the reply.
                final NSProxyUserInfoInfo memberToDelete = currentDeleteMember;

                sendHttpMsg(new NSDeleteAgendaProxyReq(proxyuUseruuidList), new NSBaseResponseMsg() {
                    @Override
                    public void onSuccess(Response response) {
                        super.onSuccess(response);
                        if(isOK()){
                            showToast(getContext(), R.string.ns_calendar_delete_success);
                            // Removes the entry from the adapter's own list and redraws, then
                            // toggles the empty-state view the same way refreshMembers does.
                            nsCalendarProxyMemberAdapter.getData().remove(memberToDelete);
                            nsCalendarProxyMemberAdapter.notifyDataSetChanged();
                            if(nsCalendarProxyMemberAdapter.getData().size() == 0){
                                nsCalendarNoimageView.setVisibility(View.VISIBLE);
                            } else {
                                nsCalendarNoimageView.setVisibility(View.GONE);
                            }
                        }
                        // Cleared on success or failure, but only when no newer delete has
                        // replaced the pending member.
                        if (currentDeleteMember == memberToDelete) {
                            currentDeleteMember = null;
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                        showToast(getContext(), R.string.ns_calendar_delete_fail);
                        if (currentDeleteMember == memberToDelete) {
                            currentDeleteMember = null;
                        }
                    }
                });
                break;

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Unregistering here stops selection events
        // reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected String getPageName() {
        // The page name comes from a string resource, not from the title shown in the top bar.
        return NSUtils.getString(R.string.ns_sdk_event_calendar_role);
    }
}
