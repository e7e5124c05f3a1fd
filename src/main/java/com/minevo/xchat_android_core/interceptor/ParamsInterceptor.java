/*
 * Signs outgoing OkHttp requests and adds shared headers. Parameters are gathered into a map from
 * the query string for GET, and from the query plus a form or url-encoded body for POST. A
 * pub_timestamp entry is added, any "ticket" entry removed, and APIEncryptUtil.paramsToSign turns
 * the map into pub_sign. The session values, timestamp, sign and each non-empty common parameter
 * are then sent as headers; with a null or empty common map the request passes unchanged.
 */
package com.minevo.xchat_android_core.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.utils.APIEncryptUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public class ParamsInterceptor implements Interceptor {

    /**
     * Static, so shared by every instance; when non-empty it is written into the common map on
     * each request.
     */
    public static String acceptLanguage;
    /**
     * CommonHttpParams
     */
    private Map<String, String> mHttpParams;

    /**
     * The map is stored by reference, so the Accept-Language put in intercept also changes the
     * caller's map.
     */
    public ParamsInterceptor(Map<String, String> mHttpParams) {
        this.mHttpParams = mHttpParams;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request originalRequest = chain.request();
        if (mHttpParams != null && !mHttpParams.isEmpty()) {
            if (!TextUtils.isEmpty(acceptLanguage)) {
                mHttpParams.put("Accept-Language", acceptLanguage);
            }
            // Later puts replace earlier ones: query a=1 with form a=2 leaves a=2. Methods other
            // than GET and POST add nothing, so only pub_timestamp is signed for them.
            Map<String, String> map = new HashMap<>();
            if ("GET".equals(originalRequest.method())) {
                for (int i = 0; i < originalRequest.url().querySize(); i++) {
                    map.put(originalRequest.url().queryParameterName(i), originalRequest.url().queryParameterValue(i));
                }
            } else if ("POST".equals(originalRequest.method())) {
                for (int i = 0; i < originalRequest.url().querySize(); i++) {
                    map.put(originalRequest.url().queryParameterName(i), originalRequest.url().queryParameterValue(i));
                }
                if (originalRequest.body() != null) {
                    if (originalRequest.body() instanceof FormBody) {
                        FormBody body = (FormBody) originalRequest.body();
                        for (int i = 0; i < body.size(); i++) {
                            // Form entries go in still percent-encoded, unlike the decoded query
                            // values above.
                            map.put(body.encodedName(i), body.encodedValue(i));
                        }
                    } else if (originalRequest.body() instanceof MultipartBody) {
                        // multipart bodies are not included in the sign
                    } else {// other bodies are read as url-encoded content
                        // If reading or parsing the body throws, the trace is printed and its
                        // parameters are left out of the sign.
                        try {
                            Buffer requestBufferNew = new Buffer();
                            originalRequest.body().writeTo(requestBufferNew);
                            String oldParamsJson = requestBufferNew.readString(StandardCharsets.UTF_8);
                            Map<String, String> paramsMap = APIEncryptUtil.urlEncodeToMap(oldParamsJson);
                            map.putAll(paramsMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            long uid = AuthModel.get().getCurrentUid();
            String ticket = AuthModel.get().getTicket();
            String timestamp = String.valueOf(System.currentTimeMillis());
            // The same string is signed and sent as the pub_timestamp header.
            map.put("pub_timestamp", timestamp);
            map.remove("ticket");
            // If signing throws, signTmp stays empty and no pub_sign header is added.
            String signTmp = "";
            try {
                signTmp = APIEncryptUtil.paramsToSign(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // add appends, so an existing header of the same name stays alongside the new one.
            Headers.Builder headersBuilder = originalRequest.headers().newBuilder();
            if (!TextUtils.isEmpty(ticket)) {
                headersBuilder.add("pub_ticket", ticket);
            }
            if(uid != 0L) {
                headersBuilder.add("pub_uid", String.valueOf(uid));
            }
            if (!TextUtils.isEmpty(signTmp)) {
                headersBuilder.add("pub_sign", signTmp);
            }
            headersBuilder.add("pub_timestamp", timestamp);

            //添加公共参数
            for (Map.Entry<String, String> entry : mHttpParams.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    headersBuilder.add(entry.getKey(), entry.getValue());
                }
            }

            //新的请求
            Request.Builder requestBuilder = originalRequest.newBuilder();
            requestBuilder.headers(headersBuilder.build());
            Request newRequest = requestBuilder.build();
            return chain.proceed(newRequest);
        } else {
            return chain.proceed(originalRequest.newBuilder().build());
        }
    }
}
