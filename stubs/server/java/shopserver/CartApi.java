// Stand-in shop server for local runs and tests: the cart of each user (list, add, subtract, count) and checkout into orders.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.Http.arr;
import static shopserver.Http.fieldError;
import static shopserver.Http.fieldErrors;
import static shopserver.Http.lng;
import static shopserver.Http.obj;
import static shopserver.Http.parseLong;
import static shopserver.Http.str;

final class CartApi {

    private CartApi() {
    }

    static void register(Http.Router rt) {
        rt.add("GET", "mobile/cart", CartApi::cart);
        rt.add("POST", "mobile/cart_items", CartApi::add);
        rt.add("GET", "mobile/cart_items/count", CartApi::count);
        rt.add("DELETE", "mobile/cart_items/*", CartApi::subtract);
    }

    static JsonObject line(JsonArray cart, long productId) {
        for (JsonElement e : cart) if (lng(e.getAsJsonObject(), "product_id", 0) == productId) return e.getAsJsonObject();
        return null;
    }

    static Http.Res cart(Http.Req r, String[] p) {
        Store s = r.store;
        Map<Long, JsonObject> sellers = new LinkedHashMap<>();
        for (JsonElement e : arr(r.requireUser(), "cart")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject prod = s.products.get(lng(line, "product_id", 0));
            if (prod == null) continue;
            JsonObject shop = s.shops.get(lng(prod, "shop_id", 0));
            JsonObject seller = sellers.computeIfAbsent(lng(shop, "id", 0), id -> obj("shop_id", id,
                    "shop_title", str(shop, "title"), "seller_username", str(s.users.get(lng(shop, "seller_id", 0)), "username"),
                    "country", str(shop, "country"), "shipping_fees", Store.price(lng(shop, "cart_shipping", 0), str(shop, "currency")),
                    "cart_items", new JsonArray()));
            JsonObject cp = s.product(prod, r.viewerId());
            cp.addProperty("availability", lng(prod, "availability", 0));
            cp.addProperty("is_valid", s.valid(prod));
            seller.getAsJsonArray("cart_items").add(obj("quantity", lng(line, "quantity", 0), "product", cp));
        }
        JsonArray out = new JsonArray();
        sellers.values().forEach(out::add);
        return Http.json(obj("sellers", out));
    }

    /** Adds {@code quantity} to the product's line; more than the stock gives 422. */
    static Http.Res add(Http.Req r, String[] p) {
        JsonArray cart = arr(r.requireUser(), "cart");
        JsonObject b = r.json();
        long productId = lng(b, "product_id", -1), quantity = lng(b, "quantity", 1);
        JsonObject prod = r.store.products.get(productId);
        if (prod == null || !r.store.active(prod)) throw new Http.HttpError(404, Http.error("product_not_found"));
        JsonObject line = line(cart, productId);
        long now = line == null ? 0 : lng(line, "quantity", 0);
        long stock = lng(prod, "availability", 0);
        if (quantity < 1 || now + quantity > stock) {
            throw new Http.HttpError(422, fieldErrors(Map.of("quantity", fieldError("too_long", stock))));
        }
        if (line == null) cart.add(obj("product_id", productId, "quantity", quantity));
        else line.addProperty("quantity", now + quantity);
        return Http.empty(201);
    }

    /** Subtracts {@code quantity}; the line goes at zero. */
    static Http.Res subtract(Http.Req r, String[] p) {
        JsonArray cart = arr(r.requireUser(), "cart");
        long productId = parseLong(p[0], -1);
        JsonObject line = line(cart, productId);
        if (line == null) throw new Http.HttpError(404, Http.error("not_in_cart"));
        long left = lng(line, "quantity", 0) - Math.max(0, parseLong(r.q("quantity") == null ? "0" : r.q("quantity"), 0));
        if (left <= 0) cart.remove(line);
        else line.addProperty("quantity", left);
        return Http.empty(204);
    }

    static Http.Res count(Http.Req r, String[] p) {
        long n = 0;
        for (JsonElement e : arr(r.requireUser(), "cart")) n += lng(e.getAsJsonObject(), "quantity", 0);
        return Http.text(String.valueOf(n));
    }

    /** Turns the valid cart lines into one new order per shop, takes the stock and empties the cart; returns the order ids. */
    static List<Long> checkout(Store s, JsonObject user) {
        Map<Long, JsonObject> byShop = new LinkedHashMap<>();
        JsonArray cart = arr(user, "cart");
        JsonArray keep = new JsonArray();
        for (JsonElement e : cart) {
            JsonObject line = e.getAsJsonObject();
            JsonObject prod = s.products.get(lng(line, "product_id", 0));
            long q = lng(line, "quantity", 0);
            // Lines whose product is gone or not valid, or whose quantity is above the current
            // stock, stay in the cart and are not ordered.
            if (prod == null || !s.valid(prod) || q > lng(prod, "availability", 0)) {
                keep.add(line);
                continue;
            }
            JsonObject shop = s.shops.get(lng(prod, "shop_id", 0));
            // No payment is taken here. Each order just gets status new and the shop's first
            // payment method, and the user's single address is copied into both the shipping and
            // the invoice address.
            JsonObject order = byShop.computeIfAbsent(lng(shop, "id", 0), id -> obj("id", s.newId(),
                    "buyer_id", user.get("id"), "shop_id", id, "status", "new", "created_at", Store.now(),
                    "items", new JsonArray(), "shipping", lng(shop, "cart_shipping", 0),
                    "payment_method", arr(shop, "payment_methods").get(0).getAsString(),
                    "shipping_address", user.get("address"), "invoice_address", user.get("address")));
            order.getAsJsonArray("items").add(obj("id", s.newId(), "product_id", prod.get("id"), "quantity", q,
                    "price", lng(prod, "price", 0)));
            prod.addProperty("availability", lng(prod, "availability", 0) - q);
        }
        user.add("cart", keep);
        List<Long> ids = new ArrayList<>();
        for (JsonObject o : byShop.values()) {
            s.orders.put(o.get("id").getAsLong(), o);
            ids.add(o.get("id").getAsLong());
        }
        return ids;
    }
}
