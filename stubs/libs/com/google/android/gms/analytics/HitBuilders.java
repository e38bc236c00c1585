// Stand-in for Google Analytics for Android (not served here): only the members this app calls.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.android.gms.analytics.ecommerce.Promotion;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Builders of hits; build() gives the hit as a map of Measurement Protocol parameters. */
public class HitBuilders {

    public static class HitBuilder<T extends HitBuilder<T>> {

        private final Map<String, String> map = new HashMap<>();
        private final List<Product> products = new ArrayList<>();
        private final List<Promotion> promotions = new ArrayList<>();
        private final Map<String, List<Product>> impressions = new LinkedHashMap<>();
        private ProductAction productAction;

        protected HitBuilder() {
        }

        @SuppressWarnings("unchecked")
        public final T set(String paramName, String paramValue) {
            if (paramName != null) {
                if (paramValue == null) {
                    map.remove(paramName);
                } else {
                    map.put(paramName, paramValue);
                }
            }
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T setProductAction(ProductAction action) {
            productAction = action;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T addProduct(Product product) {
            if (product != null) {
                products.add(product);
            }
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T addPromotion(Promotion promotion) {
            if (promotion != null) {
                promotions.add(promotion);
            }
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T addImpression(Product product, String impressionList) {
            if (product != null) {
                String list = impressionList != null ? impressionList : "";
                List<Product> listProducts = impressions.get(list);
                if (listProducts == null) {
                    listProducts = new ArrayList<>();
                    impressions.put(list, listProducts);
                }
                listProducts.add(product);
            }
            return (T) this;
        }

        public T setPromotionAction(String action) {
            return set("&promoa", action);
        }

        /** Takes the utm_* and gclid parameters of the URL's query as the hit's campaign fields. */
        @SuppressWarnings("unchecked")
        public T setCampaignParamsFromUrl(String utmParams) {
            if (utmParams == null) {
                return (T) this;
            }
            int queryStart = utmParams.indexOf('?');
            String query = queryStart >= 0 ? utmParams.substring(queryStart + 1) : utmParams;
            int fragmentStart = query.indexOf('#');
            if (fragmentStart >= 0) {
                query = query.substring(0, fragmentStart);
            }
            Map<String, String> fields = new HashMap<>();
            // Only these seven query keys are read. Keys the library also reads, such as dclid and
            // aclid, are skipped, and keys absent from the URL leave any earlier value in place.
            fields.put("utm_campaign", "&cn");
            fields.put("utm_source", "&cs");
            fields.put("utm_medium", "&cm");
            fields.put("utm_term", "&ck");
            fields.put("utm_content", "&cc");
            fields.put("utm_id", "&ci");
            fields.put("gclid", "&gclid");
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                String field = fields.get(decode(pair.substring(0, eq)));
                if (field != null) {
                    set(field, decode(pair.substring(eq + 1)));
                }
            }
            return (T) this;
        }

        public T setNonInteraction(boolean nonInteraction) {
            return set("&ni", nonInteraction ? "1" : "0");
        }

        public Map<String, String> build() {
            Map<String, String> result = new HashMap<>(map);
            if (productAction != null) {
                result.putAll(productAction.toParameters());
            }
            for (int i = 0; i < products.size(); i++) {
                result.putAll(products.get(i).toParameters("&pr" + (i + 1)));
            }
            for (int i = 0; i < promotions.size(); i++) {
                result.putAll(promotions.get(i).toParameters("&promo" + (i + 1)));
            }
            int listIndex = 1;
            for (Map.Entry<String, List<Product>> list : impressions.entrySet()) {
                String listPrefix = "&il" + listIndex;
                if (!list.getKey().isEmpty()) {
                    result.put(listPrefix + "nm", list.getKey());
                }
                List<Product> listProducts = list.getValue();
                for (int i = 0; i < listProducts.size(); i++) {
                    result.putAll(listProducts.get(i).toParameters(listPrefix + "pi" + (i + 1)));
                }
                listIndex++;
            }
            return result;
        }

        private static String decode(String value) {
            try {
                return URLDecoder.decode(value, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return value;
            }
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder> {

        public EventBuilder() {
            set("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            return set("&ec", category);
        }

        public EventBuilder setAction(String action) {
            return set("&ea", action);
        }

        public EventBuilder setLabel(String label) {
            return set("&el", label);
        }

        public EventBuilder setValue(long value) {
            return set("&ev", Long.toString(value));
        }
    }

    public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {

        public ScreenViewBuilder() {
            set("&t", "screenview");
        }
    }

    public static class TimingBuilder extends HitBuilder<TimingBuilder> {

        public TimingBuilder() {
            set("&t", "timing");
        }

        public TimingBuilder setCategory(String category) {
            return set("&utc", category);
        }

        public TimingBuilder setValue(long value) {
            return set("&utt", Long.toString(value));
        }

        public TimingBuilder setVariable(String variable) {
            return set("&utv", variable);
        }

        public TimingBuilder setLabel(String label) {
            return set("&utl", label);
        }
    }
}
