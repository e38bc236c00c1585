/*
 * Pager adapter that shows one image page per URL and funnels clicks on any page into one shared
 * stream of integers. Each page is a ProductImageView wrapper around an inflated layout; the
 * wrapper, not the view, is the pager's key object, so destroyItem and isViewFromObject unwrap it.
 */
package com.valrivio.shopping.app.base;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.bussiness.details.productdetails.productimage.ProductImageView;
import com.valrivio.shopping.app.bussiness.details.productdetails.productimage.ProductImageViewImpl;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class ImagesAdapter extends PagerAdapter {
    /**
     * Starts empty, so getCount is 0 until setImagesUrls supplies a list; the caller's list is
     * kept itself, not copied.
     */
    List<String> mUrlsList = new ArrayList<>();
    private PublishSubject<Integer> mOnProductImageClickedSubject = PublishSubject.create();

    @Override
    public ProductImageView instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());

        View view = layoutInflater.inflate(R.layout.view_single_image, container, false);
        ProductImageView productImageView = new ProductImageViewImpl(view);

        // The page's position in the URL list is handed to the wrapper, and the same index picks
        // the URL shown.
        productImageView.setImagePosition(position);
        productImageView.displayImageFromUrl(mUrlsList.get(position));

        // The returned subscription isn't kept; each page's click values are forwarded into the
        // shared subject.
        productImageView.getProductImageClickedObservable().subscribe(mOnProductImageClickedSubject::onNext, e -> {
            Timber.e(e, "onProductImageClick");
        });

        container.addView(productImageView.getView());
        return productImageView;
    }

    public void setImagesUrls(List<String> urlsList) {
        // Equal contents skip notifyDataSetChanged, so resending the same URLs doesn't rebuild the
        // pages.
        if (!mUrlsList.equals(urlsList)) {
            mUrlsList = urlsList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mUrlsList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView(((ProductImageView) view).getView());

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((ProductImageView) object).hasThisView(view);
    }

    public Observable<Integer> getProductImageClickedObservable() {
        return mOnProductImageClickedSubject;
    }
}
