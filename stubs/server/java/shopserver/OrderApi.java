// Stand-in shop server for local runs and tests: orders (seller), purchases (buyer), order state changes and ratings.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static shopserver.Http.arr;
import static shopserver.Http.fieldErrors;
import static shopserver.Http.lng;
import static shopserver.Http.obj;
import static shopserver.Http.parseLong;
import static shopserver.Http.str;

final class OrderApi {

    static final int COMMENT_MIN = 5;
    static final int COMMENT_MAX = 500;

    private OrderApi() {
    }

    static void register(Http.Router rt) {
        rt.add("GET", "mobile/orders", (r, p) -> list(r, true));
        rt.add("GET", "mobile/orders/*", (r, p) -> Http.json(details(r.store, own(r, p[0], true), true)));
        rt.add("PATCH", "mobile/orders/*", OrderApi::changeState);
        rt.add("GET", "mobile/purchases", (r, p) -> list(r, false));
        rt.add("GET", "mobile/purchases/*", (r, p) -> Http.json(details(r.store, own(r, p[0], false), false)));
        rt.add("POST", "mobile/ratings", OrderApi::rate);
    }

    static long sellerOf(Store s, JsonObject order) {
        return lng(s.shops.get(lng(order, "shop_id", 0)), "seller_id", 0);
    }

    /** The order if the caller is its seller ({@code asSeller}) or buyer; 404 unknown, 403 another account's. */
    static JsonObject own(Http.Req r, String id, boolean asSeller) {
        long uid = r.userId();
        JsonObject order = r.store.orders.get(parseLong(id, -1));
        if (order == null) throw new Http.HttpError(404, Http.error("order_not_found"));
        long owner = asSeller ? sellerOf(r.store, order) : lng(order, "buyer_id", 0);
        if (owner != uid) throw new Http.HttpError(403, Http.error("wrong_account"));
        return order;
    }

    static boolean statusMatches(String filter, String status) {
        if (filter == null || filter.isEmpty()) return true;
        switch (filter) {
            case "open":
                return status.equals("new");
            case "waiting_for_payment":
                return status.equals("confirmed");
            case "waiting_for_shipment":
                return status.equals("marked_as_paid");
            case "shipped":
                return status.equals("sent");
            case "closed":
                return status.equals("rated") || status.equals("closed");
            default:
                return status.equals(filter);
        }
    }

    static Http.Res list(Http.Req r, boolean asSeller) {
        Store s = r.store;
        long uid = r.userId();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : s.orders.values()) {
            long owner = asSeller ? sellerOf(s, o) : lng(o, "buyer_id", 0);
            if (owner == uid && statusMatches(r.q("status"), str(o, "status"))) found.add(o);
        }
        found.sort(Comparator.comparing((JsonObject o) -> str(o, "created_at")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : found) out.add(summary(s, o, asSeller));
        return Http.paged(out, r);
    }

    static JsonObject summary(Store s, JsonObject order, boolean asSeller) {
        JsonObject shop = s.shops.get(lng(order, "shop_id", 0));
        String cur = str(shop, "currency");
        long count = 0;
        String image = null;
        for (JsonElement e : arr(order, "items")) {
            count += lng(e.getAsJsonObject(), "quantity", 0);
            JsonObject prod = s.products.get(lng(e.getAsJsonObject(), "product_id", 0));
            if (image == null && prod != null) image = Store.productImage(prod);
        }
        JsonObject o = obj("id", order.get("id"), "status", str(order, "status"), "total_price", Store.price(s.orderTotal(order), cur),
                "created_at", str(order, "created_at"), "confirmed_at", str(order, "confirmed_at"),
                "marked_as_paid_at", str(order, "marked_as_paid_at"), "sent_at", str(order, "sent_at"),
                "image", image, "items_count", count);
        if (asSeller) {
            JsonObject buyer = s.users.get(lng(order, "buyer_id", 0));
            o.addProperty("rated_by_seller_at", str(order, "rated_by_seller_at"));
            o.addProperty("closed_for_seller_at", str(order, "closed_for_seller_at"));
            o.add("buyer", obj("id", buyer.get("id"), "username", str(buyer, "username")));
        } else {
            JsonObject seller = s.users.get(lng(shop, "seller_id", 0));
            o.addProperty("rated_by_buyer_at", str(order, "rated_by_buyer_at"));
            o.addProperty("closed_for_buyer_at", str(order, "closed_for_buyer_at"));
            o.add("shop", obj("id", shop.get("id"), "title", str(shop, "title"), "subdomain", str(shop, "subdomain"),
                    "seller_id", seller.get("id"), "seller_username", str(seller, "username"), "seller_image", Store.avatar(seller)));
        }
        return o;
    }

    static JsonObject details(Store s, JsonObject order, boolean asSeller) {
        JsonObject o = summary(s, order, asSeller);
        JsonObject shop = s.shops.get(lng(order, "shop_id", 0));
        String cur = str(shop, "currency");
        JsonArray items = new JsonArray();
        for (JsonElement e : arr(order, "items")) items.add(s.orderItem(e.getAsJsonObject(), cur));
        o.add("order_items", items);
        o.add("total_shipping", Store.price(lng(order, "shipping", 0), cur));
        String method = str(order, "payment_method");
        String backendId = Store.PAYMENT_BACKEND_IDS.getOrDefault(method, method);
        JsonObject payment = obj("title", backendId);
        if ("BankTransfer".equals(backendId)) {
            payment.add("bank_data", shop.get("bank_data"));
            payment.addProperty("extra_info", "Reference: order " + order.get("id").getAsString());
        }
        if (backendId.startsWith("mangopay.") || "payment.COUPON".equals(backendId)) {
            payment.addProperty("payment_url", "/purchase/" + order.get("id").getAsString() + "/pay");
        }
        o.add("payment_method", payment);
        o.add("coupon_discount", Store.price(0, cur));
        o.add("paid_price_via_coupon", Store.price(0, cur));
        o.add("adjustment_cents", Store.price(lng(order, "adjustment_cents", 0), cur));
        if (order.has("adjustment_reason")) o.add("adjustment_reason", order.get("adjustment_reason"));
        JsonObject byBuyer = s.ratingFor(order, lng(order, "buyer_id", 0));
        JsonObject bySeller = s.ratingFor(order, sellerOf(s, order));
        if (byBuyer != null) o.add("rating_by_buyer", s.rating(byBuyer));
        if (bySeller != null) o.add("rating_by_seller", s.rating(bySeller));
        o.add("rating_comment_validations", obj("min_characters", COMMENT_MIN, "max_characters", COMMENT_MAX));
        if (order.has("shipping_address")) o.add("shipping_address", order.get("shipping_address"));
        if (order.has("invoice_address")) o.add("invoice_address", order.get("invoice_address"));
        return o;
    }

    /** Seller moves the order on: new -> confirmed -> marked_as_paid -> sent (sent also straight from confirmed). */
    static Http.Res changeState(Http.Req r, String[] p) {
        Store s = r.store;
        JsonObject order = own(r, p[0], true);
        JsonObject b = r.json();
        String to = str(b, "status"), from = str(order, "status");
        boolean ok = ("confirmed".equals(to) && from.equals("new"))
                || ("marked_as_paid".equals(to) && from.equals("confirmed"))
                || ("sent".equals(to) && (from.equals("confirmed") || from.equals("marked_as_paid")));
        if (!ok) throw new Http.HttpError(422, Http.error("invalid_transition_" + from + "_to_" + to));
        order.addProperty("status", to);
        order.addProperty(to + "_at", Store.now());
        if ("marked_as_paid".equals(to) || "sent".equals(to)) {
            if (!order.has("confirmed_at")) order.addProperty("confirmed_at", Store.now());
        }
        String message = str(b, "message");
        if ("sent".equals(to) && message != null && !message.isBlank()) {
            MessageApi.addOrderComment(s, order, r.userId(), message);
        }
        if ("sent".equals(to) && "1".equals(str(b, "send_email"))) {
            String text = "Order " + order.get("id").getAsString() + " was sent." + (message == null ? "" : "\n" + message);
            s.mails.add(obj("to", lng(order, "buyer_id", 0), "text", text));
            if ("1".equals(str(b, "copy_for_seller"))) s.mails.add(obj("to", r.userId(), "text", text));
        }
        return Http.json(details(s, order, true));
    }

    /** The buyer rates the seller or the seller the buyer, once each, after the order was sent. */
    static Http.Res rate(Http.Req r, String[] p) {
        Store s = r.store;
        long uid = r.userId();
        JsonObject b = r.json();
        JsonObject order = s.orders.get(parseLong(str(b, "order_id") == null ? "" : str(b, "order_id"), -1));
        long buyer = order == null ? 0 : lng(order, "buyer_id", 0), seller = order == null ? 0 : sellerOf(s, order);
        if (order == null || (uid != buyer && uid != seller)) {
            throw new Http.HttpError(422, fieldErrors(Map.of("on_user_id", obj("error", "invalid", "value", 0))));
        }
        boolean byBuyer = uid == buyer;
        long onUser = byBuyer ? seller : buyer;
        String status = str(order, "status");
        if (s.ratingFor(order, uid) != null || !(status.equals("sent") || status.equals("rated"))) {
            throw new Http.HttpError(422, fieldErrors(Map.of("on_user_id", obj("error", "taken", "value", onUser))));
        }
        long stars;
        try {
            stars = Math.round(Double.parseDouble(str(b, "rating")));
        } catch (Exception e) {
            stars = 0;
        }
        if (stars < 1 || stars > 5) throw new Http.HttpError(422, fieldErrors(Map.of("rating", obj("error", "invalid", "value", stars))));
        String comment = str(b, "comment") == null ? "" : str(b, "comment").trim();
        if (comment.length() < COMMENT_MIN) throw new Http.HttpError(422, fieldErrors(Map.of("comment", Http.fieldError("too_short", COMMENT_MIN))));
        if (comment.length() > COMMENT_MAX) throw new Http.HttpError(422, fieldErrors(Map.of("comment", Http.fieldError("too_long", COMMENT_MAX))));
        String now = Store.now();
        JsonObject rating = obj("id", s.newId(), "order_id", order.get("id"), "rating", stars, "comment", comment,
                "created_at", now, "from_user_id", uid, "on_user_id", onUser);
        s.ratings.add(rating);
        String side = byBuyer ? "buyer" : "seller";
        order.addProperty("rated_by_" + side + "_at", now);
        order.addProperty("closed_for_" + side + "_at", now);
        boolean both = s.ratingFor(order, buyer) != null && s.ratingFor(order, seller) != null;
        order.addProperty("status", both ? "closed" : "rated");
        return Http.json(201, s.rating(rating));
    }
}
