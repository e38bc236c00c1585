/*
 * Hands UtilsModule's commonmark Parser to Dagger, either through get() on a factory built by
 * create() or through the static proxy given a module instance. Each call asks the module again,
 * and a null result is turned into a NullPointerException with the shown message.
 */
package com.valrivio.shopping.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.commonmark.parser.Parser;

public final class UtilsModule_ProvideMarkdownParserFactory implements Factory<Parser> {
  private final UtilsModule module;

  public UtilsModule_ProvideMarkdownParserFactory(UtilsModule module) {
    this.module = module;
  }

  @Override
  public Parser get() {
    return Preconditions.checkNotNull(
        module.provideMarkdownParser(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UtilsModule_ProvideMarkdownParserFactory create(UtilsModule module) {
    return new UtilsModule_ProvideMarkdownParserFactory(module);
  }

  public static Parser proxyProvideMarkdownParser(UtilsModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMarkdownParser(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
