package com.minevo.xchat_android_core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.minevo.doudou.application.XChatApplication;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.initial.InitialModel;
import com.minevo.xchat_android_core.file.FileModel;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_library.utils.encrypt.DESUtils;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.TestObserver;

/**
 * One backend stand-in for the model tests, started once and kept (the models are singletons that
 * keep the API URL they were built with); its URL is the API URL setting the Application reads.
 * The test classes using it run in their own sandbox ({@code @Config(instrumentedPackages =
 * TestBackend.SANDBOX)}), so no singleton built for another test's server reaches them.
 */
public final class TestBackend {

    /** Names the sandbox of the tests that share this backend (matches no class). */
    public static final String SANDBOX = "backend.shared";

    private static BackendServer server;
    private static int port;
    private static int phones;

    private TestBackend() {
    }

    /** Call before the Application starts (in @BeforeClass). */
    public static synchronized BackendServer get() throws Exception {
        if (server == null) {
            server = new BackendServer();
            server.store.passwordCodec = p -> { // the app sends the password DES-encrypted
                try {
                    return DESUtils.encrypt(p);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            };
            server.start();
            port = Integer.parseInt(server.baseUrl().replaceAll(".*:(\\d+)/$", "$1"));
        }
        System.setProperty(XChatApplication.API_URL_SETTING, server.baseUrl());
        System.setProperty(FileModel.UPLOAD_HOST_SETTING, "127.0.0.1:" + port);
        return server;
    }

    /** A new account, logged in through AuthModel once UserModel holds its info; returns its uid. */
    public static long login() throws Exception {
        if (AuthModel.get().getCurrentUid() != 0) {
            AuthModel.get().logout(); // switching accounts as the app does, so no state of the last one stays
        }
        String phone = "1380000" + String.format("%04d", ++phones);
        long uid = server.store.register("86", phone, "pw");
        await(AuthModel.get().login(phone, "pw", "86")).assertNoErrors();
        for (int i = 0; i < 500 && UserModel.get().getCacheLoginUserInfo() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        settle(10); // the chat hall's entry starts a moment after the info is ready
        return uid;
    }

    /**
     * Runs the main looper until no Rx thread waits in blockingGet. The user's info ready, the
     * public chat hall enters its IM room on such a thread, waiting for the user's info that the
     * main looper hands over; Robolectric drops the looper's messages when a test ends, which would
     * leave that thread (and every later task given to its worker) waiting for good. A thread still
     * waiting after a second of it waits for a message already dropped: it is interrupted, so its
     * entry fails and its worker takes the next tasks.
     */
    public static void settle(int atLeastSteps) throws InterruptedException {
        for (int i = 0; i < 100 && (i < atLeastSteps || !waitingInBlockingGet().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        waitingInBlockingGet().forEach(Thread::interrupt);
    }

    private static java.util.List<Thread> waitingInBlockingGet() {
        return Thread.getAllStackTraces().entrySet().stream().filter(t -> t.getKey().getName().startsWith("Rx")
                && java.util.Arrays.stream(t.getValue()).anyMatch(f -> "blockingGet".equals(f.getMethodName())))
                .map(java.util.Map.Entry::getKey).collect(java.util.stream.Collectors.toList());
    }

    /**
     * Loads the init info as the splash does. A request that an earlier test's screens started may
     * have lost its answer when Robolectric reset the main looper, leaving InitialModel refusing new
     * requests as in flight; that flag is cleared first. So is the connectivity receiver that the
     * model registered with an earlier test's Application (the answer unregisters it from this one).
     */
    public static TestObserver<?> loadInitInfo() throws Exception {
        java.lang.reflect.Field requesting = InitialModel.class.getDeclaredField("requesting");
        requesting.setAccessible(true);
        requesting.setBoolean(InitialModel.get(), false);
        java.lang.reflect.Field receiver = InitialModel.class.getDeclaredField("receiver");
        receiver.setAccessible(true);
        receiver.set(InitialModel.get(), null);
        return await(InitialModel.get().init(true));
    }

    /** Runs the request with the backend down; it comes back on the same port afterwards. */
    public static synchronized <T> TestObserver<T> awaitWhileDown(Single<T> single) throws Exception {
        server.stop();
        try {
            return await(single);
        } finally {
            server.start(port);
        }
    }

    /** Runs the main looper until the request has answered (results are delivered there). */
    public static <T> TestObserver<T> await(Single<T> single) throws InterruptedException {
        TestObserver<T> observer = single.test();
        for (int i = 0; i < 1000 && !observer.await(10, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle(0);
        return observer;
    }
}
