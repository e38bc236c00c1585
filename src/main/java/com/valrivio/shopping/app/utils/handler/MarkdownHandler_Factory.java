/*
 * A Dagger factory that creates a new MarkdownHandler on every get() call, taking its Parser and
 * Context from the two providers.
 */
package com.valrivio.shopping.app.utils.handler;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.commonmark.parser.Parser;

public final class MarkdownHandler_Factory implements Factory<MarkdownHandler> {
  private final Provider<Parser> parserProvider;

  private final Provider<Context> contextProvider;

  public MarkdownHandler_Factory(Provider<Parser> parserProvider, Provider<Context> contextProvider) {
    this.parserProvider = parserProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MarkdownHandler get() {
    // The providers are queried on each get() call, not at construction, so reuse of the Parser or
    // Context depends on how those providers are scoped.
    return new MarkdownHandler(parserProvider.get(), contextProvider.get());
  }

  public static MarkdownHandler_Factory create(Provider<Parser> parserProvider, Provider<Context> contextProvider) {
    return new MarkdownHandler_Factory(parserProvider, contextProvider);
  }
}
