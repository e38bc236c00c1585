/*
 * Injects a CurrentUserManager into a SingleConversationFragment. injectMembers takes a fresh
 * value from the stored Provider on each call and hands it to the static helper, which a caller
 * can also use directly.
 */
package com.valrivio.shopping.app.bussiness.messages.detail;

import com.valrivio.shopping.app.managers.CurrentUserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleConversationFragment_MembersInjector
    implements MembersInjector<SingleConversationFragment> {
  private final Provider<CurrentUserManager> currentUserManagerProvider;

  public SingleConversationFragment_MembersInjector(
      Provider<CurrentUserManager> currentUserManagerProvider) {
    this.currentUserManagerProvider = currentUserManagerProvider;
  }

  public static MembersInjector<SingleConversationFragment> create(
      Provider<CurrentUserManager> currentUserManagerProvider) {
    return new SingleConversationFragment_MembersInjector(currentUserManagerProvider);
  }

  @Override
  public void injectMembers(SingleConversationFragment instance) {
    injectCurrentUserManager(instance, currentUserManagerProvider.get());
  }

  public static void injectCurrentUserManager(SingleConversationFragment instance,
      CurrentUserManager currentUserManager) {
    // Writes the fragment's field directly, so that field must be visible within this package and
    // cannot be private. Whatever the provider returned is stored unchanged.
    instance.currentUserManager = currentUserManager;
  }
}
