package com.obvivex.appnest.message.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvivex.appnest.base.bean.NSContactMemberBundleInfo;
import com.obvivex.appnest.base.entity.NSDepartmentInfo;
import com.obvivex.appnest.base.entity.NSMemberInfo;
import com.obvivex.appnest.base.event.message.NSStartMessageChatActivityEvent;
import com.obvivex.appnest.base.feature.NSFeature;
import com.obvivex.appnest.base.feature.NSFeatureManager;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.imsdk.net.util.NSIMUtil;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSGroupInfo;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIThreadInfo;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSConversationSqlManager;
import com.obvivex.appnest.message.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * "All" tab of the global search: contacts, departments, group chats, messages and features found
 * for the keyword, one section each. The static add* helpers build the rows of every search tab.
 */
public class NSSearchAllFragment extends Fragment {

    public NSGlobalSearchFragment nsMessageSearchFragment;

    LinearLayout contactSection;
    LinearLayout departmentSection;
    LinearLayout groupSection;
    LinearLayout messageSection;
    LinearLayout featureSection;

    List<NSMemberInfo> contacts;
    List<NSDepartmentInfo> departments;
    List<NSGroupInfo> groups;
    Map<Long, List<NSIMCommNormalMessage>> messages;
    ArrayList<NSFeature> features;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        contactSection = addSection(root);
        departmentSection = addSection(root);
        groupSection = addSection(root);
        messageSection = addSection(root);
        featureSection = addSection(root);
        refreshContactList(contacts);
        refreshDepartmentList(departments);
        refreshGroupChatList(groups);
        refreshMessageList(messages);
        refreshFeatureList(features);
        return wrap(root);
    }

    private LinearLayout addSection(LinearLayout root) {
        LinearLayout section = new LinearLayout(getContext());
        section.setOrientation(LinearLayout.VERTICAL);
        root.addView(section);
        return section;
    }

    static ScrollView wrap(LinearLayout content) {
        ScrollView scrollView = new ScrollView(content.getContext());
        scrollView.setBackgroundColor(0xFFFFFFFF);
        scrollView.addView(content);
        return scrollView;
    }

    public void refreshContactList(List<NSMemberInfo> list) {
        contacts = list;
        if (contactSection != null) {
            contactSection.removeAllViews();
            addContactRows(contactSection, list, true);
        }
    }

    public void refreshDepartmentList(List<NSDepartmentInfo> list) {
        departments = list;
        if (departmentSection != null) {
            departmentSection.removeAllViews();
            addDepartmentRows(departmentSection, list, nsMessageSearchFragment, true);
        }
    }

    public void refreshGroupChatList(List<NSGroupInfo> list) {
        groups = list;
        if (groupSection != null) {
            groupSection.removeAllViews();
            addGroupRows(groupSection, list, true);
        }
    }

    public void refreshMessageList(Map<Long, List<NSIMCommNormalMessage>> map) {
        messages = map;
        if (messageSection != null) {
            messageSection.removeAllViews();
            addMessageRows(messageSection, map, true);
        }
    }

    public void refreshFeatureList(ArrayList<NSFeature> list) {
        features = list;
        if (featureSection != null) {
            featureSection.removeAllViews();
            addFeatureRows(featureSection, list, nsMessageSearchFragment, true);
        }
    }

    static TextView addRow(LinearLayout parent, CharSequence text, boolean title, View.OnClickListener listener) {
        Context context = parent.getContext();
        TextView row = new TextView(context);
        row.setText(text);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(title ? 0xFF999999 : 0xFF333333);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, title ? 13 : 15);
        if (title) {
            row.setBackgroundColor(0xFFF2F2F2);
        }
        row.setOnClickListener(listener);
        parent.addView(row);
        return row;
    }

    static void addContactRows(LinearLayout parent, List<NSMemberInfo> list, boolean withTitle) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (withTitle) {
            addRow(parent, parent.getContext().getString(R.string.ns_im_search_tab_contacts), true, null);
        }
        for (final NSMemberInfo info : list) {
            addRow(parent, info.getUsername(), false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NSContactMemberBundleInfo bundleInfo = new NSContactMemberBundleInfo(info.getLoginId(), info.getImAccount());
                    bundleInfo.setUsername(info.getUsername());
                    NSRouter.navigateToActivity(v.getContext(), "/contact/appnest/contact/member_info/activity", bundleInfo);
                }
            });
        }
    }

    static void addDepartmentRows(LinearLayout parent, List<NSDepartmentInfo> list, final NSGlobalSearchFragment searchFragment, boolean withTitle) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (withTitle) {
            addRow(parent, parent.getContext().getString(R.string.ns_im_search_tab_departments), true, null);
        }
        for (final NSDepartmentInfo info : list) {
            addRow(parent, info.getDepartmentName(), false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchFragment.clickDepartment(info);
                }
            });
        }
    }

    static void addGroupRows(LinearLayout parent, List<NSGroupInfo> list, boolean withTitle) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (withTitle) {
            addRow(parent, parent.getContext().getString(R.string.ns_im_search_tab_groups), true, null);
        }
        for (final NSGroupInfo info : list) {
            addRow(parent, info.getDisplayName(), false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChat(info.getGroupid(), info.getDisplayName(), 1);
                }
            });
        }
    }

    static void addMessageRows(LinearLayout parent, Map<Long, List<NSIMCommNormalMessage>> map, boolean withTitle) {
        if (map == null || map.isEmpty()) {
            return;
        }
        if (withTitle) {
            addRow(parent, parent.getContext().getString(R.string.ns_im_search_tab_messages), true, null);
        }
        for (final Map.Entry<Long, List<NSIMCommNormalMessage>> entry : map.entrySet()) {
            if (entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            final NSIMCommNormalMessage first = entry.getValue().get(0);
            // the conversation's name (getMessageSessionName names the sender: the user for own messages)
            NSIThreadInfo threadInfo = NSConversationSqlManager.getInstance().querySessionById(entry.getKey());
            final String sessionName = threadInfo != null ? threadInfo.getSessionName() : NSIMUtil.getMessageSessionName(entry.getKey(), first);
            String text = entry.getValue().size() == 1 ? sessionName + "\n" + first.getContent()
                    : sessionName + "\n" + parent.getContext().getString(R.string.ns_im_search_message_count, entry.getValue().size());
            addRow(parent, text, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChat(entry.getKey(), sessionName, first.getIsgroup());
                }
            });
        }
    }

    static void addFeatureRows(LinearLayout parent, List<NSFeature> list, final NSGlobalSearchFragment searchFragment, boolean withTitle) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (withTitle) {
            addRow(parent, parent.getContext().getString(R.string.ns_im_search_tab_features), true, null);
        }
        for (final NSFeature feature : list) {
            addRow(parent, feature.featureName, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NSFeatureManager.getInstance(v.getContext()).openFeature(searchFragment, feature);
                }
            });
        }
    }

    /**
     * fromGroup: 1 = group chat, 0 = one-to-one.
     */
    static void openChat(long sessionId, String sessionName, int fromGroup) {
        NSGetMemberRspInfo memberRspInfo = new NSGetMemberRspInfo();
        memberRspInfo.setImAccount(sessionId);
        memberRspInfo.setUsername(sessionName);
        memberRspInfo.setFromGroup(fromGroup);
        NSStartMessageChatActivityEvent event = new NSStartMessageChatActivityEvent(NSStartMessageChatActivityEvent.FromType.SEARCH);
        event.setMemberRspInfo(memberRspInfo);
        EventBus.getDefault().post(event);
    }
}
