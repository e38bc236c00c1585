/*
 * Sanitises HTML in a successful Retrofit response body in place, as an RxJava map step, and
 * returns the same Response object. A body that is an HTMLInfested object is cleaned with the
 * chosen jsoup Whitelist, and so is each HTMLInfested element of a List body. Other bodies, other
 * list elements and unsuccessful responses pass through untouched.
 */
package com.valrivio.shopping.app.utils.rx;

import com.valrivio.shopping.app.api.response.models.HTMLInfested;

import java.util.List;

import org.jsoup.safety.Whitelist;

import retrofit2.Response;

import rx.functions.Func1;

public class ResultToHTMLCleanFunc<RESPONSE_TYPE> implements Func1<Response<RESPONSE_TYPE>, Response<RESPONSE_TYPE>> {

    private final Whitelist mWhiteList;

    /**
     * Falls back to the shared default filter declared on HTMLInfested.
     */
    public ResultToHTMLCleanFunc() {
        this(HTMLInfested.defaultFilter);
    }

    public ResultToHTMLCleanFunc(Whitelist whiteList) {
        mWhiteList = whiteList;
    }

    @Override
    public Response<RESPONSE_TYPE> call(Response<RESPONSE_TYPE> result) {
        if (result.isSuccessful()) {
            RESPONSE_TYPE object = result.body();

            if (object instanceof HTMLInfested) {
                parseToHtml((HTMLInfested) object);
            } else if (object instanceof List) {
                parseListToHtml((List) object);
            }
        }

        return result;
    }

    /**
     * Only top-level elements are checked, so nested lists and non-HTMLInfested items are left as
     * they are.
     */
    private void parseListToHtml(List list) {
        for (Object object : list) {
            if (object instanceof HTMLInfested) {
                parseToHtml((HTMLInfested) object);
            }
        }
    }

    private void parseToHtml(HTMLInfested object) {
        object.cleanUpHTML(mWhiteList);
    }
}
