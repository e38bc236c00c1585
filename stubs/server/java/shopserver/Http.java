// Stand-in shop server for local runs and tests: request, response, error and routing helpers.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class Http {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Set<String> PLATFORMS = Set.of("de", "en", "es", "fr", "it", "pl");

    private Http() {
    }

    /** One incoming request, with the path already stripped of the optional platform and "core" segments. */
    static final class Req {
        final String method;
        final String platform;
        final String path;
        final Map<String, List<String>> query;
        final Map<String, List<String>> headers;
        final String body;
        final Store store;
        final String sid;
        final JsonObject user;

        Req(String method, String rawPath, String rawQuery, Map<String, List<String>> headers, String body, Store store) {
            this.method = method;
            this.headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            this.headers.putAll(headers);
            this.body = body;
            this.store = store;
            List<String> segments = new ArrayList<>();
            for (String s : rawPath.split("/")) {
                if (!s.isEmpty()) segments.add(s);
            }
            String platform = null;
            if (!segments.isEmpty() && PLATFORMS.contains(segments.get(0))) {
                platform = segments.remove(0);
            }
            if (!segments.isEmpty() && segments.get(0).equals("core")) {
                segments.remove(0);
            }
            this.query = parseForm(rawQuery);
            if (platform == null) platform = first(query, "locale");
            if (platform == null || !PLATFORMS.contains(platform)) platform = "de";
            this.platform = platform;
            this.path = String.join("/", segments);
            this.sid = sessionId();
            this.user = store.userForSession(sid);
        }

        private String sessionId() {
            String auth = header("Authorization");
            if (auth != null && auth.startsWith("_valrivio_session ")) {
                return auth.substring("_valrivio_session ".length()).trim();
            }
            String cookie = header("Cookie");
            if (cookie != null) {
                for (String part : cookie.split(";")) {
                    String p = part.trim();
                    if (p.startsWith("_valrivio_session=")) return p.substring("_valrivio_session=".length());
                }
            }
            return null;
        }

        String header(String name) {
            List<String> v = headers.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String q(String name) {
            return first(query, name);
        }

        List<String> qs(String name) {
            return query.getOrDefault(name, List.of());
        }

        int qInt(String name, int fallback) {
            try {
                return Integer.parseInt(q(name));
            } catch (Exception e) {
                return fallback;
            }
        }

        /** The user of a valid session, or 401. */
        JsonObject requireUser() {
            if (user == null) throw new HttpError(401, error("unauthorized"));
            return user;
        }

        long userId() {
            return requireUser().get("id").getAsLong();
        }

        /** The id of the caller, or 0 when anonymous. */
        long viewerId() {
            return user == null ? 0 : user.get("id").getAsLong();
        }

        JsonObject json() {
            try {
                JsonElement e = new JsonParser().parse(body);
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (Exception ignored) {
            }
            throw new HttpError(400, error("bad_request"));
        }

        JsonArray jsonArray() {
            try {
                JsonElement e = new JsonParser().parse(body);
                if (e.isJsonArray()) return e.getAsJsonArray();
            } catch (Exception ignored) {
            }
            throw new HttpError(400, error("bad_request"));
        }

        Map<String, List<String>> form() {
            return parseForm(body);
        }
    }

    /** A finished response. */
    static final class Res {
        final int status;
        final byte[] body;
        final String contentType;
        final Map<String, List<String>> headers = new LinkedHashMap<>();

        Res(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        Res header(String name, String value) {
            headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            return this;
        }
    }

    /** Thrown by handlers to answer with a status and an optional JSON body. */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonElement body;

        HttpError(int status, JsonElement body) {
            super("HTTP " + status, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    interface Handler {
        Res handle(Req r, String[] params);
    }

    /** Routes "METHOD path" with "*" matching one segment (or the rest, when last and written "**"). */
    static final class Router {
        private final List<Object[]> routes = new ArrayList<>();

        void add(String method, String pattern, Handler h) {
            routes.add(new Object[]{method, pattern.split("/"), h});
        }

        Res dispatch(Req r) {
            String[] segs = r.path.isEmpty() ? new String[0] : r.path.split("/");
            boolean pathKnown = false;
            for (Object[] route : routes) {
                String[] pat = (String[]) route[1];
                String[] params = match(pat, segs);
                if (params == null) continue;
                pathKnown = true;
                if (route[0].equals(r.method)) return ((Handler) route[2]).handle(r, params);
            }
            throw new HttpError(pathKnown ? 405 : 404, error(pathKnown ? "method_not_allowed" : "not_found"));
        }

        private static String[] match(String[] pat, String[] segs) {
            List<String> params = new ArrayList<>();
            for (int i = 0; i < pat.length; i++) {
                if (pat[i].equals("**")) {
                    params.add(String.join("/", Arrays.copyOfRange(segs, Math.min(i, segs.length), segs.length)));
                    return params.toArray(new String[0]);
                }
                if (i >= segs.length) return null;
                if (pat[i].equals("*")) params.add(segs[i]);
                else if (!pat[i].equals(segs[i])) return null;
            }
            return pat.length == segs.length ? params.toArray(new String[0]) : null;
        }
    }

    // ---- response builders

    static Res json(JsonElement e) {
        return json(200, e);
    }

    static Res json(int status, JsonElement e) {
        return new Res(status, GSON.toJson(e).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    static Res text(String s) {
        return new Res(200, s.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }

    static Res html(int status, String s) {
        return new Res(status, s.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    static Res empty(int status) {
        return new Res(status, new byte[0], null);
    }

    static Res redirect(String location) {
        return empty(303).header("Location", location);
    }

    /** One page of a list (page 1-based) with the X-Total-Pages and X-Total-Count headers. */
    static Res paged(List<? extends JsonElement> all, Req r) {
        return paged(all, r.qInt("page", 1), r.qInt("per_page", 20), null, null);
    }

    /** Pages {@code all}; when {@code wrapKey} is set, the page goes into {@code wrapper} under that key. */
    static Res paged(List<? extends JsonElement> all, int page, int perPage, JsonObject wrapper, String wrapKey) {
        if (page < 1) page = 1;
        if (perPage < 1) perPage = 20;
        int total = all.size();
        int pages = Math.max(1, (total + perPage - 1) / perPage);
        JsonArray out = new JsonArray();
        long from = (long) (page - 1) * perPage;
        for (long i = from; i < Math.min(total, from + perPage); i++) out.add(all.get((int) i));
        JsonElement body = out;
        if (wrapper != null) {
            wrapper.add(wrapKey, out);
            body = wrapper;
        }
        return json(body).header("X-Total-Pages", String.valueOf(pages)).header("X-Total-Count", String.valueOf(total));
    }

    // ---- small JSON and text helpers

    static JsonObject error(String code) {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        return o;
    }

    /** {"errors": {field: [{"error": code, "count": count}]}} as both error bodies of the app expect it. */
    static JsonObject fieldErrors(Map<String, JsonObject> errors) {
        JsonObject fields = new JsonObject();
        errors.forEach((field, err) -> {
            JsonArray list = new JsonArray();
            list.add(err);
            fields.add(field, list);
        });
        JsonObject o = new JsonObject();
        o.add("errors", fields);
        return o;
    }

    static JsonObject fieldError(String code, Number count) {
        JsonObject o = new JsonObject();
        o.addProperty("error", code);
        if (count != null) o.addProperty("count", count);
        return o;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) continue;
            String k = (String) kv[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long lng(JsonObject o, String key, long fallback) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return fallback;
        try {
            return e.getAsLong();
        } catch (Exception ex) {
            try {
                return Math.round(Double.parseDouble(e.getAsString()));
            } catch (Exception ex2) {
                return fallback;
            }
        }
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return false;
        if (e.isJsonPrimitive() && ((JsonPrimitive) e).isBoolean()) return e.getAsBoolean();
        String s = e.getAsString();
        return s.equals("1") || s.equalsIgnoreCase("true");
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            if (o != null) o.add(key, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    static long parseLong(String s, long fallback) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    /** "key=value" filter parameters as the app sends them (filter=pinboard_id=5). */
    static String filterValue(Req r, String key) {
        for (String f : r.qs("filter")) {
            if (f.startsWith(key + "=")) return f.substring(key.length() + 1);
        }
        return null;
    }

    static String first(Map<String, List<String>> m, String k) {
        List<String> v = m.get(k);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    static Map<String, List<String>> parseForm(String s) {
        Map<String, List<String>> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : decode(pair.substring(i + 1));
            m.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return m;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
