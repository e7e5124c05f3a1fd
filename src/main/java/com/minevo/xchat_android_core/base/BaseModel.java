package com.minevo.xchat_android_core.base;

import android.content.Context;

import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_library.net.rxnet.callback.ResultCallback;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.config.BasicConfig;

import java.io.IOException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Base of the core models: turns the server envelope ({@link ServiceResult}) into data or errors
 * and delivers results to callbacks.
 */
public class BaseModel implements IModel {

    /** Code passed to {@link ResultCallback#onFail} when the request itself failed. */
    public static final int CODE_REQUEST_FAILED = -1;

    /** The application context. */
    protected Context getContext() {
        return BasicConfig.INSTANCE.getAppContext();
    }

    /**
     * Subscribes to a request and hands its result to the callback: the data of a successful
     * envelope to onSuccess, the code and message of a failed one (or of an error) to onFail.
     */
    protected <T> void execute(Observable<ServiceResult<T>> observable, final ResultCallback<T> callback) {
        observable.subscribe(new Observer<ServiceResult<T>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ServiceResult<T> result) {
                if (callback == null) {
                    return;
                }
                if (result.isSuccess()) {
                    callback.onSuccess(result.getData());
                } else {
                    callback.onFail(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onFail(CODE_REQUEST_FAILED, e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** Replaces an I/O failure by the network-error message; other errors pass unchanged. */
    protected <T> Function<Throwable, ObservableSource<? extends T>> getCommonExceptionFunction() {
        return throwable -> Observable.error(commonException(throwable));
    }

    protected <T> Function<Throwable, SingleSource<? extends T>> getSingleCommonExceptionFunction() {
        return throwable -> Single.error(commonException(throwable));
    }

    /**
     * The data of a successful envelope, or an error carrying the server's message (a success
     * without data is an error too, as in RxHelper.handleCommon).
     */
    protected <T> Function<ServiceResult<T>, ObservableSource<T>> getFunction() {
        return result -> result.isSuccess() && result.getData() != null
                ? Observable.just(result.getData())
                : Observable.error(resultException(result));
    }

    protected <T> Function<ServiceResult<T>, SingleSource<T>> getSingleFunction() {
        return result -> result.isSuccess() && result.getData() != null
                ? Single.just(result.getData())
                : Single.error(resultException(result));
    }

    private static Throwable resultException(ServiceResult<?> result) {
        return new Throwable(result.isSuccess()
                ? ResourceUtils.getString(R.string.utils_net_rxhelper_06) : result.getMessage());
    }

    private static Throwable commonException(Throwable throwable) {
        if (throwable instanceof IOException) {
            return new Throwable(ResourceUtils.getString(R.string.network_error));
        }
        return throwable;
    }

    /**
     * Runs the request on the I/O threads and delivers on the main thread; the element type is
     * unchanged.
     */
    public static class Transformer<T> implements SingleTransformer<T, T> {
        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
