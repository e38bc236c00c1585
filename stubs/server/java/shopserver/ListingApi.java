// Stand-in shop server for local runs and tests: a seller's listings, their state changes, relisting fees and statistics.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static shopserver.Http.bool;
import static shopserver.Http.lng;
import static shopserver.Http.obj;
import static shopserver.Http.parseLong;
import static shopserver.Http.str;

final class ListingApi {

    static final int LISTING_DAYS = 120;
    static final long LISTING_FEE_CENTS = 20;
    static final long CATEGORY_FEE_CENTS = 10;

    private ListingApi() {
    }

    static void register(Http.Router rt) {
        rt.add("GET", "mobile/seller_products", ListingApi::listings);
        rt.add("PATCH", "products", ListingApi::changeState);
        rt.add("GET", "mobile/relisting_fees", ListingApi::fees);
        rt.add("GET", "product_stats/*", ListingApi::stats);
    }

    static long shopId(Http.Req r) {
        JsonObject shop = r.store.shopOfSeller(r.userId());
        if (shop == null) throw new Http.HttpError(403, Http.error("not_a_seller"));
        return lng(shop, "id", 0);
    }

    static Http.Res listings(Http.Req r, String[] p) {
        long shopId = shopId(r);
        String q = r.q("filter[q]") == null ? "" : r.q("filter[q]").toLowerCase(Locale.ROOT).trim();
        String state = r.q("filter[state]") == null ? "" : r.q("filter[state]");
        if (state.equals("past")) state = "ended";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject prod : r.store.products.values()) {
            if (lng(prod, "shop_id", 0) != shopId) continue;
            if (!state.isEmpty() && !state.equals(str(prod, "state"))) continue;
            if (!q.isEmpty() && !str(prod, "title").toLowerCase(Locale.ROOT).contains(q)) continue;
            found.add(prod);
        }
        Comparator<JsonObject> byCreated = Comparator.comparing((JsonObject x) -> str(x, "created_at"));
        found.sort("created_at_asc".equals(r.q("order")) ? byCreated : byCreated.reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject prod : found) out.add(r.store.myListing(prod));
        return Http.paged(out, r);
    }

    static Http.Res changeState(Http.Req r, String[] p) {
        Store s = r.store;
        long shopId = shopId(r);
        JsonArray out = new JsonArray();
        String now = Store.now();
        String until = ZonedDateTime.now(ZoneId.of("Europe/Berlin")).plusDays(LISTING_DAYS).format(Store.TS);
        for (JsonElement e : r.jsonArray()) {
            JsonObject change = e.getAsJsonObject();
            JsonObject prod = s.products.get(lng(change, "id", -1));
            if (prod == null) throw new Http.HttpError(404, Http.error("product_not_found"));
            if (lng(prod, "shop_id", 0) != shopId) {
                throw new Http.HttpError(403, obj("reason", "not_your_listing", "error_text", "This listing belongs to another shop."));
            }
            if ((bool(change, "relist") || bool(change, "publish")) && bool(s.shops.get(shopId), "listing_fee_payment_missing")) {
                String origin = "http://" + r.header("Host");
                throw new Http.HttpError(403, obj("reason", "error_with_url_solution",
                        "error_text", "Please add a payment method for your listing fees first.",
                        "error_url", origin + "/seller/billing", "solution_accepted_url", origin + "/seller/billing/done",
                        "solution_declined_url", origin + "/close"));
            }
            String state = str(prod, "state");
            String next;
            if (bool(change, "activate") && (state.equals("paused") || state.equals("draft"))) next = "active";
            else if (bool(change, "deactivate") && state.equals("active")) next = "paused";
            else if (bool(change, "end") && (state.equals("active") || state.equals("paused"))) next = "ended";
            else if (bool(change, "delete")) next = "deleted";
            else if (bool(change, "publish") && state.equals("ended")) next = "active";
            else if (bool(change, "relist")) next = "active";
            else throw new Http.HttpError(422, Http.error("no_valid_action_for_" + lng(change, "id", -1)));
            boolean renew = bool(change, "publish") || bool(change, "relist")
                    || (next.equals("active") && (str(prod, "valid_to") == null || str(prod, "valid_to").compareTo(now) < 0));
            if (renew) {
                prod.addProperty("valid_from", now);
                prod.addProperty("valid_to", until);
            }
            if (change.has("auto_renewable")) prod.addProperty("auto_renewable", bool(change, "auto_renewable"));
            if (next.equals("ended")) prod.addProperty("valid_to", now);
            if (next.equals("deleted")) {
                s.products.remove(prod.get("id").getAsLong());
                next = "ended";
            } else {
                prod.addProperty("state", next);
            }
            out.add(obj("id", prod.get("id"), "state", next, "valid_to", str(prod, "valid_to")));
        }
        return Http.json(out);
    }

    static JsonObject fee(long quantity, long base) {
        return obj("quantity", quantity, "base", Store.price(base, "EUR"), "total", Store.price(quantity * base, "EUR"));
    }

    static Http.Res fees(Http.Req r, String[] p) {
        long shopId = shopId(r);
        JsonArray out = new JsonArray();
        for (String id : r.qs("ids[]")) {
            JsonObject prod = r.store.products.get(parseLong(id, -1));
            if (prod == null || lng(prod, "shop_id", 0) != shopId) continue;
            long extraCategories = lng(prod, "additional_categories", 0);
            out.add(obj("id", prod.get("id"),
                    "total", Store.price(LISTING_FEE_CENTS + extraCategories * CATEGORY_FEE_CENTS, "EUR"),
                    "fees", obj("listing", fee(1, LISTING_FEE_CENTS), "additional_category", fee(extraCategories, CATEGORY_FEE_CENTS))));
        }
        return Http.json(out);
    }

    static Http.Res stats(Http.Req r, String[] p) {
        JsonObject prod = CatalogApi.product(r, p[0]);
        long comments = r.store.messages.stream().filter(m -> lng(m, "product_id", -1) == lng(prod, "id", 0)).count();
        return Http.json(obj("views", lng(prod, "views", 0), "quickviews", lng(prod, "quickviews", 0),
                "pins", r.store.pinCount(prod), "comments", comments));
    }
}
