/*
 * Base presenter for paginated product lists. It turns view callbacks into navigation events, pin
 * requests and tracking calls, and keeps the view's pin checkboxes in step with a shared pin
 * handler. Pin outcomes come back through the observer callbacks: onPinningNetworkCallWillStart
 * shows the requested state as in progress, and onPinningResult records the outcome in static
 * caches and updates the view. The caches are static and shared by every instance, so a pin
 * changed on one list is applied to another list when it resumes. The constructor registers with
 * the view and the pin handler, and a destroy event unregisters from the handler.
 */
package com.valrivio.shopping.app.bussiness.productlist;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.inspirationsources.InspirationSourceDetails;
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.base.IPresenterProvider;
import com.valrivio.shopping.app.base.list.BasePaginationPresenter;
import com.valrivio.shopping.app.base.types.IProduct;
import com.valrivio.shopping.app.navigation.events.ProductDetailsEvent;
import com.valrivio.shopping.app.navigation.events.ShopEvent;
import com.valrivio.shopping.app.navigation.events.ShowPinboardEvent;
import com.valrivio.shopping.app.tracking.helpers.TrackingHelper;
import com.valrivio.shopping.app.utils.events.LifeCycle;
import com.valrivio.shopping.app.utils.handler.PinHandler;
import com.valrivio.shopping.app.utils.handler.ProductPinHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * Defines the base, abstract behavior of a product list presenter.
 * <p/>
 * - keeps a static cache of pins added/removed from inside the view and
 * applies it to the list on resume.
 */
public abstract class ProductListPresenter extends BasePaginationPresenter<IProduct, Product>
        implements IProductListPresenter, PinHandler.PinningObserver {

    private IProductListView<IProduct> mProductListView;

    /**
     * Shared by all presenter instances; written on each pinning result and replayed in
     * updateListWithPins. After any update, updatePinCache leaves each id in at most one of the
     * two collections.
     */
    public static Set<Long> sPinnedAdded = new HashSet<>(100);
    /**
     * A list, so repeated failed results add the same id again; the removal loop in updatePinCache
     * clears every copy.
     */
    public static List<Long> sPinnedRemoved = new ArrayList<>(100);

    /**
     * Boards that products were just pinned to, kept until their result arrives; getBoardById
     * takes out the first board with a matching id.
     */
    public static List<Pinboard> sPinboards = new LinkedList<>();

    ValriVioRequester mValriVioRequester;
    private final ProductPinHandler mProductPinHandler;

    public ProductListPresenter(IPresenterProvider presenterProvider
                                , IProductListView<IProduct> productListView
                                , boolean showNoResultHintIfEmpty) {

        super(presenterProvider, productListView, showNoResultHintIfEmpty);
        mProductListView = productListView;
        mValriVioRequester = presenterProvider.getValriVioRequester();
        mProductPinHandler = presenterProvider.getProductPinHandler();

        // From here on the view sends item callbacks to this presenter; the observer registered
        // below receives pin results for any product while the presenter lives.
        this.mProductListView.setProductListPresenter(ProductListPresenter.this);

        mProductPinHandler.addObserver(this);
    }

    public ProductListPresenter(IPresenterProvider presenterProvider
            , IProductListView<IProduct> productListView) {

        // Defaults to showing the no-result hint when the list comes back empty.
        this(presenterProvider, productListView, true);
    }

    @Override
    public void showPinboard(Pinboard pinboard) {
        getNavigation().sendNavigationEvent(new ShowPinboardEvent(pinboard));
    }

    @Override
    protected void onEvent(LifeCycle event) {
        super.onEvent(event);
        switch (event.getEvent()) {
            case ON_RESUME:
                // Replays the cached pin changes onto the list, additions first and then removals,
                // without the in-progress flag.
                updateListWithPins();
                break;
            case ON_STOP:
                // Buffered impressions are sent when the screen stops.
                getTrackingHandler().flushImpressions();
                break;
            case ON_DESTROY:
            case ON_DESTROY_VIEW:
                // Both destroy events unregister from the pin handler, so a destroyed view stops
                // receiving pin updates.
                mProductPinHandler.removeObserver(this);
                break;
            default:
                break;
        }
    }

    private void updateListWithPins() {
        for (Long addedPinId : sPinnedAdded) {
            mProductListView.updateProductPinState(addedPinId, true, false);
        }

        for (Long removedPinId : sPinnedRemoved) {
            mProductListView.updateProductPinState(removedPinId, false, false);
        }
    }

    @Override
    public void onItemClicked(IProduct item, int adapterPosition, InspirationSourceDetails promotion) {

        Timber.d("onItemClicked: productId %s, product %s , positionInAdapter %s"
                , item.getId()
                , item
                , adapterPosition);


        // The GA properties come from the promotion, the list name and the item, and travel with
        // the navigation event.
        final ProductDetailsEvent event = new ProductDetailsEvent(
                item,
                TrackingHelper.INSTANCE.getGaProductProperties(
                        promotion,
                        getProductListName(),
                        item));

        getNavigation().sendNavigationEvent(event);
        //only items backed by a product are tracked
        if(item.getProduct() != null) {
            // The promotion, when present, is rebuilt for the clicked adapter position.
            getTrackingHandler().trackProductClick(
                    getScreenName()
                    , getProductCategory()
                    , getProductListName()
                    , "ProductClick"
                    , (Product) item
                    , adapterPosition
                    , promotion != null ? TrackingHelper.INSTANCE.getPromotion(promotion, adapterPosition) : null);
        }
    }

    @Override
    public void onItemPinned(IProduct product, Pinboard pinboard, boolean newIsPinned, int positionInAdapter) {

        Timber.d("onItemPinned: productId %s, product %s, pin %s, positionInAdapter %s"
                , product.getId()
                , product
                , newIsPinned
                , positionInAdapter);

        // The board id is null when no board was chosen; the handler receives the requested new
        // state.
        mProductPinHandler.changePinState(product.getId()
                , pinboard == null ? null : pinboard.getId()
                , newIsPinned);

        // The board is remembered only when pinning to a specific board, so onPinningResult can
        // show it in the success feedback.
        if (newIsPinned && pinboard != null) {
            sPinboards.add(pinboard);
        }
        //only items backed by a product are tracked
        if(product.getProduct() != null) {
            getTrackingHandler().trackProductPin(
                    getScreenName()
                    , getProductCategory()
                    , newIsPinned
                    , (Product) product
                    , positionInAdapter);
        }
    }

    @Override
    public void onShopClicked(IProduct item, int positionInAdapter) {
        if (item.getProduct() != null) {
            Timber.d("onShopClicked: productId %s, product %s , positionInAdapter %s"
                    , item.getId()
                    , item
                    , positionInAdapter);

            // Opens the shop by its subdomain; for items without a product, this method does
            // nothing, neither navigation nor tracking.
            getNavigation().sendNavigationEvent(new ShopEvent(((Product) item).getShop().getSubdomain()));

            //TODO: track shop click with proper tracker
            getTrackingHandler().trackEventWithSimpleCustomEvent(
                    getScreenName(),
                    getProductCategory(),
                    "ShopClick",
                    null,
                    null,
                    "shop_click");
        }
    }

    @Override
    public void onPinningResult(long productId, boolean requestedPinState, Long boardId, boolean success) {

        // The cache is updated first, so lists that resume later replay the same outcome.
        updatePinCache(productId, requestedPinState, success);

        Timber.d("onPinningResult: productId %s, nextPinState %s, result %s", productId, requestedPinState, success);

        // The shown state is success == requestedPinState: a pin that succeeds (true, true) shows
        // pinned, a pin that fails (true, false) shows unpinned, an unpin that succeeds (false,
        // true) shows unpinned, and an unpin that fails (false, false) stays pinned.
        mProductListView.updateProductPinState(productId, success == requestedPinState, false);

        // Feedback is shown only for a successful pin to a known board id; if the board was not
        // cached, getBoardById returns null and that null is passed on.
        if (requestedPinState && success && boardId != null) {
            mProductListView.showPinningSuccessFeedback(getBoardById(boardId));
        }
    }

    private Pinboard getBoardById(Long boardId) {
        for (Pinboard sPinboard : sPinboards) {
            if (sPinboard.getId() == boardId) {
                //the board is removed from the cache once it has been looked up
                sPinboards.remove(sPinboard);
                return sPinboard;
            }
        }
        return null;
    }

    protected void updatePinCache(long productId, boolean requestedPinState, boolean success) {
        // Same rule as in onPinningResult: equal values mean the product ended up pinned. For
        // example, a successful unpin (false, true) takes the else branch and records the id as
        // removed.
        if (success == requestedPinState) {
            // Boxed so that List.remove(Object) removes the id value, never an index. Every
            // occurrence goes.
            while (sPinnedRemoved.remove(Long.valueOf(productId))) {
                // keep removing until no occurrence is left
            }
            // A HashSet, so pinning the same product twice keeps a single entry.
            sPinnedAdded.add(productId);
        } else {
            // The long is boxed for Set.remove, so this removes the id by value.
            sPinnedAdded.remove(productId);
            sPinnedRemoved.add(productId);
        }
    }

    @Override
    public void onPinningNetworkCallWillStart(long productId, boolean requestedPinState) {
        Timber.d("onPinningNetworkCallWillStart: productId %s, nextPinState %s", productId, requestedPinState);
        // The checkbox switches to the requested state at once, with the in-progress flag set,
        // before the network result arrives.
        mProductListView.updateProductPinState(productId, requestedPinState, true);
    }

    public ValriVioRequester getValriVioRequester() {
        return mValriVioRequester;
    }

    public IProductListView<IProduct> getProductListView() {
        return mProductListView;
    }

    /**
     * Left empty, so a move request from the view has no effect unless a subclass overrides this
     * method.
     */
    @Override
    public void onMoveProductPin(Product product, Pinboard from, Pinboard to, int adapterPosition) {
        //does nothing
    }
}
