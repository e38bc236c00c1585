/*
 * Converts Markdown content in a successful Retrofit response body in place, as an RxJava map
 * step, and returns the same Response. A Markdownable body, or each Markdownable element of a List
 * body, parses itself with the shared MarkdownHandler. Anything else, including unsuccessful
 * responses, passes through unchanged.
 */
package com.valrivio.shopping.app.utils.rx;

import com.valrivio.shopping.app.api.response.models.Markdownable;
import com.valrivio.shopping.app.utils.handler.MarkdownHandler;

import java.util.List;

import retrofit2.Response;

import rx.functions.Func1;

public class ResultToMarkdownFunc<RESPONSE_TYPE> implements Func1<Response<RESPONSE_TYPE>, Response<RESPONSE_TYPE>> {

    private final MarkdownHandler mMarkdownHandler;

    /**
     * One handler instance serves every object this function processes.
     */
    public ResultToMarkdownFunc(MarkdownHandler markdownHandler) {
        mMarkdownHandler = markdownHandler;
    }

    @Override
    public Response<RESPONSE_TYPE> call(Response<RESPONSE_TYPE> result) {
        if (result.isSuccessful()) {
            RESPONSE_TYPE object = result.body();

            if (object instanceof Markdownable) {
                parseToMarkdown((Markdownable) object);
            } else if (object instanceof List) {
                parseListToMarkdown((List) object);
            }
        }

        return result;
    }

    /**
     * Only direct elements are checked; items that are not Markdownable, and any nested lists, are
     * skipped.
     */
    private void parseListToMarkdown(List list) {
        for (Object object : list) {
            if (object instanceof Markdownable) {
                parseToMarkdown((Markdownable) object);
            }
        }
    }

    private void parseToMarkdown(Markdownable object) {
        object.parseToMarkdown(mMarkdownHandler);
    }
}
