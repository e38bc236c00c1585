// Stand-in shop server for local runs and tests: login, remember-me refresh, registration, password reset, social login, profile.
package shopserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static shopserver.Http.bool;
import static shopserver.Http.fieldError;
import static shopserver.Http.fieldErrors;
import static shopserver.Http.obj;
import static shopserver.Http.str;

final class AuthApi {

    private AuthApi() {
    }

    static void register(Http.Router rt) {
        rt.add("POST", "sessions", AuthApi::sessions);
        rt.add("POST", "registrations", AuthApi::registration);
        rt.add("POST", "password_resets", AuthApi::passwordReset);
        rt.add("GET", "mobile/current_user_profile", AuthApi::profile);
    }

    /** Login with name/e-mail and password, or a new session for a remember-me token. */
    static Http.Res sessions(Http.Req r, String[] p) {
        Store s = r.store;
        Map<String, java.util.List<String>> form = r.form();
        String token = Http.first(form, "remember_me_token");
        JsonObject user;
        if (token != null) {
            Long uid = s.rememberTokens.get(token);
            user = uid == null ? null : s.users.get(uid);
            if (user == null) throw new Http.HttpError(401, Http.error("invalid_remember_me_token"));
        } else {
            user = s.userByName(Http.first(form, "user[email_or_username]"));
            String password = Http.first(form, "user[password]");
            if (user == null || password == null || !password.equals(str(user, "password"))) {
                throw new Http.HttpError(401, Http.error("invalid_credentials"));
            }
        }
        return authenticated(s, user, 200, null);
    }

    static Http.Res authenticated(Store s, JsonObject user, int status, String socialStatus) {
        long id = user.get("id").getAsLong();
        String[] session = s.openSession(id);
        String remember = s.rememberToken(id);
        JsonObject body = obj("id", id, "platform", str(user, "platform"), "sid", session[0],
                "remember_me_token", remember, "status", socialStatus);
        return Http.json(status, body)
                .header("Set-Cookie", "_valrivio_session=" + session[0] + "; path=/; expires=" + session[1] + "; HttpOnly")
                .header("Set-Cookie", "remember_me_token=" + remember + "; path=/; HttpOnly");
    }

    static Http.Res registration(Http.Req r, String[] p) {
        Store s = r.store;
        JsonObject b = r.json();
        Map<String, JsonObject> errors = new LinkedHashMap<>();
        String username = str(b, "username"), email = str(b, "email"), password = str(b, "password");
        if (username == null || username.isBlank()) errors.put("username", fieldError("blank", null));
        else if (s.userByName(username) != null) errors.put("username", fieldError("taken", null));
        if (email == null || email.isBlank()) errors.put("email", fieldError("blank", null));
        else if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) errors.put("email", fieldError("invalid", null));
        else if (s.userByName(email) != null) errors.put("email", fieldError("taken", null));
        if (password == null || password.isEmpty()) errors.put("password", fieldError("blank", null));
        else if (password.length() < Store.MIN_PASSWORD) errors.put("password", fieldError("too_short", Store.MIN_PASSWORD));
        if (str(b, "firstname") == null || str(b, "firstname").isBlank()) errors.put("firstname", fieldError("blank", null));
        if (str(b, "lastname") == null || str(b, "lastname").isBlank()) errors.put("lastname", fieldError("blank", null));
        if (!bool(b, "terms")) errors.put("terms", fieldError("accepted", null));
        if (!errors.isEmpty()) throw new Http.HttpError(422, fieldErrors(errors));
        String platform = str(b, "platform");
        // New accounts get email_verified true at once, so this server has no confirmation step
        // before the first session opens.
        JsonObject user = obj("id", s.newId(), "username", username, "email", email, "password", password,
                "firstname", str(b, "firstname"), "lastname", str(b, "lastname"),
                "platform", Http.PLATFORMS.contains(platform) ? platform : r.platform, "email_verified", true,
                "marketing_opt_in", "1");
        s.users.put(user.get("id").getAsLong(), user);
        return authenticated(s, user, 201, null);
    }

    static Http.Res passwordReset(Http.Req r, String[] p) {
        JsonObject user = r.store.userByName(str(r.json(), "email"));
        if (user == null) throw new Http.HttpError(422, fieldErrors(Map.of("email", fieldError("invalid", null))));
        // A reset only stamps the request time on the user that userByName finds for the e-mail
        // field. No message is sent and the password stays as it was.
        user.addProperty("password_reset_requested_at", Store.now());
        return Http.empty(200);
    }

    /** POST mobile/{provider}_connections: the SDK token names a user ("social_token"); an unknown one registers a new user. */
    static Http.Res socialConnection(Http.Req r, String provider) {
        Store s = r.store;
        JsonObject conn = r.json().getAsJsonObject(provider + "_connection");
        String token = str(conn, "access_token");
        if (token == null || token.isBlank()) throw new Http.HttpError(400, Http.error("access_token_missing"));
        // The access token is only compared with the social_token values already stored and is
        // never checked with the provider. A non-blank token that matches no user therefore
        // registers a new user once terms is true.
        for (JsonObject u : s.users.values()) {
            if (token.equals(str(u, "social_token"))) return authenticated(s, u, 200, "authenticated");
        }
        if (!bool(conn, "terms")) throw new Http.HttpError(422, fieldErrors(Map.of("terms", fieldError("accepted", null))));
        long id = s.newId();
        JsonObject user = obj("id", id, "username", "social_" + id, "email", "social_" + id + "@example.org",
                "password", s.token(), "firstname", "Social", "lastname", "User", "platform", r.platform,
                "email_verified", true, "social_token", token, "marketing_opt_in", "1");
        s.users.put(id, user);
        return authenticated(s, user, 201, "registered");
    }

    static Http.Res profile(Http.Req r, String[] p) {
        JsonObject u = r.requireUser();
        long id = u.get("id").getAsLong();
        return Http.json(obj("id", id, "name", str(u, "username"), "first_name", str(u, "firstname"),
                "avatar_url", Store.avatar(u), "is_seller", r.store.shopOfSeller(id) != null, "is_admin", bool(u, "is_admin")));
    }
}
