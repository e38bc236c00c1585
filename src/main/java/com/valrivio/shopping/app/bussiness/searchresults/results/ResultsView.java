package com.valrivio.shopping.app.bussiness.searchresults.results;

/**
 * Implemented by ResultsFragment. Both calls do nothing when the layout has no drawer layout.
 */
public interface ResultsView {

    /**
     * Open drawer showing refine ui.
     */
    void openRefineDrawer();

    /**
     * Open drawer showing category ui.
     */
    void openCategoriesDrawer();
}
