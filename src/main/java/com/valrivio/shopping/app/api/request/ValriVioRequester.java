/*
 * Declares the shop's REST endpoints as a Retrofit interface. Retrofit supplies the
 * implementation, and each method becomes one HTTP request resolved against the configured base
 * URL. Most methods return an RxJava Observable of Response, so non-2xx status codes arrive as
 * values for the caller to inspect rather than as stream errors. Many requests carry an AuthMethod
 * header marked required or forbidden Auth. SimpleCacheInterceptor only adds caching to requests
 * for which neither of OauthInterceptor's checks matches.
 */
package com.valrivio.shopping.app.api.request;

import android.support.annotation.NonNull;

import com.valrivio.shopping.app.api.request.models.auth.EmailToResetPassword;
import com.valrivio.shopping.app.api.request.models.auth.FacebookConnectionParams;
import com.valrivio.shopping.app.api.request.models.auth.RegistrationUser;
import com.valrivio.shopping.app.api.request.models.cart.AddToCartParams;
import com.valrivio.shopping.app.api.request.models.messages.MessageParams;
import com.valrivio.shopping.app.api.request.models.order.GiveRatingParams;
import com.valrivio.shopping.app.api.request.models.order.OrderStateChangeParams;
import com.valrivio.shopping.app.api.request.models.pinboard.CreatePinboardParams;
import com.valrivio.shopping.app.api.request.models.product.PinProductParams;
import com.valrivio.shopping.app.api.request.models.product.ProductList;
import com.valrivio.shopping.app.api.request.models.search.SearchParams;
import com.valrivio.shopping.app.api.request.models.seller.MyListingPatchBody;
import com.valrivio.shopping.app.api.request.models.settings.EmarsysSettingsRequest;
import com.valrivio.shopping.app.api.request.models.shop.PinShopParams;
import com.valrivio.shopping.app.api.response.models.auth.AuthenticationResponse;
import com.valrivio.shopping.app.api.response.models.autosuggest.AutoSuggestItem;
import com.valrivio.shopping.app.api.response.models.cart.CartItems;
import com.valrivio.shopping.app.api.response.models.category.Category;
import com.valrivio.shopping.app.api.response.models.diy.DiyCategory;
import com.valrivio.shopping.app.api.response.models.diy.DiyDetails;
import com.valrivio.shopping.app.api.response.models.diy.DiyList;
import com.valrivio.shopping.app.api.response.models.inspirationsources.InspirationSourceDetails;
import com.valrivio.shopping.app.api.response.models.messages.Conversation;
import com.valrivio.shopping.app.api.response.models.messages.SingleMessage;
import com.valrivio.shopping.app.api.response.models.mylisting.ListingFees;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListing;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListingStateChange;
import com.valrivio.shopping.app.api.response.models.mylisting.MyListingsProductStats;
import com.valrivio.shopping.app.api.response.models.orders.Order;
import com.valrivio.shopping.app.api.response.models.orders.OrderDetails;
import com.valrivio.shopping.app.api.response.models.pdp.ProductDescription;
import com.valrivio.shopping.app.api.response.models.pdp.ProductDetails;
import com.valrivio.shopping.app.api.response.models.pdp.ProductPaymentShippingDetails;
import com.valrivio.shopping.app.api.response.models.pdp.ProductTC;
import com.valrivio.shopping.app.api.response.models.pinboard.Pinboard;
import com.valrivio.shopping.app.api.response.models.product.Product;
import com.valrivio.shopping.app.api.response.models.purchases.Purchase;
import com.valrivio.shopping.app.api.response.models.purchases.PurchaseDetails;
import com.valrivio.shopping.app.api.response.models.search.SearchResult;
import com.valrivio.shopping.app.api.response.models.settings.EmarsysSettings;
import com.valrivio.shopping.app.api.response.models.settings.EmarsysSettingsResponse;
import com.valrivio.shopping.app.api.response.models.shop.FavouriteShop;
import com.valrivio.shopping.app.api.response.models.shop.Rating;
import com.valrivio.shopping.app.api.response.models.shop.ShopDetails;
import com.valrivio.shopping.app.api.response.models.specials.Special;
import com.valrivio.shopping.app.api.response.models.user.User;
import com.valrivio.shopping.app.api.urlshort.ShortUrlResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ValriVioRequester {

    /**
     * Sends a form-encoded POST. The bracketed field names group the three values under a user key
     * in the form body. rememberMe is passed as a string, so the caller decides its exact text.
     */
    @FormUrlEncoded
    @POST("sessions")
    @Headers({"AuthMethod: forbidden Auth"})
    Observable<Response<AuthenticationResponse>> login(
            @Field("user[email_or_username]") String username,
            @Field("user[password]") String password,
            @Field("user[remember_me]") String rememberMe
    );

    /**
     * Uses the same sessions endpoint as login but posts only remember_me_token. This exchanges a
     * stored token for a fresh AuthenticationResponse without a password.
     */
    @FormUrlEncoded
    @POST("sessions")
    @Headers({"AuthMethod: forbidden Auth"})
    Observable<Response<AuthenticationResponse>> getNewSidByRememberMeToken(
            @Field("remember_me_token") String token
    );

    /**
     * Because the body type is Void, any response body is discarded and callers can only check the
     * status and headers.
     */
    @POST("password_resets")
    Observable<Response<Void>> resetPassword(@Body EmailToResetPassword body);

    @POST("registrations")
    @Headers({"AuthMethod: forbidden Auth"})
    Observable<Response<AuthenticationResponse>> register(@Body RegistrationUser body);

    @GET("mobile/current_special")
    Observable<Response<Special>> getSpecials();

    @GET("mobile/current_special")
    Observable<Response<Special>> getSpecials(@Query("force_special") String specialId);

    /**
     * page and per_page are primitives, so they are always sent. A null filter is left out of the
     * URL.
     */
    @GET("mobile/diy_tutorials")
    Observable<Response<DiyList>> getDiyList(
            @Query("page") int page,
            @Query("per_page") int perPage,
            @Query("filter") String filter
    );

    @GET("mobile/diy_tutorials/{diy_id}")
    Observable<Response<DiyDetails>> getDiyDetails(@Path("diy_id") long diyId);

    @GET("diy_categories")
    Observable<Response<List<DiyCategory>>> getDiyCategories();

    @POST("mobile/product_searches")
    Observable<Response<SearchResult>> searchProducts(@Body SearchParams body);

    /**
     * Each map entry becomes one query parameter. Retrofit throws if a map key or value is null,
     * and also throws if categoryId is null, since a path value cannot be empty.
     */
    @GET("mobile/product_categories/{id}")
    Observable<Response<SearchResult>> searchProductsForCategory(
            @Path("id") Long categoryId,
            @QueryMap Map<String, String> options
    );

    /**
     * This URL contains category_tree and the method carries no AuthMethod header. That is the
     * combination SimpleCacheInterceptor needs before it adds its one-hour Cache-Control.
     */
    @GET("category_tree")
    Observable<Response<List<Category>>> getCategoryTree();

    @GET("mobile/categories")
    Observable<Response<List<Category>>> getAllCategories();

    @GET("mobile/categories/{id}")
    Observable<Response<Category>> getCategory(
            @Path("id") String categoryId,
            @Query("platform") String platform
    );

    /**
     * TimingTrackingInterceptor reports this call as product_details. For
     * mobile/product_details/42, the last segment holds a digit, so the segment before it is used.
     */
    @GET("mobile/product_details/{product_id}")
    Observable<Response<ProductDetails>> getProductDetails(@Path("product_id") Long productId);

    @GET("product_lists/{product_id}")
    Observable<Response<ProductList>> getProductList(
            @Path("product_id") String productId
    );

    /**
     * Shares its path with getProductList and differs only by the page and per_page query
     * parameters.
     */
    @GET("product_lists/{product_id}")
    Observable<Response<ProductList>> getPaginatedProductList(
            @Path("product_id") String productId,
            @Query("page") int page,
            @Query("per_page") int itemsPerPage
    );

    @GET("mobile/product_tnc/{product_id}")
    Observable<Response<ProductTC>> getProductTC(@Path("product_id") Long productId);

    @GET("mobile/product_description/{product_id}")
    Observable<Response<ProductDescription>> getProductDescription(@Path("product_id") Long productId);

    @GET("mobile/product_payment_shipping_details/{product_id}")
    Observable<Response<ProductPaymentShippingDetails>> getProductPaymentShippingDetails(@Path("product_id") Long productId);

    /**
     * An array query expands to one ids[] parameter per element, for example ids[]=1&ids[]=2. Null
     * elements are skipped.
     */
    @GET("mobile/products")
    Observable<Response<List<Product>>> getProducts(@Query("ids[]") Long[] productId);

    /**
     * Combines free-form options from the map with one payment_method_ids[] parameter per list
     * entry.
     */
    @GET("mobile/shop_products/{shop_id}")
    Observable<Response<List<Product>>> getShopProducts(
            @Path("shop_id") String shopId,
            @QueryMap Map<String, String> options,
            @Query("payment_method_ids[]") List<String> paymentMethods
    );

    /**
     * The bracketed names page the product list embedded in the shop details, not the shop itself.
     */
    @GET("mobile/shops/{shop_id}")
    Observable<Response<ShopDetails>> getShopDetails(
            @Path("shop_id") String shopId,
            @Query("products[page]") int page,
            @Query("products[per_page]") int productsPerPage
    );

    @GET("mobile/product_to_product_recommendations/{product_id}")
    Observable<Response<List<Product>>> getProductRecommendations(
            @Path("product_id") Long productId,
            @Query("page") int page,
            @Query("per_page") int productsPerPage
    );

    @GET("mobile/ratings")
    Observable<Response<List<Rating>>> getShopRatings(
            @Query("page") int page,
            @Query("per_page") int perPage,
            @Query("order") String order,
            @Query("filter") String filter
    );

    /**
     * The varargs repeat order_by_categories[] once per id. Calling with no ids sends the
     * parameter not at all.
     */
    @GET("mobile/inspiration_sources")
    Observable<Response<List<InspirationSourceDetails>>> getInspirationSources(
            @Query("limit") int limit,
            @Query("order") String order,
            @Query("order_by_categories[]") int... categoryIds
    );

    @GET("mobile/inspiration_sources/{inspiration_source_id}")
    Observable<Response<InspirationSourceDetails>> getInspirationSourceById(
            @Path("inspiration_source_id") Long sourceId,
            @Query("page") int page,
            @Query("per_page") int perPage
    );

    /**
     * Unlike the others, this returns a plain Call, which the caller must execute or enqueue
     * itself. A Call can run only once unless it is cloned.
     */
    @GET("mobile/currency_rates")
    @Headers({"AuthMethod: forbidden Auth"})
    Call<Map<String, String>> getCurrencyRates();

    /**
     * The leading slash makes Retrofit resolve the path from the host root, dropping any path part
     * of the base URL.
     */
    @GET("/suggest2/")
    @Headers({"AuthMethod: forbidden Auth"})
    Observable<Response<List<AutoSuggestItem>>> autoComplete(
            @Query("locale") String languageCode,
            @Query("term") String query,
            @Query("limit") int limit
    );

    /**
     * An absolute shortUrl replaces the base URL entirely; a relative one is resolved against it.
     */
    @GET
    @Headers({"AuthMethod: forbidden Auth"})
    Observable<Response<ShortUrlResponse>> urlShortener(@Url String shortUrl);

    @GET("mobile/trending_products")
    Observable<Response<List<Product>>> getTrending(
            @Query("page") int page,
            @Query("per_page") int perPage
    );

    /**
     * The AuthMethod header marks this and every later endpoint tagged the same way as needing a
     * signed-in user.
     */
    @Headers({"AuthMethod: required Auth"})
    @GET("mobile/orders")
    Observable<Response<List<Order>>> getMyOrders(
            @Query("status") String status,
            @Query("page") int page,
            @Query("per_page") int perPage
    );

    @Headers({"AuthMethod: required Auth"})
    @GET("mobile/orders/{order_id}")
    Observable<Response<OrderDetails>> getOrderDetails(@Path("order_id") Long orderId);

    /**
     * Sends a PATCH whose body describes the new order state. The reply carries the updated order
     * details.
     */
    @Headers({"AuthMethod: required Auth"})
    @PATCH("mobile/orders/{order_id}")
    Observable<Response<OrderDetails>> changeOrderState(
            @Path("order_id") Long orderId,
            @Body OrderStateChangeParams params
    );

    @Headers({"AuthMethod: required Auth"})
    @POST("mobile/product_pins")
    Observable<Response<ProductDetails>> pinProduct(@Body PinProductParams body);

    @Headers({"AuthMethod: required Auth"})
    @HTTP(method = "DELETE", path = "mobile/product_pins/{product_id}", hasBody = true)
    Observable<Response<List<ProductDetails>>> unpinProduct(
            @Path("product_id") Long productId,
            @Body PinProductParams body
    );

    @Headers({"AuthMethod: required Auth"})
    @GET("mobile/product_pins")
    Observable<Response<List<Product>>> getPinboardList(
            @Query("page") int page,
            @Query("per_page") int perPage,
            @Query("filter") String filter
    );

    @Headers({"AuthMethod: required Auth"})
    @POST("mobile/cart_items")
    Observable<Response<Void>> createCartItem(@Body AddToCartParams body);

    @Headers({"AuthMethod: required Auth"})
    @GET("mobile/current_user_profile")
    Observable<Response<User>> getCurrentUserProfile();

    /**
     * Removes the given quantity of a product from the cart, sent as a query parameter rather than
     * a body.
     */
    @Headers({"AuthMethod: required Auth"})
    @DELETE("mobile/cart_items/{product_id}")
    Observable<Response<Void>> deleteCartItem(
            @Path("product_id") long productId,
            @Query("quantity") long quantity
    );

    @Headers({"AuthMethod: required Auth"})
    @GET("mobile/cart")
    Observable<Response<CartItems>> getCartItems();

    @Headers({"AuthMethod: required Auth"})
    @GET("mobile/favorite_shops")
    Observable<Response<List<FavouriteShop>>> getFavouriteShops(
            @Query("page") int page,
            @Query("per_page") int itemsPerPage
    );

    @Headers({"AuthMethod: required Auth"})
    @POST("mobile/favorite_shops")
    Observable<Response<FavouriteShop>> pinShop(
            @Body PinShopParams body);

    @Headers({"AuthMethod: required Auth"})
    @DELETE("mobile/favorite_shops/{shop_id}")
    Observable<Response<FavouriteShop>> unpinShop(@Path("shop_id") long shopId);

    @Headers({"AuthMethod: required Auth"})
    @PATCH("mobile/order_comments/{message_id}")
    Observable<Response<Object>> markMessageOnOrderAsRead(@Path("message_id") long messageId);

    @Headers({"AuthMethod: required Auth"})
    @PATCH("mobile/messages/{message_id}")
    Observable<Response<Object>> markMessageToUserAsRead(@Path("message_id") long messageId);

    @Headers({"AuthMethod: required Auth"})
    @GET("mobile/purchases")
    Observable<Response<List<Purchase>>> getPurchases(
            @Query("status") String status,
            @Query("page") int page,
            @Query("per_page") int perPage
    );

    @Headers({"AuthMethod: required Auth"})
    @GET("mobile/purchases/{purchase_id}")
    Observable<Response<PurchaseDetails>> getPurchaseDetails(@Path("purchase_id") Long purchaseId);

    /**
     * Carries no AuthMethod header, unlike the purchase endpoints around it.
     */
    @POST("mobile/ratings")
    Observable<Response<Rating>> postRating(@Body GiveRatingParams postBody);

    /**
     * Note the snake-case query name order_by, which differs from the order parameter used by
     * other list endpoints.
     */
    @Headers({"AuthMethod: required Auth"})
    @GET("mobile/pinboards")
    Observable<Response<List<Pinboard>>> getPinboards(@Query("order_by") String order_by);

    @Headers({"AuthMethod: required Auth"})
    @POST("mobile/pinboards")
    Observable<Response<Pinboard>> createPinboard(
            @Body CreatePinboardParams body
    );

    @Headers({"AuthMethod: required Auth"})
    @DELETE("mobile/pinboards/{pinboard_id}")
    Observable<Response<Void>> deletePinboard(@Path("pinboard_id") Long pinboardId);

    /**
     * Sends the whole Pinboard model as the PATCH body, so the fields it holds are what reach the
     * server.
     */
    @Headers({"AuthMethod: required Auth"})
    @PATCH("mobile/pinboards/{pinboard_id}")
    Observable<Response<Pinboard>> updatePinboard(
            @Path("pinboard_id") Long pinboardId,
            @Body Pinboard body
    );

    /**
     * The conversation id is a String path value, while message ids elsewhere are longs.
     */
    @Headers({"AuthMethod: required Auth"})
    @GET("mobile/conversations/{conversation_id}")
    Observable<Response<Conversation>> getSingleConversation(
            @Path("conversation_id") String id,
            @Query("page") int page,
            @Query("per_page") int itemsPerPage
    );

    @Headers({"AuthMethod: required Auth"})
    @GET("mobile/conversations")
    Observable<Response<List<Conversation>>> getConversationList(
            @Query("page") int page,
            @Query("per_page") int itemsPerPage
    );

    @Headers({"AuthMethod: required Auth"})
    @POST("mobile/messages")
    Observable<Response<SingleMessage>> sendMessageToUser(
            @Body MessageParams body);

    @Headers({"AuthMethod: required Auth"})
    @POST("mobile/order_comments")
    Observable<Response<SingleMessage>> sendMessageOnOrder(
            @Body MessageParams body);

    /**
     * PATCHes the products collection with a list body, so several listings change state in one
     * request.
     */
    @Headers({"AuthMethod: required Auth"})
    @PATCH("products")
    Observable<Response<List<MyListingStateChange>>> changeState(
            @Body List<MyListingPatchBody> body
    );

    /**
     * The bracketed names nest the search text and state under filter. Null values are omitted, so
     * either filter can be left out.
     */
    @Headers({"AuthMethod: required Auth"})
    @GET("mobile/seller_products")
    Observable<Response<List<MyListing>>> getMyListingsList(
            @Query("filter[q]") String filterQuery,
            @Query("filter[state]") String filterState,
            @Query("order") String order,
            @Query("page") int page,
            @Query("per_page") int perPage
    );

    /**
     * Each id in the list becomes its own ids[] query parameter.
     */
    @Headers({"AuthMethod: required Auth"})
    @GET("mobile/relisting_fees")
    Observable<Response<List<ListingFees>>> getRelistingFees(
            @Query("ids[]") List<Long> body
    );

    /**
     * Has no AuthMethod header and no mobile prefix, unlike the other seller listing endpoints.
     */
    @GET("product_stats/{product_id}")
    Observable<Response<MyListingsProductStats>> getProductStats(
            @Path("product_id") String productId);
  
    /**
     * Marked forbidden Auth like the login and registration calls, since it also returns an
     * AuthenticationResponse.
     */
    @Headers({"AuthMethod: forbidden Auth"})
    @POST("mobile/facebook_connections")
    Observable<Response<AuthenticationResponse>> connectWithFacebook(
                    @Body FacebookConnectionParams body);

  /**
   * Each requested field name becomes its own fields[] parameter. An empty call sends no fields
   * parameter at all.
   */
  @Headers({"AuthMethod: required Auth"})
  @GET("mobile/emarsys_settings")
  Observable<Response<EmarsysSettings>> getEmarsysSettings(@Query(value = "fields[]") String... fields);

  @Headers({"AuthMethod: required Auth"})
  @PATCH("mobile/emarsys_settings")
  Observable<Response<EmarsysSettingsResponse>> setEmarsysSettings(@NonNull @Body EmarsysSettingsRequest emarsysSettings);
}
