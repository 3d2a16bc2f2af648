package com.obvivex.appnest.channel.fragment;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetail;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetailDao;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetailShowType;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSDBChannelDetailTools;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.channel.adapter.NSChannelMainAdapter;
import com.obvivex.appnest.channel.event.NSChannelRefreshEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the subscribed channels stored on the device by name (bundle NSChannelDetailShowType: the
 * rows show as in the channel list that opened the search). A tap opens the channel's contents and
 * clears its new-message count, as the list does.
 */
@Route(path = "/channel/appnest/channel/search/fragment")
public class NSChannelSearchFragment extends NSLocalSearchFragment {

    private List<NSChannelDetail> channelDetails = new ArrayList<>();
    private NSChannelMainAdapter adapter;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        adapter = new NSChannelMainAdapter(mActivity) {
            @Override
            protected void onItemClicked(int position) {
                NSChannelDetail channelDetail = channelDetails.get(position);
                channelDetail.setNewMessageCount(0);
                NSDBChannelDetailTools.getInstance().update(channelDetail);
                NSChannelRefreshEvent refreshEvent = new NSChannelRefreshEvent();
                refreshEvent.type = 0;
                EventBus.getDefault().post(refreshEvent);
                hideSoftInput();
                NSRouter.navigateToFragment("/channel/appnest/channel/content/fragment", channelDetail);
            }
        };
        return adapter;
    }

    @Override
    protected void search(String keyword) {
        channelDetails = new ArrayList<>();
        if (!keyword.isEmpty()) {
            channelDetails = NSDBChannelDetailTools.getInstance().queryOr(NSChannelDetailDao.Properties.Channelname.like("%" + keyword + "%"),
                    NSChannelDetailDao.Properties.LastMessageTime, false);
        }
        int showType = mNSBaseBundleInfo instanceof NSChannelDetailShowType
                ? ((NSChannelDetailShowType) mNSBaseBundleInfo).getChannelShowType() : NSChannelDetailShowType.CHANNEL_SHOW_TYPE_MESSAGE;
        for (NSChannelDetail channelDetail : channelDetails) {
            channelDetail.setChannelShowType(showType);
        }
        adapter.clear();
        adapter.addAll(channelDetails);
        adapter.notifyDataSetChanged();
    }
}
