/*
 * Callbacks the presenter uses to display loaded details and move between pages.
 */
package com.valrivio.shopping.app.bussiness.diy.details;

import com.valrivio.shopping.app.api.response.models.diy.DiyDetails;

public interface DiyDetailsView {
    void showTutorialDetails(DiyDetails diyDetails);
    void showAuthor();
    void skipToNext();
}
