package com.obvivex.appnest.more.contract;

import com.obvivex.appnest.more.net.bean.NSCollectionInfo;

import java.util.List;

/**
 * The favourites search page and its presenter.
 */
public interface NSFavouriteSearchContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showErrorMessage(String message);

        void showFavouriteList(List<NSCollectionInfo> favouriteDataList, long timestamp);

        void appendFavouriteList(List<NSCollectionInfo> favouriteDataList, long timestamp);
    }

    interface Presenter {
        /**
         * @param keyword      text to search for in all types of favourites
         * @param timestamp    0 for the first page, else the timestamp the last page gave
         * @param showProgress show the progress dialog while loading
         * @param loadMore     append the page to the list instead of replacing it
         */
        void getFavouriteList(String keyword, long timestamp, boolean showProgress, boolean loadMore);
    }
}
