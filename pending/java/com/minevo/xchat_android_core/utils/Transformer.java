package com.minevo.xchat_android_core.utils;

import d.a.a.b.h;
import d.a.a.f.a_2;

import io.reactivex.rxjava3.android.b.b_2;
import io.reactivex.rxjava3.core.t;
import io.reactivex.rxjava3.core.x;
import io.reactivex.rxjava3.core.y;

/**
 * Element type is unchanged, so this fits into any chain of the same type.
 */
public class Transformer<T> implements y<T, T> {
    @Override
    public x<T> apply(t<T> upstream) {
        return upstream.B(a_2.b()).u(b_2.b()).r(new h<T, x<? extends T>>() {
            @Override
            public x<? extends T> apply(T t) throws Exception {
                return null;
            }
        });
    }
}
