/*
 * Supplies the dependency graph with the application as its Context, that Context's Resources, and
 * seven SharedPreferences files, each bound under a @Named qualifier equal to its file name. Every
 * preference provider takes the Context binding as a parameter rather than reading the field, so
 * all of them resolve through the same application object. Android returns one SharedPreferences
 * instance per file name within a process, so every consumer asking for the same qualifier shares
 * that file's in-memory state.
 */
package com.valrivio.shopping.app.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class ContextModule {

    /**
     * Set once at construction and the only source of the Context binding; an Activity here would
     * outlive its screen.
     */
    private final Application mApplication;

    public ContextModule(Application application) {
        mApplication = application;
    }

    /**
     * Singleton scope gives one Context per component, and returning the Application keeps it
     * valid for the whole process.
     */
    @Provides
    @Singleton
    Context providesContext() {
        return mApplication;
    }

    /**
     * Unscoped, so it is looked up again on each injection; this is cheap because the Context
     * hands back its own Resources.
     */
    @Provides
    Resources provideResources(Context context) {
        return context.getResources();
    }

    @Provides
    @Named("CONFIGURATION")
    SharedPreferences provideConfigurationSharedPreferences(Context context){
        return context.getSharedPreferences("CONFIGURATION", Context.MODE_PRIVATE);
    }

    @Provides
    @Named("AUTH_TOKEN_TIME")
    SharedPreferences provideAuthPreferences(Context context){
        // Mode 0 is the numeric value of Context.MODE_PRIVATE, so this file is opened the same way
        // as its neighbours.
        return context.getSharedPreferences("AUTH_TOKEN_TIME", 0);
    }
    @Provides
    @Named("SearchHistoryPersister")
    SharedPreferences provideSearchHistoryPreferences(Context context){
        return context.getSharedPreferences("SearchHistoryPersister", Context.MODE_PRIVATE);
    }
    @Provides
    @Named("CurrentUserPersister")
    SharedPreferences provideCurrentUserPreferences(Context context){
        return context.getSharedPreferences("CurrentUserPersister", Context.MODE_PRIVATE);
    }
    @Provides
    @Named("TrackingIdPersister")
    SharedPreferences provideTrackingIdPreferences(Context context) {
        return context.getSharedPreferences("TrackingIdPersister", Context.MODE_PRIVATE);
    }
    @Provides
    @Named("UserActionsPersister")
    SharedPreferences provideUserActionsPreferences(Context context) {
        return context.getSharedPreferences("UserActionsPersister", Context.MODE_PRIVATE);
    }
    @Provides
    @Named("FavoriteCategoriesPersister")
    SharedPreferences provideFavoriteCategoriesPreferences(Context context) {
        return context.getSharedPreferences("FavoriteCategoriesPersister", Context.MODE_PRIVATE);
    }
}
