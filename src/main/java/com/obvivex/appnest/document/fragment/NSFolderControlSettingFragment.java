/*
 * Shows and edits a folder's permission settings: two toggles for upload and download by everyone,
 * a member count, and a grid of member entries. The screen state is one
 * NSGetDocumentConfigRspInfo, taken from the bundle info and changed in place. A toggle change, a
 * member selection event and a member delete event each send a full config request with the folder
 * id, both flags and the operator uuid list. A successful reply posts GETDOCUMENTCONFIG through
 * the handler, which fetches the config again, replaces the shared object and redraws through
 * refreshUI. initView must run after ButterKnife binding, because it sets listeners and values on
 * the bound views.
 */
package com.obvivex.appnest.document.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.bean.NSContactMemberBundleInfo;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.base.util.NSUtils;
import com.obvivex.appnest.document.R;
import com.obvivex.appnest.document.adapter.NSFolderSettingGridAdapter;
import com.obvivex.appnest.document.bean.NSDocUser;
import com.obvivex.appnest.document.bean.NSFolderMemberDeleteEvent;
import com.obvivex.appnest.document.bean.NSGridView;
import com.obvivex.appnest.document.bean.NSSearchDocumentUsersBundleInfo;
import com.obvivex.appnest.document.bean.NSSelectFolderMemberEvent;
import com.obvivex.appnest.document.net.NSDocumentConfigReqEvent;
import com.obvivex.appnest.document.net.NSDocumentConfigReqInfo;
import com.obvivex.appnest.document.net.NSDocumentConfigtRsp;
import com.obvivex.appnest.document.net.NSGetDocumentConfigReqEvent;
import com.obvivex.appnest.document.net.NSGetDocumentConfigRspInfo;
import com.obvivex.appnest.document.net.NSGetDocumentConfigtRsp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/document/appnest/document/foldersetting/fragment")
public class NSFolderControlSettingFragment extends NSBaseBackFragment implements AdapterView.OnItemClickListener {
    /**
     * Result of ButterKnife.bind in onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.ns_im_group_chat_setting_all_value)
    TextView nsImGroupChatSettingAllValue;
    @BindView(R.id.ns_im_group_chat_setting_blockstatus_des)
    TextView nsImGroupChatSettingBlockstatusDes;
    @BindView(R.id.ns_im_group_chat_setting_top_toggle)
    ToggleButton nsToggleUpload;
    @BindView(R.id.ns_im_group_chat_setting_blockstatus_toggle)
    ToggleButton nsToggleDownload;
    @BindView(R.id.ns_im_group_chat_setting_blockstatus_rl)
    RelativeLayout nsImGroupChatSettingBlockstatusRl;
    @BindView(R.id.ns_im_group_chat_setting_grid)
    NSGridView nsImGroupChatSettingGrid;
    /**
     * Shared screen state read by every handler below. It is set from the bundle info in initView
     * and replaced as a whole when a reload reply succeeds.
     */
    NSGetDocumentConfigRspInfo nsGetDocumentConfigRspInfo;
    /**
     * Rebuilt on every refreshUI, so onItemClick always indexes the adapter the grid currently
     * shows.
     */
    NSFolderSettingGridAdapter nsFolderSettingGridAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_document_folder_setting_fragment, container, false);
        // Paired with unregister in onDestroyView, so the two @Subscribe methods receive selection
        // and delete events only while the view exists.
        EventBus.getDefault().register(this);
        // Binding must come before initView, which uses the bound toggles, grid and text view.
        unbinder = ButterKnife.bind(this, view);
        findBaseView(view);
        hideRightBtnLayout();
        initButtonCallBack();
        initView(view);
        return attachToSwipeBack(view);
    }

    private void initView(View view) {
        setTitleText(getString(R.string.ns_document_control_setting));
        // With any other bundle type no listeners are attached and the state field stays null.
        if (mNSBaseBundleInfo != null && mNSBaseBundleInfo instanceof NSGetDocumentConfigRspInfo) {
            nsGetDocumentConfigRspInfo = (NSGetDocumentConfigRspInfo) mNSBaseBundleInfo;
            nsImGroupChatSettingGrid.setOnItemClickListener(this);
            nsToggleUpload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Flags are stored as 1 or 0 to match the == 1 tests in refreshUI. Each flip
                    // sends the whole config at once, not just this flag.
                    if (isChecked) {
                        nsGetDocumentConfigRspInfo.isallupload = 1;
                    } else {
                        nsGetDocumentConfigRspInfo.isallupload = 0;
                    }
                    checkConfigChange();
                }
            });
            nsToggleDownload.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        nsGetDocumentConfigRspInfo.isalldownload = 1;
                    } else {
                        nsGetDocumentConfigRspInfo.isalldownload = 0;
                    }
                    checkConfigChange();
                }
            });
            // Runs after the listeners are attached, so a setChecked that changes a toggle away
            // from its layout state also triggers checkConfigChange.
            refreshUI();
        }


    }

    /**
     * Acts on the tapped entry's type. A user entry opens that member's contact page, the add
     * entry opens member selection with the current users and the folder id, and the delete entry
     * opens the member list with isDelete set. Any other type does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NSDocUser nsDocUser = nsFolderSettingGridAdapter.getItem(position);
        if (nsDocUser.getType() == NSDocUser.USER_TYPE) {
            NSContactMemberBundleInfo bundleInfo = new NSContactMemberBundleInfo(nsDocUser.loginid, 0L);
            bundleInfo.setUsername(nsDocUser.username);
            NSRouter.navigateToActivity(getContext(), "/contact/appnest/contact/member_info/activity", bundleInfo);
        } else if (nsDocUser.getType() == NSDocUser.ADD_TYPE) {
            // Only USER_TYPE entries are passed as current members, so non-user grid entries never
            // appear in the preselection.
            List<NSGetMemberRspInfo> nsGetMemberRspInfos = new ArrayList<>();
            for (NSDocUser user : nsGetDocumentConfigRspInfo.docusers) {
                if (user.getType() == NSDocUser.USER_TYPE) {
                    nsGetMemberRspInfos.add(user.toMemberInfo());
                }
            }
            NSSearchDocumentUsersBundleInfo nsSearchDocumentUsersBundleInfo = new NSSearchDocumentUsersBundleInfo(nsGetMemberRspInfos, null);
            nsSearchDocumentUsersBundleInfo.folderId = nsGetDocumentConfigRspInfo.folderid;
            NSRouter.navigateToFragment("/document/appnest/document/foldermemberselect/fragment", nsSearchDocumentUsersBundleInfo);
        } else if (nsDocUser.getType() == NSDocUser.DELETE_TYPE) {
            // isDelete lives on the shared state object that the members fragment receives. The
            // all-members row clears it before opening the same route.
            nsGetDocumentConfigRspInfo.isDelete = true;
            NSRouter.navigateToFragment("/document/appnest/document/foldermembers/fragment", nsGetDocumentConfigRspInfo);
        }
    }

    /**
     * Does not fetch directly. It posts GETDOCUMENTCONFIG with the folder id in a Bundle, and
     * initHandler then sends the request.
     */
    void refreshData() {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("folderid", nsGetDocumentConfigRspInfo.folderid);
        message.what = GETDOCUMENTCONFIG;
        message.setData(bundle);
        sendHandlerMessage(message);
    }

    /**
     * Sends the full config. The operators are the uuids of every entry for which isUser() holds,
     * together with both flags and the folder id. Example: two users with upload 1 and download 0
     * send those two uuids, allupload 1 and alldownload 0.
     */
    void checkConfigChange() {
        NSDocumentConfigReqInfo nsDocumentConfigReqInfo = new NSDocumentConfigReqInfo();
        ArrayList<String> operators = new ArrayList<>();
        for (NSDocUser user : nsGetDocumentConfigRspInfo.docusers) {
            if (user.isUser()) {
                operators.add(user.useruuid);
            }
        }
        nsDocumentConfigReqInfo.operators = operators;
        nsDocumentConfigReqInfo.alldownload = nsGetDocumentConfigRspInfo.isalldownload;
        nsDocumentConfigReqInfo.allupload = nsGetDocumentConfigRspInfo.isallupload;
        nsDocumentConfigReqInfo.folderid = nsGetDocumentConfigRspInfo.folderid;
        sendHttpMsg(new NSDocumentConfigReqEvent(nsDocumentConfigReqInfo), new NSDocumentConfigtRsp());
    }

    /**
     * Pushes the shared state into the views. setChecked calls the toggle listeners only when the
     * state actually changes, so redrawing values the server just returned sends no new request.
     */
    void refreshUI() {
        if (nsGetDocumentConfigRspInfo.isallupload == 1) {
            nsToggleUpload.setChecked(true);
        } else {
            nsToggleUpload.setChecked(false);
        }
        if (nsGetDocumentConfigRspInfo.isalldownload == 1) {
            nsToggleDownload.setChecked(true);
        } else {
            nsToggleDownload.setChecked(false);
        }
        // The count is the raw size of docusers, with no filtering by entry type.
        nsImGroupChatSettingAllValue.setText(nsGetDocumentConfigRspInfo.docusers.size() + "");
        nsFolderSettingGridAdapter = new NSFolderSettingGridAdapter(mActivity);
        nsFolderSettingGridAdapter.setData(nsGetDocumentConfigRspInfo.docusers);
        nsImGroupChatSettingGrid.setAdapter(nsFolderSettingGridAdapter);

    }

    /**
     * Takes the member selection result and uses the uuids from getMemberInfoListLeft as the whole
     * operator list, keeping the current flags. The shared state is not edited here; the reload
     * after a successful reply brings the new members in.
     */
    @Subscribe
    public void getContactList(NSSelectFolderMemberEvent nsSelectMemberEvent) {
        List<NSGetMemberRspInfo> infoList = nsSelectMemberEvent.getMemberInfoListLeft();
        NSDocumentConfigReqInfo nsDocumentConfigReqInfo = new NSDocumentConfigReqInfo();
        ArrayList<String> operators = new ArrayList<>();
        for (NSGetMemberRspInfo memberRspInfo : infoList) {
            operators.add(memberRspInfo.getUuid());
        }
        nsDocumentConfigReqInfo.operators = operators;
        nsDocumentConfigReqInfo.alldownload = nsGetDocumentConfigRspInfo.isalldownload;
        nsDocumentConfigReqInfo.allupload = nsGetDocumentConfigRspInfo.isallupload;
        nsDocumentConfigReqInfo.folderid = nsGetDocumentConfigRspInfo.folderid;
        sendHttpMsg(new NSDocumentConfigReqEvent(nsDocumentConfigReqInfo), new NSDocumentConfigtRsp());
    }

    /**
     * Sends every user's uuid except the one named by the event. Example: users A, B and C with an
     * event for B send operators [A, C]. An event uuid that matches no user resends the list
     * unchanged.
     */
    @Subscribe
    public void folderMemberDelete(NSFolderMemberDeleteEvent nsFolderMemberDeleteEvent) {
        NSDocumentConfigReqInfo nsDocumentConfigReqInfo = new NSDocumentConfigReqInfo();
        ArrayList<String> operators = new ArrayList<>();
        for (NSDocUser user : nsGetDocumentConfigRspInfo.docusers) {
            if (user.isUser() && (!user.useruuid.equals(nsFolderMemberDeleteEvent.useruuid))) {
                operators.add(user.useruuid);
            }
        }
        nsDocumentConfigReqInfo.operators = operators;
        nsDocumentConfigReqInfo.alldownload = nsGetDocumentConfigRspInfo.isalldownload;
        nsDocumentConfigReqInfo.allupload = nsGetDocumentConfigRspInfo.isallupload;
        nsDocumentConfigReqInfo.folderid = nsGetDocumentConfigRspInfo.folderid;
        sendHttpMsg(new NSDocumentConfigReqEvent(nsDocumentConfigReqInfo), new NSDocumentConfigtRsp());
    }

    /**
     * Handles the reload trigger and the two reply types. A case whose msg.obj is not the expected
     * reply type does nothing, and other codes go to the base class.
     */
    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            case GETDOCUMENTCONFIG:
                if (msg.getData() != null) {
                    String folderid = msg.getData().getString("folderid");
                    NSGetDocumentConfigReqEvent nsGetDocumentConfigReqEvent = new NSGetDocumentConfigReqEvent(folderid);
                    NSGetDocumentConfigtRsp nsGetDocumentConfigtRsp = new NSGetDocumentConfigtRsp();
                    // The folder id travels on the reply object so that case 1506 can put it back
                    // on the new state; later requests read folderid from that state.
                    nsGetDocumentConfigtRsp.folderid = folderid;
                    sendHttpMsg(nsGetDocumentConfigReqEvent, nsGetDocumentConfigtRsp);
                }
                break;
            case 1508:
                if (msg.obj instanceof NSDocumentConfigtRsp) {
                    NSDocumentConfigtRsp nsDocumentConfigtRsp = (NSDocumentConfigtRsp) msg.obj;
                    // A successful update always ends in a full reload rather than a local edit,
                    // so the screen shows what the server stored.
                    if (nsDocumentConfigtRsp.isOK()) {
                        refreshData();
                    } else {
                        String msgStr = nsDocumentConfigtRsp.getResultMessage();
                        // When NSStringUtils.isEmpty reports the server message empty, an empty
                        // string is shown in its place.
                        showToast(NSStringUtils.isEmpty(msgStr) ? "" : msgStr);
                    }
                }
                break;
            case 1506:
                if (msg.obj instanceof NSGetDocumentConfigtRsp) {
                    NSGetDocumentConfigtRsp nsGetDocumentConfigtRsp = (NSGetDocumentConfigtRsp) msg.obj;
                    if (nsGetDocumentConfigtRsp.isOK()) {
                        nsGetDocumentConfigRspInfo = nsGetDocumentConfigtRsp.nsGetDocumentConfigRspInfo;
                        nsGetDocumentConfigRspInfo.folderid = nsGetDocumentConfigtRsp.folderid;
                        refreshUI();
                    } else {
                        String msgStr = nsGetDocumentConfigtRsp.getResultMessage();
                        showToast(NSStringUtils.isEmpty(msgStr) ? "" : msgStr);
                    }
                }
                break;
            default:
                super.initHandler(msg);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the views are unbound, the fragment leaves EventBus and releases its handler, so
        // no further event reaches the cleared view fields.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        releaseHandler();
    }

    @OnClick(R.id.ns_im_group_chat_setting_all_rl)
    public void onNsImGroupChatSettingAllRlClicked() {
        // Opens the same member list as the grid's delete entry, but with isDelete cleared.
        nsGetDocumentConfigRspInfo.isDelete = false;
        NSRouter.navigateToFragment("/document/appnest/document/foldermembers/fragment", nsGetDocumentConfigRspInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String getPageName() {
        return NSUtils.getString(R.string.ns_sdk_event_public_file_permission_setting);
    }
}
