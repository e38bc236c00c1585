/*
 * Loads a category from the backend for deep links, either by a numeric id taken from a URL
 * segment or by a slug with an optional platform. Both methods block on the request and set the
 * category's levels through Category.setAutoLevel on success. They return null when nothing usable
 * comes back and turn any exception into a network-type DeepLinkException.
 */
package com.valrivio.shopping.app.bussiness.deeplinking;

import android.text.TextUtils;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.category.Category;

import retrofit2.Response;

public class DeepLinkCategoryResolver {

    private final ValriVioRequester mRequester;

    public DeepLinkCategoryResolver(final ValriVioRequester requester) {
        this.mRequester = requester;
    }

    public Category getCategoryById(final String uriSegment) throws DeepLinkException {
        if (uriSegment != null) {
            // Only the text before the first dash is used as the id: "42-shoes" gives "42", while
            // "shoes" or an empty segment sends no request and gives null.
            final String[] parts = uriSegment.split("-");
            final String id;
            id = parts.length > 0 ? parts[0] : "";
            if (!id.isEmpty() && TextUtils.isDigitsOnly(id)) {
                try {
                    Response<Category> response =
                            mRequester.getCategory(id, null)
                                    .toBlocking().first();
                    if (response.isSuccessful()) {
                        Category category = response.body();
                        Category.setAutoLevel(category);
                        return category;
                    }
                } catch (Exception e) {
                    throw DeepLinkException.networkError(id);
                }
            }
        }
        return null;
    }

    public Category getCategoryFromSlug(final String slug, final String platform) throws DeepLinkException {
        try {
            Response<Category> response =
                    mRequester.getCategory(slug, platform)
                            .toBlocking().first();
            // A successful response without a body gives null, as does an unsuccessful one.
            if (response.isSuccessful() && response.body() != null) {
                Category category = response.body();
                Category.setAutoLevel(category);
                return category;
            }
        } catch (Exception e) {
            throw DeepLinkException.networkError(slug);
        }
        return null;
    }
}
