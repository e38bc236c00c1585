/*
 * Turns Markdown text into a styled CharSequence by parsing it with the injected commonmark Parser
 * and rendering it with Markwon.
 */
package com.valrivio.shopping.app.utils.handler;

import android.content.Context;
import android.support.annotation.Nullable;

import com.valrivio.shopping.app.utils.StringUtils;

import javax.inject.Inject;

import org.commonmark.parser.Parser;

import ru.noties.markwon.SpannableConfiguration;
import ru.noties.markwon.renderer.SpannableRenderer;

public class MarkdownHandler {

  private final Parser mParser;
  private Context context;

  @Inject
  public MarkdownHandler(Parser parser, Context context) {
    mParser = parser;
    this.context = context;
  }

  @Nullable
  public CharSequence parseMarkdown(@Nullable String markdown) {
    // Input that StringUtils treats as empty, including null, is returned unchanged and never
    // reaches the parser.
    if (StringUtils.isEmpty(markdown)) {
      return markdown;
    }
    // A new configuration and renderer are built on every call from the stored context.
    SpannableConfiguration configuration = SpannableConfiguration.create(context);
    SpannableRenderer renderer = new SpannableRenderer();
    return renderer.render(configuration, mParser.parse(markdown));
  }
}
