/*
 * Builds a page that shows a four-column grid of common apps and, below it, a column of web-view
 * tiles built from server tab configs. onCreateView binds the views, registers with EventBus and
 * calls initData, which draws cached tiles at once and then starts an auto-refresh. The refresh
 * listener posts two handler commands that send HTTP requests, and initHandler also applies the
 * tab-config and app-list responses it finds in msg.obj. A per-login preference flag decides
 * whether a tab response is cut to the first five tiles or filtered to the tiles saved before. The
 * callBack methods relay results to page script as Bridge.callJS calls.
 */
package com.obvivex.appnest.today.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvivex.appnest.base.bean.NSOpenModuleInfo;
import com.obvivex.appnest.base.event.NSOpenAppEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSGlobalSet;
import com.obvivex.appnest.base.net.NSBaseRequestConstant;
import com.obvivex.appnest.base.net.login.bean.NSLoginRspInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSJsonUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.today.R;
import com.obvivex.appnest.today.R2;
import com.obvivex.appnest.today.adapter.NormalAppAdapter;
import com.obvivex.appnest.today.entity.NSTileInfo;
import com.obvivex.appnest.today.entity.NSTodayAppInfo;
import com.obvivex.appnest.today.entity.TileConfigChangeEvent;
import com.obvivex.appnest.today.manager.NSTileManager;
import com.obvivex.appnest.today.net.NSGeNormalAppListReqInfo;
import com.obvivex.appnest.today.net.NSGetNormalAppListRequest;
import com.obvivex.appnest.today.net.NSGetNormalAppListResponse;
import com.obvivex.appnest.today.net.NSGetTabConfigRequest;
import com.obvivex.appnest.today.net.NSGetTabConfigsResponse;
import com.obvivex.appnest.today.net.NSGetTabConfigsResponseInfo;
import com.obvivex.appnest.today.view.NSTileWebView;
import com.obvivex.appnest.worktable.appmanage.NSAppManager;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * 今日页面
 * */
@Route(path = "/today/appnest/today/fragment")
public class NSTodayFragment extends NSBaseBackFragment implements View.OnClickListener {

    /**
     * Grid of common apps; initView gives it four columns, matching the four-item collapsed slice
     * that initNormalAppData shows.
     */
    @BindView(R2.id.ns_today_normal_app_list)
    public RecyclerView mNormalAppListView;
    @BindView(R2.id.sr_refresh)
    public RefreshLayout srRefresh;
    @BindView(R2.id.top_bar_divider)
    public View topBarDivider;
    /**
     * Filled by addTile with one web view per tile; setVisible shows either this container or
     * emptyView, never both.
     */
    @BindView(R2.id.tile_container)
    public LinearLayout mTileLayout;
    @BindView(R2.id.empty)
    public RelativeLayout emptyView;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private NormalAppAdapter mNormalAppAdapter;
    /**
     * Full app list from the last successful response; addMore and addPutUp insert marker entries
     * with appid "expand" or "put_up" into this same list, so it can hold more than the real apps.
     */
    private List<NSTodayAppInfo> appList;
    /**
     * Last successful tab-config payload; it stays null until one arrives, and onRightButtonClick
     * only navigates once it is set.
     */
    private NSGetTabConfigsResponseInfo nsGetTabConfigsResponseInfo;

    /**
     * Handler message codes switched on in initHandler: the first two build and send requests, and
     * the tab-config and app-list result cases read a response object from msg.obj.
     */
    private static final int COMMAND_GET_APP_CONFIG = 20736;
    private static final int COMMAND_GET_NORMAL_APP_LIST = 24832;
    private static final int COMMAND_GET_TAB_CONFIGS = 5101;
    private static final int COMMAND_GET_NORMAL_APP_LIST_RESULT = 6101;
    /**
     * Key suffix; the stored key is loginId + "_" + this, so login "u1" uses "u1_first_load".
     */
    private static final String IS_FIRST_LOAD_LIST= "first_load";
    /**
     * "-1" means no stored tile choice for this user, so a tab response shows the first five
     * tiles; "0", set after a TileConfigChangeEvent, makes later responses keep only the saved
     * tiles.
     */
    private String isFirstLoadTile = "-1";
    private NSLoginRspInfo.UserInfo mUserInfo ;
    boolean hasShow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When resumed while the visible hint is already true, the hint is passed to the base
        // class again.
        if (getUserVisibleHint()){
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
        super.onHiddenChanged(hidden);
        if (!hidden) {
            hasShow = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: bind must run before initView, which uses the bound fields;
        // initUserInfo must run before initData, because firstLoad inside it reads mUserInfo.
        View view = inflater.inflate(R.layout.ns_today_fragment_layout, container, false);
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        findBaseView(view);
        initUserInfo();
        initData();
        return view;
    }

    private void initUserInfo(){
        // If there is no user info, mUserInfo stays null; firstLoad and setIsFirstLoadTile then do
        // nothing, and the flag stays "-1".
        if (NSGlobalSet.getLoginInfo().getUserinfo() != null){
            mUserInfo = NSGlobalSet.getLoginInfo().getUserinfo();
        }
    }

    private void initView(View view) {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        mNormalAppListView.setLayoutManager(manager);
        srRefresh.setEnableRefresh(true);
        srRefresh.setEnableLoadMore(false);
        srRefresh.setRefreshHeader(new MaterialHeader(getContext()).setShowBezierWave(false));
        // Every pull-to-refresh requests both the app list and the tab configs; load-more is
        // turned off, so this is the only refresh path.
        srRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                sendHandlerMessage(COMMAND_GET_NORMAL_APP_LIST);
                sendHandlerMessage(COMMAND_GET_APP_CONFIG);
            }
        });
    }


    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
        // The right image opens the tile configuration page through onRightButtonClick.
        showRightImage(R.mipmap.ns_ic_today_nav_setting);
        initRightButtonCallBack();
        initButtonCallBack();
    }

    @Override
    protected void onLeftButtonClick() {
        // Opens the more module by route, with a localized title passed in the module info.
        NSOpenModuleInfo nsOpenModuleInfo = new NSOpenModuleInfo();
        nsOpenModuleInfo.titleText = getContext().getString(com.obvivex.appnest.sdk.R.string.ns_sdk_more_title);
        NSRouter.navigateToFragment("/more/appnest/more/fragment", nsOpenModuleInfo);
    }

    /**
     * Takes the title from the bundle when the fragment was opened as a module, and hides the left
     * button otherwise. It refreshes local apps and reads the stored tile flag, then draws cached
     * tiles so the page is not blank before the network answers. autoRefresh(100) fires the
     * refresh listener after a 100 ms delay, which sends both requests.
     */
    protected void initData() {
        if (mNSBaseBundleInfo != null && mNSBaseBundleInfo instanceof NSOpenModuleInfo) {
            setTitleText(((NSOpenModuleInfo) mNSBaseBundleInfo).titleText);
        } else {
            hideLeftBtnLayout();
        }
        NSAppManager.getInstance().getLocalH5AppPath();
        NSAppManager.getInstance().refreshLocalApps();
        firstLoad();
        initLocalTile();
        srRefresh.autoRefresh(100);
    }

    //是否第一次加载TAB
    private void firstLoad(){
        // The default "-1" is returned when this login has never saved a tile choice.
        if (mUserInfo != null && mUserInfo.getLoginid() != null){
            isFirstLoadTile = NSActivityUtil.getPreference(getContext(),
                    mUserInfo.getLoginid() + "_" + IS_FIRST_LOAD_LIST, "-1");
            NSLog.dTag("tile_config","firstLoad:" + isFirstLoadTile + ";" + "loginId:"
                    + mUserInfo.getLoginid());
        }
    }

    //加载本地缓存数据
    private void initLocalTile(){
        // Tiles are shown only when the cache is non-empty; otherwise visibility is left as the
        // layout defines it until a response arrives.
        List<NSTileInfo> nsSelTileInfoList = NSTileManager.getInstance().loadNsTileInfo();
        if (nsSelTileInfoList != null && nsSelTileInfoList.size() > 0){
            setVisible(true);
            addTile(nsSelTileInfoList);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTileLayout != null){
            mTileLayout.removeAllViews();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration happens in every onCreateView, so it must be undone here; registering the
        // same subscriber twice makes EventBus throw.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Reads the current selection from NSTileManager. A non-empty selection stores the flag "0" so
     * later server responses are filtered to it, then rebuilds the tiles. An empty selection shows
     * the empty view and leaves the flag as it was.
     */
    @Subscribe
    public void notifyAppChanged(TileConfigChangeEvent event){
        List<NSTileInfo> nsSelTileInfoList = NSTileManager.getInstance().getNsSelTileInfoList();
        if (nsSelTileInfoList != null && nsSelTileInfoList.size() > 0){
            setVisible(true);
            isFirstLoadTile = "0";
            setIsFirstLoadTile(isFirstLoadTile);
            addTile(nsSelTileInfoList);
        }else {
            setVisible(false);
        }
        NSLog.dTag("tile_config","notifyAppChanged,isFirstLoadTile:" + isFirstLoadTile);

    }

    /**
     * Writes under the same key that firstLoad reads; does nothing when there is no login id.
     */
    private void setIsFirstLoadTile(String isFirstLoadTile){
        if (mUserInfo != null && mUserInfo.getLoginid() != null){
            NSLog.dTag("tile_config","setIsFirstLoadTile:" + isFirstLoadTile + ";" + "loginId:"
                    + mUserInfo.getLoginid());
            NSActivityUtil.savePreference(getContext(),mUserInfo.getLoginid() + "_" +
                    IS_FIRST_LOAD_LIST,isFirstLoadTile);
        }
    }
    /**
     * Clears the container, then adds one NSTileWebView per config in list order. Layout params
     * are read after addView because the container supplies them. Height comes from
     * Integer.parseInt of tabHeightAndroid, so a non-numeric value throws NumberFormatException.
     * Every tile except the first gets a 30 px top margin: heights "200", "300" and "150" give
     * three views with margins 0, 30 and 30.
     */
    private void addTile(List<NSTileInfo> configs) {
        if(mTileLayout.getChildCount() > 0){
            mTileLayout.removeAllViews();
        }
        for (int i = 0; i < configs.size(); i++) {
            NSTileInfo info = configs.get(i);
            NSTileWebView view = new NSTileWebView(NSGlobal.getInstance().getContext());
            view.setWebviewFragment(this);
            mTileLayout.addView(view);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = Integer.parseInt(info.tabHeightAndroid);
            if (i != 0){
                layoutParams.topMargin = 30;
            }
            view.setLayoutParams(layoutParams);
            view.setRadius(30,30,30,30);
            view.loadUrl(info.tabUrl);
        }
    }

    /**
     * Switches between the tile container and the empty view, and only changes a view's visibility
     * when it differs from the target.
     */
    private void setVisible(boolean visible){
        if(visible){
            if(mTileLayout.getVisibility() != View.VISIBLE){
                mTileLayout.setVisibility(View.VISIBLE);
            }
            if(emptyView.getVisibility() == View.VISIBLE){
                emptyView.setVisibility(View.GONE);
            }
        }else {
            if(mTileLayout.getVisibility() == View.VISIBLE){
                mTileLayout.setVisibility(View.GONE);
            }
            if(emptyView.getVisibility() != View.VISIBLE){
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case COMMAND_GET_APP_CONFIG: {
                // The request is sent as POST together with a new response object through
                // sendHttpMsg.
                NSGetTabConfigRequest nsGetTabConfigRequest = new NSGetTabConfigRequest();
                nsGetTabConfigRequest.setHttpMethod(NSBaseRequestConstant.HttpRequestMethod.POST);
                NSGetTabConfigsResponse nsGetTabConfigsResponse = new NSGetTabConfigsResponse();
                sendHttpMsg(nsGetTabConfigRequest, nsGetTabConfigsResponse);
                break;
            }
            case COMMAND_GET_NORMAL_APP_LIST: {
                NSGeNormalAppListReqInfo nsGeNormalAppListReqInfo = new NSGeNormalAppListReqInfo();
                // fastjson turns the request bean into a JSONObject, which is written to a string
                // and parsed again by NSJsonUtil into the form the request constructor takes.
                JSONObject jsonObject = (JSONObject) JSON.toJSON(nsGeNormalAppListReqInfo);
                NSGetNormalAppListRequest nsGetNormalAppListRequest = new NSGetNormalAppListRequest(NSJsonUtil.string2JsonObject(jsonObject.toJSONString()));
                nsGetNormalAppListRequest.setHttpMethod(NSBaseRequestConstant.HttpRequestMethod.POST);
                NSGetNormalAppListResponse nsGetNormalAppListResponse = new NSGetNormalAppListResponse();
                sendHttpMsg(nsGetNormalAppListRequest, nsGetNormalAppListResponse);
                break;
            }
            //tab
            case COMMAND_GET_TAB_CONFIGS: {
                // The instanceof check also skips a null payload, so the tab-config case then
                // changes nothing.
                if (msg.obj instanceof NSGetTabConfigsResponse) {
                    NSGetTabConfigsResponse nsGetTabConfigsResponse = (NSGetTabConfigsResponse) msg.obj;
                    if (nsGetTabConfigsResponse.isOK()) {
                        nsGetTabConfigsResponseInfo = nsGetTabConfigsResponse.mNsGetTabConfigsResponseInfo;
                        // When tabConfigs is null, the current tiles and cache stay as they are.
                        if (nsGetTabConfigsResponseInfo.tabConfigs != null) {
                            List tabConfigs = nsGetTabConfigsResponseInfo.tabConfigs;
                            int size = tabConfigs.size();
                            NSLog.dTag("tile_config", "Command_GET_TAB_CONFIGS:" + isFirstLoadTile);
                            // With a stored choice, only server tiles whose non-null tabUuid
                            // matches a cached tile are kept, in server order. For example, server
                            // [A,B,C] and cache [C,A] give [A,C]. Tiles the server no longer sends
                            // drop out, and a uuid cached twice is added twice. The result is
                            // cached again for the next initLocalTile.
                            if (!isFirstLoadTile.equals("-1")) {
                                // keep only the tiles the user had selected before, in server order
                                List<NSTileInfo> localTileInfoList = NSTileManager.getInstance().loadNsTileInfo();
                                NSLog.d(localTileInfoList);
                                List selectedTileInfoList = new ArrayList<>();
                                for (int i = 0; i < tabConfigs.size(); i++) {
                                    for (int j = 0; j < localTileInfoList.size(); j++) {
                                        if (((NSTileInfo) tabConfigs.get(i)).tabUuid != null && ((NSTileInfo) tabConfigs.get(i)).tabUuid.equals(localTileInfoList.get(j).tabUuid)) {
                                            selectedTileInfoList.add(tabConfigs.get(i));
                                        }
                                    }
                                }
                                addTile(selectedTileInfoList);
                                NSTileManager.getInstance().saveNsTileInfo(selectedTileInfoList);
                            } else {
                                // On first load, at most the first five server tiles are shown and
                                // cached: 7 configs give indices 0 to 4, and 3 give all three. An
                                // empty list still shows the empty container rather than the empty
                                // view.
                                setVisible(true);
                                if (size != 0 && size >= 5) {
                                    addTile(tabConfigs.subList(0, 5));
                                    NSTileManager.getInstance().saveNsTileInfo(tabConfigs.subList(0, 5));
                                } else {
                                    addTile(tabConfigs);
                                    NSTileManager.getInstance().saveNsTileInfo(tabConfigs);
                                }
                            }
                        }
                    } else {
                        String resultMessage = nsGetTabConfigsResponse.getResultMessage();
                        // A failed response shows the server message, or an empty toast if there
                        // is none.
                        showToast(NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
                    }
                }
                break;
            }
            case COMMAND_GET_NORMAL_APP_LIST_RESULT: {
                if (msg.obj instanceof NSGetNormalAppListResponse) {
                    NSGetNormalAppListResponse nsGetNormalAppListResponse = (NSGetNormalAppListResponse) msg.obj;
                    if (nsGetNormalAppListResponse.isOK()) {
                        // Only the success path updates appList. A null list leaves the grid
                        // unchanged, and finshRef runs for success and failure alike.
                        appList = nsGetNormalAppListResponse.mNsGetNormalAppListResponseInfo.applist;
                        if (appList != null) {
                            initNormalAppData(appList);
                        }
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        String resultMessage = nsGetNormalAppListResponse.getResultMessage();
                        showToast(NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
                    }
                    finshRef();
                }
                break;
            }
        }
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    @Override
    protected void onRightButtonClick(View view) {
        // hasTab is true when no tab-config response has been received; navigation to the config
        // page, passing that response, happens only otherwise.
        boolean hasTab = nsGetTabConfigsResponseInfo == null;
        if (!hasTab){
            NSRouter.navigateToFragment("/today/appnest/tile_config/fragment",nsGetTabConfigsResponseInfo);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * addMore runs first and puts "expand" at index 3 when there are more than four apps, so the
     * four-item slice ends with the more entry. For example, 6 apps become 7 entries, and
     * positions 0 to 3 show three apps plus more. With exactly 4 apps no marker is added, and all
     * four are shown. The adapter is created once and later reused through setNewData.
     */
    private void initNormalAppData(List<NSTodayAppInfo> appList) {
        addMore();
        if (mNormalAppAdapter == null) {

            if (appList.size()>=4){
                mNormalAppAdapter = new NormalAppAdapter( appList.subList(0, 4));
            }else {
                mNormalAppAdapter = new NormalAppAdapter(appList);
            }
        } else {
            if (appList.size()>=4){
                mNormalAppAdapter.setNewData(appList.subList(0,4));
            }else {
                mNormalAppAdapter.setNewData(appList);
            }
            mNormalAppAdapter.notifyDataSetChanged();
        }
        mNormalAppListView.setAdapter(mNormalAppAdapter);
        mNormalAppAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ns_today_normal_app_icon) {
                    final NSTodayAppInfo appInfo = (NSTodayAppInfo) adapter.getItem(position);

                    // Expand removes the more entry, appends "put_up" and shows the whole list: 6
                    // apps show 7 entries. With four or fewer entries it only shows a toast.
                    if (appInfo.appid != null && appInfo.appid.equals("expand")){
                        if(appList.size() > 4){
                            removeMore();
                            addPutUp();
                            mNormalAppAdapter.setNewData(appList);
                        }else {
                            showToast(getContext().getResources().getString(R.string.ns_worktable_string_nomore_apps));
                        }
                    }else if(appInfo.appid != null && appInfo.appid.equals("put_up")){
                        removePutUp();
                        addMore();
                        if (appList.size()>=4){
                            mNormalAppAdapter.setNewData(appList.subList(0,4));
                        }else {
                            mNormalAppAdapter.setNewData(appList);
                        }
                    }else {
                        // Any other entry is opened through NSAppManager, with this fragment as
                        // the fragment that opens it.
                        NSOpenAppEvent nsOpenAppEvent = new NSOpenAppEvent();
                        nsOpenAppEvent.apptype = appInfo.apptype;
                        nsOpenAppEvent.appname = appInfo.appname;
                        nsOpenAppEvent.appid = appInfo.appid;
                        nsOpenAppEvent.context = getContext();
                        nsOpenAppEvent.openFragment = NSTodayFragment.this;

                        NSAppManager.getInstance().openApp(nsOpenAppEvent);
                    }
                }
            }
        });
    }

    /**
     * The refresh is finished only while the header is open, so an app-list response that arrives
     * without a pull does nothing here.
     */
    private void finshRef(){
        if (srRefresh.getState().isOpening){
            srRefresh.finishRefresh();
        }
    }

    /**
     * Marker entries get apptype 1. The entry is inserted only when the list has more than four
     * items, which keeps short lists free of a more entry.
     */
    private void addMore(){
        NSTodayAppInfo nsTodayAppInfo = new NSTodayAppInfo();
        nsTodayAppInfo.appid = "expand";
        nsTodayAppInfo.appname = getContext().getResources().getString(R.string.ns_app_more);
        nsTodayAppInfo.apptype = 1;
        if (appList.size() > 4){
            appList.add(3,nsTodayAppInfo);
        }
    }

    /**
     * Removes every "expand" entry through the iterator, which avoids a
     * ConcurrentModificationException during the loop.
     */
    private void removeMore(){
        if (appList != null && appList.size() > 0){
            Iterator<NSTodayAppInfo> it = appList.iterator();
            while (it.hasNext()) {
                NSTodayAppInfo s= it.next();
                if ("expand".equals(s.appid)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Appended at the end, so the expanded list ends with the collapse entry.
     */
    private void addPutUp(){
        NSTodayAppInfo nsTodayAppInfo = new NSTodayAppInfo();
        nsTodayAppInfo.appid = "put_up";
        nsTodayAppInfo.appname = getContext().getResources().getString(R.string.ns_app_put_up);
        nsTodayAppInfo.apptype = 1;
        appList.add(nsTodayAppInfo);
    }

    private void removePutUp(){
        if (appList != null && appList.size() > 0){
            Iterator<NSTodayAppInfo> it = appList.iterator();
            while (it.hasNext()) {
                NSTodayAppInfo s= it.next();
                if ("put_up".equals(s.appid)) {
                    it.remove();
                }
            }
        }
    }

    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_sdk_event_today);
    }

    /////////webview
    void excuteWebviewJs(String toJs) {
        // With no web view nothing runs. Reflection checks whether the web view class has
        // evaluateJavascript; if it does not, or the device is below KitKat, the script is loaded
        // as a javascript: URL instead.
        if (nsWorktableWebview == null) {
            return;
        }
        Method method = null;


        try {
            method = nsWorktableWebview.getClass().getMethod("evaluateJavascript", String.class, ValueCallback.class);
        } catch (NoSuchMethodException e) {
            NSLog.e(e);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || method == null) {
            nsWorktableWebview.loadUrl("javascript:" + toJs);
        } else {
            nsWorktableWebview.evaluateJavascript(toJs, null);
        }
    }

    @Override
    public void callBackSuccess(final int callbackId, final org.json.JSONObject returnValue) {
        if (nsWorktableWebview == null) {
            return;
        }
        nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                if (callbackId != -1) {
                    try {
                        String toJs = "Bridge.callJS(" + callbackId + ", 0, " + returnValue.toString() + ");";
                        excuteWebviewJs(toJs);
                    } catch (Exception e) {
                        NSLog.e(e);
                    }
                }
            }
        });

    }

    @Override
    public void callBackRepeat(final int callbackId, final org.json.JSONObject returnValue) {
        if (nsWorktableWebview == null) {
            return;
        }
        nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                if (callbackId != -1) {
                    try {
                        String toJs = "Bridge.callJS(" + callbackId + ",6, " + returnValue.toString() + ");";
                        excuteWebviewJs(toJs);
                    } catch (Exception e) {
                        NSLog.e(e);
                    }
                }
            }
        });
    }

    @Override
    public void callBackFail(final int callbackId, final org.json.JSONObject returnValue, String errMsg) {
        if (nsWorktableWebview == null) {
            return;
        }
        try {
            returnValue.put("errMsg", errMsg);
        } catch (JSONException e) {
            NSLog.e(e);
        }

        nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                if (callbackId != -1) {
                    try {
                        String toJs = "Bridge.callJS(" + callbackId + ", 1, " + returnValue.toString() + ");";
                        excuteWebviewJs(toJs);
                    } catch (Exception e) {
                        NSLog.e(e);
                    }
                }
            }
        });

    }

    @Override
    public void callBackFail(final int callbackId, final org.json.JSONObject returnValue) {
        if (nsWorktableWebview == null) {
            return;
        }
        nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                if (callbackId != -1) {
                    try {

                        String toJs = "Bridge.callJS(" + callbackId + ", 1, " + returnValue.toString() + ");";
                        excuteWebviewJs(toJs);
                    } catch (Exception e) {
                        NSLog.e(e);
                    }
                }
            }
        });


    }

    //上传进度
    @Override
    public void callBackRequestProgress(final int callbackId, final org.json.JSONObject returnValue) {
        // Relays a progress report to the script with status 3.
        if (nsWorktableWebview == null) {
            return;
        }
        nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                if (callbackId != -1) {
                    try {
                        String toJs = "Bridge.callJS(" + callbackId + ", 3, " + returnValue.toString() + ");";
                        excuteWebviewJs(toJs);
                    } catch (Exception e) {
                        NSLog.e(e);
                    }
                }
            }
        });


    }

    //下载进度
    @Override
    public void callBackResponseProgress(final int callbackId, final org.json.JSONObject returnValue) {
        // Relays a progress report to the script with status 4.
        if (nsWorktableWebview == null) {
            return;
        }
        nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                if (callbackId != -1) {
                    try {
                        String toJs = "Bridge.callJS(" + callbackId + ", 4, " + returnValue.toString() + ");";
                        excuteWebviewJs(toJs);
                    } catch (Exception e) {
                        NSLog.e(e);
                    }
                }
            }
        });
    }

    @Override
    public void callBackRet(final int callbackId, final org.json.JSONObject returnValue) {
        if (nsWorktableWebview == null) {
            return;
        }
        nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                if (callbackId != -1) {
                    try {
                        String toJs = "Bridge.callJS(" + callbackId + ", 5, " + returnValue.toString() + ");";
                        excuteWebviewJs(toJs);
                    } catch (Exception e) {
                        NSLog.e(e);
                    }
                }
            }
        });
    }
    //cancel


    @Override
    public void callBackCancel(final int callbackId, final org.json.JSONObject returnValue) {
        // Sends status 2 with the JSON wrapped in single quotes, so the script gets a string, not
        // an object: id 3 with {"x":1} becomes Bridge.callJS(3, 2, '{"x":1}');
        if (nsWorktableWebview == null) {
            return;
        }
        nsWorktableWebview.post(new Runnable() {
            @Override
            public void run() {
                if (callbackId != -1) {
                    try {
                        String toJs = "Bridge.callJS(" + callbackId + ", 2, " + "'" + returnValue.toString() + "'" + ");";
                        excuteWebviewJs(toJs);
                    } catch (Exception e) {
                        NSLog.e(e);
                    }
                }
            }
        });
    }
    /////////webview

}
