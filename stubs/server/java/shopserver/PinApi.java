// Stand-in shop server for local runs and tests: pinboards, product pins and favourite shops of each user.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static shopserver.Http.arr;
import static shopserver.Http.fieldError;
import static shopserver.Http.fieldErrors;
import static shopserver.Http.filterValue;
import static shopserver.Http.lng;
import static shopserver.Http.obj;
import static shopserver.Http.parseLong;
import static shopserver.Http.str;

final class PinApi {

    static final int NAME_MIN = 2;
    static final int NAME_MAX = 40;

    private PinApi() {
    }

    static void register(Http.Router rt) {
        rt.add("GET", "mobile/pinboards", PinApi::pinboards);
        rt.add("POST", "mobile/pinboards", PinApi::createPinboard);
        rt.add("PATCH", "mobile/pinboards/*", PinApi::renamePinboard);
        rt.add("DELETE", "mobile/pinboards/*", PinApi::deletePinboard);
        rt.add("GET", "mobile/product_pins", PinApi::pins);
        rt.add("POST", "mobile/product_pins", PinApi::pin);
        rt.add("DELETE", "mobile/product_pins/*", PinApi::unpin);
        rt.add("GET", "mobile/favorite_shops", PinApi::favouriteShops);
        rt.add("POST", "mobile/favorite_shops", PinApi::addFavouriteShop);
        rt.add("DELETE", "mobile/favorite_shops/*", PinApi::removeFavouriteShop);
    }

    static JsonObject board(JsonObject user, long id) {
        for (JsonElement b : arr(user, "pinboards")) if (lng(b.getAsJsonObject(), "id", 0) == id) return b.getAsJsonObject();
        throw new Http.HttpError(404, Http.error("pinboard_not_found"));
    }

    static JsonObject boardJson(JsonObject b) {
        return obj("id", b.get("id"), "name", str(b, "name"), "pins_count", arr(b, "pins").size());
    }

    static Http.Res pinboards(Http.Req r, String[] p) {
        List<JsonObject> boards = new ArrayList<>();
        arr(r.requireUser(), "pinboards").forEach(b -> boards.add(b.getAsJsonObject()));
        boards.sort(Comparator.comparing((JsonObject b) -> str(b, "last_pinned_at") == null ? "" : str(b, "last_pinned_at")).reversed());
        JsonArray out = new JsonArray();
        boards.forEach(b -> out.add(boardJson(b)));
        return Http.json(out);
    }

    /** 422 with an errors.name entry when the name is blank, too short, too long or already used by another board. */
    static String checkName(JsonObject user, String name, long exceptId) {
        String n = name == null ? "" : name.trim();
        JsonObject err = null;
        if (n.isEmpty()) err = fieldError("blank", NAME_MIN);
        else if (n.length() < NAME_MIN) err = fieldError("too_short", NAME_MIN);
        else if (n.length() > NAME_MAX) err = fieldError("too_long", NAME_MAX);
        else {
            for (JsonElement b : arr(user, "pinboards")) {
                JsonObject o = b.getAsJsonObject();
                if (lng(o, "id", 0) != exceptId && n.equalsIgnoreCase(str(o, "name"))) err = fieldError("taken", 0);
            }
        }
        if (err != null) throw new Http.HttpError(422, fieldErrors(Map.of("name", err)));
        return n;
    }

    static Http.Res createPinboard(Http.Req r, String[] p) {
        JsonObject user = r.requireUser();
        JsonObject b = r.json();
        String name = checkName(user, str(b, "name"), -1);
        JsonObject board = obj("id", r.store.newId(), "name", name, "public", Http.bool(b, "public"),
                "last_pinned_at", Store.now(), "pins", new JsonArray());
        arr(user, "pinboards").add(board);
        return Http.json(201, boardJson(board));
    }

    static Http.Res renamePinboard(Http.Req r, String[] p) {
        JsonObject user = r.requireUser();
        JsonObject board = board(user, parseLong(p[0], -1));
        board.addProperty("name", checkName(user, str(r.json(), "name"), lng(board, "id", 0)));
        return Http.json(boardJson(board));
    }

    static Http.Res deletePinboard(Http.Req r, String[] p) {
        JsonObject user = r.requireUser();
        arr(user, "pinboards").remove(board(user, parseLong(p[0], -1)));
        return Http.empty(204);
    }

    /** Pins of one board (filter=pinboard_id=N) or all pins, newest first. */
    static Http.Res pins(Http.Req r, String[] p) {
        JsonObject user = r.requireUser();
        String boardId = filterValue(r, "pinboard_id");
        Set<Long> ids = new LinkedHashSet<>();
        if (boardId != null) {
            addReversed(ids, arr(board(user, parseLong(boardId, -1)), "pins"));
        } else {
            addReversed(ids, arr(user, "pins"));
            for (JsonElement b : arr(user, "pinboards")) addReversed(ids, arr(b.getAsJsonObject(), "pins"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (long id : ids) {
            JsonObject prod = r.store.products.get(id);
            if (prod != null) out.add(r.store.product(prod, r.viewerId()));
        }
        return Http.paged(out, r);
    }

    private static void addReversed(Set<Long> into, JsonArray ids) {
        for (int i = ids.size() - 1; i >= 0; i--) into.add(ids.get(i).getAsLong());
    }

    static Http.Res pin(Http.Req r, String[] p) {
        JsonObject user = r.requireUser();
        JsonObject b = r.json();
        JsonObject prod = CatalogApi.product(r, str(b, "product_id"));
        long productId = prod.get("id").getAsLong();
        JsonArray target;
        if (b.has("pinboard_id") && !b.get("pinboard_id").isJsonNull()) {
            JsonObject board = board(user, lng(b, "pinboard_id", -1));
            board.addProperty("last_pinned_at", Store.now());
            target = arr(board, "pins");
        } else {
            target = arr(user, "pins");
        }
        if (Store.contains(target, productId)) throw new Http.HttpError(422, Http.error("already_pinned"));
        target.add(productId);
        return Http.json(201, r.store.productDetails(prod, r.viewerId()));
    }

    static Http.Res unpin(Http.Req r, String[] p) {
        JsonObject user = r.requireUser();
        JsonObject prod = CatalogApi.product(r, p[0]);
        long productId = prod.get("id").getAsLong();
        JsonObject b = r.body.isBlank() ? new JsonObject() : r.json();
        List<JsonArray> from = new ArrayList<>();
        if (b.has("pinboard_id") && !b.get("pinboard_id").isJsonNull()) {
            from.add(arr(board(user, lng(b, "pinboard_id", -1)), "pins"));
        } else {
            from.add(arr(user, "pins"));
            for (JsonElement x : arr(user, "pinboards")) from.add(arr(x.getAsJsonObject(), "pins"));
        }
        boolean found = false;
        for (JsonArray a : from) {
            found |= Store.contains(a, productId);
            Store.remove(a, productId);
        }
        if (!found) throw new Http.HttpError(404, Http.error("not_pinned"));
        JsonArray out = new JsonArray();
        out.add(r.store.productDetails(prod, r.viewerId()));
        return Http.json(out);
    }

    static JsonObject favouriteShop(Store s, JsonObject shop) {
        JsonObject seller = s.users.get(lng(shop, "seller_id", 0));
        return obj("shop_id", shop.get("id"), "name", str(shop, "title"), "subdomain", str(shop, "subdomain"),
                "city", str(shop, "city"), "country", str(shop, "country"),
                "average_rating", s.ratingOf(lng(seller, "id", 0))[0], "default_image", Store.sellerImages(seller));
    }

    static Http.Res favouriteShops(Http.Req r, String[] p) {
        JsonArray ids = arr(r.requireUser(), "favorite_shops");
        List<JsonObject> out = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0; i--) {
            JsonObject shop = r.store.shops.get(ids.get(i).getAsLong());
            if (shop != null) out.add(favouriteShop(r.store, shop));
        }
        return Http.paged(out, r);
    }

    static Http.Res addFavouriteShop(Http.Req r, String[] p) {
        JsonArray ids = arr(r.requireUser(), "favorite_shops");
        JsonObject shop = CatalogApi.shop(r.store, String.valueOf(lng(r.json(), "shop_id", -1)));
        long id = shop.get("id").getAsLong();
        if (Store.contains(ids, id)) throw new Http.HttpError(422, Http.error("already_favorite"));
        ids.add(id);
        return Http.json(201, favouriteShop(r.store, shop));
    }

    static Http.Res removeFavouriteShop(Http.Req r, String[] p) {
        JsonArray ids = arr(r.requireUser(), "favorite_shops");
        JsonObject shop = CatalogApi.shop(r.store, p[0]);
        long id = shop.get("id").getAsLong();
        if (!Store.contains(ids, id)) throw new Http.HttpError(404, Http.error("not_a_favorite"));
        Store.remove(ids, id);
        return Http.json(favouriteShop(r.store, shop));
    }
}
