/*
 * Shows a single-choice list built from one user parameter's allowed values, lets the user pick
 * one, and saves the choice. initView takes the NSUserParam from mNSBaseBundleInfo and splits its
 * paramRegular on "|" into NSPersonEnumInfo rows. A row is marked selected when its name equals
 * the parameter's paramValue. Each NSPersonEnumEvent writes the picked name into that same
 * parameter object and recomputes the selection. The save button goes through the handler to send
 * an edit request with the key and value, and message 1204 carrying an OK NSEditPersonInfoRsp
 * posts NSPersonFragmentRefreshEvent and closes the page. EventBus registration in onCreate is
 * paired with unregister in onDestroy.
 */
package com.obvivex.appnest.more.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.entity.NSUserParam;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.net.editpersoninfo.bean.NSEditPersonReqInfo;
import com.obvivex.appnest.base.net.editpersoninfo.req.NSEditPersonInfoReq;
import com.obvivex.appnest.base.net.editpersoninfo.rsp.NSEditPersonInfoRsp;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.view.recyclerview.adapter.NSLRecyclerViewAdapter;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.more.R;
import com.obvivex.appnest.more.adapter.NSPersonEnumAdapter;
import com.obvivex.appnest.more.event.NSPersonEnumEvent;
import com.obvivex.appnest.more.event.NSPersonFragmentRefreshEvent;
import com.obvivex.appnest.more.info.NSPersonEnumInfo;
import com.obvivex.appnest.net.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我-个人中 个人信息枚举设置界面
 */

@Route(path = "/more/appnest/more/avatar/enum/edit/fragment")
public class NSPersonEnumFragment extends NSBaseBackFragment{


    /**
     * Filled by ButterKnife.bind in initView and set back to null by unbind in onDestroyView, so
     * it is only usable while the view exists.
     */
    @BindView(R.id.ns_sdk_topbar_centertitle)
    TextView nsSdkTopbarCentertitle;
    @BindView(R.id.ns_more_person_setting_enum_recy)
    NSRefreshRecyclerView nsMorePersonSettingEnumRecy;
    /**
     * Returned by ButterKnife.bind in initView; onDestroyView calls unbind on it, which requires
     * initView to have run first.
     */
    Unbinder unbinder;

    /**
     * Wraps adapter and is what the refresh recycler view actually holds.
     */
    private NSLRecyclerViewAdapter mLRecyclerViewAdapter;

    private LinearLayoutManager linearLayoutManager;

    private NSPersonEnumAdapter adapter;

    /**
     * Rows shown by the adapter; each row's selected flag mirrors whether its name equals
     * info.getParamValue().
     */
    List<NSPersonEnumInfo> personEnumInfos;
    /**
     * The parameter under edit, cast from mNSBaseBundleInfo; onMoreFragmentRefreshEvent changes
     * its paramValue, and the save request sends it.
     */
    NSUserParam info;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this registration onMoreFragmentRefreshEvent never receives NSPersonEnumEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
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
    public void onHiddenChanged(boolean hidden) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ns_more_person_setting_enum_fragment, container, false);
        findBaseView(v);
        // Shows the save text as the right-hand button; its clicks reach onRightButtonClick.
        showRightBtnLayout();
        initRightButtonCallBack();
        showRightTxt(getResources().getString(R.string.ns_more_person_enum_setting_save));
        initButtonCallBack();
        initView(v);
        return attachToSwipeBack(v);
    }

    private void initView(View view) {
        // Must run before the title and recycler fields below are used, since they are null until
        // bound.
        unbinder = ButterKnife.bind(this, view);
        //个人设置枚举
        nsSdkTopbarCentertitle.setText(R.string.ns_more_person_enum_setting_input_title);
        linearLayoutManager = new LinearLayoutManager(mActivity);
        nsMorePersonSettingEnumRecy.setLayoutManager(linearLayoutManager);
        adapter = new NSPersonEnumAdapter(mActivity);
        mLRecyclerViewAdapter = new NSLRecyclerViewAdapter(adapter);
        nsMorePersonSettingEnumRecy.setAdapter(mLRecyclerViewAdapter);
        nsMorePersonSettingEnumRecy.setRefreshProgressStyle(-1);
        // All rows come from one local string, so no further page is ever loaded.
        nsMorePersonSettingEnumRecy.setLoadMoreEnabled(false);
        nsMorePersonSettingEnumRecy.setNoPullDownRefresh(false);

        personEnumInfos = new ArrayList<>();
        if(mNSBaseBundleInfo != null){
            info = (NSUserParam) mNSBaseBundleInfo;
            // split takes a regex, so the bar must be escaped. For example, "A|B|C" gives three
            // rows, and "A|B|" gives two because trailing empty parts are dropped.
            String[] enums = info.getParamRegular().split("\\|");

            for (int i = 0; i < enums.length; i++) {
                // This local shadows the field, so the NSUserParam is reached through this.info in
                // the loop.
                NSPersonEnumInfo info = new NSPersonEnumInfo();
                info.setName(enums[i]);
                // The match is exact and case-sensitive; if the value matches no entry, no row
                // starts selected.
                if(enums[i].equals(this.info.getParamValue())){
                    info.setSelected(true);
                }else{
                    info.setSelected(false);
                }

                personEnumInfos.add(info);
            }
        }

        // Runs even without bundle info, in which case an empty list is shown.
        refreshItem();
    }

    protected void initData() {

    }

    @Override
    protected void findBaseView(View v) {
        super.findBaseView(v);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what){
            // Only an NSEditPersonInfoRsp payload is acted on; any other obj under this code is
            // ignored.
            case 1204:
                if(msg.obj instanceof NSEditPersonInfoRsp) {

                    NSEditPersonInfoRsp rsp = (NSEditPersonInfoRsp) msg.obj;

                    if (rsp.isOK()) {

                        // NSPersonFragment subscribes to this event and reloads member info, so
                        // the new value shows there.
                        NSPersonFragmentRefreshEvent event = new NSPersonFragmentRefreshEvent();

                        EventBus.getDefault().post(event);

                        // Closing only on success leaves the user on the list with the selection
                        // kept when the save fails.
                        closeFragment();

                    } else {
                        String txt = rsp.getResultMessage();
                        // A null or empty result message becomes an empty toast.
                        showToast(NSStringUtils.isEmpty(txt) ? "" : txt);
                    }
                }
                break;

            // The request carries a single key/value pair; the value is whatever the last
            // NSPersonEnumEvent stored in info.
            case EDITPERSONINFO:
                NSEditPersonReqInfo requestInfo = new NSEditPersonReqInfo();

                NSEditPersonReqInfo.UserParam userParam = new NSEditPersonReqInfo.UserParam();
                userParam.setParamkey(info.getParamKey());
                userParam.setParamvalue(info.getParamValue());

                List<NSEditPersonReqInfo.UserParam> list = new ArrayList<>();
                list.add(userParam);

                requestInfo.setUserParams(list);

                sendHttpMsg(new NSEditPersonInfoReq(requestInfo), new NSEditPersonInfoRsp() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });

                break;
            default:
                break;
        }

    }

    @Override
    protected void onRightButtonClick(View v) {
        // Saving is routed through the handler, which builds and sends the request under
        // EDITPERSONINFO.
        sendHandlerMessage(EDITPERSONINFO);
    }


    /**
     * 选中枚举项后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoreFragmentRefreshEvent(NSPersonEnumEvent event) {
        // position indexes personEnumInfos directly, so it must lie in 0..size-1 or get throws
        // IndexOutOfBoundsException.
        int position = event.position;

        info.setParamValue(personEnumInfos.get(position).getName());

        // Example: for rows A, B and C with position 2, the value becomes C, and only C is
        // flagged.
        for (NSPersonEnumInfo personEnumInfo : personEnumInfos) {
            if (personEnumInfo.getName().equals(info.getParamValue())) {
                personEnumInfo.setSelected(true);
            } else {
                personEnumInfo.setSelected(false);
            }
        }
        refreshItem();
    }

    private void refreshItem() {
        // Posting to the view runs the refill later on the UI thread; clear before addAll replaces
        // all rows rather than appending duplicates.
        nsMorePersonSettingEnumRecy.post(new Runnable() {
            @Override
            public void run() {
                adapter.clear();
                adapter.addAll(personEnumInfos);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
