/*
 * Resolves an incoming deep link into an Intent for the matching app screen and wraps it, with the
 * link's type, method and extras, in a DeepLinkResult. The constructor keeps the original URI and
 * a working copy with brackets percent-encoded. getDeepLinkResult first swaps the working copy for
 * the real target when the host is a redirect host, then derives type, host and method from it and
 * builds the Intent. Later lookups read the working copy. Parsed extras are cached in a field that
 * the product case also fills, so the order of these calls matters.
 */
package com.valrivio.shopping.app.bussiness.deeplinking;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.category.Category;
import com.valrivio.shopping.app.api.response.models.messages.Conversation;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListingsFilterState;
import com.valrivio.shopping.app.base.refine.SearchRefineConfiguration;
import com.valrivio.shopping.app.base.types.IConversation;
import com.valrivio.shopping.app.bussiness.cart.CartActivity;
import com.valrivio.shopping.app.bussiness.deeplinking.model.DeepLinkExtras;
import com.valrivio.shopping.app.bussiness.deeplinking.model.DeepLinkHost;
import com.valrivio.shopping.app.bussiness.deeplinking.model.DeepLinkResult;
import com.valrivio.shopping.app.bussiness.deeplinking.model.DeepLinkType;
import com.valrivio.shopping.app.bussiness.deeplinking.model.DeeplinkMethodResolver;
import com.valrivio.shopping.app.bussiness.details.DetailsActivity;
import com.valrivio.shopping.app.bussiness.homefirst.FirstScreenActivity;
import com.valrivio.shopping.app.bussiness.inspirations.InspirationsActivity;
import com.valrivio.shopping.app.bussiness.inspirationsourcesdetails.InspirationSourceDetailActivity;
import com.valrivio.shopping.app.bussiness.messages.detail.SingleConversationActivity;
import com.valrivio.shopping.app.bussiness.messages.detail.UserContextType;
import com.valrivio.shopping.app.bussiness.mylisting.MyListingsActivity;
import com.valrivio.shopping.app.bussiness.mylisting.model.MyListingsSearchConfig;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.orders.OrderDetailsActivity;
import com.valrivio.shopping.app.bussiness.orderspurchases.details.purchases.PurchaseDetailsActivity;
import com.valrivio.shopping.app.bussiness.orderspurchases.list.OrdersPurchasesActivity;
import com.valrivio.shopping.app.bussiness.searchresults.SearchResultsActivity;
import com.valrivio.shopping.app.bussiness.settings.notifications.PushSettingsActivity;
import com.valrivio.shopping.app.tracking.values.GaProductProperties;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import rx.Observable;

import timber.log.Timber;

public class DeepLinkHandler {

    public static final String REFINE_QUERY_PARAM_PROMO_PRODUCTS = "promo_products";
    /**
     * A host starting with this prefix marks a redirect link whose real URL is fetched before
     * resolving.
     */
    public static final String REDIRECT_PREFIX = "n.";
    public static final String PRODUCT_SEARCH_FILTER_STATE_QUERY_KEY = "product_search[state]";
    public static final String PRODUCT_SEARCH_QUERY_KEY = "product_search[q]";
    public static final String OPENING_BRACKET_FOR_QUERY_PARAM = "[";
    public static final String CLOSING_BRACKET_FOR_QUERY_PARAM = "]";

    private final Context mContext;
    private final Uri mDataUri;
    private final DeeplinkRedirectRequester mDeeplinkRedirectRequester;
    private final DeepLinkCategoryResolver mDeepLinkCategoryResolver;
    private final DeepLinkSearchConfigResolver mDeepLinkSearchConfigResolver;
    /**
     * Cached extras: filled by the product case or by parsing promo_products, and null when the
     * link has none.
     */
    private DeepLinkExtras mDeepLinkExtras;

    /**
     * The link that resolution works on; it starts as the encoded copy and may be replaced by the
     * redirect target.
     */
    private Uri mUrlToWorkWith;

    public DeepLinkHandler(Context context, Uri uri, ValriVioRequester requester) {
        mContext = context;
        mDataUri = uri;

        // encode the brackets before the Uri.parse
        mUrlToWorkWith = Uri.parse(mDataUri.toString().replace(OPENING_BRACKET_FOR_QUERY_PARAM, Uri.encode(OPENING_BRACKET_FOR_QUERY_PARAM)));
        // Both brackets are replaced in the raw string, so a key like product_search[q] becomes
        // product_search%5Bq%5D in the working copy. mDataUri keeps the raw form and is what the
        // redirect request and error results use.
        mUrlToWorkWith = Uri.parse(mUrlToWorkWith.toString().replace(CLOSING_BRACKET_FOR_QUERY_PARAM, Uri.encode(CLOSING_BRACKET_FOR_QUERY_PARAM)));
        mDeeplinkRedirectRequester = new DeeplinkRedirectRequester(context);
        mDeepLinkCategoryResolver = new DeepLinkCategoryResolver(requester);
        mDeepLinkSearchConfigResolver = new DeepLinkSearchConfigResolver(mDeepLinkCategoryResolver);
        Timber.d("DeepLinkData: %s %s", mDataUri, mUrlToWorkWith);
    }

    public Uri getUrlToWorkWith() {
        return mUrlToWorkWith;
    }

    public Observable<DeepLinkResult> getDeepLinkResult() {
        // Deferred so the redirect lookup and blocking category requests run only when subscribed,
        // on whatever thread subscribes.
        return Observable.defer(() -> {
            try {
                // The redirect request uses the original URI, and the working copy is replaced
                // before type, host and method are read from it.
                if (isNValriVioLink()) {
                    Uri result = mDeeplinkRedirectRequester.getRealUrlFromRedirect(mDataUri);
                    Timber.d("Found real Url: Original: %s , New: %s",mDataUri, result);
                    mUrlToWorkWith = result;
                }
                final DeepLinkType type = DeepLinkType.getTypeBySchema(getUrlToWorkWith());
                final DeepLinkHost host = DeepLinkHost.getHost(getUrlToWorkWith());
                final DeeplinkMethodResolver.DeepLinkMethod method = DeeplinkMethodResolver.getDeepLinkMethod(getUrlToWorkWith(), host);
                // The Intent is built before extras are read, so the product case has already
                // stored its single-product extras and promo_products is then not parsed.
                final Intent intent = getIntent(getContext(), method);
                if (type == DeepLinkType.FacebookDeferred && mDeepLinkExtras == null) {
                    getDeepLinkExtras();
                }

                return Observable.just(DeepLinkResult.from(getUrlToWorkWith(), mDataUri, type, method, intent, mDeepLinkExtras));
            } catch (Exception e) {
                Timber.d(e, "deeplinkexception");
                if (e instanceof DeepLinkException && ((DeepLinkException) e).getType() == DeepLinkException.TYPE_NETWORK_ERROR) {
                    return Observable.error(e);
                } else {
                    return Observable.error(DeepLinkException.generalError(DeepLinkResult.from(mDataUri), e));
                }
            }
        });
    }

    public Context getContext() {
        return mContext;
    }

    /**
     *
     * @return true for redirect links whose host starts with the redirect prefix
     * @throws NullPointerException if the url has no host
     */
    private boolean isNValriVioLink() throws NullPointerException {
        return getUrlToWorkWith().getHost().startsWith(REDIRECT_PREFIX);

    }

    @Nullable
    private Intent getIntent(Context context, DeeplinkMethodResolver.DeepLinkMethod deepLinkMethod) throws DeepLinkException {
        final List<String> uriSegments = getUrlToWorkWith().getPathSegments();
        // Set to 1 when the path has at least two segments and to 0 otherwise; the Shop, Category
        // and Inspiration cases use it to guard reading the second segment.
        final int listSize = uriSegments.size() > 1 ? 1 : 0;

        Long productId = null;
        switch (deepLinkMethod) {
            case Product:
                // The single-product extras are stored even when no id can be parsed, in which
                // case no Intent is returned.
                productId = getIdFromSlug();
                setSingleProductExtra(productId);
                final GaProductProperties gaProductProperties = new GaProductProperties("EecDeeplink");
                return productId != null ? DetailsActivity.createFromProductId(context, productId.longValue(), DetailsActivity.FROM_DEEP_LINK, gaProductProperties) : null;
            case Shop:
                if (!(listSize > 0)) return null;
                final SearchRefineConfiguration refineConfiguration = mDeepLinkSearchConfigResolver.getRefineConfiguration(getUrlToWorkWith());
                // With segments [s, some-shop, shoes], the shop URL is some-shop and shoes is set
                // as the shop category slug.
                final String shopUrl = getUrlToWorkWith().getPathSegments().get(1);
                if (getUrlToWorkWith().getPathSegments().size() > 2) {
                    refineConfiguration.setShopCategoryFromSlug(getUrlToWorkWith().getPathSegments().get(2));
                }
                refineConfiguration.setDeepLinkExtras(getDeepLinkExtras());
                return DetailsActivity.createFromShopDeepLink(context, shopUrl, refineConfiguration, DetailsActivity.FROM_DEEP_LINK);
            case Search:
            case NavPages:
                final SearchRefineConfiguration config = mDeepLinkSearchConfigResolver.getRefineConfiguration(getUrlToWorkWith());
                config.setDeepLinkExtras(getDeepLinkExtras());
                return SearchResultsActivity.createSearchFromParameters(context, config, 1);
            case PurchaseDetail:
                try {
                    // The last path segment must be a numeric id; otherwise the error is logged
                    // and no Intent is returned.
                    return PurchaseDetailsActivity.createForPurchaseId(context, Long.parseLong(getUrlToWorkWith().getLastPathSegment()));
                } catch (Exception e) {
                    Timber.e(e, "PurchaseDetail from %s failed", getUrlToWorkWith().toString());
                    return null;
                }
            case PurchaseList:
                return OrdersPurchasesActivity.Companion.createPurchasesInstance(context);
            case OrderDetail:
                // Same rule as purchase details: a non-numeric last segment gives no Intent.
                try {
                    return OrderDetailsActivity.createForOrderId(context, Long.parseLong(getUrlToWorkWith().getLastPathSegment()));
                } catch (Exception e) {
                    Timber.e(e, "OrderDetail from %s failed", getUrlToWorkWith().toString());
                    return null;
                }
            case OrderList:
                return OrdersPurchasesActivity.Companion.createOrdersInstance(context);
            case Conversation:
                return FirstScreenActivity.Companion.getShowChatIntent(context);
            case ConversationDetailed:
                // Reads the third path segment as the conversation id; a shorter path throws and
                // becomes a general error in getDeepLinkResult. Conversation types other than the
                // two handled give no Intent.
                final String conversationIdAsString = uriSegments.get(2);
                switch (Conversation.getConversationTypeFromId(conversationIdAsString)) {
                    case IConversation.TYPE_USER_TO_USER:
                        return SingleConversationActivity.startWithConversation(getContext(), conversationIdAsString);
                    case IConversation.TYPE_ORDER_COMMENT:
                        return SingleConversationActivity.startWithOrderConversation(getContext(), conversationIdAsString, UserContextType.UNKNOWN);
                }
                return null;
            case SimpleStart:
                return FirstScreenActivity.Companion.getShowFeedIntent(context);
            case SeoCategory:
                // The first path segment is the category slug, and a two-letter first host label,
                // if any, is the platform.
                final String platform = getPlatform();
                final Category c1 = mDeepLinkCategoryResolver.getCategoryFromSlug(uriSegments.get(0), platform);
                return c1 != null ? getCategorySearchIntent(context, c1) : null;
            case Category:
                if (!(listSize > 0)) return null;
                // The second segment goes through getCategoryById, so "42-shoes" looks up category
                // 42.
                final Category c = mDeepLinkCategoryResolver.getCategoryById(uriSegments.get(1));
                return c != null ? getCategorySearchIntent(context, c) : null;
            case Cart:
                return CartActivity.createStartIntent(getContext());
            case Pinboard:
                return FirstScreenActivity.Companion.getShowPinboardsIntent(context);
            case Inspiration:
                // A numeric second segment opens that inspiration source; a non-numeric one or a
                // single-segment path opens the inspirations list.
                if (listSize > 0) {
                    try {
                        final String idStr = uriSegments.get(1);
                        final Long iId = Long.parseLong(idStr);
                        return InspirationSourceDetailActivity.createStartIntent(context, iId);
                    } catch (Exception e) {
                        Timber.e(e, "Error while parsing id for inspirations");
                        return InspirationsActivity.Companion.createDeeplinkIntent(context);
                    }
                }
                return InspirationsActivity.Companion.createDeeplinkIntent(context);
            case MyListings:
                // A missing key gives null for that value.
                String searchQuery = getQueryParamByKey(PRODUCT_SEARCH_QUERY_KEY);
                String filterStateString = getQueryParamByKey(PRODUCT_SEARCH_FILTER_STATE_QUERY_KEY);
                MyListingsSearchConfig newConfig = MyListingsSearchConfig.createConfig(searchQuery, MyListingsFilterState.getByName(filterStateString));
                return MyListingsActivity.Companion.getIntent(context, newConfig);
            case NotificationSettings:
                return PushSettingsActivity.Companion.createInstance(context);
            default:
                return null;
        }
    }

    private void setSingleProductExtra(final Long productId) {
        // Replaces any earlier extras with a fresh object holding only this product id, which may
        // be null.
        mDeepLinkExtras = new DeepLinkExtras();
        mDeepLinkExtras.setSingleProduct(productId);
    }

    private Intent getCategorySearchIntent(Context context, Category category) throws DeepLinkException {
        // The refine configuration is still built from the whole working URL, with the resolved
        // category set on top of it.
        final SearchRefineConfiguration refineConfiguration = mDeepLinkSearchConfigResolver.getRefineConfiguration(getUrlToWorkWith());
        refineConfiguration.setCategory(category);
        refineConfiguration.setDeepLinkExtras(getDeepLinkExtras());
        return SearchResultsActivity.createSearchFromParameters(context, refineConfiguration, 0);
    }

    private DeepLinkExtras getDeepLinkExtras() {

        // Only a non-null result is cached, so a link without promo_products is parsed again on
        // each call.
        if (mDeepLinkExtras != null) {
            //already set
            return mDeepLinkExtras;
        }
        final Set<String> queryKeys = getUrlToWorkWith().getQueryParameterNames();
        boolean hasExtras = false;
        final DeepLinkExtras extras = new DeepLinkExtras();
        for (final String key : queryKeys) {
            if (REFINE_QUERY_PARAM_PROMO_PRODUCTS.equals(key)) {
                hasExtras = true;
                // Worked example: promo_products=12,,34, loses its trailing comma, becomes 12,34
                // after the double-comma replace and yields [12, 34].
                String promoProductIdsCsv = getUrlToWorkWith().getQueryParameter(key);

                // if string ends with , remove last ,
                if (promoProductIdsCsv.endsWith(",")) {
                    promoProductIdsCsv = promoProductIdsCsv.substring(0, promoProductIdsCsv.length() - 1);
                }
                // get rid of empty values and split at ,
                final String unformatted = promoProductIdsCsv.replace(",,", ",");
                // The replace makes one pass, so three commas in a row still leave an empty entry;
                // entries that fail to parse are logged and stay 0 in the array.
                final String[] promoProductIdArray = unformatted.split(",");

                // parse the ids
                final long[] promoProductIds = new long[promoProductIdArray.length];
                for (int i = 0; i < promoProductIdArray.length; i++) {
                    try {
                        promoProductIds[i] = Long.parseLong(promoProductIdArray[i]);
                    } catch (Exception e) {
                        Timber.d("Parsing of %s went wrong", promoProductIdArray[i]);
                    }
                }
                extras.setPromoProducts(promoProductIds);
            }
        }
        // The extras exist whenever the promo_products key was present, even if none of its ids
        // parsed.
        mDeepLinkExtras = hasExtras ? extras : null;
        return mDeepLinkExtras;
    }

    private Long getIdFromSlug() {
        // Keeps the part of the last path segment before the first dash: "12345-red-shoes" and
        // "12345" both give 12345, and a non-numeric start gives null.
        String url = getUrlToWorkWith().getLastPathSegment();
        String[] splitted = null;
        if (url.contains("-")) {
            splitted = url.split("-");
        }
        url = splitted != null && splitted.length > 0 ? splitted[0] : url;
        Long productId = null;
        try {
            productId = Long.parseLong(url);
        } catch (Exception e) {
            Timber.e(e, "onErrorParsingProductId %s", Arrays.toString(splitted));
        }
        return productId;
    }

    private String getPlatform() {
        String url = getUrlToWorkWith().getHost();
        if (url.contains(".")) {
            final String[] splitted = url.split("\\.");
            if (splitted[0].length() == 2) {
                return splitted[0];
            }
        }
        return null;
    }

    private String getQueryParamByKey(String key) {
        // Android's Uri decodes the key names, so the bracketed constants match even though the
        // working copy holds them encoded. The first value of a matching key is returned; a
        // missing key is logged and gives null.
        for (String keyOfSet : getUrlToWorkWith().getQueryParameterNames()) {
            if (key.equals(keyOfSet))
                return getUrlToWorkWith().getQueryParameter(keyOfSet);
        }
        Timber.e("couldn't find query parameter for %s", key);
        return null;
    }
}
