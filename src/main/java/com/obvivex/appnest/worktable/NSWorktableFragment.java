/*
 * Shows the workbench page as a four-column grid built from a server template (banners,
 * broadcasts, app categories and news), and handles taps on those cells. A refresh runs as a
 * chain: a template request, then on success a desk-app request carrying the local app list, then
 * refreshDeskApp, which flattens both results into adapter items. Pull-to-refresh, showing the
 * page again and app-change events each restart this chain at one of its steps. After each render,
 * apps flagged for automatic install are downloaded or created locally. Download progress and
 * to-do changes go straight to the adapter without a rebuild.
 */
package com.obvivex.appnest.worktable;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.zxing.client.android.CaptureActivity;
import com.obvivex.appnest.base.appmanager.NSApplication;
import com.obvivex.appnest.base.appmanager.NSApplicationTools;
import com.obvivex.appnest.base.bean.NSOpenModuleInfo;
import com.obvivex.appnest.base.bean.NSWebviewBundle;
import com.obvivex.appnest.base.download.DownloadObserver;
import com.obvivex.appnest.base.download.NSDownloadItemInfo;
import com.obvivex.appnest.base.download.NSDownloadManager;
import com.obvivex.appnest.base.download.NSDownloadTask;
import com.obvivex.appnest.base.event.NSOpenAppEvent;
import com.obvivex.appnest.base.event.todo.NSToDoToWorkbenchEvent;
import com.obvivex.appnest.base.event.todo.NSWorkbenchToToDoEvent;
import com.obvivex.appnest.base.fragment.NSBaseMainFragment;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.model.NSOaSetInfo;
import com.obvivex.appnest.base.model.NSUserFileAccessor;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.channel.data.NSChannelContentParam;
import com.obvivex.appnest.channel.util.NSChannelUtil;
import com.obvivex.appnest.permissionsdk.AfterPermissionGranted;
import com.obvivex.appnest.permissionsdk.util.NSPermissionsUtils;
import com.obvivex.appnest.refreshlayout.NSRefreshListenerAdapter;
import com.obvivex.appnest.refreshlayout.NSTwinklingRefreshLayout;
import com.obvivex.appnest.refreshlayout.header.progresslayout.NSProgressLayout;
import com.obvivex.appnest.worktable.adapter.NSWorktableItemAdapter;
import com.obvivex.appnest.worktable.adapter.data.NSBannerItem;
import com.obvivex.appnest.worktable.adapter.data.NSBannerModel;
import com.obvivex.appnest.worktable.adapter.data.NSBroadcastItem;
import com.obvivex.appnest.worktable.adapter.data.NSCategoryItem;
import com.obvivex.appnest.worktable.adapter.data.NSDeskAppItem;
import com.obvivex.appnest.worktable.adapter.data.NSDividerItem;
import com.obvivex.appnest.worktable.adapter.data.NSNewsItem;
import com.obvivex.appnest.worktable.adapter.data.NSWorktableItem;
import com.obvivex.appnest.worktable.appmanage.NSAppManager;
import com.obvivex.appnest.worktable.appmanage.NSDeskApp;
import com.obvivex.appnest.worktable.appmanage.NSDeskCategory;
import com.obvivex.appnest.worktable.entity.NotifyAppChangeEvent;
import com.obvivex.appnest.worktable.net.NSGetAppListReqEvent;
import com.obvivex.appnest.worktable.net.NSGetApplistReqInfo;
import com.obvivex.appnest.worktable.net.NSGetApplistRsp;
import com.obvivex.appnest.worktable.net.NSGetApplistRspInfo;
import com.obvivex.appnest.worktable.net.NSGetDeskAppReqEvent;
import com.obvivex.appnest.worktable.net.NSGetDeskAppReqInfo;
import com.obvivex.appnest.worktable.net.NSGetDeskAppRsp;
import com.obvivex.appnest.worktable.net.NSGetDeskAppRspInfo;
import com.obvivex.appnest.worktable.net.NSGetTemplateReqEvent;
import com.obvivex.appnest.worktable.net.NSGetTemplateRsp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/worktable/appnest/worktable/fragment")
public class NSWorktableFragment extends NSBaseMainFragment {

    /**
     * The view fields are assigned in initView, so they are null until onCreateView has run.
     */
    private RecyclerView mRecyclerView;
    private NSWorktableItemAdapter mAdapter;
    private NSTwinklingRefreshLayout refreshLayout;
    private RelativeLayout emptyView;

    /**
     * Raw template sections in the order the server sent them, mixed types. Each successful
     * template response clears and refills the list in place. refreshDeskApp walks it to decide
     * the order of the page's sections.
     */
    private List<Object> templateItems = new ArrayList<>();
    /**
     * Replaced with the response's own list reference on each successful desk-app response. The
     * delayed auto-install runnable reads this field when it runs, so it sees whichever list is
     * current at that moment.
     */
    private List<NSDeskCategory> nsDeskCategoryList = new ArrayList<>();
    /**
     * Apps the desk-app response asks to remove. They are deleted locally at the end of each
     * refreshDeskApp.
     */
    private List<NSApplication> deleteApps;

    /**
     * Bound by ButterKnife in onCreateView. refreshDeskApp hides it when the page starts with a
     * banner.
     */
    @BindView(R.id.ns_worktable_top_bar_divider)
    public View topBarDivider;

    Unbinder unbinder;

    /**
     * Forwards every download task update to the adapter, so progress is drawn without rebuilding
     * the list. It is added in onCreateView and removed in onDestroyView.
     */
    private DownloadObserver downloadObserver = new DownloadObserver() {
        @Override
        public void update(final NSDownloadTask nsDownloadTask) {
            mAdapter.updateDownloadState(nsDownloadTask);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Sets the current hint again through setUserVisibleHint, so whatever that call triggers
        // also runs on each resume while the page is visible.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the page reloads the whole template chain. Hiding it only leaves delete/edit
        // mode, so the page never comes back still in that mode.
        if (!hidden) {
            sendHandlerMessage(GET_WORKTABLE_TEMPLATE);
        } else {
            if (mAdapter.isDeskAppEditMode()) {
                mAdapter.setDeskAppEditMode(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.ns_worktable_fragment_layout, container, false);
        // Registered here but unregistered only in onDestroy, so the subscribers can still be
        // called between onDestroyView and onDestroy.
        EventBus.getDefault().register(this);
        initView(mContentView);
        // findBaseView sets up the title-bar buttons. initData then reads the bundle and sends the
        // first template request.
        findBaseView(mContentView);
        initData();
        // This binds topBarDivider, which refreshDeskApp writes to. The matching unbind happens in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, mContentView);
        NSDownloadManager.getInstance().addObserver(downloadObserver);
        return mContentView;
    }

    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Only pull-down refresh is used. Each pull restarts the chain at the template request,
        // and the spinner stops in the handler once the desk-app reply or a template error comes
        // in.
        refreshLayout.setEnableLoadmore(false);
        NSProgressLayout nsProgressLayout = new NSProgressLayout(mActivity);
        nsProgressLayout.setColorSchemeColors(mActivity.getResources().getColor(R.color.ns_pull_to_refresh_color));
        refreshLayout.setHeaderView(nsProgressLayout);
        refreshLayout.setOnRefreshListener(new NSRefreshListenerAdapter() {
            @Override
            public void onRefresh(NSTwinklingRefreshLayout refreshLayout) {
                sendHandlerMessage(GET_WORKTABLE_TEMPLATE);
            }
        });

        mRecyclerView = view.findViewById(R.id.ns_worktable_recyclerview);
        emptyView = view.findViewById(R.id.ns_worktable_emptyview);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Download progress updates rows in place very often. Turning off change animations and
        // the change duration stops each update from cross-fading the row.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mAdapter = new NSWorktableItemAdapter();
        mAdapter.setActionListener(actionListener);
        // Stable ids let the RecyclerView keep matching rows to items across the
        // notifyDataSetChanged calls used after every rebuild.
        mAdapter.setHasStableIds(true);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 4);
        // The adapter decides how many of the four columns each position takes. For example, a
        // span of 4 gives a full-width row such as a banner or divider, and a span of 1 puts four
        // app cells on one line.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getSpanSize(position);
            }

        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch that starts on the list leaves delete/edit mode. Returning false lets
                // the same gesture still scroll the list or click a cell.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mAdapter.isDeskAppEditMode()) {
                        mAdapter.setDeskAppEditMode(false);
                    }
                }
                return false;
            }
        });
    }

    private NSWorktableItemAdapter.ActionListener actionListener = new NSWorktableItemAdapter.ActionListener() {

        @Override
        public void onAppDelete(final NSDeskAppItem nsAppItem) {
            final NSDeskApp deskApp = nsAppItem.getDeskApp();
            // Only apps already present locally get the confirmation dialog. A delete on any other
            // app does nothing.
            if (NSAppManager.getInstance().isLocal(deskApp.appid)) {
                new AlertDialog.Builder(mActivity)
                        .setTitle(R.string.ns_sdk_str_tip_title)
                        .setMessage(R.string.ns_worktable_string_delete_tips)
                        .setPositiveButton(R.string.ns_sdk_str_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The local record and the adapter row are removed right away. The
                                // system uninstall runs 100 ms later and only for apptype 1, with
                                // the sandbox flag set when installedtosandbox is 1.
                                NSAppManager.getInstance().deleteApp(deskApp.appid);
                                mAdapter.remove(nsAppItem);
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (deskApp.apptype == 1) {
                                            NSAppManager.uninstall(mActivity, deskApp.appid,
                                                    deskApp.installedtosandbox == 1);
                                        }
                                    }
                                }, 100);
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton(R.string.ns_sdk_str_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .create().show();
            }
        }

        @Override
        public void onOpenApp(final NSDeskAppItem nsAppItem) {
            final NSDeskApp deskApp = nsAppItem.getDeskApp();
            // apptype 0 marks built-in modules, which are opened by routing on a fixed appid. An
            // appid that matches none of the branches does nothing and still returns early.
            if (deskApp.apptype == 0) {
                NSOpenModuleInfo moduleInfo = new NSOpenModuleInfo();
                moduleInfo.titleText = deskApp.appname;
                if (deskApp.appid.equals("innerapp.contact")) {
                    // 通讯录
                    NSRouter.navigateToFragment("/contact/appnest/contact/contact_display/fragment", moduleInfo);
                } else if (deskApp.appid.equals("innerapp.moments")) {
                    NSRouter.navigateToFragment("/moments/appnest/moments/fragment", moduleInfo);
                } else if (deskApp.appid.equals("innerapp.content")) {
                    NSRouter.navigateToFragment("/document/appnest/document/fragment", moduleInfo);
                } else if (deskApp.appid.equals("innerapp.email")) {
                    NSRouter.navigateToActivity(mActivity, "/bemail/appnest/bemail/email_display/activity", moduleInfo);

                } else if (deskApp.appid.equals("innerapp.scan")) {
                    // 扫一扫
                    String[][] permissions = {NSPermissionsUtils.CAMERA};
                    // Request code 123 matches @AfterPermissionGranted(123) on
                    // toAppnestScanActivity. If the camera permission is not yet held, the scanner
                    // opens through that callback once it is granted.
                    if (NSPermissionsUtils.requestPermission(NSWorktableFragment.this, 123, permissions)) {
                        toAppnestScanActivity();
                    }

                } else if (deskApp.appid.equals("innerapp.schedule")) {
                    // 日历
                    NSRouter.navigateToActivity(mActivity, "/bemail/appnest/bemail/calendar_display/activity", moduleInfo);
                }
                return;
            }
            // web云，ios，android检查本地是否存在
            NSDownloadTask nsDownloadTask = NSDownloadManager.getInstance().getTaskByAppid(deskApp.appid);
            // An existing download task means the app is in progress. A paused task is resumed,
            // and a running one is left alone, so repeated taps never start a second download.
            if (nsDownloadTask != null) {
                if (nsDownloadTask.downloadState == NSDownloadTask.NSDownloadState.PAUSE) {
                    nsDownloadTask.start();
                }
                return;
            }
            // Installed apps open here. cleanMesage is set to true on every open from the
            // workbench.
            boolean isLocal = NSAppManager.getInstance().isLocal(deskApp.appid);
            if (isLocal) {
                NSOpenAppEvent openAppEvent = new NSOpenAppEvent();
                openAppEvent.appid = deskApp.appid;
                openAppEvent.cleanMesage = true;
                NSAppManager.getInstance().openApp(mActivity, openAppEvent);
                return;
            }
            // The toast is only a notice. Control still goes on to the branches below.
            if (NSAppManager.getInstance().isApkInstalling(deskApp.appid)) {
                showToast(mActivity, getString(R.string.ns_worktable_installing_please_wait));
            }
            // 下载应用
            if (deskApp.apptype == 3) {
                // 创建h5应用
                NSApplicationTools.getInstance().insert(deskApp.toLocalApplication(), true);
                NSAppManager.getInstance().refreshLocalApps();
                mAdapter.notifyDataSetChanged();
            } else {
                // When checkAndroidApk returns true, nothing is downloaded and the method stops
                // here.
                if (NSAppManager.getInstance().checkAndroidApk(deskApp.appid, true)) {
                    return;
                }
                NSDownloadItemInfo downloadItemInfo = new NSDownloadItemInfo(deskApp.downloadurl, NSUserFileAccessor.APP_PATH);
                downloadItemInfo.appid = deskApp.appid;
                downloadItemInfo.appversion = deskApp.appversion;
                NSDownloadManager.getInstance().downloadApp(downloadItemInfo, false);
            }
        }

        @Override
        public void onBannerClick(NSBannerModel bannerItem) {
            String link = bannerItem.getBannerItem().link;
            // Banners and broadcasts without a link are not clickable. A non-empty link opens in
            // the workbench web view.
            if (NSStringUtils.isNotEmpty(link)) {
                NSWebviewBundle webviewBundle = new NSWebviewBundle(link);
                NSRouter.navigateToActivity(mActivity, "/worktable/appnest/worktable/webview/activity", webviewBundle);
            }
        }

        @Override
        public void onBroadcastClick(String link) {
            if (NSStringUtils.isNotEmpty(link)) {
                NSWebviewBundle webviewBundle = new NSWebviewBundle(link);
                NSRouter.navigateToActivity(mActivity, "/worktable/appnest/worktable/webview/activity", webviewBundle);
            }
        }

        @Override
        public void onNewsClick(NSNewsItem newsItem) {
            NSGetTemplateRsp.NewsData newsData = newsItem.getNewsItem().data;
            // A news cell opens only when it has data and the OA server settings are loaded.
            // Otherwise the tap is ignored.
            if (newsData == null) {
                return;
            }

            NSOaSetInfo nsOaSetInfo = NSGlobal.getInstance().getOaSetInfo();
            if (nsOaSetInfo == null) {
                return;
            }

            String contentId = newsData.message_uuid;
            // The content URL is built from the OA server's ip and port plus the message uuid. For
            // example, ip h, port 443 and uuid u give host h, port 443 and query contentid=u on
            // the subcontentdownload path.
            String contentUrl = String.format("https://%1$s:%2$s/cas/subcontentdownload?contentid=%3$s",
                    nsOaSetInfo.getIp(), Integer.valueOf(nsOaSetInfo.getPort()), newsData.message_uuid);
            String contentCover = newsData.message_title;
            String fileLink = "";
            NSDownloadManager.getInstance();
            // The image link is the download base URL with the icon id appended directly, with no
            // separator added here.
            String imageLink = NSDownloadManager.getDownloadBaseUrl() + newsData.message_icon_id;
            // Here the channel name takes the author slot and the message title takes the cover
            // slot of the content parameter.
            String authorName = newsData.channel_name;

            NSChannelContentParam channelContentParam = new NSChannelContentParam(contentId, contentUrl, contentCover,
                    fileLink, imageLink, authorName);

            NSChannelUtil.startContentFragment(NSWorktableFragment.this.mActivity,
                    channelContentParam);
        }

        @Override
        public void onOpenAppstore(NSDeskAppItem nsAppItem) {
            // The app store is opened only after a fresh app list arrives. See the 1301 branch in
            // initHandler.
            sendHandlerMessage(GETAPPLIST);
        }
    };

    private void refreshDeskApp() {

        // The manager is given the list before the no-app category is moved, so it sees the server
        // order.
        NSAppManager.getInstance().setNsDeskCategoryList(nsDeskCategoryList);

        // Moves the category marked by NOAPPCATEGORYUUI to the end of the list, compared ignoring
        // case. The loop breaks right after the remove and add, because iterating on after that
        // structural change would throw ConcurrentModificationException.
        for (NSDeskCategory nsDeskCategory : nsDeskCategoryList) {
            if (nsDeskCategory.categoryid.equalsIgnoreCase(NSDeskCategory.NOAPPCATEGORYUUI)) {
                nsDeskCategoryList.remove(nsDeskCategory);
                nsDeskCategoryList.add(nsDeskCategory);
                break;
            }
        }

        List<NSWorktableItem> items = new ArrayList<>();
        // Sections are built in template order. Where ApplicationInfo sits in the template decides
        // where all app categories appear relative to banners, broadcasts and news.
        for (Object item : templateItems) {
            if (item instanceof NSGetTemplateRsp.BannerInfo) {
                List<NSBannerModel> bannerModels = new ArrayList<>();
                List<NSGetTemplateRsp.BannerItem> bannerItems = ((NSGetTemplateRsp.BannerInfo) item).items;
                if (bannerItems != null) {
                    for (NSGetTemplateRsp.BannerItem bannerItem : bannerItems) {
                        NSBannerModel bannerModel = new NSBannerModel(bannerItem);
                        bannerModels.add(bannerModel);
                    }
                    // A banner section with no items adds nothing, not even dividers.
                    if (bannerModels.size() > 0) {
                        appendDivider(items);
                        items.add(new NSBannerItem(bannerModels));
                        appendDivider(items);
                    }
                }
            } else if (item instanceof NSGetTemplateRsp.BroadcastInfo) {
                appendDivider(items);
                items.add(new NSBroadcastItem((NSGetTemplateRsp.BroadcastInfo) item));
                appendDivider(items);
            } else if (item instanceof NSGetTemplateRsp.ApplicationInfo) {
                // Each category with at least one app and deskdisplay set to 1 becomes a header,
                // its app cells, one "add" cell and a divider. Empty or hidden categories are
                // skipped entirely.
                if (nsDeskCategoryList != null) {
                    for (NSDeskCategory ctg : nsDeskCategoryList) {
                        if (ctg.deskapps != null && ctg.deskapps.size() > 0) {
                            if (ctg.deskdisplay == 1) {
                                appendDivider(items);
                                items.add(new NSCategoryItem(ctg.categoryid, ctg.categoryname));
                                for (NSDeskApp app : ctg.deskapps) {
                                    items.add(new NSDeskAppItem(app));
                                }
                                // 每个分类末尾的“添加”入口
                                NSDeskApp addApp = new NSDeskApp();
                                // The synthetic add cell is tied to its category through the
                                // category id and name. Its appid is "add" followed by the
                                // category id, which keeps ids distinct per category for the
                                // stable-id adapter. installflag is -2 on this cell only.
                                addApp.appcategoryid = ctg.categoryid;
                                addApp.appcategoryname = ctg.categoryname;
                                addApp.appid = "add" + ctg.categoryid;
                                addApp.apptype = 0;
                                addApp.installflag = -2;
                                addApp.appname = NSUtils.getString(R.string.ns_worktable_add);
                                items.add(new NSDeskAppItem(addApp));
                                appendDivider(items);
                            }
                        }
                    }
                }
            } else if (item instanceof NSGetTemplateRsp.NewsInfo) {
                List<NSGetTemplateRsp.NewsItem> newsItems = ((NSGetTemplateRsp.NewsInfo) item).items;
                if (newsItems != null) {
                    // Each news item is a separate cell with dividers on both sides. appendDivider
                    // collapses the divider between two neighbouring items into one.
                    for (NSGetTemplateRsp.NewsItem newsItem : newsItems) {
                        appendDivider(items);
                        items.add(new NSNewsItem(newsItem));
                        appendDivider(items);
                    }
                }
            }
        }

        // When the first section is a banner, the top-bar divider is hidden.
        if (items.size() > 0 && items.get(0) instanceof NSBannerItem) {
            topBarDivider.setVisibility(View.GONE);
        } else {
            topBarDivider.setVisibility(View.VISIBLE);
        }

        // The empty view shows only when no sections were produced at all. For example, a template
        // with just hidden or empty categories yields no items.
        if (items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        mAdapter.setData(items);
        mAdapter.notifyDataSetChanged();

        // After every rebuild the to-do side is told to refresh all apps. It can then answer with
        // NSToDoToWorkbenchEvent, which notifyAppTodoChanged handles.
        NSWorkbenchToToDoEvent event = new NSWorkbenchToToDoEvent();
        event.setType(NSWorkbenchToToDoEvent.REFRESH_APP_ALL);
        EventBus.getDefault().post(event);

        // Runs 500 ms after rendering. For each app with installflag 0 that is not local, the
        // runnable starts a download or creates the H5 entry. It skips apps whose download task
        // already has item info, and apptype 1 apps whose APK is being installed.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                for (NSDeskCategory category : nsDeskCategoryList) {
                    if (category != null && category.deskapps != null) {
                        for (NSDeskApp app : category.deskapps) {
                            if (app.installflag == 0 && !NSAppManager.getInstance().isLocal(app.appid)) {
                                // 下载应用
                                NSDownloadTask nsDownloadTask = NSDownloadManager.getInstance().getTaskByAppid(app.appid);
                                if (nsDownloadTask != null && nsDownloadTask.nsDownloadItemInfo != null) {
                                    continue;
                                }
                                if (app.apptype == 1
                                        && NSAppManager.getInstance().isApkInstalling(app.appid)) {
                                    continue;
                                }
                                if (app.apptype == 3) {
                                    // 创建h5应用
                                    NSApplicationTools.getInstance().insert(app.toLocalApplication(), true);
                                    NSAppManager.getInstance().refreshLocalApps();
                                } else {
                                    NSDownloadItemInfo downloadItemInfo = new NSDownloadItemInfo(app.downloadurl, NSUserFileAccessor.APP_PATH);
                                    downloadItemInfo.appid = app.appid;
                                    downloadItemInfo.appversion = app.appversion;
                                    NSDownloadManager.getInstance().downloadApp(downloadItemInfo, false);
                                }
                            }
                        }
                    }
                }
            }
        }, 500);

        // Removals listed by the server are applied after the new list is shown.
        if (deleteApps != null && deleteApps.size() > 0) {
            for (NSApplication application : deleteApps) {
                NSAppManager.getInstance().deleteApp(application.appid);
            }
        }

    }

    /**
     * Adds a divider only if the list is not empty and does not already end in one. So no section
     * starts the page with a divider or gets two in a row. For example, a banner then a broadcast
     * gives Banner, Divider, Broadcast, Divider: the broadcast's leading divider is skipped
     * because the last item is already a divider.
     */
    private void appendDivider(List<NSWorktableItem> items) {
        if (items.size() == 0) {
            return;
        }
        if (items.get(items.size() - 1) instanceof NSDividerItem) {
            return;
        }
        items.add(new NSDividerItem());
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
        // The right title button opens the app store through onRightButtonClick.
        showRightImage(R.drawable.ns_sdk_navback_work);
        initRightButtonCallBack();
    }

    @Override
    protected void onLeftButtonClick() {
        pop();
        NSKeyboardUtil.closeKeyboard(mActivity);
    }

    protected void initData() {
        // When the page was opened as a module with NSOpenModuleInfo, its title and buttons are
        // set up. Otherwise the left (back) button area is hidden.
        if (mNSBaseBundleInfo != null && mNSBaseBundleInfo instanceof NSOpenModuleInfo) {
            setTitleText(((NSOpenModuleInfo) mNSBaseBundleInfo).titleText);
            initButtonCallBack();
        } else {
            hideLeftBtnLayout();
        }
        // The local app list is reloaded before the chain starts, so the GETDESKAPP request sends
        // the current set of installed apps.
        NSAppManager.getInstance().refreshLocalApps();
        sendHandlerMessage(GET_WORKTABLE_TEMPLATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes the observer and binding set up in onCreateView, so download updates no
        // longer reach the adapter of a view that is gone.
        NSDownloadManager.getInstance().removeObserver(downloadObserver);
        unbinder.unbind();
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            // Sends the app-list request. The NSGetApplistRsp instance is passed to sendHttpMsg
            // with the request.
            case GETAPPLIST:
                //请求应用列表
                NSGetApplistReqInfo nsGetApplistReqInfo = new NSGetApplistReqInfo();
                sendHttpMsg(new NSGetAppListReqEvent(nsGetApplistReqInfo), new NSGetApplistRsp());
                break;
            // Handles a message whose obj is an NSGetApplistRsp. On success, the app infos are
            // stored in the manager and the app store opens with the response info. On failure, a
            // toast shows the server message, or an empty string when there is none.
            case 1301:
                if (msg.obj instanceof NSGetApplistRsp) {
                    NSGetApplistRsp msgBean = (NSGetApplistRsp) msg.obj;
                    if (msgBean.isOK()) {
                        NSGetApplistRspInfo getApplistRspInfo = msgBean.nsGetApplistRspInfo;
                        NSAppManager.getInstance().setApplicationInfos(getApplistRspInfo.applicationInfos);
                        NSRouter.navigateToFragment("/worktable/appnest/worktable/appstore/fragment", getApplistRspInfo);
                    } else {
                        String messageTip = msgBean.getResultMessage();
                        showToast(NSStringUtils.isEmpty(messageTip) ? "" : messageTip);
                    }
                }
                break;
            case GET_WORKTABLE_TEMPLATE:
                NSGetTemplateReqEvent nsGetTemplateReqEvent = new NSGetTemplateReqEvent();
                // On success, the template replaces templateItems and the chain moves on to the
                // desk-app request. On error, only a toast and the end of refreshing happen, so
                // the old template and list stay on screen.
                sendHttpMsg(nsGetTemplateReqEvent, new NSGetTemplateRsp() {
                    @Override
                    public void onSuccess(List<Object> responseList) {
                        templateItems.clear();
                        templateItems.addAll(responseList);
                        sendHandlerMessage(GETDESKAPP);
                    }

                    @Override
                    public void onError(String error) {
                        showToast(error);
                        refreshLayout.finishRefreshing();
                    }
                });
                break;
            case GETDESKAPP:
                NSGetDeskAppReqInfo nsGetDesktAppReqInfo = new NSGetDeskAppReqInfo();
                // The request carries every locally installed app returned by getLocalAppList, so
                // its reply reflects what is on the device.
                nsGetDesktAppReqInfo.applications.addAll(NSAppManager.getInstance().getLocalAppList());
                sendHttpMsg(new NSGetDeskAppReqEvent(nsGetDesktAppReqInfo), new NSGetDeskAppRsp());

                break;
            // Handles a message whose obj is an NSGetDeskAppRsp. On success, it stores the
            // categories and delete list and rebuilds the page. finishRefreshing runs on every
            // message that reaches this case, whatever obj it carries.
            case 1303:
                if (msg.obj instanceof NSGetDeskAppRsp) {
                    NSGetDeskAppRsp msgBean = (NSGetDeskAppRsp) msg.obj;
                    if (msgBean.isOK()) {
                        NSGetDeskAppRspInfo nsGetDesktAppRspInfo = msgBean.nsGetDesktAppRspInfo;
                        nsDeskCategoryList = nsGetDesktAppRspInfo.deskcategory;
                        deleteApps = nsGetDesktAppRspInfo.deleteapps;
                        refreshDeskApp();
                    } else {
                        String messageTip = msgBean.getResultMessage();
                        showToast(NSStringUtils.isEmpty(messageTip) ? "" : messageTip);
                    }
                }
                refreshLayout.finishRefreshing();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onRightButtonClick(View view) {
        // The right title button starts the same app-list request as the add cell.
        sendHandlerMessage(GETAPPLIST);
    }

    @Override
    protected String getPageName() {
        // The page name string is taken from the contact module's R class.
        return NSUtils.getString(com.obvivex.appnest.contact.R.string.ns_sdk_event_worktable);
    }

    /**
     * A change to the apps re-requests only the desk apps. The stored templateItems are reused, so
     * the section order stays as last loaded.
     */
    @Subscribe
    public void notifyAppChanged(NotifyAppChangeEvent event) {
        sendHandlerMessage(GETDESKAPP);
    }

    /**
     * To-do state updates go straight to the adapter. The null check covers events that arrive
     * before initView has created it.
     */
    @Subscribe
    public void notifyAppTodoChanged(NSToDoToWorkbenchEvent event) {
        if (mAdapter != null) {
            mAdapter.updateAppTodoState(event);
        }
    }

    /**
     * Runs directly when the camera permission is already held, or through the callback for
     * request code 123 once it is granted. It starts the scanner with type, photo and mode extras
     * all set to 0.
     */
    @AfterPermissionGranted(123)
    public void toAppnestScanActivity() {
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("photo", 0);
        intent.putExtra("mode", 0);
        getActivity().startActivity(intent);
    }
}
