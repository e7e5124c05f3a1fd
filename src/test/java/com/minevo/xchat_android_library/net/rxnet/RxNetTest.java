/*
 * Runs plain JUnit against a JDK HttpServer on a free loopback port. Its handler echoes the
 * request's form body and ticket header back inside a code/data envelope. This checks that
 * RxNet.init's base URL and interceptor reach the services that RxNet.create builds.
 */
package com.minevo.xchat_android_library.net.rxnet;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class RxNetTest {

    /**
     * The relative path "user/get" joins the base URL's "/api/" to give /api/user/get, the context
     * served below. The base URL needs its trailing slash for this.
     */
    interface Api {
        @FormUrlEncoded
        @POST("user/get")
        Single<Map<String, Object>> getUser(@Field("uid") String uid);
    }

    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void createdServiceCallsTheBaseUrlThroughTheInterceptors() throws Exception {
        // Port 0 lets the system choose a free port, which the base URL reads back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/user/get", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Echoes the raw body and header as they arrived, so the asserts see exactly what
            // Retrofit and the interceptor sent.
            String json = "{\"code\":200,\"data\":{\"body\":\"" + body + "\",\"ticket\":\""
                    + exchange.getRequestHeaders().getFirst("ticket") + "\"}}";
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();

        RxNet.init("http://127.0.0.1:" + server.getAddress().getPort() + "/api/",
                chain -> chain.proceed(chain.request().newBuilder().header("ticket", "t1").build()));
        Map<String, Object> result = RxNet.create(Api.class).getUser("42").blockingGet();

        // A Map<String, Object> result leaves JSON numbers as Double, so code 200 comes back as
        // 200.0.
        assertEquals(200.0, result.get("code"));
        Map<?, ?> data = (Map<?, ?>) result.get("data");
        // @FormUrlEncoded with @Field("uid") sends the body uid=42.
        assertEquals("uid=42", data.get("body"));
        assertEquals("t1", data.get("ticket"));
    }
}
