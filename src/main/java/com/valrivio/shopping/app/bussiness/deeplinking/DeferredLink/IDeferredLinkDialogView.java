/*
 * Callbacks that DeferredLinkPresenter uses on its dialog: build a DeepLinkHandler for a URL, take
 * the resolved start intent and method, show promo products, and close the dialog on failure.
 */
package com.valrivio.shopping.app.bussiness.deeplinking.DeferredLink;

import android.content.Intent;

import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.bussiness.deeplinking.DeepLinkHandler;
import com.valrivio.shopping.app.bussiness.deeplinking.model.DeeplinkMethodResolver;

import java.util.List;

public interface IDeferredLinkDialogView {

    DeepLinkHandler getDeeplinkHandler(final String deepLink);

    void updateStartIntent(Intent startIntent, DeeplinkMethodResolver.DeepLinkMethod deepLinkMethod);

    void showProducts(List<Product> productList);

    void dismissDialog();
}
