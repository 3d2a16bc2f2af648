package com.obvivex.appnest.more.presenter;

import com.obvivex.appnest.more.contract.NSFavouriteListContract;
import com.obvivex.appnest.more.data.NSFavouriteRepositoryHelper;

/**
 * Loads, pages and deletes favourites for the list page. It hands itself to the view, which keeps
 * the only reference.
 */
public class NSFavouriteListPresenter implements NSFavouriteListContract.Presenter {

    private final NSFavouriteRepositoryHelper repositoryHelper;
    private final NSFavouriteListContract.View view;

    public NSFavouriteListPresenter(NSFavouriteRepositoryHelper repositoryHelper, NSFavouriteListContract.View view) {
        this.repositoryHelper = repositoryHelper;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void getFavouriteList(long timestamp, int type, boolean showProgress, final boolean loadMore) {
        repositoryHelper.getFavouriteList(timestamp, type, null, showProgress,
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

    @Override
    public void deleteFavourite(String collectionId) {
        repositoryHelper.deleteFavourite(collectionId, new NSFavouriteRepositoryHelper.Callback<String>() {
            @Override
            public void onSuccess(String deletedId) {
                view.showFavouriteDeleted(deletedId);
            }

            @Override
            public void onFailure(String message) {
                view.showErrorMessage(message);
            }
        });
    }
}
