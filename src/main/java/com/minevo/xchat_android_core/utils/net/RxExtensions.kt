package com.minevo.xchat_android_core.utils.net

import com.minevo.xchat_android_core.bean.response.ServiceResult

import io.reactivex.rxjava3.core.Single

/** Runs the request on the I/O threads and delivers on the main thread. */
fun <T : Any> Single<T>.io2main(): Single<T> = compose(RxHelper.handleSchedulers<T>())

/** The data of a successful envelope (see RxHelper.handleBeanData). */
fun <T : Any> Single<ServiceResult<T>>.handleBeanData(): Single<T> = compose(RxHelper.handleBeanData<T>())

/** The text of a successful envelope (see RxHelper.handleStringData). */
fun Single<ServiceResult<String>>.handleStringData(): Single<String> = compose(RxHelper.handleStringData())
