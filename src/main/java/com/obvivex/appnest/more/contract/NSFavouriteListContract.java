package com.obvivex.appnest.more.contract;

import com.obvivex.appnest.more.net.bean.NSCollectionInfo;

import java.util.List;

/**
 * The favourites list page and its presenter.
 */
public interface NSFavouriteListContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showErrorMessage(String message);

        void showFavouriteList(List<NSCollectionInfo> favouriteDataList, long timestamp);

        void appendFavouriteList(List<NSCollectionInfo> favouriteDataList, long timestamp);

        void showFavouriteDeleted(String collectionId);
    }

    interface Presenter {
        /**
         * @param timestamp    0 for the first page, else the timestamp the last page gave
         * @param type         type id of the favourites menu (0 all .. 9 share)
         * @param showProgress show the progress dialog while loading
         * @param loadMore     append the page to the list instead of replacing it
         */
        void getFavouriteList(long timestamp, int type, boolean showProgress, boolean loadMore);

        void deleteFavourite(String collectionId);
    }
}
