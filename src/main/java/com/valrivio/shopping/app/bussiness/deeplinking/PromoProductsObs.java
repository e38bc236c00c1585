/*
 * Puts deep-link promo products at the front of the first page of search or product-list results.
 * When extras exist and fromIndex is at most 1, the main request is zipped with a promo-product
 * fetch for the ids in DeepLinkExtras. The zipper passes both lists to ListUtils.removeDuplicates,
 * matching by id, and then inserts the promos at the start of the page's list. Later pages, or
 * calls without extras, get the main request back unchanged. A failed promo fetch becomes a null
 * emission, so the main result still passes through.
 */
package com.valrivio.shopping.app.bussiness.deeplinking;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.api.response.models.search.SearchResult;
import com.valrivio.shopping.app.bussiness.deeplinking.model.DeepLinkExtras;
import com.valrivio.shopping.app.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func2;

import timber.log.Timber;

public class PromoProductsObs {

    private PromoProductsObs() {
    }

    private static Observable<Response<List<Product>>> getForDeepLink(ValriVioRequester valrivioRequester, DeepLinkExtras deepLinkExtras) {
        return valrivioRequester
                .getProducts(deepLinkExtras.getPromoProducts())
                .onErrorReturn(error -> {
                    Timber.e(error, "onPromoProductsError");
                    return null;
                });
    }

    public static Observable<Response<SearchResult>> getForSearch(
            int fromIndex,
            Observable<Response<SearchResult>> searchRequest,
            ValriVioRequester valrivioRequester,
            DeepLinkExtras deepLinkExtras) {
        // Example: fromIndex 0 or 1 with extras gets promos; fromIndex 2 returns searchRequest as
        // is.
        return deepLinkExtras == null || fromIndex > 1 ? searchRequest : Observable.zip(
                searchRequest,
                getForDeepLink(valrivioRequester, deepLinkExtras),
                new SearchZipper(deepLinkExtras)
        );
    }

    public static Observable<Response<List<Product>>> getForProductList(
            int fromIndex,
            Observable<Response<List<Product>>> productListRequest,
            ValriVioRequester valrivioRequester,
            DeepLinkExtras deepLinkExtras) {
        return deepLinkExtras == null || fromIndex > 1 ? productListRequest : Observable.zip(
                productListRequest,
                getForDeepLink(valrivioRequester, deepLinkExtras),
                new ProductListZipper(deepLinkExtras)
        );
    }

    /**
     * Orders products by the given id array, taking the first product that matches each id.
     * Example: ids [7,3] with products [3,7,9] gives [7,3]; 9 is dropped, and an id with no match
     * adds nothing.
     */
    private static List<Product> getSortedList(List<Product> products, Long[] sortedProductIds) {
        List<Product> sortedProducts = new ArrayList<>();
        long productId;
        for (Long sortedProductId : sortedProductIds) {
            productId = sortedProductId;
            for (int i = 0; i < products.size(); i++) {
                Product product = products.get(i);
                if (product.getId() == productId) {
                    sortedProducts.add(product);
                    break;
                }
            }
        }
        return sortedProducts;
    }

    private static class SearchZipper implements Func2<Response<SearchResult>, Response<List<Product>>, Response<SearchResult>> {
        private final DeepLinkExtras mDeepLinkExtras;

        public SearchZipper(DeepLinkExtras deepLinkExtras) {
            mDeepLinkExtras = deepLinkExtras;
        }

        @Override
        public Response<SearchResult> call(Response<SearchResult> searchResultResponse, Response<List<Product>> promoProductsResponse) {
            // Any failed response, a null promo result or an empty promo list leaves the search
            // response untouched.
            if (!searchResultResponse.isSuccessful() || promoProductsResponse == null || !promoProductsResponse.isSuccessful() || promoProductsResponse.body().isEmpty()) {
                return searchResultResponse;
            }
            List<Product> products = searchResultResponse.body().getProductList();
            List<Product> promoProducts = promoProductsResponse.body();
            // The promo list and the page's list are compared by product id, so that products can
            // be matched before the promos are placed in front.
            ListUtils.removeDuplicates(products, promoProducts, (product1, product2) -> product1.getId() == product2.getId());
            if (mDeepLinkExtras.getPromoProducts().length > 1) {
                // With several ids, the promos are reordered and filtered through getSortedList.
                // With a single id, the first returned promo is inserted without checking its id.
                products.addAll(0, getSortedList(promoProducts, mDeepLinkExtras.getPromoProducts()));
            } else {
                products.add(0, promoProductsResponse.body().get(0));
            }
            // The product list inside the body was changed in place, so the same Response object
            // carries the merged list.
            return searchResultResponse;
        }
    }

    private static class ProductListZipper implements Func2<Response<List<Product>>, Response<List<Product>>, Response<List<Product>>> {
        private final DeepLinkExtras mDeepLinkExtras;

        public ProductListZipper(DeepLinkExtras deepLinkExtras) {
            mDeepLinkExtras = deepLinkExtras;
        }

        @Override
        public Response<List<Product>> call(Response<List<Product>> productsResponse, Response<List<Product>> promoProductsResponse) {
            if (!productsResponse.isSuccessful() || promoProductsResponse == null || !promoProductsResponse.isSuccessful() || promoProductsResponse.body().isEmpty()) {
                return productsResponse;
            }
            List<Product> products = productsResponse.body();
            List<Product> promoProducts = promoProductsResponse.body();
            ListUtils.removeDuplicates(products, promoProducts, (product1, product2) -> product1.getId() == product2.getId());
            if (mDeepLinkExtras.getPromoProducts().length > 1) {
                products.addAll(0, getSortedList(promoProducts, mDeepLinkExtras.getPromoProducts()));
            } else {
                products.add(0, promoProductsResponse.body().get(0));
            }
            return productsResponse;
        }
    }
}
