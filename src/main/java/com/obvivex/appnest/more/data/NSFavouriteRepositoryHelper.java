package com.obvivex.appnest.more.data;

import com.obvivex.appnest.base.manage.NSActivityManager;
import com.obvivex.appnest.base.net.NSHttpHandler;
import com.obvivex.appnest.more.net.bean.NSCollectionInfo;
import com.obvivex.appnest.more.net.bean.NSDeleteCollectionReqInfo;
import com.obvivex.appnest.more.net.bean.NSGetCollectionListReqInfo;
import com.obvivex.appnest.more.net.req.NSDeleteCollectionReqEvent;
import com.obvivex.appnest.more.net.req.NSGetCollectionListReqEvent;
import com.obvivex.appnest.more.net.rsp.NSDeleteCollectionRsp;
import com.obvivex.appnest.more.net.rsp.NSGetCollectionListRsp;
import com.obvivex.appnest.net.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites (collection) server calls of the More pages. Results come back on the main thread
 * through a Callback.
 */
public class NSFavouriteRepositoryHelper {

    public static final int PAGE_SIZE = 20;

    /**
     * Stored collectiontype of each type of the favourites menu (index = menu type id, 0 = all):
     * all, image, video, voice, article, contact card, text, location, file, share.
     */
    private static final int[] MENU_TYPE_TO_COLLECTION_TYPE = {0,
            NSCollectionInfo.TYPE_IMAGE, NSCollectionInfo.TYPE_VIDEO, NSCollectionInfo.TYPE_VOICE,
            NSCollectionInfo.TYPE_ARTICLE, NSCollectionInfo.TYPE_CONTACT_CARD, NSCollectionInfo.TYPE_TEXT,
            NSCollectionInfo.TYPE_LOCATION, NSCollectionInfo.TYPE_FILE, NSCollectionInfo.TYPE_SHARE};

    public interface Callback<T> {
        void onSuccess(T data);

        void onFailure(String message);
    }

    /**
     * A page of favourites and the timestamp that asks for the next one.
     */
    public static class FavouritePage {
        public final List<NSCollectionInfo> favourites;
        public final long timestamp;

        FavouritePage(List<NSCollectionInfo> favourites, long timestamp) {
            this.favourites = favourites;
            this.timestamp = timestamp;
        }
    }

    public static NSFavouriteRepositoryHelper newInstance() {
        return new NSFavouriteRepositoryHelper();
    }

    /**
     * @param menuType type id of the favourites menu (0 all .. 9 share)
     * @param keyword  text to search for, or null for no search
     */
    public void getFavouriteList(long timestamp, int menuType, String keyword, boolean showProgress,
                                 final Callback<FavouritePage> callback) {
        NSGetCollectionListReqInfo reqInfo = new NSGetCollectionListReqInfo();
        reqInfo.setTimestamp(timestamp);
        reqInfo.setCollectiontype(MENU_TYPE_TO_COLLECTION_TYPE[menuType]);
        reqInfo.setKeyword(keyword == null ? "" : keyword);
        reqInfo.setSize(PAGE_SIZE);
        NSGetCollectionListReqEvent event = new NSGetCollectionListReqEvent(reqInfo);
        event.setShowProgress(showProgress);
        NSHttpHandler.getInstance().sendMessage(event, new NSGetCollectionListRsp() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isOK()) {
                    List<NSCollectionInfo> favourites = new ArrayList<>();
                    long nextTimestamp = 0;
                    if (getCollectionListRspInfo() != null) {
                        if (getCollectionListRspInfo().collectionInfos != null) {
                            favourites.addAll(getCollectionListRspInfo().collectionInfos);
                        }
                        nextTimestamp = getCollectionListRspInfo().timestamp;
                    }
                    callback.onSuccess(new FavouritePage(favourites, nextTimestamp));
                } else {
                    callback.onFailure(getResultMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFailure(getResultMessage());
            }
        }, null, NSActivityManager.getScreenManager().currentActivity());
    }

    public void deleteFavourite(final String collectionId, final Callback<String> callback) {
        NSDeleteCollectionReqInfo reqInfo = new NSDeleteCollectionReqInfo();
        reqInfo.setCollectionId(collectionId);
        NSDeleteCollectionReqEvent event = new NSDeleteCollectionReqEvent(reqInfo);
        event.setShowProgress(true);
        NSHttpHandler.getInstance().sendMessage(event, new NSDeleteCollectionRsp() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (isOK()) {
                    callback.onSuccess(collectionId);
                } else {
                    callback.onFailure(getResultMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callback.onFailure(getResultMessage());
            }
        }, null, NSActivityManager.getScreenManager().currentActivity());
    }
}
