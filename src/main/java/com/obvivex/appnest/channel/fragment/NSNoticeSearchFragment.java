package com.obvivex.appnest.channel.fragment;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSDBNoticeInfoTools;
import com.obvivex.appnest.base.net.getnoticelist.bean.NSNoticeInfoDao;
import com.obvivex.appnest.channel.adapter.NSNoticeMainAdapter;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;

/**
 * Searches the notices stored on the device by title and content, newest first; a tap opens the
 * notice, as in the notice list.
 */
@Route(path = "/channel/appnest/notice/search/fragment")
public class NSNoticeSearchFragment extends NSLocalSearchFragment {

    private NSNoticeMainAdapter adapter;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new NSNoticeMainAdapter(mActivity);
        return adapter;
    }

    @Override
    protected void search(String keyword) {
        adapter.clear();
        if (!keyword.isEmpty()) {
            String pattern = "%" + keyword + "%";
            adapter.addAll(NSDBNoticeInfoTools.getInstance().queryOr(NSNoticeInfoDao.Properties.Title.like(pattern),
                    NSNoticeInfoDao.Properties.Content.like(pattern), new ArrayList<WhereCondition>(),
                    NSNoticeInfoDao.Properties.Noticetime, false, 0));
        }
        adapter.notifyDataSetChanged();
    }
}
