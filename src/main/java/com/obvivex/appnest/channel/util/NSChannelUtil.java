/*
 * Reads channel details and channel contents from the local database through the
 * NSDBChannelDetailTools and NSDBChannelContentTools singletons, and opens a content detail
 * fragment through NSRouter. The single-item getters take the first row of an id query. The list
 * getters pass a "time >= 0" condition, the time property and the flag false to queryOr, and
 * return null rather than an empty list, so callers must null-check. Opening content looks up the
 * owning channel's name, packs the content fields into an NSChannelContentParam and hands it to
 * the route-based overload.
 */
package com.obvivex.appnest.channel.util;

import android.content.Context;

import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelContent;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelContentDao;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetail;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSChannelDetailDao;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSDBChannelContentTools;
import com.obvivex.appnest.base.net.getcontentlist.bean.NSDBChannelDetailTools;
import com.obvivex.appnest.base.router.NSRouter;
import com.obvivex.appnest.channel.data.NSChannelContentParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class NSChannelUtil {

    /**
     * Returns the first row matching the id, or null when the query result is null or empty; any
     * further matching rows are ignored.
     */
    public static NSChannelDetail getChannelDetail(String channel_id) {
        NSChannelDetail nsChannelDetail = null;
        List<NSChannelDetail> arrayListFile = NSDBChannelDetailTools.getInstance().queryChannelDetailById(channel_id);
        if (null != arrayListFile && arrayListFile.size() > 0) {
            nsChannelDetail = arrayListFile.get(0);
        }
        return nsChannelDetail;
    }

    public static NSChannelContent getChannelContent(String content_id){
        NSChannelContent nsChannelContent = null;
        List<NSChannelContent> arrayListFile = NSDBChannelContentTools.getInstance().queryChannelContentById(content_id);
        if (null != arrayListFile && arrayListFile.size() > 0) {
            nsChannelContent = arrayListFile.get(0);
        }
        return nsChannelContent;
    }

    public static List<NSChannelDetail> getChannelDetails() {
        // The LastMessageTime >= 0 condition drops rows with a negative time; a null or empty
        // result both come back as null.
        List<NSChannelDetail> arrayListFile = NSDBChannelDetailTools.getInstance().queryOr(NSChannelDetailDao.Properties.LastMessageTime.ge(0), NSChannelDetailDao.Properties.LastMessageTime, false);
        if (null == arrayListFile || arrayListFile.size() <= 0){
            return null;
        }
        return arrayListFile;
    }

    /**
     * channelIds must not be null, because size() is called on it. An empty list means no channel
     * filter; otherwise one Channelid equality condition is built per id, e.g. ["a", "b"] gives
     * two conditions, and the list is handed to queryOr together with the Timestamp >= 0 condition
     * and the limit.
     */
    public static List<NSChannelContent> getChannelContents(ArrayList<String> channelIds, int limit) {
        List<NSChannelContent> arrayListFile;
        if (channelIds.size() == 0){
            arrayListFile = NSDBChannelContentTools.getInstance().queryOr(NSChannelContentDao.Properties.Timestamp.ge(0), NSChannelContentDao.Properties.Timestamp, false, limit);
        }else {
            List<WhereCondition> condition = new ArrayList<>();
            for (String channelId:channelIds){
                condition.add(NSChannelContentDao.Properties.Channelid.eq(channelId));
            }
            arrayListFile = NSDBChannelContentTools.getInstance().queryOr(NSChannelContentDao.Properties.Timestamp.ge(0), NSChannelContentDao.Properties.Timestamp.ge(0), condition, NSChannelContentDao.Properties.Timestamp, false, limit);
        }
        if (null == arrayListFile || arrayListFile.size() <= 0){
            return null;
        }
        return arrayListFile;
    }

    public static void startContentFragment(Context context, NSChannelContent channelContent){
        if (channelContent == null){
            return;
        }
        NSChannelDetail channelDetail = getChannelDetail(channelContent.getChannelid());
        // A missing channel detail does not stop navigation; the param just carries an empty
        // channel name.
        String channelName = channelDetail == null ? "" : channelDetail.getChannelname();
        NSChannelContentParam param = new NSChannelContentParam(channelContent.getContentid(), channelContent.getContenturl(), channelContent.getTitle(), channelContent.getSummary(), channelContent.getImagecode(), channelName);
        startContentFragment(context, param);
    }

    public static void startContentFragment(Context context, NSChannelContentParam channelContentParam){
        // The route string must match the path registered for the content detail fragment, or the
        // navigation has no target.
        NSRouter.navigateToFragment("/channel/appnest/channel/content/detail/fragment", channelContentParam);
    }

}
