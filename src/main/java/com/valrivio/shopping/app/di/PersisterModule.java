/*
 * Declares how persistence objects are built: two SharedPreferences-backed persisters that use
 * Gson, a push preferences helper, and the Room database with its cart DAO and cart persister.
 * Only the database is @Singleton, so every CartDao and CartPersister, though rebuilt on each
 * injection, reaches the one database.
 */
package com.valrivio.shopping.app.di;

import android.arch.persistence.room.Room;
import android.content.Context;
import android.content.SharedPreferences;

import com.valrivio.shopping.app.persister.CurrentUserPersister;
import com.valrivio.shopping.app.persister.SearchHistoryPersister;
import com.valrivio.shopping.app.persister.database.AppDatabase;
import com.valrivio.shopping.app.persister.database.cart.CartDao;
import com.valrivio.shopping.app.persister.database.cart.CartPersister;
import com.valrivio.shopping.app.push.fcm.PushPreferencesHelper;
import com.google.gson.Gson;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
public class PersisterModule {


    @Provides
    CurrentUserPersister provideCurrentUserPersister(Context ctx, @Named("CurrentUserPersister") SharedPreferences sharedPreferences, Gson gson) {
        return new CurrentUserPersister(ctx, gson, sharedPreferences);
    }

    @Provides
    SearchHistoryPersister provideSearchHistoryPersister(@Named("SearchHistoryPersister") SharedPreferences sharedPreferences, Gson gson) {
        return new SearchHistoryPersister(gson, sharedPreferences);
    }

    @Provides
    PushPreferencesHelper providesPushPrefencesHelper(Context context) {
        return new PushPreferencesHelper(context);
    }

    @Provides
    @Singleton
    AppDatabase providesAppDatabase(Context context) {
        // "valrivio_db" is the database file on the device; a different name would open a
        // separate, empty database.
        return Room.databaseBuilder(context, AppDatabase.class, "valrivio_db").build();
    }

    @Provides
    CartDao providesPredictCartDao(AppDatabase appDatabase) {
        return appDatabase.cartDao();
    }

    @Provides
    CartPersister providesCartPersister(CartDao cartDao) {
        return new CartPersister(cartDao);
    }

}
