/*
 * Contract for one product image page: its position, its root view, image loading by URL, and a
 * stream of clicked positions.
 */
package com.valrivio.shopping.app.bussiness.details.productdetails.productimage;

import android.view.View;

import rx.Observable;

public interface ProductImageView {

    void setImagePosition(int position);

    boolean hasThisView(View view);

    View getView();

    void displayImageFromUrl(String url);

    Observable<Integer> getProductImageClickedObservable();
}
