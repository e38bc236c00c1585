// Stand-in shop server for local runs and tests: push tokens, notification settings, the marketing opt-in and the social login path.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static shopserver.Http.arr;
import static shopserver.Http.lng;
import static shopserver.Http.obj;
import static shopserver.Http.parseLong;
import static shopserver.Http.str;

final class PushApi {

    /** Key of the marketing opt-in field. */
    static final String OPT_IN_FIELD = "6003";

    private PushApi() {
    }

    static void register(Http.Router rt) {
        rt.add("POST", "token-handler/registered_push_tokens", PushApi::registerToken);
        rt.add("GET", "token-handler/push_configuration", PushApi::configuration);
        rt.add("PUT", "token-handler/push_configuration/*", (r, p) -> setDisabled(r, p[0], true));
        rt.add("DELETE", "token-handler/push_configuration/*", (r, p) -> setDisabled(r, p[0], false));
        // mobile/{marketing platform}_settings and mobile/{social provider}_connections, matched by suffix; keep these last.
        rt.add("GET", "mobile/*", PushApi::settingsOrNotFound);
        rt.add("PATCH", "mobile/*", PushApi::settingsOrNotFound);
        rt.add("POST", "mobile/*", (r, p) -> {
            if (!p[0].endsWith("_connections")) throw new Http.HttpError(404, Http.error("not_found"));
            return AuthApi.socialConnection(r, p[0].substring(0, p[0].length() - "_connections".length()));
        });
    }

    static Http.Res registerToken(Http.Req r, String[] p) {
        JsonObject b = r.json();
        String token = str(b, "valid_push_token");
        if (token == null || token.isBlank()) throw new Http.HttpError(422, Http.error("valid_push_token_missing"));
        String old = str(b, "old_push_token");
        if (old != null) r.store.pushTokens.remove(old);
        JsonObject entry = b.deepCopy();
        if (r.user != null) entry.add("user_id", r.user.get("id"));
        entry.addProperty("registered_at", Store.now());
        r.store.pushTokens.put(token, entry);
        return Http.empty(201);
    }

    static Http.Res configuration(Http.Req r, String[] p) {
        JsonArray disabled = arr(r.requireUser(), "disabled_notifications");
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store.notificationTypes) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("disabled", Store.contains(disabled, lng(o, "id", 0)));
            out.add(o);
        }
        return Http.json(out);
    }

    static Http.Res setDisabled(Http.Req r, String id, boolean disable) {
        JsonArray disabled = arr(r.requireUser(), "disabled_notifications");
        long nid = parseLong(id, -1);
        boolean known = false;
        for (JsonElement e : r.store.notificationTypes) known |= lng(e.getAsJsonObject(), "id", 0) == nid;
        if (!known) throw new Http.HttpError(404, Http.error("notification_type_not_found"));
        Store.remove(disabled, nid);
        if (disable) disabled.add(nid);
        return Http.empty(204);
    }

    static Http.Res settingsOrNotFound(Http.Req r, String[] p) {
        if (!p[0].endsWith("_settings")) throw new Http.HttpError(404, Http.error("not_found"));
        JsonObject user = r.requireUser();
        if (r.method.equals("PATCH")) {
            String v = str(r.json(), OPT_IN_FIELD);
            if (v != null) user.addProperty("marketing_opt_in", v.equals("0") ? "0" : "1");
            return Http.json(obj("success", true));
        }
        String v = str(user, "marketing_opt_in");
        return Http.json(obj("fields", obj(OPT_IN_FIELD, v == null ? "1" : v)));
    }
}
