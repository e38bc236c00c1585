package com.valrivio.shopping.app.api.response.models;

import com.valrivio.shopping.app.utils.handler.MarkdownHandler;

/**
 * This interface is used to mark classes which implement it into suppliers, so that they could be
 * automatically converted into markdown text
 */
@SuppressWarnings("EmptyMethod")
public interface Markdownable {

    /**
     * Parse this object to the actual handler
     *
     * @param handler that should parse this object as markdown
     */
    void parseToMarkdown(MarkdownHandler handler);

}
