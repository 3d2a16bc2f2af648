/*
 * Shows background image groups taken from the fragment's arguments and, when the user taps an
 * image, asks the server to set it as either the user's own background or a circle's background.
 * newInstance stores the bundle info under EXTRA_DATA. initView reads it back to get the
 * image-list response and the circle id, and initData then feeds the groups to the adapter. A tap
 * builds a Message for sendHandlerMessage, and initHandler turns request messages into HTTP calls
 * and handles the typed replies: on success it posts an NSBackgroundListEvent on EventBus and
 * finishes the activity, and on failure it toasts the server message.
 */
package com.obvivex.appnest.moments.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvivex.appnest.base.bean.NSBaseBundleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.moments.R;
import com.obvivex.appnest.moments.R2;
import com.obvivex.appnest.moments.adapter.NSBackgroundListAdapter;
import com.obvivex.appnest.moments.common.NSBackgroundListBundleInfo;
import com.obvivex.appnest.moments.event.NSBackgroundListEvent;
import com.obvivex.appnest.moments.model.NSBGGroup;
import com.obvivex.appnest.moments.network.bean.NSGetBGImageListRspInfo;
import com.obvivex.appnest.moments.network.bean.NSSetBGImageReqInfo;
import com.obvivex.appnest.moments.network.bean.NSSetUserBGImageReqInfo;
import com.obvivex.appnest.moments.network.req.NSSetBGImageReqEvent;
import com.obvivex.appnest.moments.network.req.NSSetUserBGImageReqEvent;
import com.obvivex.appnest.moments.network.rsp.NSSetBGImageRsp;
import com.obvivex.appnest.moments.network.rsp.NSSetUserBGImageRsp;
import com.obvivex.appnest.moments.widget.NSGridViewWithTitle;

import org.greenrobot.eventbus.EventBus;

public class NSBackgroundListFragment extends NSBaseBackFragment {

    /**
     * Argument key written by newInstance and read by initView; both sides must use the same key
     * or the bundle info is lost.
     */
    private static final String EXTRA_DATA = "bundle_data";

    @BindView(R2.id.background_list)
    RecyclerView mBackgroundListView;

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so it is ready when
     * initView builds the adapter and layout manager.
     */
    private Context mContext;
    private NSBackgroundListAdapter mAdapter;
    private NSGetBGImageListRspInfo mGetBGImageListRspInfo;
    /**
     * A null or empty value selects the user-background path in the click listener; any other
     * value selects the circle path and is sent with the request and with the success event.
     */
    private String mCircleId;

    private NSGridViewWithTitle.GridViewAdapter.OnItemClickListener mOnItemClickListener = new NSGridViewWithTitle.GridViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClicked(NSBGGroup.BGImage bgImage) {
            // Example: with no circle id in the bundle, a tap sends an NSSetUserBGImageReqInfo
            // holding only the image; with circle id "c1" it sends an NSSetBGImageReqInfo carrying
            // both the image and "c1".
            if (TextUtils.isEmpty(mCircleId)) {
                Message message = new Message();
                NSSetUserBGImageReqInfo nsSetUserBGImageReqInfo = new NSSetUserBGImageReqInfo(bgImage.getBgImg());
                message.obj = nsSetUserBGImageReqInfo;
                message.what = SET_USER_BG_IMAGE;
                // Nothing goes to the network here; initHandler has a case for this what value
                // that builds the HTTP event.
                sendHandlerMessage(message);
            } else {
                Message message = new Message();
                NSSetBGImageReqInfo nsSetBGImageReqInfo = new NSSetBGImageReqInfo();
                nsSetBGImageReqInfo.setBgImg(bgImage.getBgImg());
                nsSetBGImageReqInfo.setCircleId(mCircleId);
                message.obj = nsSetBGImageReqInfo;
                message.what = SET_BG_IMAGE;
                sendHandlerMessage(message);
            }
        }
    };

    public static NSBackgroundListFragment newInstance(NSBaseBundleInfo bundleInfo) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_DATA, bundleInfo);
        NSBackgroundListFragment fragment = new NSBackgroundListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_moments_fragment_background_list, container, false);
        // initView must run before initData because it binds the views, creates mAdapter and fills
        // mGetBGImageListRspInfo, all of which initData relies on.
        initView(view);
        findBaseView(view);
        initButtonCallBack();
        initData();
        // The framework receives whatever attachToSwipeBack returns, not the inflated layout
        // itself.
        View contentView = attachToSwipeBack(view);
        return contentView;
    }

    private void initView(View view) {
        // Binding first makes mBackgroundListView non-null before setAdapter below.
        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mNSBaseBundleInfo = (NSBaseBundleInfo) bundle.getSerializable(EXTRA_DATA);
        }

        mAdapter = new NSBackgroundListAdapter(mContext);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mBackgroundListView.setAdapter(mAdapter);
        mBackgroundListView.setLayoutManager(new LinearLayoutManager(mContext));

        // If the arguments are missing or hold another NSBaseBundleInfo subtype, both fields stay
        // null: the list stays empty and every tap takes the user-background path.
        if (mNSBaseBundleInfo instanceof NSBackgroundListBundleInfo) {
            mGetBGImageListRspInfo = ((NSBackgroundListBundleInfo) mNSBaseBundleInfo).getGetBGImageListRspInfo();
            mCircleId = ((NSBackgroundListBundleInfo) mNSBaseBundleInfo).getCircleId();
        }
    }

    /****          初始化控件，引用base中控件          ****/
    @Override
    protected void findBaseView(View v) {
        super.findBaseView(v);
        setTitleText(getString(R.string.ns_moments_change_background));
    }

    /****          数据初始化          ****/
    protected void initData() {
        // Guards against the null that initView leaves when no list response was passed, which
        // leaves the adapter without data.
        if (mGetBGImageListRspInfo != null) {
            mAdapter.setData(mGetBGImageListRspInfo.getBgGroups());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies a true visibility hint on every resume so any setUserVisibleHint handling
        // runs again; a false hint is left alone.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    protected void onLeftButtonClick() {
        closeActivity();
    }

    @Override
    public void initHandler(Message msg) {
        int messageId = msg.what;
        switch (messageId) {
            case SET_USER_BG_IMAGE: {
                if (msg.obj instanceof NSSetUserBGImageReqInfo) {
                    NSSetUserBGImageReqInfo setUserBGImageReqInfo = (NSSetUserBGImageReqInfo) msg.obj;
                    NSSetUserBGImageReqEvent nsSetUserBGImageReqEvent = new NSSetUserBGImageReqEvent(setUserBGImageReqInfo);
                    // The response is pre-filled with the chosen image id, and the success branch
                    // reads getBackgroundFileId from an NSSetUserBGImageRsp to build the event.
                    NSSetUserBGImageRsp nsSetUserBGImageRsp = new NSSetUserBGImageRsp();
                    nsSetUserBGImageRsp.setBackgroundFileId(setUserBGImageReqInfo.getBgImg());
                    sendHttpMsg(nsSetUserBGImageReqEvent, nsSetUserBGImageRsp);
                }
                break;
            }
            // Handles a message whose obj is an NSSetUserBGImageRsp; any other obj is ignored.
            case 1802: {
                if (msg.obj instanceof NSSetUserBGImageRsp) {
                    NSSetUserBGImageRsp nsSetUserBGImageRsp = (NSSetUserBGImageRsp) msg.obj;
                    if (nsSetUserBGImageRsp.isOK()) {
                        EventBus.getDefault().post(new NSBackgroundListEvent(nsSetUserBGImageRsp.getBackgroundFileId()));
                        // Subscribers receive the new image id before the activity is finished.
                        closeActivity();
                    } else {
                        String resultMessage = nsSetUserBGImageRsp.getResultMessage();
                        // A message that NSStringUtils.isEmpty reports as empty is shown as an
                        // empty string, and the activity stays open.
                        showToast(NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
                    }
                }
                break;
            }
            case SET_BG_IMAGE: {
                if (msg.obj instanceof NSSetBGImageReqInfo) {
                    NSSetBGImageReqInfo setBGImageReqInfo = (NSSetBGImageReqInfo) msg.obj;
                    NSSetBGImageReqEvent nsSetBGImageReqEvent = new NSSetBGImageReqEvent(setBGImageReqInfo);
                    NSSetBGImageRsp nsSetBGImageRsp = new NSSetBGImageRsp();
                    nsSetBGImageRsp.setBackgroundFileId(setBGImageReqInfo.getBgImg());
                    sendHttpMsg(nsSetBGImageReqEvent, nsSetBGImageRsp);
                }
                break;
            }
            // Same as the user reply case, except the event also carries mCircleId, which is still
            // the value read in initView.
            case 1803: {
                if (msg.obj instanceof NSSetBGImageRsp) {
                    NSSetBGImageRsp nsSetBGImageRsp = (NSSetBGImageRsp) msg.obj;
                    if (nsSetBGImageRsp.isOK()) {
                        EventBus.getDefault().post(new NSBackgroundListEvent(nsSetBGImageRsp.getBackgroundFileId(), mCircleId));
                        closeActivity();
                    } else {
                        String resultMessage = nsSetBGImageRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private void closeActivity() {
        // The guard skips finish when the base-class mActivity is null, for example when the
        // fragment is not attached.
        if (mActivity != null) {
            mActivity.finish();
        }
    }
}
