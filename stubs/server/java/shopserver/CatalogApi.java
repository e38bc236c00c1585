// Stand-in shop server for local runs and tests: search, suggest, categories, products, shops, ratings, DIY, inspirations, specials, rates.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static shopserver.Http.arr;
import static shopserver.Http.bool;
import static shopserver.Http.filterValue;
import static shopserver.Http.lng;
import static shopserver.Http.obj;
import static shopserver.Http.parseLong;
import static shopserver.Http.str;

final class CatalogApi {

    private CatalogApi() {
    }

    static void register(Http.Router rt) {
        rt.add("POST", "mobile/product_searches", CatalogApi::search);
        rt.add("GET", "mobile/product_categories/*", CatalogApi::productCategory);
        rt.add("GET", "mobile/shop_products/*", CatalogApi::shopProducts);
        rt.add("GET", "category_tree", (r, p) -> Http.json(categories(r.store.categoryTree, -1)));
        rt.add("GET", "mobile/categories", (r, p) -> Http.json(categories(r.store.categoryTree, 1)));
        rt.add("GET", "mobile/categories/*", CatalogApi::category);
        rt.add("GET", "suggest2", CatalogApi::suggest);
        rt.add("GET", "mobile/products", CatalogApi::productsByIds);
        rt.add("GET", "product_lists/*", CatalogApi::productList);
        rt.add("GET", "mobile/product_details/*", (r, p) -> Http.json(r.store.productDetails(product(r, p[0]), r.viewerId())));
        rt.add("GET", "mobile/product_description/*", CatalogApi::description);
        rt.add("GET", "mobile/product_tnc/*", CatalogApi::termsAndConditions);
        rt.add("GET", "mobile/product_payment_shipping_details/*", CatalogApi::paymentShipping);
        rt.add("GET", "mobile/product_to_product_recommendations/*", CatalogApi::recommendations);
        rt.add("GET", "mobile/shops/*", CatalogApi::shop);
        rt.add("GET", "mobile/ratings", CatalogApi::ratings);
        rt.add("GET", "mobile/trending_products", CatalogApi::trending);
        rt.add("GET", "mobile/current_special", (r, p) -> Http.json(r.store.site.getAsJsonObject("special")));
        rt.add("GET", "mobile/currency_rates", CatalogApi::currencyRates);
        rt.add("GET", "diy_categories", (r, p) -> Http.json(r.store.diyCategories));
        rt.add("GET", "mobile/diy_tutorials", CatalogApi::diyList);
        rt.add("GET", "mobile/diy_tutorials/*", CatalogApi::diyDetails);
        rt.add("GET", "mobile/inspiration_sources", CatalogApi::inspirations);
        rt.add("GET", "mobile/inspiration_sources/*", CatalogApi::inspiration);
    }

    /** A catalogue product by id (any state), or 404. */
    static JsonObject product(Http.Req r, String id) {
        JsonObject p = r.store.products.get(parseLong(id, -1));
        if (p == null) throw new Http.HttpError(404, Http.error("product_not_found"));
        return p;
    }

    // ---- search

    static Http.Res search(Http.Req r, String[] p) {
        JsonObject params = r.json();
        return searchResult(r, params, (int) lng(params, "page", 1), (int) lng(params, "per_page", 20));
    }

    static Http.Res searchResult(Http.Req r, JsonObject params, int page, int perPage) {
        String[] sort = new String[1];
        List<JsonObject> found = find(r.store, params, r.platform, sort);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : found) out.add(r.store.product(p, r.viewerId()));
        return Http.paged(out, page, perPage, obj("sort_order", sort[0]), "products");
    }

    /** Active products matching the SearchParams keys of {@code f}, sorted; {@code sortOut[0]} gets the applied sort. */
    static List<JsonObject> find(Store s, JsonObject f, String platform, String[] sortOut) {
        String q = str(f, "q");
        List<String> words = new ArrayList<>();
        if (q != null) for (String w : q.toLowerCase(Locale.ROOT).split("\\s+")) if (!w.isEmpty()) words.add(w);
        List<Long> categoryIds = longs(f.get("category_ids"));
        List<String> colors = new ArrayList<>();
        for (String c : strings(f.get("color"))) colors.add(c.replace("#", "").toLowerCase(Locale.ROOT));
        List<String> payments = strings(f.get("payment_method_ids"));
        List<String> languages = strings(f.get("languages"));
        JsonObject price = f.has("price") && f.get("price").isJsonObject() ? f.getAsJsonObject("price") : null;
        String subdomain = str(f, "shop_subdomain");
        long shopId = lng(f, "shop_id", -1);
        long shopCategory = lng(f, "shop_category_id", -1);
        long mailable = lng(f, "mailable_in_option", -1);
        Map<JsonObject, Integer> score = new HashMap<>();
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject p : s.products.values()) {
            if (!s.active(p)) continue;
            JsonObject shop = s.shops.get(lng(p, "shop_id", 0));
            if (subdomain != null && !subdomain.equalsIgnoreCase(str(shop, "subdomain"))) continue;
            if (shopId >= 0 && lng(shop, "id", 0) != shopId) continue;
            if (shopCategory >= 0 && lng(p, "shop_category_id", -2) != shopCategory) continue;
            if (!categoryIds.isEmpty() && categoryIds.stream().noneMatch(c -> s.inCategory(lng(p, "category_id", 0), c))) continue;
            if (!colors.isEmpty() && strings(p.get("colors")).stream().noneMatch(c -> colors.contains(c.toLowerCase(Locale.ROOT)))) continue;
            if (!payments.isEmpty() && strings(shop.get("payment_methods")).stream().noneMatch(payments::contains)) continue;
            if (!languages.isEmpty() && strings(shop.get("languages")).stream().noneMatch(languages::contains)) continue;
            if ("1".equals(str(f, "in_sale")) && !s.onSale(p)) continue;
            if ("1".equals(str(f, "in_special")) && !bool(p, "in_special")) continue;
            if (isSet(f, "express_shipping") && !bool(shop, "express_shipping")) continue;
            if (isSet(f, "location") && !str(f, "location").equalsIgnoreCase(str(shop, "country"))) continue;
            if (isSet(f, "shipping") && !containsIgnoreCase(strings(shop.get("ships_to")), str(f, "shipping"))) continue;
            if (isSet(f, "free_shipping") && !containsIgnoreCase(strings(shop.get("free_shipping_to")), str(f, "free_shipping"))) continue;
            if (mailable >= 0 && lng(p, "mailable_in_option", lng(shop, "mailable_in_option", 1)) != mailable) continue;
            if (price != null) {
                long cents = s.displayCents(lng(p, "price", 0), str(shop, "currency"), platform);
                if (price.has("max") && cents > lng(price, "max", 0) * 100) continue;
                if (price.has("min") && cents < lng(price, "min", 0) * 100) continue;
            }
            int sc = textScore(s, p, words);
            if (sc < 0) continue;
            score.put(p, sc);
            result.add(p);
        }
        String sort = str(f, "sort_order");
        if (sort == null) sort = subdomain != null ? "shop_position" : !words.isEmpty() ? "relevance" : "newest_products";
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject p) -> str(p, "created_at")).reversed();
        Comparator<JsonObject> byPrice = Comparator.comparingLong(p -> s.displayCents(lng(p, "price", 0), s.currencyOf(p), "de"));
        switch (sort) {
            case "relevance":
            case "best_match":
                result.sort(Comparator.comparing((JsonObject p) -> -score.get(p)).thenComparing(newest));
                break;
            case "shop_position":
                result.sort(Comparator.comparingLong((JsonObject p) -> lng(p, "shop_position", 999)).thenComparing(newest));
                break;
            case "price_asc":
                result.sort(byPrice);
                break;
            case "price_desc":
                result.sort(byPrice.reversed());
                break;
            case "most_viewed":
                result.sort(Comparator.comparingLong((JsonObject p) -> -lng(p, "views", 0)));
                break;
            case "most_pinned":
                result.sort(Comparator.comparingLong((JsonObject p) -> -s.pinCount(p)));
                break;
            case "first_published_at":
                result.sort(Comparator.comparing((JsonObject p) -> str(p, "valid_from") == null ? "" : str(p, "valid_from")).reversed());
                break;
            default:
                sort = "newest_products";
                result.sort(newest);
        }
        sortOut[0] = sort;
        return result;
    }

    /** -1 when some word matches nowhere; else title hits count 3, tags 2, other texts 1. */
    static int textScore(Store s, JsonObject p, List<String> words) {
        int total = 0;
        String title = lower(str(p, "title"));
        String tags = lower(String.join(" ", strings(p.get("tags"))));
        JsonObject cat = s.categories.get(lng(p, "category_id", 0));
        String rest = lower(str(p, "description")) + " " + lower(str(p, "material_description")) + " "
                + lower(str(cat, "name")) + " " + lower(str(s.shops.get(lng(p, "shop_id", 0)), "title"));
        for (String w : words) {
            int sc = (title.contains(w) ? 3 : 0) + (tags.contains(w) ? 2 : 0) + (rest.contains(w) ? 1 : 0);
            if (sc == 0) return -1;
            total += sc;
        }
        return total;
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    private static boolean isSet(JsonObject f, String key) {
        String v = str(f, key);
        return v != null && !v.isEmpty() && !v.equals("0") && !v.equalsIgnoreCase("false");
    }

    private static boolean containsIgnoreCase(List<String> list, String v) {
        return list.stream().anyMatch(x -> x.equalsIgnoreCase(v));
    }

    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
        } else {
            out.add(e.getAsString());
        }
        return out;
    }

    static List<Long> longs(JsonElement e) {
        List<Long> out = new ArrayList<>();
        for (String s : strings(e)) out.add(parseLong(s, -1));
        return out;
    }

    /** GET variants of the search: query keys become SearchParams keys (price[min]/price[max], list[] keys). */
    static JsonObject paramsFromQuery(Http.Req r) {
        JsonObject f = new JsonObject();
        JsonObject price = new JsonObject();
        r.query.forEach((k, v) -> {
            if (k.startsWith("price[")) price.addProperty(k.substring(6, k.length() - 1), v.get(0));
            else if (k.endsWith("[]")) {
                JsonArray a = new JsonArray();
                v.forEach(a::add);
                f.add(k.substring(0, k.length() - 2), a);
            } else f.addProperty(k, v.get(0));
        });
        if (price.size() > 0) f.add("price", price);
        return f;
    }

    static Http.Res productCategory(Http.Req r, String[] p) {
        JsonObject f = paramsFromQuery(r);
        JsonArray ids = new JsonArray();
        ids.add(parseLong(p[0], -1));
        f.add("category_ids", ids);
        return searchResult(r, f, r.qInt("page", 1), r.qInt("per_page", 20));
    }

    static Http.Res shopProducts(Http.Req r, String[] p) {
        JsonObject shop = shop(r.store, p[0]);
        JsonObject f = paramsFromQuery(r);
        f.addProperty("shop_id", lng(shop, "id", 0));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : find(r.store, f, r.platform, new String[1])) out.add(r.store.product(x, r.viewerId()));
        return Http.paged(out, r);
    }

    // ---- suggest

    static Http.Res suggest(Http.Req r, String[] p) {
        Store s = r.store;
        String term = lower(r.q("term")).trim();
        int limit = r.qInt("limit", 20);
        JsonArray out = new JsonArray();
        if (term.isEmpty()) return Http.json(out);
        Map<String, Integer> candidates = new LinkedHashMap<>();
        for (JsonObject prod : s.products.values()) {
            if (!s.active(prod)) continue;
            candidates.put(lower(str(prod, "title")), 0);
            for (String t : strings(prod.get("tags"))) candidates.put(lower(t), 0);
        }
        for (JsonObject c : s.categories.values()) candidates.put(lower(str(c, "name")), 0);
        List<Map.Entry<String, Integer>> hits = new ArrayList<>();
        for (String c : candidates.keySet()) {
            // Candidates are only the titles and tags of active products and the category names.
            // One matches when it starts with the term or holds a word that does. Its score is the
            // number of products a search for the whole candidate finds, so each candidate costs a
            // full find pass.
            if (!(c.startsWith(term) || c.contains(" " + term))) continue;
            JsonObject f = obj("q", c);
            int n = find(s, f, r.platform, new String[1]).size();
            if (n > 0) hits.add(Map.entry(c, n));
        }
        hits.sort(Comparator.comparing((Map.Entry<String, Integer> e) -> -e.getValue()).thenComparing(e -> e.getKey().length()));
        for (int i = 0; i < Math.min(limit, hits.size()); i++) {
            out.add(obj("term", hits.get(i).getKey(), "score", hits.get(i).getValue()));
        }
        return Http.json(out);
    }

    // ---- categories

    /** Copies of the categories with {@code depth} levels of subcategories (-1 = all). */
    static JsonArray categories(JsonArray list, int depth) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) out.add(category(e.getAsJsonObject(), depth));
        return out;
    }

    static JsonObject category(JsonObject c, int depth) {
        JsonObject o = c.deepCopy();
        o.remove("subcategories");
        o.add("subcategories", depth == 0 ? new JsonArray() : categories(arr(c, "subcategories"), depth - 1));
        return o;
    }

    static Http.Res category(Http.Req r, String[] p) {
        for (JsonObject c : r.store.categories.values()) {
            if (p[0].equals(str(c, "id")) || p[0].equalsIgnoreCase(str(c, "slug"))) return Http.json(category(c, 1));
        }
        throw new Http.HttpError(404, Http.error("category_not_found"));
    }

    // ---- products

    static Http.Res productsByIds(Http.Req r, String[] p) {
        JsonArray out = new JsonArray();
        for (String id : r.qs("ids[]")) {
            JsonObject prod = r.store.products.get(parseLong(id, -1));
            if (prod != null) out.add(r.store.product(prod, r.viewerId()));
        }
        return Http.json(out);
    }

    static Http.Res productList(Http.Req r, String[] p) {
        JsonObject list = r.store.productLists.get(p[0]);
        if (list == null) throw new Http.HttpError(404, Http.error("product_list_not_found"));
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement id : arr(list, "product_ids")) {
            JsonObject prod = r.store.products.get(id.getAsLong());
            if (prod != null && r.store.active(prod)) entries.add(obj("product", r.store.product(prod, r.viewerId())));
        }
        JsonObject head = obj("id", str(list, "id"), "name", str(list, "name"), "category", str(list, "category"));
        if (r.q("page") == null) {
            JsonArray all = new JsonArray();
            entries.forEach(all::add);
            head.add("list_entries", all);
            return Http.json(head);
        }
        return Http.paged(entries, r.qInt("page", 1), r.qInt("per_page", 20), head, "list_entries");
    }

    static Http.Res description(Http.Req r, String[] p) {
        JsonObject prod = product(r, p[0]);
        JsonObject o = obj("id", prod.get("id"), "title", str(prod, "title"));
        for (String k : new String[]{"description", "material_description", "size_description",
                "manufacturing_description", "individualisation_description"}) {
            if (prod.has(k)) o.add(k, prod.get(k));
        }
        return Http.json(o);
    }

    static Http.Res termsAndConditions(Http.Req r, String[] p) {
        JsonObject prod = product(r, p[0]);
        JsonObject shop = r.store.shops.get(lng(prod, "shop_id", 0));
        JsonArray policies = arr(shop, "return_policies");
        return Http.json(obj("id", prod.get("id"), "return_policy", policies.size() > 0 ? policies.get(0) : null,
                "shop", obj("id", shop.get("id"), "imprint", str(shop, "imprint"), "terms", str(shop, "terms"),
                        "cancellation", str(shop, "cancellation"), "customer_service", str(shop, "customer_service"))));
    }

    static Http.Res paymentShipping(Http.Req r, String[] p) {
        JsonObject prod = product(r, p[0]);
        JsonObject shop = r.store.shops.get(lng(prod, "shop_id", 0));
        String cur = str(shop, "currency");
        JsonArray methods = new JsonArray();
        for (String id : strings(shop.get("payment_methods"))) methods.add(Store.PAYMENT_BACKEND_IDS.getOrDefault(id, id));
        JsonObject fees = new JsonObject();
        boolean hasMax = false;
        for (Map.Entry<String, JsonElement> e : shop.getAsJsonObject("shipping_fees").entrySet()) {
            JsonObject src = e.getValue().getAsJsonObject();
            JsonObject fee = obj("currency", Store.wireCurrency(cur), "symbol", Store.symbol(cur),
                    "single", src.get("single"), "max", src.get("max"), "combi", src.get("combi"));
            hasMax |= src.has("max");
            fees.add(e.getKey(), fee);
        }
        long threshold = lng(shop, "free_shipping_threshold", 0);
        return Http.json(obj("id", str(prod, "id"), "slug", str(prod, "slug"), "payment_methods", methods,
                "shipping_fees", fees, "shipping_info", str(shop, "shipping_info"),
                "free_shipping_amount", Store.price(threshold, cur), "has_free_shipping", threshold > 0 || bool(prod, "free_shipping"),
                "has_express_shipping", bool(shop, "express_shipping"), "has_max_shipping", hasMax,
                "mailable_in_option", lng(prod, "mailable_in_option", lng(shop, "mailable_in_option", 1))));
    }

    /** Other active products of the same category (or its parent), most pinned first. */
    static Http.Res recommendations(Http.Req r, String[] p) {
        Store s = r.store;
        JsonObject prod = product(r, p[0]);
        long cat = lng(prod, "category_id", 0);
        Long parent = s.parentOf.get(cat);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject x : s.products.values()) {
            if (x == prod || !s.active(x)) continue;
            long c = lng(x, "category_id", 0);
            if (c == cat || (parent != null && s.inCategory(c, parent))) found.add(x);
        }
        // Recommendations use only the category and the pin count, with no per-user signal.
        found.sort(Comparator.comparingLong((JsonObject x) -> -s.pinCount(x)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : found) out.add(s.product(x, r.viewerId()));
        return Http.paged(out, r);
    }

    // ---- shops and ratings

    static JsonObject shop(Store s, String key) {
        JsonObject shop = s.shopByKey(key);
        if (shop == null) throw new Http.HttpError(404, Http.error("shop_not_found"));
        return shop;
    }

    static Http.Res shop(Http.Req r, String[] p) {
        Store s = r.store;
        JsonObject shop = shop(s, p[0]);
        long shopId = lng(shop, "id", 0);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "subdomain", "banner", "description", "imprint", "terms", "shipping_info",
                "featured_message", "profile", "faq", "customer_service", "cancellation", "return_address", "holiday_from", "holiday_to"}) {
            if (shop.has(k)) o.add(k, shop.get(k));
        }
        o.addProperty("professional", bool(shop, "professional"));
        o.addProperty("favorited", r.user != null && Store.contains(arr(r.user, "favorite_shops"), shopId));
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject x : s.products.values()) if (lng(x, "shop_id", 0) == shopId && s.active(x)) products.add(x);
        products.sort(Comparator.comparingLong(x -> lng(x, "shop_position", 999)));
        JsonArray cats = new JsonArray();
        for (JsonElement e : arr(shop, "shop_categories")) {
            JsonObject c = e.getAsJsonObject();
            long n = products.stream().filter(x -> lng(x, "shop_category_id", -1) == lng(c, "id", -2)).count();
            cats.add(obj("id", str(c, "id"), "title", str(c, "title"), "products_count", n));
        }
        o.add("shop_categories", cats);
        o.add("seller", s.seller(shop));
        // products[per_page] defaults to 0, so the shop page carries no products unless a page
        // size is given.
        int page = Math.max(1, r.qInt("products[page]", 1)), perPage = Math.max(0, r.qInt("products[per_page]", 0));
        JsonArray page1 = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(products.size(), page * perPage); i++) {
            page1.add(s.product(products.get(i), r.viewerId()));
        }
        o.add("products", page1);
        return Http.json(o);
    }

    static Http.Res ratings(Http.Req r, String[] p) {
        Store s = r.store;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject x : s.ratings) {
            boolean ok = true;
            for (String key : new String[]{"on_user_id", "from_user_id", "order_id", "rating"}) {
                String v = filterValue(r, key);
                if (v != null && lng(x, key, -1) != parseLong(v, -2)) ok = false;
            }
            if (ok) found.add(x);
        }
        String order = r.q("order") == null ? "created_at_desc" : r.q("order");
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject x) -> str(x, "created_at")).reversed();
        if (order.equals("rating_desc")) found.sort(Comparator.comparingLong((JsonObject x) -> -lng(x, "rating", 0)).thenComparing(newest));
        else if (order.equals("rating_asc")) found.sort(Comparator.comparingLong((JsonObject x) -> lng(x, "rating", 0)).thenComparing(newest));
        else found.sort(newest);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : found) out.add(s.rating(x));
        return Http.paged(out, r);
    }

    // ---- feed content

    static Http.Res trending(Http.Req r, String[] p) {
        List<JsonObject> out = new ArrayList<>();
        // Trending is the fixed id list in the site data, not computed from views or sales. Ids of
        // missing or inactive products are skipped.
        for (JsonElement id : r.store.site.getAsJsonArray("trending")) {
            JsonObject prod = r.store.products.get(id.getAsLong());
            if (prod != null && r.store.active(prod)) out.add(r.store.product(prod, r.viewerId()));
        }
        return Http.paged(out, r);
    }

    static Http.Res currencyRates(Http.Req r, String[] p) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : r.store.site.getAsJsonObject("currency_rates").entrySet()) {
            // Rates are the fixed values of the site data, passed on as strings under the currency
            // code that Store.wireCurrency returns.
            out.addProperty(Store.wireCurrency(e.getKey()), e.getValue().getAsString());
        }
        return Http.json(out);
    }

    static JsonObject tutorial(Store s, JsonObject t, boolean details, String platform) {
        JsonObject o = t.deepCopy();
        if (!details) {
            for (String k : new String[]{"markdown", "author", "steps", "images", "tools", "product_lists"}) o.remove(k);
        }
        for (JsonElement c : s.diyCategories) {
            if (lng(c.getAsJsonObject(), "id", 0) == lng(t, "category_id", -1)) o.addProperty("category_name", str(c.getAsJsonObject(), "name"));
        }
        o.addProperty("author_name", str(t.getAsJsonObject("author"), "name"));
        o.addProperty("de", platform);
        return o;
    }

    static Http.Res diyList(Http.Req r, String[] p) {
        String cat = filterValue(r, "category_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : r.store.tutorials.values()) {
            if (cat == null || lng(t, "category_id", -1) == parseLong(cat, -2)) out.add(tutorial(r.store, t, false, r.platform));
        }
        return Http.paged(out, r.qInt("page", 1), r.qInt("per_page", 20), new JsonObject(), "data");
    }

    static Http.Res diyDetails(Http.Req r, String[] p) {
        JsonObject t = r.store.tutorials.get(parseLong(p[0], -1));
        if (t == null) throw new Http.HttpError(404, Http.error("tutorial_not_found"));
        return Http.json(tutorial(r.store, t, true, r.platform));
    }

    static Http.Res inspirations(Http.Req r, String[] p) {
        List<JsonObject> list = new ArrayList<>(r.store.inspirations.values());
        list.sort(Comparator.comparing((JsonObject x) -> str(x, "updated_at")).reversed());
        List<Long> favourites = longs(toArray(r.qs("order_by_categories[]")));
        if (!favourites.isEmpty()) {
            // Products in the categories named in order_by_categories[] move to the front.
            // List.sort is stable, so each group keeps its newest-updated-first order from the
            // sort above.
            list.sort(Comparator.comparingInt(x -> favourites.contains(lng(x, "category_id", -1)) ? 0 : 1));
        }
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(list.size(), r.qInt("limit", 1000)); i++) {
            JsonObject o = list.get(i).deepCopy();
            o.remove("product_ids");
            // The list gives every source an empty products array. Only the single-source endpoint
            // below fills products, from product_ids.
            o.add("products", new JsonArray());
            out.add(o);
        }
        return Http.json(out);
    }

    static Http.Res inspiration(Http.Req r, String[] p) {
        JsonObject src = r.store.inspirations.get(parseLong(p[0], -1));
        if (src == null) throw new Http.HttpError(404, Http.error("inspiration_source_not_found"));
        JsonObject head = src.deepCopy();
        head.remove("product_ids");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : arr(src, "product_ids")) {
            JsonObject prod = r.store.products.get(id.getAsLong());
            if (prod != null && r.store.active(prod)) out.add(r.store.product(prod, r.viewerId()));
        }
        return Http.paged(out, r.qInt("page", 1), r.qInt("per_page", 20), head, "products");
    }

    private static JsonArray toArray(List<String> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }
}
