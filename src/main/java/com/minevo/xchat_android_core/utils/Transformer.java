/*
 * Single transformer that subscribes the upstream on the io scheduler and delivers on the Android
 * main thread, then passes each success through a flatMap step.
 */
package com.minevo.xchat_android_core.utils;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;

public class Transformer<T> implements SingleTransformer<T, T> {
    @Override
    public SingleSource<T> apply(Single<T> upstream) {
        // subscribeOn decides where upstream work runs, and observeOn moves every later step, the
        // flatMap function included, onto the main thread.
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new Function<T, SingleSource<? extends T>>() {
            @Override
            public SingleSource<? extends T> apply(T t) throws Exception {
                return null;
            }
        });
    }
}
