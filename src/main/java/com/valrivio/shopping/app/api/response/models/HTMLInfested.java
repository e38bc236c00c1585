package com.valrivio.shopping.app.api.response.models;

import android.support.annotation.NonNull;

import org.jsoup.safety.Whitelist;

/**
 * Interface describing models which can be cleansed from potential harmful html
 */
@SuppressWarnings("EmptyMethod")
public interface HTMLInfested {

    /**
     * Implicitly public static final and shared by every implementer, so any later addTags call on
     * it changes the filter for all of them. Only these tags are allowed, with no attributes.
     */
    Whitelist defaultFilter =  new Whitelist().addTags("h1", "h2", "h3", "br", "p", "u", "i");

    /**
     * Filter the html content with the given white list. After this method is called the object will be safe to use
     */
    void cleanUpHTML(@NonNull Whitelist filter);

}
