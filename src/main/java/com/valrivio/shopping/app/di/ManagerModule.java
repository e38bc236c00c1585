/*
 * Provides CurrentUserManager and CartManager as singletons, so each component instance holds at
 * most one of each.
 */
package com.valrivio.shopping.app.di;

import android.content.Context;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.managers.AuthManager;
import com.valrivio.shopping.app.managers.CartManager;
import com.valrivio.shopping.app.managers.CurrentUserManager;
import com.valrivio.shopping.app.persister.CurrentUserPersister;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ManagerModule {

    @Singleton
    @Provides
    CurrentUserManager provideCurrentUserManager(CurrentUserPersister currentUserPersister, AuthManager authManager, ValriVioRequester valriVioRequester) {
        return new CurrentUserManager(currentUserPersister, authManager, valriVioRequester);
    }

    @Singleton
    @Provides
    CartManager provideCartManager(Context context) {
        return new CartManager(context);
    }

}
