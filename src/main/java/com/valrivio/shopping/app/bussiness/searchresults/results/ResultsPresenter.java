package com.valrivio.shopping.app.bussiness.searchresults.results;

import com.valrivio.shopping.app.base.BasePresenterMVP;
import com.valrivio.shopping.app.base.IPresenterProvider;

import timber.log.Timber;

/**
 * Turns button clicks into drawer openings on the view and keeps no state beyond that view.
 */
public class ResultsPresenter extends BasePresenterMVP {

    private final ResultsView mView;

    public ResultsPresenter(final IPresenterProvider presenterProvider, final ResultsView resultsView) {
        super(presenterProvider);
        this.mView = resultsView;
    }

    /**
     * Button to trigger opening of the refine drawer has been picked.
     */
    public void onRefineButtonClicked() {
        Timber.d("onRefineButtonClicked");
        mView.openRefineDrawer();
    }


    /**
     * Button to trigger opening of the categories drawer has been picked.
     */
    public void onCategoriesButtonClicked() {
        Timber.d("onCategoriesButtonClicked");

        mView.openCategoriesDrawer();
    }
}
