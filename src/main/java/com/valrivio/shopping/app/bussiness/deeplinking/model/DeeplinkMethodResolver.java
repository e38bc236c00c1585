/*
 * Maps the path of a deep link to the screen it should open, taking the host into account.
 * getDeepLinkMethod rejects URLs without path segments, strips empty segments and hands the rest
 * to getMethod. getMethod switches on the first segment and, in some cases, on the second and
 * third. Most cases yield a method only for the ValriVio host and null for Internal. Shop,
 * NotificationSettings, NavPages and SeoCategory can be returned for either host. A null result
 * means no method applies, so callers must handle it.
 */
package com.valrivio.shopping.app.bussiness.deeplinking.model;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.valrivio.shopping.app.utils.StringUtils;

import java.util.List;
import java.util.ListIterator;

import timber.log.Timber;

public class DeeplinkMethodResolver {

    /**
     * First path segment names; each matches one case in getMethod, and search and srch both mean
     * Search.
     */
    public static final String START = "start";
    public static final String CATEGORY = "category";
    public static final String SEARCH = "search";
    public static final String SHOP = "shop";
    public static final String PINBOARD = "pinboard";
    public static final String ORDER = "order";
    public static final String MESSAGE = "message";
    public static final String PURCHASE = "purchase";
    public static final String PRODUCT = "product";
    public static final String SEARCH_NEW = "srch";
    public static final String INSPIRATION = "inspiration";
    public static final String CART = "cart";
    public static final String SELLER = "seller";
    public static final String NOTIFICATION_SETTINGS = "notification_settings";
    public static final String NAV_PAGES = "nav";
	
    /**
     * Names for the second path segment, which only some cases inspect.
     */
    public static final String PATH_PART_LIST = "list";
    public static final String PATH_PART_SHOW = "show";
    public static final String PATH_PART_INBOX = "inbox";
    public static final String PATH_PART_PRODUCTS = "products";
    public static final String PATH_PART_DIY = "do-it-yourself";
    public static final String PATH_PART_GOTO_SHOP = "gotoshop";

    /**
     * Target screens a deep link path can resolve to. SeoCategory is the fallback for any
     * unrecognised first segment.
     */
    public enum DeepLinkMethod {
        SimpleStart,
        Product,
        Shop,
        Search,
        OrderList,
        OrderDetail,
        PurchaseList,
        PurchaseDetail,
        Conversation,
        ConversationDetailed,
        Category,
        Inspiration,
        Pinboard,
        Cart,
        MyListings,
        NotificationSettings,
        NavPages,
        SeoCategory
    }

    public static DeepLinkMethod getDeepLinkMethod(@NonNull Uri url, DeepLinkHost host) {
        List<String> pathSegments = url.getPathSegments();
        // An empty path is logged and yields null instead of reaching getMethod, which reads
        // segment 0 unconditionally.
        if (pathSegments == null || pathSegments.isEmpty()) {
            Timber.e(new IllegalArgumentException("Not valid data: " + url.toString()), "onErrorGetDeepLinkMethod");
            return null;
        }

        // Empty segments are removed, so indexes 0, 1 and 2 in getMethod count only non-empty
        // parts of the path.
        ListIterator<String> it = pathSegments.listIterator();
        while (it.hasNext()) {
            if (StringUtils.isEmpty(it.next())) {
                it.remove();
            }
        }

        DeepLinkMethod deeplinkMethod = getMethod(pathSegments, host);
        return deeplinkMethod;
    }

    private static DeepLinkMethod getMethod(List<String> pathSegments, DeepLinkHost host) {
        // True when a second segment exists; cases that read index 1 check this first.
        boolean hasSubMethod = pathSegments.size() > 1;

        switch (pathSegments.get(0)) {
            case START:
                return host == DeepLinkHost.ValriVio ? DeepLinkMethod.SimpleStart : null;

            case CATEGORY:
                return host == DeepLinkHost.ValriVio ? DeepLinkMethod.Category : null;

            // Shop resolves on either host, whatever segments follow.
            case SHOP:
                return DeepLinkMethod.Shop;

            case PRODUCT:
                return host == DeepLinkHost.ValriVio ? DeepLinkMethod.Product : null;

            case PINBOARD:
                return host == DeepLinkHost.ValriVio ? DeepLinkMethod.Pinboard : null;

            case MESSAGE:
                // Example: message/inbox/42 gives ConversationDetailed, while message or
                // message/inbox gives Conversation, and only on the ValriVio host.
                if(hasSubMethod && pathSegments.get(1).equals(PATH_PART_INBOX) && pathSegments.size() > 2 &&
						!StringUtils.isEmpty(pathSegments.get(2))) {
                    // specific message conversation
                    return host == DeepLinkHost.ValriVio ? DeepLinkMethod.ConversationDetailed : null;
                } else {
                    // inbox
                    return host == DeepLinkHost.ValriVio ? DeepLinkMethod.Conversation : null;
                }

            case ORDER:
                // Example: order/show/17 gives OrderDetail and order/list gives OrderList. A bare
                // order path, or the Internal host, gives null.
                if(hasSubMethod && host == DeepLinkHost.ValriVio) {
                    // specific OrderDetail
                    switch (pathSegments.get(1)) {
                        case PATH_PART_SHOW:
                            return DeepLinkMethod.OrderDetail;
                        case PATH_PART_LIST:
                            return DeepLinkMethod.OrderList;
                        // Unknown order sub-paths return Pinboard; the host here is always
                        // ValriVio.
                        default:
                            return host == DeepLinkHost.ValriVio ? DeepLinkMethod.Pinboard : null;
                    }
                } else {
                    return null;
                }

            case PURCHASE:
                // Purchase needs a sub-path and the ValriVio host, otherwise it yields null.
                if(hasSubMethod && host == DeepLinkHost.ValriVio) {
                    // specific purchaseDetail
                    switch (pathSegments.get(1)) {
                        // Example: purchase/show/5 gives PurchaseDetail, purchase/inbox/3 gives
                        // ConversationDetailed and purchase/other gives Conversation.
                        case PATH_PART_SHOW:
                            return DeepLinkMethod.PurchaseDetail;
                        case PATH_PART_LIST:
                            return DeepLinkMethod.PurchaseList;
                        default:
                            // any other sub path resolves like a message path
                            if (pathSegments.get(1).equals(PATH_PART_INBOX) && pathSegments.size() > 2 &&
                                    !StringUtils.isEmpty(pathSegments.get(2))) {
                                return DeepLinkMethod.ConversationDetailed;
                            }
                            return DeepLinkMethod.Conversation;
                    }
                }
                return null;

            case SELLER:
                // Only seller/products on the ValriVio host gives MyListings. Every other seller
                // path, on either host, gives NotificationSettings.
                if(hasSubMethod && pathSegments.get(1).equals(PATH_PART_PRODUCTS) && host == DeepLinkHost.ValriVio) {
                    // Example: seller/products with host ValriVio gives MyListings, while the same
                    // path with host Internal gives NotificationSettings.
                    return DeepLinkMethod.MyListings;
                }
                return DeepLinkMethod.NotificationSettings;

            case INSPIRATION:
                return host == DeepLinkHost.ValriVio ? DeepLinkMethod.Inspiration : null;

            // Example: cart/show gives Cart, while cart alone or cart/list gives null.
            case CART:
                // Cart needs the "show" sub-path and the ValriVio host, otherwise it yields null.
                return  hasSubMethod && pathSegments.get(1).equals(PATH_PART_SHOW) && host == DeepLinkHost.ValriVio ? DeepLinkMethod.Cart : null;

            case SEARCH:
            case SEARCH_NEW:
                return host == DeepLinkHost.ValriVio ? DeepLinkMethod.Search : null;

            // Resolves on either host, whatever segments follow.
            case NOTIFICATION_SETTINGS:
                return DeepLinkMethod.NotificationSettings;

            case NAV_PAGES:
                // nav resolves regardless of host and of any further segments.
                return DeepLinkMethod.NavPages;

            default:
                // Any other first segment, e.g. "garden-tools", resolves to SeoCategory on either
                // host and never to null.
                return DeepLinkMethod.SeoCategory;
        }
    }


}
