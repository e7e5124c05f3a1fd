/*
 * Turns Single streams of ServiceResult server responses into plain values or into Throwables with
 * user-facing messages. It also supplies building-block transformers for threading (io subscribe,
 * main-thread observe), IOException mapping and Activity lifecycle binding. The handle methods
 * compose these blocks in different orders. handleCommon unwraps first and then applies schedulers
 * and exception mapping, while handleIgnoreData applies schedulers first. handleStringData and
 * handleBeanData map exceptions but set no schedulers. Error text comes from
 * ServiceResult.getMessage, with string-resource fallbacks.
 */
package com.minevo.xchat_android_core.utils.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.components.RxActivity;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleTransformer;

import java.io.IOException;

/**
 * 数据处理的一些方法：主要是将服务器获得的数据处理为需要的数据
 */
public class RxHelper {

    /**
     * Resolved once at class initialisation, so a later resource or locale change does not update
     * it; getValidMessage uses it as the fallback.
     */
    public final static String DEFAULT_MSG = ResourceUtils.getString(R.string.utils_net_rxhelper_04);

    /**
     * 处理数据为String，服务器没有返回数据时使用默认文本
     */
    public static SingleTransformer<ServiceResult<String>,
            String> handleStringData() {
        // handleException runs before flatMap, so it maps only upstream errors such as
        // IOException, not the Throwables this flatMap creates.
        return upstream -> upstream.compose(handleException()).flatMap(result -> {
            if (result.isSuccess()) {
                // 成功
                return Single.just((result.getData() == null
                        ? ResourceUtils.getString(R.string.utils_net_rxhelper_02) : result.getData()));
            } else {
                // A null or empty server message is replaced with resource text, so the error
                // always carries readable text.
                return Single.error(new Throwable(TextUtils.isEmpty(result.getMessage()) ?
                        ResourceUtils.getString(R.string.utils_net_rxhelper_03) : result.getMessage()));
            }
        });
    }

    /**
     * 忽略返回的数据，成功时收到空字符串
     */
    public static SingleTransformer<ServiceResult<JsonElement>, String> handleIgnoreData() {
        return handleIgnoreData("");
    }

    /**
     * 忽略返回的数据，成功时收到自己传递的值
     *
     * @param value 成功时返回的值，为 null 时返回空字符串
     */
    public static SingleTransformer<ServiceResult<JsonElement>, String> handleIgnoreData(String value) {
        // Schedulers are applied first, so this flatMap runs on the main thread, and failures get
        // their text from createThrowable.
        return upstream -> upstream.compose(handleSchAndExce()).flatMap(result -> {
            if (result.isSuccess()) {
                // 成功
                return Single.just(value == null ? "" : value);
            } else {
                return Single.error(createThrowable(result));
            }
        });
    }

    public static <T> SingleTransformer<ServiceResult<T>, T> handleCommon() {
        return handleCommon(null);
    }


    /**
     * 处理数据为T，其中服务器端没有返回的数据，用户自己创建，通过接口NullHandle
     * 错误： 1、e = e
     * 2、服务器没有返回的情况
     * 3、接口返回错误的情况
     */

    public static <T> SingleTransformer<ServiceResult<T>, T> handleCommon(NullHandle<T> handle) {
        return upstream -> upstream.flatMap(result -> {
            if (result.isSuccess()) {
                if (result.getData() != null) {
                    return Single.just(result.getData()) ;
                } else if (handle != null && handle.createT() != null) {
                    return Single.just(handle.createT());
                } else {
                    // A success that has neither data nor a fallback value is logged and turned
                    // into an error.
                    Logger.e(ResourceUtils.getString(R.string.utils_net_rxhelper_05));
                    return Single.error(new Throwable(ResourceUtils.getString(R.string.utils_net_rxhelper_06)));
                }
            } else {
                // getValidMessage swaps a null or empty server message for DEFAULT_MSG.
                return Single.error(new Throwable(getValidMessage(result)));
            }
        }).compose(handleSchedulers()).compose(handleException());
    }

    /**
     * 处理数据为T
     * 错误： 1、e = e
     * 2、服务器没有返回的数据
     * 3、接口返回错误的数据
     */
    public static <T> SingleTransformer<ServiceResult<T>, T> handleBeanData() {
        return upstream -> upstream.compose(handleException()).flatMap(result -> {
            if (result.isSuccess()) {
                if (result.getData() != null) {
                    return Single.just(result.getData());
                } else {
                    return Single.error(new Throwable(ResourceUtils.getString(R.string.utils_net_rxhelper_01)));
                }
            } else {
                // The server message goes in unchanged, so this error can carry a null or empty
                // message.
                return Single.error(new Throwable(result.getMessage()));
            }
        });
    }

    /**
     * 拦截处理异常：将 IOException 转换为网络错误提示，其他异常原样传递
     */
    public static <T> SingleTransformer<T, T> handleException() {
        return upstream -> upstream.onErrorResumeNext(e -> {
            // An IOException is replaced with a new Throwable holding only the network-error text,
            // without the original as its cause; all other errors pass through untouched.
            if (e instanceof IOException) {
                // 没网
                return Single.error(new Throwable(ResourceUtils.getString(R.string.utils_net_rxhelper_07)));
            }
            return Single.error(e);
        });
    }

    /**
     * 处理线程、异常问题
     */
    public static <T> SingleTransformer<T, T> handleSchAndExce() {
        // handleException only rewrites the error signal, so placing it after observeOn still
        // delivers the mapped error on the main thread.
        return upstream -> upstream.compose(handleSchedulers())
                .compose(handleException());

    }

    /**
     * 处理调度问题
     * 注意：其中不处理异常
     */
    public static <T> SingleTransformer<T, T> handleSchedulers() {
        // Errors pass through untouched, so callers that want the network message must add
        // handleException too.
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Throwable createThrowable(ServiceResult result) {
        return new Throwable(getValidMessage(result));
    }

    public static String getValidMessage(ServiceResult result) {
        // For example, a null result or a message of "" yields DEFAULT_MSG, while a non-empty
        // server message is returned as is.
        return (result == null || TextUtils.isEmpty(result.getMessage()) ? DEFAULT_MSG : result.getMessage());
    }

    /**
     * 设置数据在 Activity 销毁时取消
     */
    public static <T> SingleTransformer<T, T> bindContext(Context context) {
        // RxAppCompatActivity is checked before RxActivity; a null Context or any other Context
        // type leaves the stream unbound, so it is not cut off on destroy.
        return upstream -> {
            if (context == null)
                return upstream;
            else if (context instanceof RxAppCompatActivity)
                return upstream.compose(((RxAppCompatActivity) context)
                        .bindUntilEvent(ActivityEvent.DESTROY));
            else if (context instanceof RxActivity)
                return upstream.compose(((RxActivity) context)
                        .bindUntilEvent(ActivityEvent.DESTROY));
            else
                return upstream;
        };

    }


    /**
     * 设置数据在什么时候取消
     */
    public static <T> SingleTransformer<T, T> bindActivity(LifecycleProvider<ActivityEvent> lifecycle) {
        // lifecycle must be non-null, since it is dereferenced when the transformer is applied.
        return upstream -> upstream.compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * Supplies the fallback value handleCommon emits when a successful response has null data;
     * returning null from createT makes handleCommon fail instead.
     */
    public interface NullHandle<T> {
        T createT();
    }
}
