/*
 * Shows a popup of share targets for a JSON share request and sends the chosen target either to a
 * router activity or back out as an event. An NSInitOneKeyShareEvent first checks by reflection
 * that at least one share helper class exists and that the request's "type" is text, image or
 * news. If both hold, initOneKeyShare builds a horizontal RecyclerView popup whose items come from
 * getPopItemList. A click passes through onItemClickListener, which checks the chosen platform,
 * gets a function id and rewritten JSON from NSShareUtils, then calls forwardMsg when callbackId
 * is -1 or posts NSOneKeyShareItemEvent otherwise. The Cancel action or a cancelled popup posts an
 * NSShareEvent cancel reply. The single instance keeps the active request in its fields; init must
 * run before events arrive, and setFragment must supply a fragment before forwardMsg can navigate.
 */
package com.obvivex.appnest.plus.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.obvivex.appnest.base.bean.NSShareBundleInfo;
import com.obvivex.appnest.base.event.share.NSInitOneKeyShareEvent;
import com.obvivex.appnest.base.event.share.NSOneKeyShareItemEvent;
import com.obvivex.appnest.base.event.share.NSShareEvent;
import com.obvivex.appnest.base.fragment.NSSupportFragment;
import com.obvivex.appnest.base.log.NSLog;
import com.obvivex.appnest.base.popwindow.NSPopItemAction;
import com.obvivex.appnest.base.popwindow.NSPopWindow;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSJsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 开放接口使用的桥接类
 */
public class NSShareBridge {

    /**
     * Created on the first getInstance call and reused afterwards; destroy clears the fields but
     * keeps this instance.
     */
    private static NSShareBridge sInstance;

    /**
     * Static and shared by every caller; while it is null forwardMsg returns without navigating,
     * and destroy resets it to null.
     */
    private static NSSupportFragment sFragment;

    /**
     * The activity, JSON, callback id and popup of the request opened or clicked last; set by
     * initOneKeyShare and set again by each popup's click wrapper just before onItemClickListener
     * reads them.
     */
    private Activity activity;

    private String jsonParamValue;

    /**
     * A value of -1 makes a click route the share locally through forwardMsg; any other value
     * makes it post NSOneKeyShareItemEvent instead.
     */
    private int callbackId;

    private NSPopWindow popupWindow;

    public static NSShareBridge getInstance() {
        if (sInstance == null) {
            sInstance = new NSShareBridge();
        }
        return sInstance;
    }

    private NSShareBridge() {
    }

    public static void setFragment(NSSupportFragment fragment) {
        sFragment = fragment;
    }

    /**
     * Must be called before any NSInitOneKeyShareEvent is posted, otherwise
     * onReceiveInitOneKeyShareEvent never runs.
     */
    public void init() {
        EventBus.getDefault().register(this);
    }

    /**
     * After this, events are no longer received, and because sFragment is null forwardMsg does
     * nothing until setFragment is called again.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
        activity = null;
        popupWindow = null;
        sFragment = null;
    }

    @Subscribe
    public void onReceiveInitOneKeyShareEvent(NSInitOneKeyShareEvent event) {
        Activity activity = event.getActivity();
        boolean hasQQSdk = false;
        boolean hasWeiboSdk = false;
        boolean hasWxSdk = false;

        // 通过类是否存在判断各分享SDK是否已集成
        try {
            // A missing helper class only logs; its flag stays false, and the other lookups still
            // run.
            Class.forName("com.obvivex.appnest.plus.qq.NSQQHelper");
            hasQQSdk = true;
        } catch (ClassNotFoundException e) {
            NSLog.e(e.getMessage());
        }
        try {
            Class.forName("com.obvivex.appnest.plus.weibo.NSWBHelper");
            hasWeiboSdk = true;
        } catch (ClassNotFoundException e) {
            NSLog.e(e.getMessage());
        }
        try {
            // Unlike the QQ and Weibo helpers, which have fixed names, the Weixin helper is looked
            // up under the host app's own package name.
            Class.forName(activity.getPackageName() + ".NSWXHelper");
            hasWxSdk = true;
        } catch (ClassNotFoundException e) {
            NSLog.e(e.getMessage());
        }

        // The toast appears only when none of the three helpers is found; with one found the popup
        // opens, and a missing platform is caught later by the NSShareUtils checks on click.
        if (!hasQQSdk && !hasWeiboSdk && !hasWxSdk) {
            Toast.makeText(activity, activity.getString(R.string.error_no_share_sdk),
                    Toast.LENGTH_SHORT).show();
        } else {
            JSONObject shareObj = NSJsonUtil.string2JsonObject(event.getJsonReturnValue());
            String type = NSJsonUtil.getString(shareObj, "type");
            // For example {"type":"video"} shows the unsupported-type toast and no popup opens.
            if (!type.equals("text") && !type.equals("image") && !type.equals("news")) {
                Toast.makeText(activity, activity.getString(R.string.error_type_not_supported),
                        Toast.LENGTH_SHORT).show();
            } else {
                initOneKeyShare(event.getActivity(), event.getCallbackId(), event.getJsonReturnValue());
            }
        }
    }

    /**
     * Stores the request in fields so the item click listener can use it later. Each popup's
     * click listener puts its own request back into these fields before handling a click.
     */
    @SuppressLint("InflateParams")
    private void initOneKeyShare(final Activity activity, final int callbackId, final String jsonParamValue) {
        this.activity = activity;
        this.callbackId = callbackId;
        this.jsonParamValue = jsonParamValue;

        View recyclerView = LayoutInflater.from(activity).inflate(R.layout.ns_share_pop_recycler_view, null);
        RecyclerView recyclerView1 = (RecyclerView) recyclerView;
        final NSPopItemAdapter popItemAdapter = new NSPopItemAdapter();
        // A one-element holder lets the click listener, which is created before the popup exists,
        // reach the popup assigned further down.
        final NSPopWindow[] requestPopup = new NSPopWindow[1];
        popItemAdapter.setOnItemClickListener(new NSPopItemAdapter.OnItemClickListener() {
            @Override
            public void onClicked(String type, String itemName) {
                // Restoring this popup's own captured request means a click still acts on this
                // request even if a later initOneKeyShare call has overwritten the fields.
                NSShareBridge.this.activity = activity;
                NSShareBridge.this.callbackId = callbackId;
                NSShareBridge.this.jsonParamValue = jsonParamValue;
                // Makes dismissPopup close this popup rather than the one opened most recently.
                popupWindow = requestPopup[0];
                onItemClickListener.onClicked(type, itemName);
            }
        });
        recyclerView1.setAdapter(popItemAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        recyclerView1.setLayoutManager(layoutManager);
        recyclerView1.addItemDecoration(new NSHorizontalSpaceItemDecoration(30));

        // The items are set in a posted runnable, so the list is filled after the view is
        // attached; the runnable reads the JSON captured for this request.
        recyclerView1.post(new Runnable() {
            @Override
            public void run() {
                popItemAdapter.setData(getPopItemList(jsonParamValue));
            }
        });

        // A pop-up style window with the RecyclerView as its content and a single Cancel action.
        popupWindow = new NSPopWindow.Builder(activity)
                .setStyle(NSPopWindow.PopWindowStyle.PopUp)
                .addContentView(recyclerView)
                .addItemAction(new NSPopItemAction(activity.getString(R.string.ns_sdk_str_cancel), NSPopItemAction.PopItemStyle.Cancel, new NSPopItemAction.OnClickListener() {
                    @Override
                    public void onClick() {
                        // The cancel reply has errMsg "cancel" and status -1 in its body and is
                        // posted with STATUS.SUCCESS under this request's callbackId.
                        JSONObject object = NSJsonUtil.string2JsonObject("");
                        NSJsonUtil.putString(object, "errMsg", "cancel");
                        NSJsonUtil.putInt(object, "status", -1);
                        NSShareEvent successEvent = new NSShareEvent(callbackId, object.toString(), NSShareEvent.STATUS.SUCCESS);
                        EventBus.getDefault().post(successEvent);
                    }
                }))
                .create();
        // Fills the holder that the click listener reads.
        requestPopup[0] = popupWindow;

        // Closing the popup by cancelling it posts the same cancel reply as the Cancel button.
        popupWindow.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                JSONObject object = NSJsonUtil.string2JsonObject("");
                NSJsonUtil.putString(object, "errMsg", "cancel");
                NSJsonUtil.putInt(object, "status", -1);
                NSShareEvent successEvent = new NSShareEvent(callbackId, object.toString(), NSShareEvent.STATUS.SUCCESS);
                EventBus.getDefault().post(successEvent);
            }
        });

        popupWindow.show();
    }

    /**
     * [分享功能]
     */
    private void forwardMsg(String functionId, String jsonParamValue) {
        // If there is no function id or no fragment, the method returns without navigating and
        // sends no reply.
        if (TextUtils.isEmpty(functionId) || sFragment == null) {
            return;
        }
        // Each known id builds an NSShareBundleInfo from the id, the JSON and the callbackId field
        // (always -1 on this path), then routes Weixin ids to the entry activity and QQ and Weibo
        // ids to their share activities.
        switch (functionId) {
            case "weixin_share_text":
                NSShareBundleInfo weixinShareTextBundleInfo = new NSShareBundleInfo(
                        "weixin_share_text", jsonParamValue, callbackId, "");
                NSRouter.navigateToActivity(sFragment.getContext(), "/weixin/appnest/activity/entry",
                        weixinShareTextBundleInfo);
                //分享到微信，文本信息
                break;
            case "weixin_share_image":
                //分享到微信，图片信息
                NSShareBundleInfo weixinShareImageBundleInfo = new NSShareBundleInfo(
                        "weixin_share_image", jsonParamValue, callbackId, "");
                NSRouter.navigateToActivity(sFragment.getContext(), "/weixin/appnest/activity/entry",
                        weixinShareImageBundleInfo);
                break;
            case "weixin_share_news":
                //分享到微信，新闻信息
                NSShareBundleInfo weixinShareNewsBundleInfo = new NSShareBundleInfo(
                        "weixin_share_news", jsonParamValue, callbackId, "");
                NSRouter.navigateToActivity(sFragment.getContext(), "/weixin/appnest/activity/entry",
                        weixinShareNewsBundleInfo);
                break;
            case "qq_share_image":
                //分享到QQ或QQZone，图片信息
                NSShareBundleInfo qqShareImageBundleInfo = new NSShareBundleInfo(
                        "qq_share_image", jsonParamValue, callbackId, "");
                NSRouter.navigateToActivity(sFragment.getContext(), "/qq/appnest/activity/share",
                        qqShareImageBundleInfo);
                break;
            case "qq_share_news":
                //分享到QQ或QQZone，新闻信息
                NSShareBundleInfo qqShareNewsBundleInfo = new NSShareBundleInfo(
                        "qq_share_news", jsonParamValue, callbackId, "");
                NSRouter.navigateToActivity(sFragment.getContext(), "/qq/appnest/activity/share",
                        qqShareNewsBundleInfo);
                break;
            case "weibo_share_text":
                NSShareBundleInfo weiboShareTextBundleInfo = new NSShareBundleInfo(
                        "weibo_share_text", jsonParamValue, callbackId, "");
                NSRouter.navigateToActivity(sFragment.getContext(), "/weibo/appnest/activity/share",
                        weiboShareTextBundleInfo);
                //分享到新浪微博，文本信息
                break;
            case "weibo_share_image":
                NSShareBundleInfo weiboShareImageBundleInfo = new NSShareBundleInfo(
                        "weibo_share_image", jsonParamValue, callbackId, "");
                NSRouter.navigateToActivity(sFragment.getContext(), "/weibo/appnest/activity/share",
                        weiboShareImageBundleInfo);
                //分享到新浪微博，图片信息
                break;
            case "weibo_share_news":
                NSShareBundleInfo weiboShareNewsBundleInfo = new NSShareBundleInfo(
                        "weibo_share_news", jsonParamValue, callbackId, "");
                NSRouter.navigateToActivity(sFragment.getContext(), "/weibo/appnest/activity/share",
                        weiboShareNewsBundleInfo);
                //分享到新浪微博，新闻信息
                break;
            // Ids with no case here are ignored.
            default:
                break;
        }
    }

    private void dismissPopup() {
        // Closes the popup stored by the latest click wrapper or the latest initOneKeyShare call.
        popupWindow.dismiss();
    }

    /**
     * One listener is shared by all popups; it relies on the per-popup wrapper having set the
     * activity, callbackId, jsonParamValue and popupWindow fields just before the call.
     */
    private NSPopItemAdapter.OnItemClickListener onItemClickListener = new NSPopItemAdapter.OnItemClickListener() {
        @Override
        public void onClicked(String type, String itemName) {
            // Items are identified by their displayed label, which is compared with the same
            // string resources getPopItemList uses; QQ friend and QQ zone are both gated by
            // checkQQ.
            if (itemName.equals(activity.getString(R.string.qq_friend))
                    || itemName.equals(activity.getString(R.string.qq_zone))) {
                // With the platform unavailable, the user sees a toast and the popup closes, with
                // no event and no navigation, so the caller gets no reply.
                if (!NSShareUtils.checkQQ()) {
                    final String errDetails = activity.getString(R.string.error_sdk_not_contained, activity.getString(R.string.type_qq));
                    Toast.makeText(activity, errDetails, Toast.LENGTH_SHORT).show();
                    dismissPopup();
                    return;
                }
            }
            if (itemName.equals(activity.getString(R.string.weixin_session))
                    || itemName.equals(activity.getString(R.string.weixin_timeline))) {
                if (!NSShareUtils.checkWeixin()) {
                    final String errDetails = activity.getString(R.string.error_sdk_not_contained, activity.getString(R.string.type_weixin));
                    Toast.makeText(activity, errDetails, Toast.LENGTH_SHORT).show();
                    dismissPopup();
                    return;
                }
            }
            if (itemName.equals(activity.getString(R.string.weibo))) {
                if (!NSShareUtils.checkWeibo()) {
                    final String errDetails = activity.getString(R.string.error_sdk_not_contained, activity.getString(R.string.type_weibo));
                    Toast.makeText(activity, errDetails, Toast.LENGTH_SHORT).show();
                    dismissPopup();
                    return;
                }
            }
            // The function id comes from the request type and the label, and the JSON is rewritten
            // for that function before it is routed.
            String functionId = NSShareUtils.getFunctionId(activity, type, itemName);
            String jsonParamValueNew = NSShareUtils.getJsonParamValue(activity, functionId, callbackId, itemName, jsonParamValue);
            if (callbackId == -1) {
                forwardMsg(functionId, jsonParamValueNew);
            } else {
                NSOneKeyShareItemEvent event = new NSOneKeyShareItemEvent(functionId, callbackId, jsonParamValueNew);
                EventBus.getDefault().post(event);
            }
            // Reached on both routing paths, so the popup always closes after a handled click.
            dismissPopup();
        }
    };

    private List<NSPopItem> getPopItemList(String jsonParamValue) {
        // Every item carries the request type, so a click reports it back to onClicked.
        String type = NSJsonUtil.getString(NSJsonUtil.string2JsonObject(jsonParamValue), "type");
        NSPopItem weixinFriendPopItem = new NSPopItem(type, R.drawable.ns_share_ic_weixin_session, R.string.weixin_session);
        NSPopItem weixinZonePopItem = new NSPopItem(type, R.drawable.ns_share_ic_weixin_timeline, R.string.weixin_timeline);
        NSPopItem qqPopItem = new NSPopItem(type, R.drawable.ns_share_ic_qq, R.string.qq_friend);
        NSPopItem qzonePopItem = new NSPopItem(type, R.drawable.ns_share_ic_qzone, R.string.qq_zone);
        NSPopItem weiboPopItem = new NSPopItem(type, R.drawable.ns_share_ic_weibo, R.string.weibo);
        List<NSPopItem> items = new ArrayList<>();
        // For "text" the list is Weixin session, Weixin timeline and Weibo (3 items); for "image"
        // the list adds QQ friend (4 items); any other type, including "news", shows all five in
        // the order below.
        switch (type) {
            case "text":
                items.add(weixinFriendPopItem);
                items.add(weixinZonePopItem);
                items.add(weiboPopItem);
                break;
            case "image":
                items.add(weixinFriendPopItem);
                items.add(weixinZonePopItem);
                items.add(qqPopItem);
                items.add(weiboPopItem);
                break;
            default:
                items.add(weixinFriendPopItem);
                items.add(weixinZonePopItem);
                items.add(qqPopItem);
                items.add(qzonePopItem);
                items.add(weiboPopItem);
                break;
        }
        return items;
    }
}
