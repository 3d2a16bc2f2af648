package com.obvivex.appnest.channel.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvivex.appnest.base.fragment.NSBaseBackFragment;
import com.obvivex.appnest.base.view.NSSearchEditText;
import com.obvivex.appnest.base.view.recyclerview.adapter.NSLRecyclerViewAdapter;
import com.obvivex.appnest.base.view.recyclerview.view.NSRefreshRecyclerView;
import com.obvivex.appnest.channel.R;

/**
 * Searches a list stored on the device as the user types, on the channel search layout: the rows
 * whose text holds the typed words; the clear icon empties the field, cancel closes the page.
 */
public abstract class NSLocalSearchFragment extends NSBaseBackFragment {

    private NSSearchEditText etSearch;

    /** The adapter of the result rows. */
    protected abstract RecyclerView.Adapter createAdapter();

    /** Fills the adapter with the rows that hold the keyword (none for an empty one) and redraws it. */
    protected abstract void search(String keyword);

    @Override
    public void onResume() {
        super.onResume();
        etSearch.requestFocus();
        showSoftInput(etSearch);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ns_channel_main_search_fragment, container, false);
        findBaseView(view);
        final View clearText = view.findViewById(R.id.iv_clear_text);
        NSRefreshRecyclerView list = view.findViewById(R.id.ns_channel_main_search_fragment_recy);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        list.setLoadMoreEnabled(false);
        list.setNoPullDownRefresh(false);
        list.setAdapter(new NSLRecyclerViewAdapter(createAdapter()));
        list.setEmptyView(view.findViewById(R.id.ns_channel_main_search_fragment_none));
        etSearch = view.findViewById(R.id.et_search);
        etSearch.setTipString(getString(R.string.ns_channel_notice_main_search));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                clearText.setVisibility(keyword.isEmpty() ? View.GONE : View.VISIBLE);
                search(keyword);
            }
        });
        clearText.setVisibility(View.GONE);
        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                closeFragment();
            }
        });
        initButtonCallBack();
        return attachToSwipeBack(view);
    }
}
