/*
 * Drives UserModel, FileModel and PraiseModel against the shared BackendServer as a freshly
 * registered, logged-in user. The test instance subscribes to every EventBus event, and the tests
 * wait on those events for work that returns no stream. Every check reads both the app's cached
 * user and the server store's records. Each test registers a new phone number, and the test is
 * unsubscribed and logged out after it.
 */
package com.minevo.xchat_android_core.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.file.FileModel;
import com.minevo.xchat_android_core.praise.PraiseModel;
import com.minevo.xchat_android_core.praise.event.PraiseEvent;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_core.user.event.CurrentUserInfoCompleteEvent;
import com.minevo.xchat_android_core.user.event.NeedCompleteInfoEvent;
import com.minevo.xchat_android_core.user.event.UserInfoReadyEvent;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;

/** The users through UserModel (with FileModel uploads and PraiseModel follows), logged in with AuthModel. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class UserModelTest {

    private static BackendServer backend;
    /**
     * Static, so numbers stay unique across all tests of the class: the first login uses
     * 13900300001, the next 13900300002.
     */
    private static int phones;
    private final List<Object> events = new CopyOnWriteArrayList<>(); // posted from the I/O threads too

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    @Before
    public void listen() {
        // Creates the UserModel singleton before any login in the test, so it is already there
        // when the login's events are posted.
        UserModel.get();
        EventBus.getDefault().register(this);
    }

    @After
    public void logout() {
        // Unsubscribed first, so events posted during logout are not recorded for a finished test.
        EventBus.getDefault().unregister(this);
        AuthModel.get().logout();
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    /** Registers a new account and logs it in; returns its uid once UserModel has loaded the user and told so. */
    private long login() throws Exception {
        // The counter is zero-padded to four digits after the fixed prefix, so each phone is 11
        // digits.
        String phone = "1390030" + String.format("%04d", ++phones);
        long uid = backend.store.register("86", phone, "pw");
        TestBackend.await(AuthModel.get().login(phone, "pw", "86")).assertNoErrors();
        // Waits for either event. A new profile gets NeedCompleteInfoEvent and a complete one gets
        // UserInfoReadyEvent. The wait is at most 500 rounds of looper idling plus a 10 ms sleep.
        for (int i = 0; i < 500 && !posted(NeedCompleteInfoEvent.class) && !posted(UserInfoReadyEvent.class); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return uid;
    }

    private boolean posted(Class<?> type) {
        // events is an instance field and JUnit makes a new instance per test, so this only sees
        // the current test's events.
        return events.stream().anyMatch(type::isInstance);
    }

    @Test
    public void aNewUserCompletesTheProfileAndEditsIt() throws Exception {
        long uid = login();
        assertEquals(uid, UserModel.get().getCacheLoginUserInfo().getUid());
        // A just-registered account has no profile yet, so login asks for completion.
        assertTrue(posted(NeedCompleteInfoEvent.class));

        UserInfo info = new UserInfo();
        info.setNick("Mia");
        info.setGender(2);
        // Completion gives no stream to await; the loop below waits for
        // CurrentUserInfoCompleteEvent instead.
        UserModel.get().requestCompleteUserInfo(info, "share", "", "", "Mia");
        for (int i = 0; i < 500 && !posted(CurrentUserInfoCompleteEvent.class); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(posted(UserInfoReadyEvent.class));
        assertEquals("Mia", UserModel.get().getCacheLoginUserInfo().getNick());
        assertFalse((Boolean) backend.store.user(uid).get("newUser"));

        info.setUserDesc("hello");
        // The update returns the server's updated user and also refreshes the cached login user.
        UserInfo updated = TestBackend.await(UserModel.get().requestUpdateUserInfo(info)).values().get(0);
        assertEquals("hello", updated.getUserDesc());
        assertEquals("hello", UserModel.get().getCacheLoginUserInfo().getUserDesc());

        TestBackend.await(UserModel.get().requestAddPhoto("a.png")).assertNoErrors();
        TestBackend.await(UserModel.get().requestAddPhoto("b.png")).assertNoErrors();
        // This is the store's own list object, so the asserts below see the later requests'
        // changes without fetching again.
        List<Map<String, Object>> photos = (List<Map<String, Object>>) backend.store.user(uid).get("privatePhoto");
        String second = String.valueOf(photos.get(1).get("pid"));
        // Sends "pid-of-b,pid-of-a", which moves b.png to the front.
        TestBackend.await(UserModel.get().setOrder(second + "," + photos.get(0).get("pid"))).assertNoErrors();
        assertEquals("b.png", photos.get(0).get("photoUrl"));
        TestBackend.await(UserModel.get().requestDeletePhoto(Long.parseLong(second))).assertNoErrors();
        assertEquals(1, photos.size());

        TestBackend.await(UserModel.get().setPrivacy(true)).assertNoErrors();
        assertTrue(UserModel.get().getCacheLoginUserInfo().isPrivacy());
        // One switch from the default setting is expected to emit true.
        TestBackend.await(UserModel.get().switchOtherLoginNotice()).assertValue(true);
    }

    @Test
    public void anUploadedPictureBecomesTheAvatar() throws Exception {
        long uid = login();
        File picture = File.createTempFile("avatar", ".png");
        // The content is arbitrary bytes; it only has to survive the upload and download
        // unchanged.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 0, 13, 10});

        // uploadFile emits the URL the server serves the file at, and the file is downloaded from
        // it and compared byte for byte.
        String url = TestBackend.await(FileModel.get().uploadFile(picture.getAbsolutePath())).values().get(0);
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        UserInfo info = UserModel.get().getCacheLoginUserInfo();
        info.setAvatar(url);
        TestBackend.await(UserModel.get().requestUpdateUserInfo(info)).assertNoErrors();
        assertEquals(url, backend.store.user(uid).get("avatar"));

        // A path with no file behind it ends the stream with an error.
        TestBackend.await(FileModel.get().uploadFile(picture.getAbsolutePath() + ".missing")).assertError(Throwable.class);
    }

    @Test
    public void otherUsersAreLoadedCachedAndFollowed() throws Exception {
        // Registered before the login, so it is a different account from the logged-in one.
        long other = backend.store.register("86", "13900399999", "pw");
        long me = login();

        // requestUserInfo also puts the user into the cache, which the offline check at the end
        // depends on.
        UserInfo info = TestBackend.await(UserModel.get().requestUserInfo(other)).values().get(0);
        assertEquals(other, info.getUid());
        assertNotNull(UserModel.get().getCacheUserInfoByUid(other));

        List<UserInfo> list = TestBackend.await(UserModel.get().loadUserInfoByUids(Arrays.asList(String.valueOf(other), String.valueOf(me)))).values().get(0);
        assertEquals(2, list.size());

        TestBackend.await(PraiseModel.get().praise(other, true)).assertNoErrors();
        assertTrue(posted(PraiseEvent.class));
        // isPraised takes the follower first and the followed user second.
        TestBackend.await(PraiseModel.get().isPraised(me, other)).assertValue(true);

        // A user the server does not know: its message; with the server down the cached user stays.
        TestBackend.await(UserModel.get().getUserInfo(987654321L, false)).assertError(e -> "user not found".equals(e.getMessage()));
        TestBackend.awaitWhileDown(UserModel.get().getUserInfo(other, false)).assertValue(u -> u.getUid() == other);
        String network = ResourceUtils.getString(com.minevo.xchat_android_core.R.string.utils_net_rxhelper_07);
        // The expected text is read from the app's string resources, so the test keeps up with the
        // string table.
        TestBackend.awaitWhileDown(UserModel.get().requestUserInfo(other)).assertError(e -> network.equals(e.getMessage()));
    }
}
