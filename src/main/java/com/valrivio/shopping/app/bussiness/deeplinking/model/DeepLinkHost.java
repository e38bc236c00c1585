package com.valrivio.shopping.app.bussiness.deeplinking.model;

import android.net.Uri;

import com.valrivio.shopping.app.bussiness.deeplinking.DeepLinkException;

import java.util.regex.Pattern;

public enum DeepLinkHost {
    ValriVio,
    Internal;

    /**
     * matches() must cover the whole host: two lowercase letters, any one character, then the
     * domain, e.g. "de.valrivio.com".
     */
    public static final String VALRIVIO_LANGUAGE_PREFIX_PATTERN = "[a-z]{2}.";
    public static final String VALRIVIO_DOMAIN = "valrivio.com";
    public static final String VALRIVIO_HOST_PATTERN = VALRIVIO_LANGUAGE_PREFIX_PATTERN + VALRIVIO_DOMAIN;
    public static final String INTERNAL_HOST = "fake.host";

    /**
     * Throws when the host is null or is neither a ValriVio host nor the internal one.
     */
    public static DeepLinkHost getHost(Uri url) throws DeepLinkException {
        final String host = url.getHost();

        if (host == null) {
            throw new DeepLinkException("no valid host found");
        }

        Pattern pattern = Pattern.compile(VALRIVIO_HOST_PATTERN);
        // The bare domain is accepted as well as prefixed hosts.
        if (pattern.matcher(host).matches() || host.equals(VALRIVIO_DOMAIN)) {
            //found an URL with a language prefix like 'de.valrivio.com/' or w/o any 'valrivio.com'
            return DeepLinkHost.ValriVio;
        } else if (host.equals(INTERNAL_HOST)) {
            return DeepLinkHost.Internal;
        } else {
            throw new DeepLinkException("no valid host found");
        }
    }
}
