/*
 * Checks UserInfoPresenter against the shared test backend through a recording view. Page stores
 * each view call as a short string, in order, and waitFor polls the main looper until a given
 * number of calls has arrived. The test has one account open a room and another enter it, then
 * loads the guest's profile and room through the presenter. It then attaches a fresh Page and asks
 * for the room of a uid that was never registered.
 */
package com.minevo.doudou.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.minevo.doudou.user.presenter.UserInfoPresenter;
import com.minevo.doudou.user.view.UserInfoView;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.user.bean.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Opening someone's profile: the user is shown, not followed yet, and "find him" follows him into his room. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class UserInfoPresenterTest {

    /**
     * Shared by all tests and fetched once in startBackend.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    /**
     * Each method adds a short label to calls, so tests can check both which callbacks came and
     * how many. shown keeps the last user passed to updateUserInfo.
     */
    private static class Page implements UserInfoView {
        final List<String> calls = new ArrayList<>();
        UserInfo shown;

        public void updateUserInfo(UserInfo userInfo) { shown = userInfo; calls.add("user"); }
        public void updateAttentionState(boolean attentionState) { calls.add("followed=" + attentionState); }
        public void showEditMode() { calls.add("edit"); }
        public void onFollowResult(boolean result) { calls.add("follow=" + result); }
        public void showFindHimButton() { calls.add("findHim"); }
        public void hideFindHimButton() { calls.add("noFindHim"); }
        public void playSvga(String svgaUrl) { calls.add("svga"); }
    }

    /**
     * Polls up to 500 times, 10 ms apart, until at least the given number of calls is recorded; it
     * returns quietly on timeout and leaves the asserts to fail.
     */
    private static void waitFor(Page page, int calls) throws InterruptedException {
        for (int i = 0; i < 500 && page.calls.size() < calls; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void anotherUsersProfileShowsHimAndWhereToFindHim() throws Exception {
        long owner = backend.store.register("86", "13900500001", "pw");
        long guest = backend.store.register("86", "13900500002", "pw");
        backend.store.openRoom(owner, 3, "party");
        // The guest is inside the owner's room, which is what makes his room findable from his
        // profile.
        backend.store.enter(guest, owner);

        UserInfoPresenter presenter = new UserInfoPresenter();
        Page page = new Page();
        presenter.attachMvpView(page);

        presenter.loadUserInfo(guest);
        // Two calls are awaited: the user update and the follow state, which is false because
        // nothing has been followed.
        waitFor(page, 2);
        assertEquals(guest, page.shown.getUid());
        assertTrue(page.calls.contains("followed=false"));

        // Room lookup adds a third call; the room found is the owner's, since the guest is only in
        // it.
        presenter.loadRoomInfo(guest);
        waitFor(page, 3);
        assertTrue(page.calls.contains("findHim"));
        assertEquals(owner, presenter.getRoomInfo().getUid());

        // A fresh Page starts with an empty call list, so the check below sees only the calls for
        // this lookup.
        Page other = new Page();
        presenter.attachMvpView(other);
        // The offset gives a uid the test never registered, so there is no room to find and the
        // only call hides the button.
        presenter.loadRoomInfo(owner + 1000);
        waitFor(other, 1);
        assertEquals(List.of("noFindHim"), other.calls);
    }
}
