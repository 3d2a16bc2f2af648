/*
 * Lets the user pick one or more conversations as targets for a share or a forward. Sendable
 * sessions are read from the conversation database inside a Single, an entry with session id 9999
 * is added if missing, and the result fills the main list. In single mode a tap finishes at once;
 * in multi mode picks collect in a horizontal panel, capped at MAX_SELECTED, until confirm is
 * pressed. The panel adapter holds the multi-selection, and taps in the main list, the panel and
 * the child search fragment must all update it together with the item flags. Completion turns a
 * share option into send-message infos for the application's module callback, or a message option
 * into a forward event posted on EventBus, and then closes.
 */
package com.obvivex.appnest.message.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.application.NSSDKApplication;
import com.obvivex.appnest.base.bean.NSContactSelectBundleInfo;
import com.obvivex.appnest.base.entity.NSContactSelectOption;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.entity.NSShareSelectOption;
import com.obvivex.appnest.base.event.NSContactSelectedEvent;
import com.obvivex.appnest.base.event.NSSendMessageEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.manage.NSActivityManager;
import com.obvivex.appnest.base.message.bean.NSSendMessageInfo;
import com.obvivex.appnest.base.message.event.NSSendMessageCallBack;
import com.obvivex.appnest.base.message.listener.NSSendCallBackListener;
import com.obvivex.appnest.base.mvp.interactor.NSLoginFragmentInteractor;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.base.rx.NSRxFactory;
import com.obvivex.appnest.base.rx.NSSingleObserver;
import com.obvivex.appnest.contact.activity.NSContactSelectActivity;
import com.obvivex.appnest.imsdk.net.util.NSIMUtil;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIThreadInfo;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSConversationSqlManager;
import com.obvivex.appnest.message.R;
import com.obvivex.appnest.message.adapter.NSSessionSelectAdapter;
import com.obvivex.appnest.message.adapter.NSSessionSelectPanelAdapter;
import com.obvivex.appnest.message.bridge.event.NSMessageSelectOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

/**
 * Reachable by this ARouter path; it also receives picks made in the child search fragment through
 * onSelectionChanged.
 */
@Route(path = "/message/appnest/session/select/fragment")
public class NSSessionSelectFragment extends NSBaseBackFragment implements NSSessionSearchFragment.SessionSearchListener {
    private NSSessionSelectAdapter adapter;
    private NSSessionSelectPanelAdapter panelAdapter;
    private RecyclerView chooserRecyclerView;
    private RecyclerView recyclerView;
    private View chooserView;
    private TextView confirmView;
    private View searchBar;
    /**
     * Read from the bundle in onCreate; its runtime type picks the branch in
     * handleSelectionComplete, and a type matching neither branch makes completion do nothing.
     */
    private NSContactSelectOption selectOption;
    /**
     * Opens the contact picker with the same bundle; disabled while multi mode is on.
     */
    private View createChatView;

    /**
     * Upper bound on panel entries; only the main-list tap handler checks it.
     */
    static final int MAX_SELECTED = 9;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes mNSBaseBundleInfo is an NSContactSelectBundleInfo; any other type fails this
        // cast.
        selectOption = ((NSContactSelectBundleInfo) mNSBaseBundleInfo).getContactSelectOption();
        fromFragmentTag = ((NSContactSelectBundleInfo) mNSBaseBundleInfo).getFromFragmentTag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up views here; listeners and adapters are attached in onActivityCreated.
        View view = inflater.inflate(R.layout.ns_im_session_select_fragment, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        createChatView = view.findViewById(R.id.create_chat);
        chooserView = view.findViewById(R.id.chooser);
        chooserRecyclerView = view.findViewById(R.id.chooser_list_view);
        confirmView = view.findViewById(R.id.confirm);
        searchBar = view.findViewById(R.id.et_search);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupTitleBar();
        // The main list adapter is created before any click listener that uses it and before
        // loadSessions, whose result is passed to it.
        adapter = new NSSessionSelectAdapter();
        recyclerView.setAdapter(adapter);
        DividerItemDecoration did = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        did.setDrawable(getResources().getDrawable(R.drawable.ns_sdk_divider));
        recyclerView.addItemDecoration(did);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter.setListener(new NSSessionSelectAdapter.OnSessionSelectedListener() {
            @Override
            public void onSelected(NSSessionSelectAdapter.SessionItem item) {
                // In multi mode a pick toggles the item's flag and mirrors it in the panel; in
                // single mode the one thread completes the selection right away.
                if (adapter.isMultiModeEnabled()) {
                    // Deselecting is always allowed, but a new pick needs room: with 9 items
                    // already in the panel, tapping an unselected row shows the tip toast and
                    // changes nothing.
                    if (item.isSelected() || panelAdapter.getItemCount() < MAX_SELECTED) {
                        item.setSelected(!item.isSelected());
                        // Rebinds the whole list so the changed checkbox state is drawn.
                        adapter.notifyDataSetChanged();
                        if (item.isSelected()) {
                            panelAdapter.add(item.getThreadInfo());
                        } else {
                            panelAdapter.remove(item.getThreadInfo());
                        }
                        updateChooser();
                    } else {
                        showToast(mActivity, R.string.ns_im_max_session_select_tips);
                    }
                } else {
                    handleSelectionComplete(Collections.singletonList(item.getThreadInfo()));
                }
            }
        });

        panelAdapter = new NSSessionSelectPanelAdapter();
        chooserRecyclerView.setAdapter(panelAdapter);
        chooserRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // A panel tap removes that thread from three places, the panel, the main list and any open
        // search fragment, so all of them keep the same selection.
        panelAdapter.setOnItemClickListener(new NSSessionSelectPanelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NSIThreadInfo item) {
                panelAdapter.remove(item);
                adapter.unselectItem(item);
                updateChooser();
                // The search fragment is present only after the search bar has loaded it into the
                // container.
                NSSessionSearchFragment fragment = findChildFragment(NSSessionSearchFragment.class);
                if (fragment != null) {
                    fragment.handleUnselection(item);
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSelectionComplete(panelAdapter.getData());
            }
        });
        createChatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NSRouter.navigateToFragment("/contact/appnest/contact/contact_select/fragment", mNSBaseBundleInfo);
            }
        });
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current panel session ids, for example [12, 40] for two picks, so the
                // search fragment can open with those rows already marked.
                List<NSIThreadInfo> threads = panelAdapter.getData();
                long[] selectedIds = new long[threads.size()];
                for (int i = 0; i < selectedIds.length; i++) {
                    selectedIds[i] = threads.get(i).getThread_sessionId();
                }
                loadRootFragment(R.id.container, NSSessionSearchFragment.newInstance(adapter.isMultiModeEnabled(), selectedIds));
            }
        });
        // Starts the asynchronous load once the adapter is attached, so the result always has a
        // target.
        loadSessions();
    }

    private void setupTitleBar() {
        initButtonCallBack();
        setTitleText(getString(R.string.ns_im_select_contact_str));

        mRightTitle.setVisibility(View.VISIBLE);
        mRightTitle.setText(R.string.ns_im_multi_select);
        // Toggles between single and multi mode and sets the title button to name the other mode.
        mRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setMultiModeEnabled(!adapter.isMultiModeEnabled());
                // Creating a chat is only offered in single mode.
                createChatView.setEnabled(!adapter.isMultiModeEnabled());
                if (!adapter.isMultiModeEnabled()) {
                    // Leaving multi mode empties the panel, and updateChooser then hides the
                    // chooser bar.
                    panelAdapter.clear();
                    updateChooser();
                    mRightTitle.setText(R.string.ns_im_multi_select);
                } else {
                    mRightTitle.setText(R.string.ns_im_single_select);
                }
            }
        });
    }

    @Override
    protected void onLeftButtonClick() {
        close();
    }

    /**
     * Builds the list inside a Single made by NSRxFactory, composed with bindToDestroy, and hands
     * it to the adapter on success.
     */
    private void loadSessions() {
        NSRxFactory.createSingle(new Callable<List<NSSessionSelectAdapter.SessionItem>>() {
            @Override
            public List<NSSessionSelectAdapter.SessionItem> call() throws Exception {
                List<NSIThreadInfo> list = NSConversationSqlManager.getInstance().getSendableSessionList();
                // A null result from the database is treated as an empty list, so the loop below
                // still runs and only the 9999 entry is shown.
                if (list == null) {
                    list = new ArrayList<>();
                }
                List<NSSessionSelectAdapter.SessionItem> data = new ArrayList<>();
                boolean hasFileHelper = false;
                for (NSIThreadInfo thread : list) {
                    data.add(new NSSessionSelectAdapter.SessionItem(thread));
                    // Sets hasFileHelper when any loaded thread already has session id 9999, so
                    // the code below does not add a second entry with that id.
                    if (thread.getThread_sessionId() == 9999) {
                        hasFileHelper = true;
                    }
                }

                // Without such a thread, one with id 9999, session type 0 and the name from the
                // string resource is inserted at index 0, placing it first.
                if (!hasFileHelper) {
                    NSIThreadInfo threadInfo = new NSIThreadInfo();
                    threadInfo.setSessionName(NSIMUtil.getString(R.string.ns_im_pc_fileupload_assistant_str));
                    threadInfo.setThread_sessionId(9999L);
                    threadInfo.setSessionType(0);
                    data.add(0, new NSSessionSelectAdapter.SessionItem(threadInfo));
                }
                return data;
            }
        })
                .compose(this.<List<NSSessionSelectAdapter.SessionItem>>bindToDestroy())
                .subscribe(new NSSingleObserver<List<NSSessionSelectAdapter.SessionItem>>() {
                    @Override
                    public void onSuccess(List<NSSessionSelectAdapter.SessionItem> list) {
                        adapter.setData(list);
                    }
                });
    }

    /**
     * Keeps the chooser bar in step with the panel: it is visible with a count such as 3 in the
     * confirm text when there are picks, and hidden when there are none.
     */
    private void updateChooser() {
        if (panelAdapter.getItemCount() > 0) {
            chooserView.setVisibility(View.VISIBLE);
            confirmView.setText(getString(R.string.ns_im_ok_and_count, panelAdapter.getItemCount()));
        } else {
            chooserView.setVisibility(View.GONE);
        }
    }

    /**
     * Callback from the search fragment, which passes an item whose selected flag is already set.
     */
    @Override
    public void onSelectionChanged(NSSessionSelectAdapter.SessionItem item) {
        if (item == null) {
            return;
        }
        if (adapter.isMultiModeEnabled()) {
            // Matches on session id, because the search fragment's item is a separate object from
            // the rows in this list; only the first match is updated.
            for (NSSessionSelectAdapter.SessionItem sessionItem : adapter.getData()) {
                if (sessionItem.getThreadInfo().getThread_sessionId() == item.getThreadInfo().getThread_sessionId()) {
                    sessionItem.setSelected(item.isSelected());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
            // Unlike a tap in the main list, this path adds to the panel without checking
            // MAX_SELECTED.
            if (item.isSelected()) {
                panelAdapter.add(item.getThreadInfo());
            } else {
                panelAdapter.remove(item.getThreadInfo());
            }
            updateChooser();
        } else {
            handleSelectionComplete(Collections.singletonList(item.getThreadInfo()));
        }
    }

    /**
     * Finishes with the chosen threads: one in single mode, or the panel's contents when confirm
     * is pressed.
     */
    private void handleSelectionComplete(List<NSIThreadInfo> data) {
        if (selectOption != null && selectOption instanceof NSShareSelectOption) {
            final NSShareSelectOption option = (NSShareSelectOption) selectOption;
            NSSendMessageCallBack result = null;
            // Chooses the send-message route for the share action; every case uses the same code
            // 4097, and any other action leaves result null and ends here with no effect.
            switch (option.getAction()) {
                case SHARE_TEXT:
                    result = new NSSendMessageCallBack(
                            4097,
                            "/message/nssdkimengine/sendTextMessageUI");
                    break;
                case SHARE_NEWS:
                    result = new NSSendMessageCallBack(
                            4097,
                            "/message/nssdkimengine/sendNewsMessageUI");
                    break;
                case SHARE_IMAGE:
                    result = new NSSendMessageCallBack(
                            4097,
                            "/message/nssdkimengine/sendImageMessageUI");
                    break;
                case SHARE_FILE:
                    result = new NSSendMessageCallBack(
                            4097,
                            "/message/nssdkimengine/sendFileMessageUI");
                    break;
            }
            if (result == null) {
                return;
            }
            List<NSSendMessageInfo> sendList = new ArrayList<>();
            // Builds one send info per chosen thread, with session type 1 mapped to account type 1
            // and every other type mapped to 0.
            for (NSIThreadInfo item : data) {
                NSSendMessageInfo sendItem = new NSSendMessageInfo();
                sendItem.setReceiver(item.getThread_sessionId());
                sendItem.setReceivername(item.getSessionName());
                if (item.getSessionType() == 1) {
                    sendItem.setAccountType(1);
                } else {
                    sendItem.setAccountType(0);
                }
                switch (option.getAction()) {
                    case SHARE_NEWS:
                        sendItem.setUrl(option.getUrl());
                        sendItem.setTitle(option.getSubject());
                        sendItem.setDesc(option.getDescription());
                        // A LOCAL image type puts the option's image URL into the link image
                        // field; any other type puts it into the image URL field.
                        if (option.getImageType() == NSShareSelectOption.IMAGE_TYPE.LOCAL) {
                            sendItem.setLinkImage(option.getImageUrl());
                        } else {
                            sendItem.setImageUrl(option.getImageUrl());
                        }
                        break;
                    case SHARE_TEXT:
                        sendItem.setText(option.getText());
                        break;
                    case SHARE_IMAGE:
                    case SHARE_FILE:
                        sendItem.setSharedFilePaths(option.getFilePaths());
                        break;
                    // Actions outside the listed ones skip the item, so it is never added to
                    // sendList.
                    default:
                        continue;
                }
                sendList.add(sendItem);
            }
            // Nothing is dispatched and the fragment stays open when no item was built, for
            // example when data is empty.
            if (sendList.size() > 0) {
                result.setmContext(mActivity);
                result.setMessageList(sendList);
                // The listener posts a result event only for web view shares, shows a success
                // toast only for third-party callers with resultCode 0, and always closes
                // afterwards.
                result.setSendCallBackListener(new NSSendCallBackListener() {
                    @Override
                    public void onResult(int resultCode, String exception) {
                        if (((NSShareSelectOption) selectOption).isFromWebView()) {
                            sendCallbackEvent(resultCode, exception);
                        }

                        if (NSLoginFragmentInteractor.sFromThirdPartyApp) {
                            if (resultCode == 0) {
                                Toast.makeText(
                                        mActivity, mActivity.getString(
                                                R.string.ns_contact_succeed_to_be_sent),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        close();
                    }
                });
                // Hands the callback, carrying the context, the messages and the listener, to the
                // application, which is expected to send the messages and report back through
                // onResult.
                NSSDKApplication.getInstance().onModuleEventCallBack(result);
            }
        } else if (selectOption instanceof NSMessageSelectOption) {
            NSMessageSelectOption messageSelectOption = (NSMessageSelectOption) selectOption;
            // Without a message parameter nothing is posted and the fragment stays open.
            if (messageSelectOption.getMessageParam() != null) {
                List<NSMemberInfo> selectedList = new ArrayList<>();
                for (NSIThreadInfo datum : data) {
                    NSMemberInfo user = new NSMemberInfo();
                    user.setImAccount(datum.getThread_sessionId());
                    user.setUsername(datum.getSessionName());
                    // Group threads (session type 1) are marked fromGroup; other threads keep that
                    // field's default.
                    if (datum.getSessionType() == 1) {
                        user.setFromGroup(1);
                    }
                    selectedList.add(user);
                }
                NSContactSelectedEvent event = new NSContactSelectedEvent(selectedList, Collections.emptyList());
                // A new option carrying only the message parameter and the FORWARD action goes
                // with the event, whatever action the incoming option had.
                NSMessageSelectOption option = new NSMessageSelectOption();
                option.setMessageParam(messageSelectOption.getMessageParam());
                option.setAction(NSContactSelectOption.ACTION.FORWARD);
                event.setContactSelectOption(option);
                EventBus.getDefault().post(event);
                close();
            }
        }
    }

    private void sendCallbackEvent(int resultCode, String exceptionInfo) {
        NSSendMessageEvent event = new NSSendMessageEvent(resultCode, exceptionInfo);
        EventBus.getDefault().post(event);
    }

    public void close() {
        // When started from a third-party app or hosted in NSContactSelectActivity, the whole
        // activity is finished and the third-party flag is cleared first, so later opens are not
        // treated as third-party ones.
        if (NSLoginFragmentInteractor.sFromThirdPartyApp || mActivity instanceof NSContactSelectActivity) {
            NSLoginFragmentInteractor.sFromThirdPartyApp = false;
            // With no main activity recorded, the task is ended, using finishAndRemoveTask on API
            // 21 and above and finishAffinity below that.
            if (NSActivityManager.getScreenManager().getMainActivity() == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mActivity.finishAndRemoveTask();
                } else {
                    mActivity.finishAffinity();
                }
            } else {
                mActivity.finish();
            }
        } else {
            // In every other case only this fragment is popped from the stack.
            pop();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // A child fragment, such as the search fragment, is closed first, so back returns to this
        // list instead of leaving it.
        if (getTopChildFragment() != null) {
            popChild();
            return true;
        }
        return super.onBackPressedSupport();
    }
}
