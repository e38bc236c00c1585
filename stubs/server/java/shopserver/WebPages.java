// Stand-in shop server for local runs and tests: the web pages the app opens (checkout, legal texts).
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static shopserver.Http.arr;
import static shopserver.Http.esc;
import static shopserver.Http.lng;
import static shopserver.Http.str;

final class WebPages {

    private WebPages() {
    }

    static void register(Http.Router rt) {
        rt.add("GET", "cart/checkout", WebPages::checkout);
        rt.add("POST", "cart/checkout", WebPages::placeOrder);
        rt.add("GET", "cart/checkout/done/*", WebPages::done);
        rt.add("GET", "page/*", WebPages::legal);
        rt.add("GET", "seller/billing", WebPages::billing);
        rt.add("POST", "seller/billing", WebPages::addBilling);
        rt.add("GET", "seller/billing/done", (r, p) -> Http.html(200, page("Payment method", "<p>Your payment method was saved.</p>")));
    }

    /** A link of the short-link host ("n." before the shop's domain): 302 to the long link its code stands for. */
    static Http.Res shortLink(Http.Req r) {
        JsonObject links = r.store.site.getAsJsonObject("short_links");
        String target = links == null ? null : str(links, r.path);
        if (target == null) return Http.html(404, page("Not found", "<p>This link does not exist.</p>"));
        return Http.empty(302).header("Location", target);
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    /** The cart as a page with one button that places the order; the session goes along in a hidden field. */
    static Http.Res checkout(Http.Req r, String[] p) {
        if (r.user == null) return Http.html(401, page("Checkout", "<p>Please log in first.</p><p><a href=\"/close\">Back</a></p>"));
        Store s = r.store;
        StringBuilder b = new StringBuilder("<ul>");
        int lines = 0;
        for (JsonElement e : arr(r.user, "cart")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject prod = s.products.get(lng(line, "product_id", 0));
            if (prod == null) continue;
            lines++;
            JsonObject price = Store.price(lng(prod, "price", 0), s.currencyOf(prod));
            b.append("<li>").append(lng(line, "quantity", 0)).append(" × ").append(esc(str(prod, "title"))).append(" — ")
                    .append(String.format(java.util.Locale.ROOT, "%.2f %s", lng(price, "cents", 0) / 100.0, str(price, "symbol"))).append("</li>");
        }
        b.append("</ul>");
        if (lines == 0) return Http.html(200, page("Checkout", "<p>Your cart is empty.</p><p><a href=\"/close\">Continue shopping</a></p>"));
        b.append("<form method=\"post\" action=\"/cart/checkout\"><input type=\"hidden\" name=\"session\" value=\"")
                .append(esc(r.sid)).append("\"><button type=\"submit\" id=\"place-order\">Place order</button></form>")
                .append("<p><a href=\"/close\">Continue shopping</a></p>");
        return Http.html(200, page("Checkout", b.toString()));
    }

    static Http.Res placeOrder(Http.Req r, String[] p) {
        JsonObject user = r.user != null ? r.user : r.store.userForSession(Http.first(r.form(), "session"));
        if (user == null) return Http.html(401, page("Checkout", "<p>Your session has ended. Please log in again.</p>"));
        List<Long> ids = CartApi.checkout(r.store, user);
        if (ids.isEmpty()) return Http.redirect("/cart/checkout");
        return Http.redirect("/cart/checkout/done/" + ids.get(0));
    }

    static Http.Res done(Http.Req r, String[] p) {
        return Http.html(200, page("Thank you", "<p>Your order " + esc(p[0]) + " has been placed.</p>"
                + "<p><a href=\"/purchase/" + esc(p[0]) + "\">Show purchase</a></p><p><a href=\"/close\">Continue shopping</a></p>"));
    }

    /** The seller adds a payment method for listing fees; relisting and publishing are refused until then. */
    static Http.Res billing(Http.Req r, String[] p) {
        if (r.user == null) return Http.html(401, page("Payment method", "<p>Please log in first.</p>"));
        return Http.html(200, page("Payment method", "<form method=\"post\" action=\"/seller/billing\"><input type=\"hidden\" "
                + "name=\"session\" value=\"" + esc(r.sid) + "\"><button type=\"submit\" id=\"add-billing\">Pay fees by direct debit</button></form>"));
    }

    static Http.Res addBilling(Http.Req r, String[] p) {
        JsonObject user = r.user != null ? r.user : r.store.userForSession(Http.first(r.form(), "session"));
        JsonObject shop = user == null ? null : r.store.shopOfSeller(lng(user, "id", 0));
        if (shop == null) return Http.html(401, page("Payment method", "<p>Please log in as a seller first.</p>"));
        shop.addProperty("listing_fee_payment_missing", false);
        return Http.redirect("/seller/billing/done");
    }

    /** page/terms_mobapp, page/faq_mobapp, page/privacy_mobapp from legal.json. */
    static Http.Res legal(Http.Req r, String[] p) {
        JsonObject text = r.store.legal.has(p[0]) ? r.store.legal.getAsJsonObject(p[0]) : null;
        if (text == null) return Http.html(404, page("Not found", "<p>This page does not exist.</p>"));
        return Http.html(200, page(str(text, "title"), str(text, "html")));
    }
}
