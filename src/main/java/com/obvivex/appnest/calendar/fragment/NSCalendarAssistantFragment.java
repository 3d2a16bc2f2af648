/*
 * Shows calendar assistant messages in a ViewPager whose first page is a status fragment, and
 * loads them page by page. Creating the view queues an AGENDAMESSAGES handler message. initHandler
 * builds a request from statusTimestamp and messageSize. The 2307 case attaches app info to each
 * message, reverses the list, and either replaces or appends the status page's data.
 * statusTimestamp acts as a paging cursor: 0 means the first load, which also saves a timestamp
 * for the calendar bridge, and after each non-empty page it moves to the first element of the
 * reversed list.
 */
package com.obvivex.appnest.calendar.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.appnest.calendar.R;
import com.appnest.calendar.R2;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.model.NSGlobal;
import com.obvivex.appnest.base.net.agendamessages.bean.NSAgendaMessage;
import com.obvivex.appnest.base.net.agendamessages.bean.NSAgendaMessagesReqInfo;
import com.obvivex.appnest.base.net.agendamessages.bean.NSAgendaMessagesRspInfo;
import com.obvivex.appnest.base.net.agendamessages.bean.NSCalendarAppInfo;
import com.obvivex.appnest.base.net.agendamessages.req.NSAgendaMessagesReq;
import com.obvivex.appnest.base.net.agendamessages.rsp.NSAgendaMessagesRsp;
import com.obvivex.appnest.base.util.NSActivityUtil;
import com.obvivex.appnest.base.util.NSStringUtils;
import com.obvivex.appnest.calendar.adapter.NSCalendarAssistantViewPagerAdapter;
import com.obvivex.appnest.net.okgo.model.Response;

import java.util.Collections;
import java.util.List;

@Route(path = "/calendar/appnest/assistant/fragment")
public class NSCalendarAssistantFragment extends NSBaseBackFragment {


    public static String FRAGMENT_TAG = "NSCalendarAssistantFragment";
    /**
     * Same key suffix the bridge reads; it is prefixed with the markId when saved.
     */
    private static String CALENDAR_ASSISTANT_STATUS_TIMESTAMP = "calendarAssistantStatusTimestamp";


    @BindView(R2.id.ns_sdk_topbar_centertitle)
    TextView nsSdkTopbarCentertitle;
    @BindView(R2.id.ns_calendar_assistant_viewpage)
    ViewPager nsCalendarAssistantViewpage;

    Unbinder unbinder;
    NSCalendarAssistantViewPagerAdapter nsCalendarAssistantViewPagerAdapter;
    /**
     * Paging cursor sent with each request; 0 marks the first load and selects refreshData over
     * addData.
     */
    private long statusTimestamp = 0;
    private int messageSize = 10;

    NSCalendarAssistantStatusViewPagerFragment nsCalendarAssistantStatusViewPagerFragment;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFragmentTag(FRAGMENT_TAG);

    }


    @Override
    public void onResume() {
        super.onResume();
        // When the hint is already true, resuming re-applies it so the visibility handling in the
        // override chain runs again.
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

    protected void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_calendar_assistant_fragment, container, false);
        initView(view);
        initButtonCallBack();
        // The request is queued only after initView, because the response handling reaches the
        // status fragment through the adapter set there.
        sendHandlerMessage(AGENDAMESSAGES);
        return attachToSwipeBack(view);
    }


    private void initView(View view) {
        findBaseView(view);
        unbinder = ButterKnife.bind(this, view);

        nsSdkTopbarCentertitle.setText(getResources().getString(R.string.ns_calendar_assistant_title));
        nsCalendarAssistantViewPagerAdapter = new NSCalendarAssistantViewPagerAdapter(getChildFragmentManager(),mActivity);
        nsCalendarAssistantViewpage.setAdapter(nsCalendarAssistantViewPagerAdapter);

    }

    /**
     * 获取状态fragment
     */
    private NSCalendarAssistantStatusViewPagerFragment getStatusFragment() {
        // Cached after first use; adapter item 0 is cast to the status fragment and linked back to
        // this fragment through setParentFrame.
        if (nsCalendarAssistantStatusViewPagerFragment == null) {
            nsCalendarAssistantStatusViewPagerFragment = (NSCalendarAssistantStatusViewPagerFragment) nsCalendarAssistantViewPagerAdapter.getItem(0);
            nsCalendarAssistantStatusViewPagerFragment.setParentFrame(this);
        }
        return nsCalendarAssistantStatusViewPagerFragment;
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in initView; the binding throws if unbind runs a second time.
        unbinder.unbind();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
    }

    @Override
    public void initHandler(Message msg) {
        switch (msg.what) {
            // request agenda messages
            case AGENDAMESSAGES:
                NSAgendaMessagesReqInfo reqInfo = new NSAgendaMessagesReqInfo();
                reqInfo.setTimestamp(statusTimestamp);
                reqInfo.setSize(messageSize);
                NSAgendaMessagesReq req = new NSAgendaMessagesReq(reqInfo);
                // The callback adds nothing beyond its base class; the returned list is processed
                // in the 2307 case below.
                NSAgendaMessagesRsp callback = new NSAgendaMessagesRsp() {
                    @Override
                    public void onSuccess(Response response) {
                        super.onSuccess(response);

                    }

                    @Override
                    public void onError(Response response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                };
                sendHttpMsg(req, callback);
                break;
            // agenda messages response
            case 2307:
                // Messages whose obj is not an NSAgendaMessagesRsp are ignored.
                if (msg.obj instanceof NSAgendaMessagesRsp) {
                    NSAgendaMessagesRsp rsp = (NSAgendaMessagesRsp) msg.obj;
                    if (rsp.isOK()) {
                        NSAgendaMessagesRspInfo info = rsp.getInfo();
                        List<NSCalendarAppInfo> calendarappinfos = info.getCalendarappinfos();
                        List<NSAgendaMessage> list = addCalendarAppInfo(info.getMessages(), calendarappinfos);
                        // Reversing moves the response's first message to the end of the list and
                        // its last message to index 0.
                        Collections.reverse(list);

                        // Example: if the first load returns A, B, C, the list becomes C, B, A;
                        // A's timestamp is saved for the bridge's new-message check, and C's
                        // timestamp becomes the next cursor.
                        if (statusTimestamp == 0) {
                            if(list!=null&&list.size()>0){
                                String markId =  NSGlobal.getInstance().getMarkId();
                                String calendarAssistantStatusTimestamp = markId+CALENDAR_ASSISTANT_STATUS_TIMESTAMP;
                                NSActivityUtil.savePreference(mActivity,calendarAssistantStatusTimestamp,list.get(list.size()-1).getTimestamp());
                            }

                            getStatusFragment().refreshData(list);
                        } else {
                            getStatusFragment().addData(list);
                        }
                        if (list != null && list.size() > 0) {
                            // An empty page leaves the cursor unchanged, so a later refreshStatus
                            // sends the same request again.
                            statusTimestamp = list.get(0).getTimestamp();
                        }

                    } else {
                        String resultMessage = rsp.getResultMessage();
                        resultMessage = NSStringUtils.isEmpty(resultMessage) ? "" : resultMessage;
                        // On failure the server's message is shown as a toast, or an empty string
                        // when there is none.
                        showToast(resultMessage);
                    }
                }
                break;
        }

    }

    /**
     * 给消息增加 calendarAppInfo
     */
    private List<NSAgendaMessage> addCalendarAppInfo(List<NSAgendaMessage> list, List<NSCalendarAppInfo> calendarappinfos) {
        // Mutates each message in place and returns the same list; n messages and m app infos take
        // n*m appcode comparisons.
        for (NSAgendaMessage message : list) {
            NSCalendarAppInfo calendarAppInfo = null;
            String appcode = message.getAgendaconent().getAppcode();
            // The loop has no break, so when several app infos share an appcode the last match
            // wins; with no match the message gets null.
            for (NSCalendarAppInfo info : calendarappinfos) {
                if (info.getAppcode().equals(appcode)) {
                    calendarAppInfo = info;
                }
            }
            message.setCalendarAppInfo(calendarAppInfo);
        }
        return list;
    }

    public void refreshStatus() {
        // Reuses the current cursor, so after the first load this fetches the next page and
        // appends it rather than reloading from the start.
        sendHandlerMessage(AGENDAMESSAGES);
    }
}
