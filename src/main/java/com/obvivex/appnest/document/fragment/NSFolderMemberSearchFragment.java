/*
 * Runs a server-side member search for one folder and shows the results in a RecyclerView.
 * initData reads the known members, the selected member set and the folder id from
 * NSSearchDocumentUsersBundleInfo. searchData posts SEARCHDOCUMENTUSERS, and initHandler then
 * sends the request with the adapter's current mTextSearched. A successful reply goes through
 * refreshData into the adapter together with the selected set. close refreshes the member select
 * fragment underneath before leaving; cancel also closes the fragment below.
 */
package com.obvivex.appnest.document.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.adapter.NSFolderMemberSearchAdapter;
import com.obvivex.appnest.document.bean.NSDocUser;
import com.obvivex.appnest.document.bean.NSSearchDocumentUsersBundleInfo;
import com.obvivex.appnest.document.net.NSSearchDocumentUsersReqEvent;
import com.obvivex.appnest.document.net.NSSearchDocumentUsersRsp;
import com.obvivex.appnest.document.net.NSSearchDocumentUsersRspInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Route(path = "/document/appnest/document/foldermembersearch/fragment")
public class NSFolderMemberSearchFragment extends NSBaseBackFragment {
    /**
     * Touching a row hides the soft keyboard.
     */
    private NSFolderMemberSearchAdapter.OnItemClickListener mOnItemClickListener = new NSFolderMemberSearchAdapter.OnItemClickListener() {
        @Override
        public void onItemSelect(int position) {

        }

        @Override
        public void onItemTouched() {
            hideSoftInput();
        }
    };
    private NSFolderMemberSearchAdapter mDeleteMemberAdapter;

    /**
     * After initData this holds the bundle's own mMembersSelected set object, not a copy, and it
     * is handed to the adapter on every refresh.
     */
    private Set<NSGetMemberRspInfo> mMemberSetSearched = new HashSet<>();
    private Context mContext;
    private NSSearchDocumentUsersBundleInfo nsSearchDocumentUsersBundleInfo;
    public List<NSGetMemberRspInfo> allMembers = new ArrayList<>();
    @BindView(R.id.ns_document_member_delete_recyclerview)
    RecyclerView mDeleteMemberRecyclerView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_document_folder_member_search, container, false);
        initView(view);
        findBaseView(view);
        initButtonCallBack();
        initData();
        return attachToSwipeBack(view);
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initView(final View view) {
        ButterKnife.bind(this, view);
        // The adapter receives this fragment as well as the click listener.
        mDeleteMemberAdapter = new NSFolderMemberSearchAdapter(this);
        mDeleteMemberAdapter.setOnItemClickListener(mOnItemClickListener);
        mDeleteMemberRecyclerView.setAdapter(mDeleteMemberAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        mDeleteMemberRecyclerView.setLayoutManager(linearLayoutManager);
        mDeleteMemberRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput();
                // Returning false leaves the touch unconsumed, so the list still scrolls after the
                // keyboard is hidden.
                return false;
            }
        });
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the visible hint again on each resume; a fragment that is not visible is left
        // alone.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    /**
     * Only an NSSearchDocumentUsersBundleInfo is accepted. With any other bundle the fields keep
     * their defaults and nsSearchDocumentUsersBundleInfo stays null, although the search request
     * reads folderId from it.
     */
    protected void initData() {
        if (mNSBaseBundleInfo != null && mNSBaseBundleInfo instanceof NSSearchDocumentUsersBundleInfo) {
            nsSearchDocumentUsersBundleInfo = (NSSearchDocumentUsersBundleInfo) mNSBaseBundleInfo;
            allMembers = nsSearchDocumentUsersBundleInfo.getMemberInfoList();
            mMemberSetSearched = nsSearchDocumentUsersBundleInfo.mMembersSelected;
        }
    }


    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case 1507:
                if (msg.obj instanceof NSSearchDocumentUsersRsp) {
                    NSSearchDocumentUsersRsp nsSearchDocumentUsersRsp = (NSSearchDocumentUsersRsp) msg.obj;
                    if (nsSearchDocumentUsersRsp.isOK()) {
                        refreshData(nsSearchDocumentUsersRsp.nsSearchDocumentUsersRspInfo);
                    } else {
                        String msgStr = nsSearchDocumentUsersRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(msgStr) ? "" : msgStr);
                    }
                }
                break;
            case SEARCHDOCUMENTUSERS:
                if (msg.getData() != null) {
                    // The query text is read from the adapter when this message is handled, not
                    // when searchData posted it.
                    sendHttpMsg(new NSSearchDocumentUsersReqEvent(nsSearchDocumentUsersBundleInfo.folderId, mDeleteMemberAdapter.mTextSearched), new NSSearchDocumentUsersRsp());
                }
                break;
            default:
                super.initHandler(msg);
                break;
        }
    }

    public void searchData() {
        // Goes through the handler instead of sending the request directly, so the request is
        // built in initHandler.
        getHandler().sendEmptyMessage(SEARCHDOCUMENTUSERS);
    }

    /**
     * Converts each returned docuser with toMemberInfo, in reply order, and passes the list to the
     * adapter with the selected set. An empty reply gives the adapter an empty list.
     */
    public void refreshData(NSSearchDocumentUsersRspInfo nsSearchDocumentUsersRspInfo) {
        List<NSGetMemberRspInfo> list = new ArrayList<>();
        for (NSDocUser docUser : nsSearchDocumentUsersRspInfo.docusers) {
            for (NSGetMemberRspInfo user : allMembers) {
                if (user.getUuid().equals(docUser.useruuid)) {
                }
            }
            list.add(docUser.toMemberInfo());
        }
        mDeleteMemberAdapter.setData(list, mMemberSetSearched);

    }

    public void close() {
        // The previous fragment must be an NSFolderMemberSelectFragment, or the cast throws. It is
        // refreshed before this fragment closes.
        NSFolderMemberSelectFragment nsFolderMemberSelectFragment =(NSFolderMemberSelectFragment)getPreFragment();
        nsFolderMemberSelectFragment.refresh();
        closeFragment();
    }

    public void cancel() {
        // Closes the fragment below first and then this one, so both screens go away together. If
        // the previous fragment is not an NSBaseBackFragment, only this one closes.
        if (getPreFragment() instanceof NSBaseBackFragment) {
                NSBaseBackFragment folderControlSettingFragment = (NSBaseBackFragment) getPreFragment();
                folderControlSettingFragment.closeFragment();
            }
            closeFragment();
    }
}
