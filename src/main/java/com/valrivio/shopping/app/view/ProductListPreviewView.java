/*
 * Preview strip for a product list: when attached it fetches the list by id, hides itself on
 * failure or an empty result, and otherwise shows the list name, up to three product images and,
 * for longer lists, a show-more button. The requester, navigation and tracker come from the
 * hosting context, which must implement IPresenterProvider. Image clicks and the show-more button
 * both send navigation events and tracking calls, and the fetched list is kept so later attaches
 * skip the request.
 */
package com.valrivio.shopping.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrivio.shopping.app.R;
import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.request.models.product.ProductList;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.INavigation;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.navigation.events.ProductDetailsEvent;
import com.valrivio.shopping.app.navigation.events.ProductListEvent;
import com.valrivio.shopping.app.tracking.Tracker;
import com.valrivio.shopping.app.tracking.helpers.TrackingHelper;
import com.valrivio.shopping.app.utils.ListUtils;
import com.valrivio.shopping.app.utils.PictureUtilsKt;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import java.util.List;

import retrofit2.Response;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class ProductListPreviewView extends LinearLayout {

    /**
     * Most images rendered; a longer list switches on the show-more button.
     */
    private static final int MAX_PRODUCTS_SHOWN = 3;

    @BindView(R.id.product_prev_title)
    TextView mProductPrevTitle;
    @BindView(R.id.product_prev_show_more_button)
    TextView mProductPrevShowMore;
    @BindView(R.id.product_prev_images_layout)
    ViewGroup mProductPrevImagesLayout;
    @BindView(R.id.product_margin_view)
    View mProductMarginView;

    private ValriVioRequester mValriVioRequester;
    private INavigation mNavigation;
    private Tracker tracker;
    /**
     * Set via setIdAndName, which must happen before the view is attached because the fetch reads
     * it.
     */
    private String mProductListId;
    /**
     * Null until a successful, non-empty response arrives; serves as the already-loaded flag in
     * onAttachedToWindow.
     */
    private ProductList mProductList;
    private String mProductListName;
    /**
     * Holds the fetch subscription so onDetachedFromWindow can cancel it along with anything else
     * added.
     */
    private final CompositeSubscription mCompositeSubscription = Subscriptions.from(Subscriptions.empty());
    private Subscription mRequestSub = Subscriptions.unsubscribed();
    private final Context mContext;

    public ProductListPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A list already shown is not fetched again when the view is reattached.
        if (mProductList != null) return;
        if (mRequestSub.isUnsubscribed()) {
            Timber.d("fetchNextPage: productList %s", mProductListName);
            this.mCompositeSubscription.add(mValriVioRequester.getProductList(mProductListId)
                    .compose(new IOToMain<>())
                    .subscribe(this::handleItems, this::handleRequestError));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancels a request still in flight so its result is not delivered to a detached view.
        mCompositeSubscription.unsubscribe();
    }

    public void setIdAndName(String productListId, String productListName) {
        this.mProductListId = productListId;
        this.mProductListName = productListName;
    }

    @OnClick(R.id.product_prev_show_more_button)
    protected void onShowMoreClicked(View view) {
        if (view.getId() == R.id.product_prev_show_more_button) {
            tracker.trackEvent(
                    "DIYDetailsStepByStep",
                    "DiyList",
                    "ShowMoreProductsClick",
                    mProductListName,
                    null);
            // Passes the whole fetched list, not just the shown images, to the list screen.
            mNavigation.sendNavigationEvent(new ProductListEvent(mProductList, mProductListName));
        }
    }

    private void handleRequestError(Throwable throwable) {
        setVisibility(GONE);
        Timber.e(throwable, "handleRequestError");
    }

    private void handleItems(Response<ProductList> productListResponse) {
        // The || short-circuits, so body() is read only for a successful response; a failed
        // response or an empty product list hides the whole view.
        if (!productListResponse.isSuccessful() || ListUtils.isEmpty(productListResponse.body().getProducts())) {
            setVisibility(GONE);
        } else {
            initUi(productListResponse.body());
        }
    }

    private void initUi(ProductList productList) {
        mProductList = productList;
        mProductPrevTitle.setText(mProductListName);
        final List<Product> productsList = mProductList.getProducts();
        final int productsCount = productsList.size();
        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Clears earlier images so a repeated call does not stack them.
        mProductPrevImagesLayout.removeAllViews();
        // Example: 5 products render images 0 to 2; 2 products render two images.
        for (int i = 0, max = Math.min(MAX_PRODUCTS_SHOWN, productsCount); i < max; i++) {
            Product product = productsList.get(i);

            // Inflated with attachToRoot false so the returned view is the ImageView itself, added
            // explicitly on the next line.
            final ImageView dynamicImageView = (ImageView) inflater.inflate(
                    R.layout.view_single_measuring_image_view,
                    mProductPrevImagesLayout, false);
            mProductPrevImagesLayout.addView(dynamicImageView);
            // Tags carry the product and its list index to onImageViewClicked.
            dynamicImageView.setTag(R.id.product_view_tag, product);
            dynamicImageView.setTag(R.id.product_position_view_tag, i);
            dynamicImageView.setOnClickListener(this::onImageViewClicked);
            PictureUtilsKt.showImage(mContext, dynamicImageView, product.getDefaultImage().getListViewLUrl(), R.drawable.ic_placeholder);
        }

        // With 5 products the button text is formatted with "5", the full count, and the margin
        // view is hidden in its place; with 3 or fewer both keep their layout defaults.
        if (productsCount > MAX_PRODUCTS_SHOWN) {
            final String showMoreString = mContext.getString(R.string.show_more_products, String.valueOf(productsCount));
            mProductPrevShowMore.setText(showMoreString);
            mProductPrevShowMore.setVisibility(VISIBLE);
            mProductMarginView.setVisibility(GONE);
        }
    }

    private void onImageViewClicked(View v) {
        final Product product = (Product) v.getTag(R.id.product_view_tag);
        // Reads the tags set in initUi; the index is the product's position in the fetched list.
        final int positionInAdapter = (int) v.getTag(R.id.product_position_view_tag);
        Timber.d("onItemClicked: productId %s, product %s , positionInAdapter %s", product.getId(), product, positionInAdapter);
        ProductDetailsEvent productDetailsEvent = new ProductDetailsEvent(
                product, TrackingHelper.INSTANCE.getGaProductProperties(null, mProductListName, product)
                );
        mNavigation.sendNavigationEvent(productDetailsEvent);
        // Click tracking runs only when the product's nested product is present; the navigation
        // above happens regardless.
        if (product.getProduct() != null) {
            tracker.trackProductClick(
                    "DIYDetailsStepByStep",
                    "DiyList",
                    "EecProductListById_" + mProductListName,
                    "ProductClick",
                    product,
                    positionInAdapter,
                    null);
        }
    }

    private void init() {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.layout_product_list_preview, this);

        ButterKnife.bind(this);

        // Fails at construction when the context cannot provide the collaborators used by the
        // fetch, navigation and tracking.
        if (!(mContext instanceof IPresenterProvider)) {
            throw new IllegalArgumentException("ProductListPreviewView needs to be Instantiated by a IPresenterProvider");
        }
        final IPresenterProvider presenterProvider = ((IPresenterProvider) mContext);
        mValriVioRequester = presenterProvider.getValriVioRequester();
        mNavigation = presenterProvider.getNavigation();
        tracker = presenterProvider.getTrackingHandler();
    }


}
