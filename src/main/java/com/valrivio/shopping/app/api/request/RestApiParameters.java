/*
 * Holds the string constants that the REST layer combines into request URLs, headers, query
 * strings and form bodies, and the header names it reads from replies. The base endpoints carry a
 * %s host prefix to fill in, and the relative paths in Endpoints sit beneath them. Brace
 * placeholders in those paths are named after strings in Params. Queries supplies parameter keys
 * and key prefixes, while RefineSort and RefineFilter supply values for them. The nested
 * interfaces only group names; there is no state and no required call order.
 */
package com.valrivio.shopping.app.api.request;

public interface RestApiParameters {

    /**
     * Each base endpoint has one %s that must be formatted in before use, and each ends in core/
     * with a slash, so a relative path such as Endpoints.PRODUCTS appends to give
     * .../core/products; the three differ only in host.
     */
    String BASE_ENDPOINT = "https://%s.shop.example/core/";
    String BASE_ENDPOINT_JAIL = "https://%s.jail-shop.example/core/";
    String BASE_ENDPOINT_TESTWANDA = "https://%s.test-shop.example/core/";

    /**
     * The %s takes a product id, giving a path of the form /seller/products/{id}/edit on a fixed
     * host.
     */
    String SELLER_EDIT_PRODUCT_URL = "https://de.shop.example/seller/products/%s/edit";

    /**
     * Unlike the base endpoints, the push hosts have no trailing slash and no %s, so any path
     * added to them must bring its own leading slash.
     */
    String PUSH_BASE_URL = "https://mobile-ep.shop.example";
    String PUSH_BASE_URL_JAIL = "https://mobile-ep.jail-shop.example";

    String DYNAMIC_LINK_SHORTENER_URL = "https://firebasedynamiclinks.googleapis.com/v1/";

    /**
     * Lower-case name; HTTP header names compare case-insensitively, so this still matches a
     * Location header however the server spells it.
     */
    String HEADER_KEY_LOCATION = "location";

    String TOKEN_HANDLER_PATH_SEGMENT = "token-handler/";

    String CORE_PATH_SEGMENT = "core/";
    String MOBILE_PATH_SEGMENT = "mobile/";
    /**
     * Starts with '?', so it only forms a valid query when appended to a path that has none yet,
     * as the three page paths below are.
     */
    String MOBILE_ADDENDUM = "?mobile_native=1";

    /**
     * These page paths start with '/', so if they are resolved as URL references against a base
     * endpoint, they replace its whole path from the host root instead of landing under core/.
     */
    String TERMS_AND_CONDITIONS_URL = "/page/terms_mobapp" + MOBILE_ADDENDUM;
    String FAQ_URL = "/page/faq_mobapp" + MOBILE_ADDENDUM;
    String PRIVACY_POLICY_URL = "/page/privacy_mobapp" + MOBILE_ADDENDUM;
    String CHECKOUT_URL = "/cart/checkout";

    /**
     * Each sharing segment ends with a slash so an identifier can follow directly; for example,
     * BASE_SHARING_URL + BASE_SHARING_SHOP + 42 ends in shop/42.
     */
    String BASE_SHARING_URL = "http://shop.example/";
    String BASE_SHARING_PROCUCT = "product/";
    String BASE_SHARING_SHOP = "shop/";
    String BASE_SHARING_DIY = "do-it-yourself/";

    /**
     * Most paths begin with mobile/ and so land under core/mobile/, while those without it, such
     * as PRODUCT_STATS or DIY_CATEGORIES, sit directly under core/. Brace names like {product_id}
     * equal strings in Params, so Params.PRODUCT_ID names that placeholder.
     */
    interface Endpoints {
        /**
         * The only entry with a leading slash, so as a URL reference it resolves from the host
         * root rather than under core/; it also ends in a slash.
         */
        String SUGGEST = "/suggest2/";
        String PRODUCTS = "products";
        String SESSIONS = "sessions";
        String REGISTRATION = "registrations";
        String PASSWORD_RESET = "password_resets";
        String CATEGORY_TREE = "category_tree";
        String CURENT_USER_PROFILE = MOBILE_PATH_SEGMENT + "current_user_profile";
        String FACEBOOK_CONNECTIONS = MOBILE_PATH_SEGMENT + "facebook_connections";
        String ALL_CATEGORIES = MOBILE_PATH_SEGMENT + "categories";
        /**
         * Both category paths use the bare {id} placeholder, which Params.CATEGORY_ID names,
         * rather than a prefixed name like the other paths.
         */
        String CATEGORY = MOBILE_PATH_SEGMENT + "categories/{id}";
        String SPECIALS = MOBILE_PATH_SEGMENT + "current_special";
        String TRENDING_PRODUCTS = MOBILE_PATH_SEGMENT + "trending_products";
        String MOBILE_PRODUCTS = MOBILE_PATH_SEGMENT + "products";
        String SEARCH_PRODUCTS = MOBILE_PATH_SEGMENT + "product_searches";
        String SEARCH_PRODUCTS_FOR_CATEGORY = MOBILE_PATH_SEGMENT + "product_categories/{id}";
        String PRODUCT_DETAILS = MOBILE_PATH_SEGMENT + "product_details/{product_id}";
        String PRODUCT_DESCRIPTION = MOBILE_PATH_SEGMENT + "product_description/{product_id}";
        String PRODUCT_TO_PRODUCT_RECOMMENDATIONS = MOBILE_PATH_SEGMENT + "product_to_product_recommendations/{product_id}";
        String PRODUCT_PAYMENT_SHIPPING_DETAILS = MOBILE_PATH_SEGMENT + "product_payment_shipping_details/{product_id}";
        String PRODUCT_STATS = "product_stats/{product_id}";
        String PRODUCT_SELLER_DETAILS = "product_seller_details/{product_id}";
        String PRODUCT_LISTS = "product_lists/{product_id}";
        String SHOP_DETAILS = MOBILE_PATH_SEGMENT + "shops/{shop_id}";
        String SHOP_RATINGS = MOBILE_PATH_SEGMENT + "ratings";
        String SHOP_PRODUCTS = MOBILE_PATH_SEGMENT + "shop_products/{shop_id}";
        String PINBOARDS_LIST = MOBILE_PATH_SEGMENT + "pinboards";
        String UPDATE_PINBOARD = MOBILE_PATH_SEGMENT + "pinboards/{pinboard_id}";
        /**
         * PINNED_PRODUCTS_LIST and PIN_PRODUCT are the same string, so only the kind of request
         * tells them apart; UNPIN_PRODUCT adds the product id.
         */
        String PINNED_PRODUCTS_LIST = MOBILE_PATH_SEGMENT + "product_pins";
        String PIN_PRODUCT = MOBILE_PATH_SEGMENT + "product_pins";
        String UNPIN_PRODUCT = MOBILE_PATH_SEGMENT + "product_pins/{product_id}";
        String CREATE_CART_ITEM = MOBILE_PATH_SEGMENT + "cart_items";
        String GET_CART_ITEMS_COUNT = MOBILE_PATH_SEGMENT + "cart_items/count";
        String GET_CART_ITEMS = MOBILE_PATH_SEGMENT + "cart";
        String DELETE_CART_ITEM = MOBILE_PATH_SEGMENT + "cart_items/{product_id}";
        String FAVOURITE_SHOPS = MOBILE_PATH_SEGMENT + "favorite_shops";
        String UNPIN_FAVOURITE_SHOP = MOBILE_PATH_SEGMENT + "favorite_shops/{shop_id}";
        String CURRENCY_RATES = MOBILE_PATH_SEGMENT + "currency_rates";
        String DIY = MOBILE_PATH_SEGMENT + "diy_tutorials";
        String DIY_DETAILS = MOBILE_PATH_SEGMENT + "diy_tutorials/{diy_id}";
        String DIY_CATEGORIES = "diy_categories";
        String INSPIRATION_SOURCES = MOBILE_PATH_SEGMENT + "inspiration_sources";
        String INSPIRATION_SOURCES_ID = MOBILE_PATH_SEGMENT + "inspiration_sources/{inspiration_source_id}";
        /**
         * The three push paths sit under token-handler/ rather than mobile/.
         */
        String PUSH_SETTINGS = TOKEN_HANDLER_PATH_SEGMENT + "push_configuration";
        String PUSH_CONFIG = TOKEN_HANDLER_PATH_SEGMENT + "push_configuration/{notification_id}";
        String REGISTERED_PUSH = TOKEN_HANDLER_PATH_SEGMENT + "registered_push_tokens";
        String ORDERS = MOBILE_PATH_SEGMENT + "orders";
        String MESSAGE_ON_ORDER = MOBILE_PATH_SEGMENT + "order_comments";
        String MESSAGE_ON_ORDER_MARK_AS_READ = MOBILE_PATH_SEGMENT + "order_comments/{message_id}";
        String ORDER_DETAILS = MOBILE_PATH_SEGMENT + "orders/{order_id}";
        /**
         * Has no mobile/ prefix; DYNAMIC_LINK_SHORTENER_URL ends in v1/, so appending this to it
         * gives v1/shortLinks.
         */
        String SHORT_LINK = "shortLinks";
        String MESSAGE_USER_TO_USER = MOBILE_PATH_SEGMENT + "messages";
        String MESSAGE_USER_TO_USER_MARK_AS_READ = MOBILE_PATH_SEGMENT + "messages/{message_id}";
        String CONVERSATIONS = MOBILE_PATH_SEGMENT + "conversations";
        String CONVERSATIONS_SINGLE = MOBILE_PATH_SEGMENT + "conversations/{conversation_id}";
        String PURCHASES = MOBILE_PATH_SEGMENT + "purchases";
        String PURCHASE_DETAILS = MOBILE_PATH_SEGMENT + "purchases/{purchase_id}";
        String EMARSYS_SETTINGS = MOBILE_PATH_SEGMENT + "emarsys_settings";
        String MY_LISTINGS = MOBILE_PATH_SEGMENT + "seller_products";
        String RELIST_FEES = MOBILE_PATH_SEGMENT + "relisting_fees";
        String PRODUCT_TC = MOBILE_PATH_SEGMENT + "product_tnc/{product_id}";
    }

    interface RequestHeader {
        String AUTHORIZATION_HEADER = "Authorization";
        /**
         * Ends with a space, so concatenating a session value gives '_valrivio_session <value>'
         * with no further formatting.
         */
        String VALRIVIO_AUTHORIZATION_HEADER_KEY = "_valrivio_session ";
        /**
         * Also a prefix: whatever is appended follows the 'v' with no space.
         */
        String VALRIVIO_MOBILE_HEADER_KEY = "Android v";
        String MOBILE_HEADER = "X-ValriVio-Mobile";
    }

    /**
     * Most entries equal a brace name in Endpoints and fill that placeholder; the rest are body or
     * query keys, or fixed values.
     */
    interface Params {
        String LOCALE = "locale";
        String PRODUCT_ID = "product_id";
        String CATEGORY_ID = "id";
        String SHOP_ID = "shop_id";
        String PINBOARD_ID = "pinboard_id";
        /**
         * Like ORDER_BY_UPDATED_AT below, this holds a sort value rather than a key name.
         */
        String PINBOARD_ORDER_BY_PINNED_ITEMS = "recent_pins";
        String INSPIRATION_SOURCE_ID = "inspiration_source_id";
        String PLATFORM = "platform";
        String ORDER_BY_UPDATED_AT = "updated_at";
        String ORDER_ID = "order_id";
        String NOTIFICATION_ID = "notification_id";
        String MESSAGE_ID = "message_id";
        String USER_LANGUAGE = "user_language";
        String DIY_ID = "diy_id";
        String PURCHASE_ID = "purchase_id";
        String CONVERSATION_ID = "conversation_id";
        String TERM = "term";
        /**
         * Holds the value '1' rather than a key name; Queries.FORCE_SPECIAL holds the key with the
         * same name.
         */
        String FORCE_SPECIAL = "1";
        String QUANTITY = "quantity";

        interface RefineSort {
            String RELEVANCE = "relevance";
            String SHOP_POSITION = "shop_position";
            String BEST_MATCH = "best_match";
            String FIRST_PUBLISHED_AT = "first_published_at";
            String PRICE_ASCENDING = "price_asc";
            String PRICE_DESCENDING = "price_desc";
            String MOST_VIEWED = "most_viewed";
            String MOST_PINNED = "most_pinned";
            String NEWEST_PRODUCTS = "newest_products";
        }

        /**
         * Numeric ids kept as strings; they are neither contiguous nor in numeric order, and
         * IN_SALE and PAYMENT_METHOD_BANK_TRANSFER share '1', so only the parameter they are sent
         * under separates them.
         */
        interface RefineFilter {
            String IN_SALE = "1";
            String PAYMENT_METHOD_BANK_TRANSFER = "1";
            String PAYMENT_METHOD_NACH_NAHME = "2";
            String PAYMENT_METHOD_PAY_PAL_LEGACY = "3"; // meaning PayPal
            String PAYMENT_METHOD_CASH = "4";
            String PAYMENT_METHOD_VALRIVIO_COUPON = "6";
            String PAYMENT_METHOD_WIRECARD_CREDIT_CARD = "10";
            String PAYMENT_METHOD_WIRECARD_SOFORT = "14";
            String PAYMENT_METHOD_MANGO_CREDIT_CARD = "39";
            String PAYMENT_METHOD_MANGO_SOFORT = "35";
            String PAYMENT_METHOD_PAY_PAL_EXPRESS = "31";
            String PAYMENT_METHOD_MANGO_PAY_PAL = "55";
            String PAYMENT_METHOD_MANGO_IDEAL = "43";
        }

        /**
         * The bracketed keys group three fields under user, while REMEMBER_ME_TOKEN has no such
         * prefix.
         */
        interface Sessions {
            String EMAIL_OR_USERNAME = "user[email_or_username]";
            String PASSWORD = "user[password]";
            String REMEMBER_ME = "user[remember_me]";
            String REMEMBER_ME_TOKEN = "remember_me_token";
        }
    }

    /**
     * Names ending in [] can repeat to send a list, as in
     * payment_method_ids[]=1&payment_method_ids[]=31. Names ending in '=' are value prefixes, so
     * 'pinboard_id=' + 42 gives pinboard_id=42.
     */
    interface Queries {
        String FILTER_KEY = "filter";
        String PER_PAGE = "per_page";
        String PAGE = "page";
        String ORDER = "order";
        String LIMIT = "limit";
        String PINBOARD_FILTER_VALUE = "pinboard_id=";
        String DIY_CATEGORY_FILTER_VALUE = "category_id=";
        String PINBOARD_ORDER_BY = "order_by";
        String ORDER_BY_CATEGORIES = "order_by_categories[]";
        String EMARSYS_FIELDS = "fields[]";
        String FORCE_SPECIAL = "force_special";
        String PRODUCTS_PAGE = "products[page]";
        String PRODUCTS_PER_PAGE = "products[per_page]";

        interface Shop {
            String SORT_ORDER = "sort_order";
            String IN_SALE = "in_sale";
            String SHOP_CATEGORY_ID = "shop_category_id";
            String PAYMENT_METHOD_IDS = "payment_method_ids[]";
            String PRICE_MIN = "price[min]";
            String PRICE_MAX = "price[max]";
        }

        interface ShopRating {
            /**
             * Each key is a prefix ending in '='; appending a number gives a key=value string such
             * as rating=5.
             */
            String RATING_FILTER_KEY = "rating=";
            String ON_USER_ID_FILTER_KEY = "on_user_id=";
            String FROM_USER_ID_FILTER_KEY = "from_user_id=";
            String ORDER_ID_FILTER_KEY = "order_id=";
        }

        interface MyListings {
            String MY_LISTINGS_FILTER = "filter[state]";
            String MY_LISTINGS_SEARCH = "filter[q]";
            String IDS = "ids[]";
        }
    }

    interface ResponseHeaders {
        /**
         * The two pagination headers carry page and item totals. REGISTRATION_SID and
         * REGISTRATION_REMEMBER_ME end in '=' so they match the start of a cookie pair inside a
         * Set-Cookie value, where the cookie's value runs to the next ';'.
         */
        String PAGINATION_PAGE_COUNT = "X-Total-Pages";
        String PAGINATION_ITEM_COUNT = "X-Total-Count";
        String KEY_SET_COOKIE = "Set-Cookie";
        String REGISTRATION_SID = "_valrivio_session=";
        String REGISTRATION_REMEMBER_ME = "remember_me_token=";
    }

    interface PurchaseStatus {
        /**
         * STATUS_KEY is the parameter name, and the other five entries are status values.
         */
        String STATUS_KEY = "status";
        String OPEN = "open";
        String CLOSED = "closed";
        String WAITING_FOR_PAYMENT = "waiting_for_payment";
        String WAITING_FOR_SHIPMENT = "waiting_for_shipment";
        String SHIPPED = "shipped";
    }

    interface FireBase {
        String KEY = "key";
    }

    interface Jail {
        /**
         * HEADER_KEY names the Cookie header, and JAIL1 is a name=value pair used as its value.
         */
        String HEADER_KEY = "Cookie";
        String JAIL1 = "CCCC=jail1";
        String BUILD_TYPE = "jail";
    }

    interface Protected {
        String AUTH_HEADER_KEY = "AuthMethod";
        /**
         * AUTH_KEY is AUTH_HEADER_KEY plus ': ', so AUTH_KEY + VALUE_AUTH_REQUIRED reads
         * 'AuthMethod: required Auth'; the four VALUE_ entries are the values for that header.
         */
        String AUTH_KEY = "AuthMethod: ";
        String VALUE_AUTH_REQUIRED = "required Auth";
        String VALUE_AUTH_WITH_COOKIE = "with Cookie";
        String VALUE_AUTH_FORBIDDEN = "forbidden Auth";
        String VALUE_AUTH_OPTIONAL = "optional Auth";
    }
}
