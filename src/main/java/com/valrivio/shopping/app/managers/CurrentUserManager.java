/*
 * Serves the current User from memory, otherwise from the network, and falls back to the persisted
 * copy when the response is unsuccessful. A successful fetch refreshes both the in-memory and
 * persisted copies. Any logged-state emission from AuthManager, login or logout, wipes both
 * copies, so the next request goes to the network.
 */
package com.valrivio.shopping.app.managers;

import android.support.annotation.Nullable;

import com.valrivio.shopping.app.api.request.ValriVioRequester;
import com.valrivio.shopping.app.api.response.models.user.User;
import com.valrivio.shopping.app.persister.CurrentUserPersister;
import com.valrivio.shopping.app.services.MultiUseIntentService;
import com.valrivio.shopping.app.utils.NetworkUtil;
import com.valrivio.shopping.app.utils.rx.transformer.IOToMain;

import rx.Observable;

import timber.log.Timber;

public class CurrentUserManager {
    private final CurrentUserPersister mUserPersister;
    private final ValriVioRequester mValriVioRequester;
    @Nullable
    private User mMemoryUser;

    public CurrentUserManager(CurrentUserPersister userPersister, AuthManager authManager, ValriVioRequester valriVioRequester) {
        mUserPersister = userPersister;
        mValriVioRequester = valriVioRequester;
        authManager.
                getLoggedStateChangedPublishSubject().
                subscribe(this::onLoggedStateChange, e -> Timber.e(e, "onErrorUserStateChange"));
    }

    public Observable<User> getUserObservable() {
        return getUserObservable(false);
    }

    public Observable<User> getUserObservable(boolean update) {
        // Forcing an update deletes the persisted user first, so the fallback below can only find
        // one saved after this point.
        if (update) {
            mMemoryUser = null;
            mUserPersister.removeUser();
        }

        if (mMemoryUser != null) {
            return Observable.just(mMemoryUser);
        }

        // update user properties
        MultiUseIntentService.startUpdateUserProperties(mUserPersister.getContext());

        return mValriVioRequester
                .getCurrentUserProfile()
                .compose(new IOToMain<>())
                .flatMap(response -> {
                    if (response.isSuccessful()) {
                        User user = response.body();
                        mMemoryUser = user;
                        mUserPersister.saveUser(user);
                        return Observable.just(user);
                    } else {
                        User user = mUserPersister.retrieveUser();
                        if (user != null) {
                            return Observable.just(user);
                        } else {
                            return Observable.error(NetworkUtil.createErrorExceptionForResponse(response));
                        }
                    }
                });
    }

    /**
     * The flag is ignored; both copies are cleared on every emission.
     */
    private void onLoggedStateChange(boolean isLogged) {
        mUserPersister.removeUser();
        mMemoryUser = null;
    }
}
