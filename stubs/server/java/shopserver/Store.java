// Stand-in shop server for local runs and tests: the data read from the JSON files, the in-memory state and the JSON views of it.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static shopserver.Http.arr;
import static shopserver.Http.bool;
import static shopserver.Http.lng;
import static shopserver.Http.obj;
import static shopserver.Http.str;

final class Store {

    /** The server's own pictures ({@code /img/...}); ShopServer sets the https port it bound. */
    static String IMG;
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxxx", Locale.ROOT);
    static final DateTimeFormatter COOKIE_EXPIRES = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss xx", Locale.ENGLISH);
    static final long SESSION_HOURS = 12;
    static final int MIN_PASSWORD = 6;

    /** Backend ids of the payment method filter ids (RestApiParameters.Params.RefineFilter). */
    static final Map<String, String> PAYMENT_BACKEND_IDS = Map.of(
            "1", "BankTransfer", "2", "Nachname", "4", "Cash", "6", "ValriVioVoucher");

    final JsonObject site;
    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    final Map<Long, JsonObject> shops = new LinkedHashMap<>();
    final Map<Long, JsonObject> products = new LinkedHashMap<>();
    final JsonArray categoryTree;
    final Map<Long, JsonObject> categories = new LinkedHashMap<>();
    final Map<Long, Long> parentOf = new HashMap<>();
    final List<JsonObject> ratings = new ArrayList<>();
    final Map<Long, JsonObject> orders = new LinkedHashMap<>();
    final List<JsonObject> messages = new ArrayList<>();
    final List<JsonObject> mails = new ArrayList<>();                 // e-mails sent: {to (user id), text}
    final JsonArray diyCategories;
    final Map<Long, JsonObject> tutorials = new LinkedHashMap<>();
    final Map<Long, JsonObject> inspirations = new LinkedHashMap<>();
    final Map<String, JsonObject> productLists = new LinkedHashMap<>();
    final JsonArray notificationTypes;
    final JsonObject legal;

    final Map<String, Object[]> sessions = new HashMap<>();       // sid -> {userId, expiresAt}
    final Map<String, Long> rememberTokens = new HashMap<>();     // token -> userId
    final Map<String, JsonObject> pushTokens = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 100000;

    Store(Path dir) {
        site = read(dir, "site.json").getAsJsonObject();
        index(read(dir, "users.json"), users);
        index(read(dir, "shops.json"), shops);
        index(read(dir, "products.json"), products);
        categoryTree = read(dir, "categories.json").getAsJsonArray();
        indexCategories(categoryTree, null);
        read(dir, "ratings.json").getAsJsonArray().forEach(e -> ratings.add(e.getAsJsonObject()));
        index(read(dir, "orders.json"), orders);
        read(dir, "messages.json").getAsJsonArray().forEach(e -> messages.add(e.getAsJsonObject()));
        JsonObject diy = read(dir, "diy.json").getAsJsonObject();
        diyCategories = diy.getAsJsonArray("categories");
        index(diy.getAsJsonArray("tutorials"), tutorials);
        index(read(dir, "inspirations.json"), inspirations);
        read(dir, "product_lists.json").getAsJsonArray()
                .forEach(e -> productLists.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject()));
        notificationTypes = read(dir, "notifications.json").getAsJsonArray();
        legal = read(dir, "legal.json").getAsJsonObject();
        for (Map<Long, JsonObject> m : List.of(users, shops, products, orders, tutorials, inspirations)) {
            for (long id : m.keySet()) nextId = Math.max(nextId, id + 1);
        }
        for (List<JsonObject> l : List.of(ratings, messages)) {
            for (JsonObject o : l) nextId = Math.max(nextId, lng(o, "id", 0) + 1);
        }
        for (JsonObject u : users.values()) {
            for (JsonElement b : arr(u, "pinboards")) nextId = Math.max(nextId, lng(b.getAsJsonObject(), "id", 0) + 1);
        }
    }

    private static JsonElement read(Path dir, String name) {
        try {
            return new JsonParser().parse(new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read " + dir.resolve(name), e);
        }
    }

    private static void index(JsonElement list, Map<Long, JsonObject> into) {
        for (JsonElement e : list.getAsJsonArray()) into.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
    }

    private void indexCategories(JsonArray list, Long parent) {
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            long id = c.get("id").getAsLong();
            categories.put(id, c);
            if (parent != null) {
                parentOf.put(id, parent);
                c.addProperty("parent_id", parent);
            }
            indexCategories(arr(c, "subcategories"), id);
        }
    }

    synchronized long newId() {
        return nextId++;
    }

    String token() {
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String now() {
        return ZonedDateTime.now(ZoneId.of("Europe/Berlin")).format(TS);
    }

    // ---- sessions

    /** Opens a session: {sid, expires in the Set-Cookie form the app parses}. */
    String[] openSession(long userId) {
        String sid = token();
        ZonedDateTime expires = ZonedDateTime.now(ZoneId.of("UTC")).plusHours(SESSION_HOURS);
        sessions.put(sid, new Object[]{userId, expires.toInstant().toEpochMilli()});
        return new String[]{sid, expires.format(COOKIE_EXPIRES)};
    }

    JsonObject userForSession(String sid) {
        if (sid == null) return null;
        Object[] s = sessions.get(sid);
        if (s == null) return null;
        if ((Long) s[1] < System.currentTimeMillis()) {
            sessions.remove(sid);
            return null;
        }
        return users.get((Long) s[0]);
    }

    String rememberToken(long userId) {
        for (Map.Entry<String, Long> e : rememberTokens.entrySet()) {
            if (e.getValue() == userId) return e.getKey();
        }
        String t = token();
        rememberTokens.put(t, userId);
        return t;
    }

    JsonObject userByName(String nameOrEmail) {
        if (nameOrEmail == null) return null;
        for (JsonObject u : users.values()) {
            if (nameOrEmail.equalsIgnoreCase(str(u, "username")) || nameOrEmail.equalsIgnoreCase(str(u, "email"))) return u;
        }
        return null;
    }

    JsonObject shopOfSeller(long userId) {
        for (JsonObject s : shops.values()) if (lng(s, "seller_id", 0) == userId) return s;
        return null;
    }

    JsonObject shopByKey(String idOrSubdomain) {
        for (JsonObject s : shops.values()) {
            if (idOrSubdomain.equalsIgnoreCase(str(s, "subdomain")) || idOrSubdomain.equals(str(s, "id"))) return s;
        }
        return null;
    }

    // ---- money

    static String wireCurrency(String c) {
        return "GBP".equals(c) ? "GBF" : c;
    }

    static String symbol(String c) {
        switch (c) {
            case "GBP":
                return "£";
            case "PLN":
                return "zł";
            default:
                return "€";
        }
    }

    static JsonObject price(long cents, String currency) {
        return obj("symbol", symbol(currency), "cents", cents, "currency", wireCurrency(currency));
    }

    double rate(String currency) {
        if ("EUR".equals(currency)) return 1.0;
        JsonElement r = site.getAsJsonObject("currency_rates").get(currency);
        return r == null ? 1.0 : Double.parseDouble(r.getAsString());
    }

    /** Cents of {@code currency} in the platform's display currency (PLN on pl, else EUR), as the app converts. */
    long displayCents(long cents, String currency, String platform) {
        String to = "pl".equals(platform) ? "PLN" : "EUR";
        if (to.equals(currency)) return cents;
        double eur = cents / rate(currency);
        return Math.round(eur * rate(to));
    }

    String currencyOf(JsonObject product) {
        return str(shops.get(lng(product, "shop_id", 0)), "currency");
    }

    // ---- images

    static JsonObject imageUrls(String base, boolean withOriginal) {
        JsonObject o = new JsonObject();
        for (String size : new String[]{"thumb", "listview_xs", "listview_s", "listview", "listview_m", "listview_l",
                "product_l", "big", "long", "full"}) {
            o.addProperty(size, base + "/" + size + ".jpg");
        }
        if (withOriginal) o.addProperty("original", base + "/original.jpg");
        return o;
    }

    static String productImageBase(JsonObject p, String key) {
        return IMG + "/products/" + p.get("id").getAsString() + "/" + key;
    }

    static String defaultImageKey(JsonObject p) {
        JsonArray imgs = arr(p, "images");
        return imgs.size() == 0 ? "main" : imgs.get(0).getAsString();
    }

    static String productImage(JsonObject p) {
        return productImageBase(p, defaultImageKey(p)) + "/listview_l.jpg";
    }

    static String avatar(JsonObject user) {
        return IMG + "/users/" + str(user, "username") + "/avatar.jpg";
    }

    static JsonObject sellerImages(JsonObject user) {
        String base = IMG.substring("https:".length()) + "/users/" + str(user, "username");
        return obj("mini_avatar", "https:" + base + "/mini.jpg", "avatar", "https:" + base + "/avatar.jpg",
                "user_200", base + "/200.jpg", "user_122", "https:" + base + "/122.jpg", "full", "https:" + base + "/full.jpg");
    }

    // ---- users and ratings

    JsonObject messageUser(long userId) {
        JsonObject u = users.get(userId);
        return obj("id", userId, "username", str(u, "username"), "avatar", u == null ? null : avatar(u));
    }

    long[] ratingOf(long userId) {
        long sum = 0, n = 0;
        for (JsonObject r : ratings) {
            if (lng(r, "on_user_id", 0) == userId) {
                sum += lng(r, "rating", 0);
                n++;
            }
        }
        return new long[]{n == 0 ? 0 : Math.round((double) sum / n), n};
    }

    JsonObject rating(JsonObject r) {
        JsonObject o = r.deepCopy();
        o.addProperty("from_user_username", str(users.get(lng(r, "from_user_id", 0)), "username"));
        o.addProperty("on_user_username", str(users.get(lng(r, "on_user_id", 0)), "username"));
        return o;
    }

    long soldItems(long sellerId) {
        long n = 0;
        for (JsonObject o : orders.values()) {
            if (lng(shops.get(lng(o, "shop_id", 0)), "seller_id", 0) != sellerId) continue;
            for (JsonElement i : arr(o, "items")) n += lng(i.getAsJsonObject(), "quantity", 0);
        }
        return n;
    }

    JsonObject seller(JsonObject shop) {
        JsonObject u = users.get(lng(shop, "seller_id", 0));
        long[] rating = ratingOf(lng(u, "id", 0));
        return obj("id", u.get("id"), "username", str(u, "username"), "country", str(shop, "country"),
                "city", str(shop, "city"), "banner", str(shop, "banner"), "rating", rating[0], "ratings_count", rating[1],
                "sold_items", soldItems(lng(u, "id", 0)), "platform", str(u, "platform"), "default_image", sellerImages(u),
                "return_policies", shop.get("return_policies"));
    }

    // ---- products

    boolean pinned(long userId, long productId) {
        JsonObject u = users.get(userId);
        if (u == null) return false;
        if (contains(arr(u, "pins"), productId)) return true;
        for (JsonElement b : arr(u, "pinboards")) {
            if (contains(arr(b.getAsJsonObject(), "pins"), productId)) return true;
        }
        return false;
    }

    static boolean contains(JsonArray a, long id) {
        for (JsonElement e : a) if (e.getAsLong() == id) return true;
        return false;
    }

    static void remove(JsonArray a, long id) {
        for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).getAsLong() == id) a.remove(i);
    }

    long pinCount(JsonObject p) {
        long id = p.get("id").getAsLong();
        long n = lng(p, "pin_count", 0);
        for (long uid : users.keySet()) if (pinned(uid, id)) n++;
        return n;
    }

    boolean onSale(JsonObject p) {
        return p.has("original_price") && lng(p, "original_price", 0) > lng(p, "price", 0);
    }

    boolean active(JsonObject p) {
        return "active".equals(str(p, "state"));
    }

    /** Product as the lists show it; {@code viewer} 0 = anonymous. */
    JsonObject product(JsonObject p, long viewer) {
        JsonObject shop = shops.get(lng(p, "shop_id", 0));
        String cur = str(shop, "currency");
        long cents = lng(p, "price", 0);
        JsonObject o = obj("id", p.get("id"), "title", str(p, "title"), "slug", str(p, "slug"),
                "category_id", p.get("category_id"), "price", price(cents, cur));
        boolean sale = onSale(p);
        o.addProperty("discounted", sale);
        if (sale) {
            long orig = lng(p, "original_price", 0);
            o.add("undiscounted_price", price(orig, cur));
            o.addProperty("sale_percentage", Math.round(100.0 * (orig - cents) / orig));
        }
        long milli = lng(p, "milli_units_per_item", 0);
        boolean inUnit = p.has("unit") && milli > 0;
        o.addProperty("sold_in_unit", inUnit);
        if (inUnit) {
            String unit = str(p, "unit");
            o.addProperty("unit", unit);
            o.addProperty("milli_units_per_item", milli);
            o.add("units_per_item", obj("formatted", String.format(Locale.ROOT, "%s %s", trimZeros(milli / 1000.0), unit), "unit", unit));
            o.add("base_price", price(Math.round(cents * 1000.0 / milli), cur));
        }
        o.addProperty("pin_count", pinCount(p));
        o.addProperty("pinned", pinned(viewer, p.get("id").getAsLong()));
        o.addProperty("campaigned", bool(p, "campaigned"));
        String badge = str(p, "badge");
        if (badge == null && lng(p, "availability", 0) <= 0) badge = "sold";
        if (badge == null && sale) badge = "sale";
        if (badge != null) o.addProperty("badge", badge);
        o.add("default_image", imageUrls(productImageBase(p, defaultImageKey(p)), false));
        o.add("shop", obj("id", shop.get("id"), "title", str(shop, "title"), "subdomain", str(shop, "subdomain"),
                "holiday_from", str(shop, "holiday_from"), "holiday_to", str(shop, "holiday_to")));
        JsonObject seller = users.get(lng(shop, "seller_id", 0));
        long[] rating = ratingOf(lng(seller, "id", 0));
        o.add("seller", obj("id", seller.get("id"), "username", str(seller, "username"), "avatar", avatar(seller),
                "image_base_url", avatar(seller), "country", str(shop, "country"), "platform", str(seller, "platform"),
                "rating", rating[0], "ratings_count", rating[1]));
        return o;
    }

    private static String trimZeros(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    JsonArray detailImages(JsonObject p) {
        JsonArray images = new JsonArray();
        JsonArray keys = arr(p, "images");
        for (int i = 0; i < Math.max(1, keys.size()); i++) {
            String key = keys.size() == 0 ? "main" : keys.get(i).getAsString();
            images.add(obj("default", i == 0, "url", imageUrls(productImageBase(p, key), true)));
        }
        return images;
    }

    boolean valid(JsonObject p) {
        return active(p) && lng(p, "availability", 0) > 0;
    }

    JsonObject productDetails(JsonObject p, long viewer) {
        JsonObject o = product(p, viewer);
        JsonObject shop = shops.get(lng(p, "shop_id", 0));
        o.add("images", detailImages(p));
        for (String k : new String[]{"description", "basic_attributes", "size_description", "material_description",
                "manufacturing_description", "individualisation_description"}) {
            if (p.has(k)) o.add(k, p.get(k));
        }
        List<String> tags = new ArrayList<>();
        arr(p, "tags").forEach(t -> tags.add(t.getAsString()));
        o.addProperty("tags_as_text", String.join(", ", tags));
        o.addProperty("avatar", avatar(users.get(lng(shop, "seller_id", 0))));
        o.addProperty("availability", lng(p, "availability", 0));
        o.addProperty("is_valid", valid(p));
        o.addProperty("in_sale", onSale(p));
        o.addProperty("in_special", bool(p, "in_special"));
        o.addProperty("mailable_in_option", lng(p, "mailable_in_option", lng(shop, "mailable_in_option", 1)));
        long threshold = lng(shop, "free_shipping_threshold", 0);
        o.addProperty("free_shipping_threshold", threshold);
        o.addProperty("free_shipping?", bool(p, "free_shipping"));
        o.addProperty("express_shipping?", bool(shop, "express_shipping"));
        o.addProperty("free_shipping_from_threshold?", threshold > 0);
        return o;
    }

    JsonObject myListing(JsonObject p) {
        JsonObject o = product(p, 0);
        o.addProperty("state", str(p, "state"));
        o.addProperty("valid_from", str(p, "valid_from"));
        o.addProperty("valid_to", str(p, "valid_to"));
        o.addProperty("created_at", str(p, "created_at"));
        o.addProperty("availability", lng(p, "availability", 0));
        o.add("images", detailImages(p));
        o.addProperty("is_valid", valid(p));
        return o;
    }

    /** True when {@code categoryId} is {@code ancestor} or lies below it. */
    boolean inCategory(long categoryId, long ancestor) {
        Long c = categoryId;
        while (c != null) {
            if (c == ancestor) return true;
            c = parentOf.get(c);
        }
        return false;
    }

    // ---- orders

    JsonObject orderItem(JsonObject item, String currency) {
        JsonObject p = products.get(lng(item, "product_id", 0));
        long cents = lng(item, "price", 0);
        return obj("id", item.get("id"), "product_id", item.get("product_id"), "quantity", item.get("quantity"),
                "title", p != null ? str(p, "title") : str(item, "title"), "image", p != null ? productImage(p) : null,
                "price", cents, "symbol", symbol(currency), "currency", wireCurrency(currency),
                "price_object", price(cents, currency));
    }

    long orderTotal(JsonObject order) {
        long total = lng(order, "shipping", 0) + lng(order, "adjustment_cents", 0);
        for (JsonElement e : arr(order, "items")) {
            total += lng(e.getAsJsonObject(), "price", 0) * lng(e.getAsJsonObject(), "quantity", 0);
        }
        return total;
    }

    JsonObject ratingFor(JsonObject order, long fromUser) {
        for (JsonObject r : ratings) {
            if (lng(r, "order_id", 0) == lng(order, "id", 0) && lng(r, "from_user_id", 0) == fromUser) return r;
        }
        return null;
    }
}
