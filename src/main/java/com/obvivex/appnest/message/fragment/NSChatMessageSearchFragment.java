package com.obvivex.appnest.message.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.event.message.NSStartMessageChatActivityEvent;
import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.net.getmemberinfo.bean.NSGetMemberRspInfo;
import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.imsdk.store.db.dao.bean.NSIMCommNormalMessage;
import com.obvivex.appnest.imsdk.store.db.dao.helper.NSIMessageSqlManager;
import com.obvivex.appnest.message.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 查找聊天内容 (bundle NSGetMemberRspInfo, imAccount = the session): messages of this session that
 * contain the typed keyword; a tap opens the chat at that message (NSStartMessageChatActivityEvent
 * from SEARCH with the message as messageObj).
 */
@Route(path = "/message/appnest/chat/message/search/fragment")
public class NSChatMessageSearchFragment extends NSBaseBackFragment {

    NSSearchEditText etSearch;
    RecyclerView resultList;
    TextView emptyView;

    NSGetMemberRspInfo mMemberInfo;
    final List<NSIMCommNormalMessage> results = new ArrayList<>();
    ResultAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_im_chat_message_search_fragment, container, false);
        findBaseView(view);
        mMemberInfo = (NSGetMemberRspInfo) mNSBaseBundleInfo;
        etSearch = view.findViewById(R.id.ns_im_chat_message_search_edit);
        resultList = view.findViewById(R.id.ns_im_chat_message_search_recy);
        emptyView = view.findViewById(R.id.ns_im_chat_message_search_none);
        setTitleText(getString(R.string.ns_im_chat_message_search_title));
        hideRightBtnLayout();
        initButtonCallBack();

        adapter = new ResultAdapter();
        resultList.setLayoutManager(new LinearLayoutManager(mActivity));
        resultList.setAdapter(adapter);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
        return attachToSwipeBack(view);
    }

    private void search(String keyWord) {
        results.clear();
        if (!keyWord.isEmpty()) {
            Map<Long, List<NSIMCommNormalMessage>> found = NSIMessageSqlManager.getInstance().queryByKeyword(keyWord);
            if (found != null && found.get(mMemberInfo.getImAccount()) != null) {
                results.addAll(found.get(mMemberInfo.getImAccount()));
            }
        }
        emptyView.setVisibility(!keyWord.isEmpty() && results.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void openChatAt(NSIMCommNormalMessage message) {
        NSStartMessageChatActivityEvent event = new NSStartMessageChatActivityEvent(NSStartMessageChatActivityEvent.FromType.SEARCH);
        event.setMemberRspInfo(mMemberInfo);
        event.setMessageObj(message);
        EventBus.getDefault().post(event);
    }

    class ResultAdapter extends RecyclerView.Adapter<ResultHolder> {
        @Override
        public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ResultHolder(LayoutInflater.from(mActivity).inflate(R.layout.ns_im_chat_file_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ResultHolder holder, int position) {
            final NSIMCommNormalMessage message = results.get(position);
            holder.content.setText(message.getContent());
            holder.time.setText(DateFormat.format("yyyy-MM-dd HH:mm", message.getTime()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChatAt(message);
                }
            });
        }

        @Override
        public int getItemCount() {
            return results.size();
        }
    }

    static class ResultHolder extends RecyclerView.ViewHolder {
        TextView content;
        TextView time;

        ResultHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.ns_im_chat_file_item_name);
            time = itemView.findViewById(R.id.ns_im_chat_file_item_time);
        }
    }
}
