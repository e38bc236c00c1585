package com.valrivio.shopping.app.utils.rx.transformer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Subscribes on the IO scheduler, so the upstream work (network calls, blocking reads) runs off
 * the main thread, and delivers the results on the main thread.
 */
public class IOToMain<T> implements Observable.Transformer<T, T> {

    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
