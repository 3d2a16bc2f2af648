package com.obvivex.appnest.more.presenter;

import com.obvivex.appnest.more.contract.NSFavouriteSearchContract;
import com.obvivex.appnest.more.data.NSFavouriteRepositoryHelper;

/**
 * Searches and pages favourites (all types) for the search page. It hands itself to the view, which
 * keeps the only reference.
 */
public class NSFavouriteSearchPresenter implements NSFavouriteSearchContract.Presenter {

    private final NSFavouriteRepositoryHelper repositoryHelper;
    private final NSFavouriteSearchContract.View view;

    public NSFavouriteSearchPresenter(NSFavouriteRepositoryHelper repositoryHelper, NSFavouriteSearchContract.View view) {
        this.repositoryHelper = repositoryHelper;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void getFavouriteList(String keyword, long timestamp, boolean showProgress, final boolean loadMore) {
        repositoryHelper.getFavouriteList(timestamp, 0, keyword, showProgress,
                new NSFavouriteRepositoryHelper.Callback<NSFavouriteRepositoryHelper.FavouritePage>() {
                    @Override
                    public void onSuccess(NSFavouriteRepositoryHelper.FavouritePage page) {
                        if (loadMore) {
                            view.appendFavouriteList(page.favourites, page.timestamp);
                        } else {
                            view.showFavouriteList(page.favourites, page.timestamp);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        view.showErrorMessage(message);
                    }
                });
    }
}
