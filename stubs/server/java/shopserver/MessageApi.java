// Stand-in shop server for local runs and tests: conversations between users and on orders, sending and marking read.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shopserver.Http.bool;
import static shopserver.Http.fieldError;
import static shopserver.Http.fieldErrors;
import static shopserver.Http.lng;
import static shopserver.Http.obj;
import static shopserver.Http.parseLong;
import static shopserver.Http.str;

final class MessageApi {

    private MessageApi() {
    }

    static void register(Http.Router rt) {
        rt.add("GET", "mobile/conversations", MessageApi::conversations);
        rt.add("GET", "mobile/conversations/*", MessageApi::conversation);
        rt.add("POST", "mobile/messages", MessageApi::sendToUser);
        rt.add("POST", "mobile/order_comments", MessageApi::sendOnOrder);
        rt.add("PATCH", "mobile/messages/*", MessageApi::markRead);
        rt.add("PATCH", "mobile/order_comments/*", MessageApi::markRead);
    }

    static final Comparator<JsonObject> NEWEST_FIRST =
            Comparator.comparing((JsonObject m) -> OffsetDateTime.parse(str(m, "created_at"))).reversed();

    /** Buyer and seller user ids of an order. */
    static long[] parties(Store s, JsonObject order) {
        return new long[]{lng(order, "buyer_id", 0), lng(s.shops.get(lng(order, "shop_id", 0)), "seller_id", 0)};
    }

    static long receiver(Store s, JsonObject m) {
        if (m.has("order_id")) {
            long[] parties = parties(s, s.orders.get(lng(m, "order_id", 0)));
            return parties[0] == lng(m, "sender_id", 0) ? parties[1] : parties[0];
        }
        return lng(m, "receiver_id", 0);
    }

    /** "u<other user>" or "o<order>" as the viewer sees the message, or null when it is not the viewer's. */
    static String key(Store s, JsonObject m, long viewer) {
        long sender = lng(m, "sender_id", 0), receiver = receiver(s, m);
        if (sender != viewer && receiver != viewer) return null;
        if (m.has("order_id")) return "o" + lng(m, "order_id", 0);
        return "u" + (sender == viewer ? receiver : sender);
    }

    static JsonObject message(Store s, JsonObject m, long viewer) {
        long receiver = receiver(s, m);
        JsonObject o = obj("id", m.get("id"), "created_at", str(m, "created_at"), "text", str(m, "text"),
                "unread", receiver == viewer && !bool(m, "read"),
                "sender", s.messageUser(lng(m, "sender_id", 0)), "receiver", s.messageUser(receiver));
        if (m.has("attachment")) o.add("attachment", m.get("attachment"));
        JsonObject prod = m.has("product_id") ? s.products.get(lng(m, "product_id", 0)) : null;
        if (prod != null) {
            o.add("product", obj("id", prod.get("id"), "title", str(prod, "title"), "image", Store.productImage(prod),
                    "price", Store.price(lng(prod, "price", 0), s.currencyOf(prod))));
        }
        return o;
    }

    static JsonObject conversationHead(Store s, String key, long viewer) {
        JsonObject context = obj("me", s.messageUser(viewer));
        if (key.startsWith("o")) {
            JsonObject order = s.orders.get(parseLong(key.substring(1), -1));
            if (order == null) throw new Http.HttpError(404, Http.error("order_not_found"));
            long[] parties = parties(s, order);
            if (parties[0] != viewer && parties[1] != viewer) throw new Http.HttpError(403, Http.error("wrong_account"));
            JsonObject shop = s.shops.get(lng(order, "shop_id", 0));
            context.add("user", s.messageUser(parties[0] == viewer ? parties[1] : parties[0]));
            context.add("order", obj("id", order.get("id"), "created_at", str(order, "created_at"), "status", str(order, "status"),
                    "total_price", Store.price(s.orderTotal(order), str(shop, "currency")), "is_purchase", parties[0] == viewer,
                    "shop", obj("id", shop.get("id"), "title", str(shop, "title"), "subdomain", str(shop, "subdomain"),
                            "holiday_from", str(shop, "holiday_from"), "holiday_to", str(shop, "holiday_to"))));
            return obj("id", key, "type", "order_conversation", "context", context);
        }
        long other = key.startsWith("u") ? parseLong(key.substring(1), -1) : -1;
        if (!s.users.containsKey(other)) throw new Http.HttpError(404, Http.error("conversation_not_found"));
        context.add("user", s.messageUser(other));
        return obj("id", key, "type", "user_to_user_conversation", "context", context);
    }

    static Http.Res conversations(Http.Req r, String[] p) {
        Store s = r.store;
        long viewer = r.userId();
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        List<JsonObject> sorted = new ArrayList<>(s.messages);
        sorted.sort(NEWEST_FIRST);
        for (JsonObject m : sorted) {
            String key = key(s, m, viewer);
            if (key != null) latest.putIfAbsent(key, m);
        }
        List<JsonObject> out = new ArrayList<>();
        latest.forEach((key, m) -> {
            JsonObject c = conversationHead(s, key, viewer);
            JsonArray msgs = new JsonArray();
            msgs.add(message(s, m, viewer));
            c.add("messages", msgs);
            out.add(c);
        });
        return Http.paged(out, r);
    }

    static List<JsonObject> messagesOf(Store s, String key, long viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : s.messages) if (key.equals(key(s, m, viewer))) out.add(m);
        out.sort(NEWEST_FIRST);
        return out;
    }

    static Http.Res conversation(Http.Req r, String[] p) {
        Store s = r.store;
        long viewer = r.userId();
        JsonObject head = conversationHead(s, p[0], viewer);
        List<JsonObject> msgs = messagesOf(s, p[0], viewer);
        if (msgs.isEmpty()) throw new Http.HttpError(404, Http.error("conversation_not_found"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : msgs) out.add(message(s, m, viewer));
        return Http.paged(out, r.qInt("page", 1), r.qInt("per_page", 20), head, "messages");
    }

    static void checkSender(JsonObject user) {
        if (user.has("email_verified") && !bool(user, "email_verified")) {
            throw new Http.HttpError(403, Http.error("email_not_verified"));
        }
    }

    static String text(JsonObject b) {
        String text = str(b, "text");
        if (text == null || text.isBlank()) throw new Http.HttpError(422, fieldErrors(Map.of("comment", fieldError("blank", 1))));
        return text;
    }

    static Http.Res sendToUser(Http.Req r, String[] p) {
        Store s = r.store;
        JsonObject user = r.requireUser();
        checkSender(user);
        JsonObject b = r.json();
        JsonObject to = s.users.get(lng(b, "to_user_id", -1));
        if (to == null) throw new Http.HttpError(404, Http.error("recipient_not_found"));
        if (to.has("email_verified") && !bool(to, "email_verified")) throw new Http.HttpError(422, Http.error("recipient_not_verified"));
        String text = text(b);
        if (str(b, "subject") != null && !str(b, "subject").isBlank()) text = str(b, "subject") + "\n" + text;
        JsonObject m = obj("id", s.newId(), "sender_id", user.get("id"), "receiver_id", to.get("id"), "text", text,
                "created_at", Store.now(), "read", false, "product_id", b.get("product_id"));
        s.messages.add(m);
        return Http.json(201, message(s, m, r.userId()));
    }

    static Http.Res sendOnOrder(Http.Req r, String[] p) {
        Store s = r.store;
        JsonObject user = r.requireUser();
        checkSender(user);
        JsonObject b = r.json();
        JsonObject order = s.orders.get(lng(b, "order_id", -1));
        if (order == null) throw new Http.HttpError(404, Http.error("order_not_found"));
        long[] parties = parties(s, order);
        if (parties[0] != r.userId() && parties[1] != r.userId()) throw new Http.HttpError(404, Http.error("order_not_found"));
        JsonObject m = addOrderComment(s, order, r.userId(), text(b));
        return Http.json(201, message(s, m, r.userId()));
    }

    static JsonObject addOrderComment(Store s, JsonObject order, long sender, String text) {
        JsonObject m = obj("id", s.newId(), "sender_id", sender, "order_id", order.get("id"), "text", text,
                "created_at", Store.now(), "read", false);
        s.messages.add(m);
        return m;
    }

    /** Marks the message and every earlier one the caller received in the same conversation as read. */
    static Http.Res markRead(Http.Req r, String[] p) {
        Store s = r.store;
        long viewer = r.userId();
        JsonObject target = null;
        for (JsonObject m : s.messages) if (lng(m, "id", 0) == parseLong(p[0], -1)) target = m;
        String key = target == null ? null : key(s, target, viewer);
        if (key == null) throw new Http.HttpError(404, Http.error("message_not_found"));
        OffsetDateTime upTo = OffsetDateTime.parse(str(target, "created_at"));
        for (JsonObject m : messagesOf(s, key, viewer)) {
            if (receiver(s, m) == viewer && !OffsetDateTime.parse(str(m, "created_at")).isAfter(upTo)) m.addProperty("read", true);
        }
        return Http.json(new JsonObject());
    }
}
