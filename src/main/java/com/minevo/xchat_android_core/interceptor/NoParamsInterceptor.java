/*
 * OkHttp interceptor that sends requests carrying the marker header to the bare URL path with no
 * query string; unmarked requests pass through unchanged.
 */
package com.minevo.xchat_android_core.interceptor;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class NoParamsInterceptor implements Interceptor {

    /**
     * Name and value in one string; intercept checks only the name, so any value marks the
     * request.
     */
    public static final String NO_PARAMS_HEADER = "_NO_PARAMS_HEADER_:1";
    private static final String NO_PARAMS_HEADER_KEY = "_NO_PARAMS_HEADER_";

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request originRequest = chain.request();
        if (originRequest.headers().get(NO_PARAMS_HEADER_KEY) != null) {
            // Only scheme, host, port and encoded path are copied, so "/a/b?x=1" goes out as
            // "/a/b".
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme(originRequest.url().scheme());
            builder.host(originRequest.url().host());
            builder.port(originRequest.url().port());
            builder.encodedPath(originRequest.url().encodedPath());
            // Only the URL is set, so the method defaults to GET and no original header or body is
            // carried over.
            Request.Builder newBuilder = new Request.Builder();
            newBuilder.url(builder.build());
            return chain.proceed(newBuilder.build());
        }
        return chain.proceed(originRequest);
    }
}
