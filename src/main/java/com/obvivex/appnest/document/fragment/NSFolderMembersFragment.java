/*
 * Shows a folder's admin list taken from the NSGetDocumentConfigRspInfo passed as the bundle, with
 * a title that depends on whether the screen is in delete mode. Tapping a row opens that user's
 * contact info page. deleteFolderMember drops a user from the docusers list, refreshes the adapter
 * and broadcasts the removal through EventBus. The adapter, the row click handler and
 * deleteFolderMember all work on the same docusers list, so a change to it is seen by all three.
 */
package com.obvivex.appnest.document.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.obvivex.appnest.base.bean.NSContactMemberBundleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSKeyboardUtil;
import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.adapter.NSFolderMembersAdapter;
import com.obvivex.appnest.document.bean.NSDocUser;
import com.obvivex.appnest.document.bean.NSFolderMemberDeleteEvent;
import com.obvivex.appnest.document.net.NSGetDocumentConfigRspInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/document/appnest/document/foldermembers/fragment")
public class NSFolderMembersFragment extends NSBaseBackFragment {

    @BindView(R.id.ns_sdk_topbar_centertitle)
    TextView nsSdkTopbarCentertitle;
    @BindView(R.id.ns_im_group_members_main_fragment_recy)
    ListView nsImChatFileMainFragmentRecy;

    Unbinder unbinder;
    NSFolderMembersAdapter nsFolderMembersAdapter;

    /**
     * Holds the bundle once initView has cast it. deleteFolderMember and the row click read its
     * docusers, so both need initView to have found a bundle.
     */
    public NSGetDocumentConfigRspInfo nsGetDocumentConfigRspInfo;

    List<NSDocUser> nsDocUsers = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initData() {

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ns_document_folder_members_fragment, container, false);
        initView(rootView);
        findBaseView(rootView);
        // The title bar's right button is hidden because this screen has no confirm action.
        hideRightBtnLayout();
        initButtonCallBack();
        return attachToSwipeBack(rootView);
    }

    private void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        if (mNSBaseBundleInfo != null) {
            // The bundle is cast without a type check, so it must be an NSGetDocumentConfigRspInfo
            // here.
            nsGetDocumentConfigRspInfo = (NSGetDocumentConfigRspInfo) mNSBaseBundleInfo;
            if (nsGetDocumentConfigRspInfo.isDelete) {
                nsSdkTopbarCentertitle.setText(R.string.ns_document_delete_admin);
            } else {
                nsSdkTopbarCentertitle.setText(R.string.ns_document_admin);
            }
            // The adapter is built over the same docusers list the click handler indexes, so a row
            // position maps straight to a list entry.
            nsFolderMembersAdapter = new NSFolderMembersAdapter(this, nsGetDocumentConfigRspInfo.docusers);
            nsImChatFileMainFragmentRecy.setAdapter(nsFolderMembersAdapter);
            nsImChatFileMainFragmentRecy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NSDocUser docuser = nsGetDocumentConfigRspInfo.docusers.get(position);
                    // Opens the contact info screen by route for the tapped user's loginid, with
                    // the display name attached.
                    NSContactMemberBundleInfo mNSContactMemberBundleInfo = new NSContactMemberBundleInfo(docuser.loginid, -1L);
                    mNSContactMemberBundleInfo.setUsername(docuser.username);
                    NSRouter.navigateToActivity(getContext(), "/contact/appnest/contact/member_info/activity", mNSContactMemberBundleInfo);
                }
            });
        }
    }

    public void deleteFolderMember(String docuserid) {
        // Looks for the first entry whose useruuid equals docuserid. Entries for which isUser() is
        // false are skipped even if their uuid matches.
        for (NSDocUser docuser : nsGetDocumentConfigRspInfo.docusers) {
            if (docuser.isUser() && docuser.useruuid.equals(docuserid)) {
                // The loop breaks right after the removal, because continuing a for-each over a
                // standard list after removing from it throws ConcurrentModificationException.
                nsGetDocumentConfigRspInfo.docusers.remove(docuser);
                nsFolderMembersAdapter.setData(nsGetDocumentConfigRspInfo.docusers);
                nsFolderMembersAdapter.notifyDataSetChanged();

                NSFolderMemberDeleteEvent mNSFolderMemberDeleteEvent = new NSFolderMemberDeleteEvent(docuserid);
                // Posted only when a match was removed; an unknown id changes nothing and posts
                // nothing.
                EventBus.getDefault().post(mNSFolderMemberDeleteEvent);

                break;
            }
        }
    }

    @Override
    protected void findBaseView(View view) {
        super.findBaseView(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the soft keyboard as the fragment goes away.
        NSKeyboardUtil.closeKeyboard(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The reset to null keeps a repeated onDestroyView from unbinding twice, which would
        // throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }
}
