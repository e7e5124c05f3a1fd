/*
 * Publishes text dynamics through ReleaseDynamicActivity and reads the feed in DynamicFragment
 * against the shared test backend. Results are checked in the store's dynamics list. Taps go
 * through tap, which moves the shadow system clock forward before each click so the app's
 * repeat-tap guard lets them through. One test stops the backend mid-test and restarts it on the
 * same port in a finally block, so the server is back for later tests. The feed test inserts a
 * dynamic straight into the store with its own likers list and then looks for the user's id in
 * that list after liking.
 */
package com.minevo.doudou.social;

import static com.minevo.doudou.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.doudou.community.adapter.DynamicAdapter;
import com.minevo.doudou.community.ui.DynamicFragment;
import com.minevo.doudou.community.ui.ReleaseDynamicActivity;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.community.DynamicInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.Store;

/** The community screens as a person uses them: publish a text dynamic, see the feed, like a dynamic. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class CommunityScreensTest {

    private static BackendServer backend;

    /** A plain screen to hold a fragment. */
    public static class Host extends BaseActivity {
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    /**
     * Counts taps across the whole class, so each tap moves the clock further than the one before.
     */
    private static int taps;

    /** A tap well after the previous one: the app drops taps within a second of the last (by a clock each test restarts). */
    static void tap(View view) {
        // The nth tap advances n minutes, always far more than the one-second window.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(++taps));
        view.performClick();
    }

    private static ReleaseDynamicActivity typeDynamic(String text) {
        // Idling lets the screen's posted setup finish before text is typed.
        ReleaseDynamicActivity release = Robolectric.buildActivity(ReleaseDynamicActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) release.findViewById(R.id.editContent)).setText(text);
        // Typing non-empty text must enable the publish button.
        assertTrue(release.findViewById(R.id.tvRelease).isEnabled());
        return release;
    }

    @Test
    public void aTextDynamicIsPublishedAndThePageCloses() throws Exception {
        long me = TestBackend.login();
        // Leading and trailing spaces and a run of four newlines test the text clean-up.
        ReleaseDynamicActivity release = typeDynamic("  hello\n\n\n\nworld  ");

        tap(release.findViewById(R.id.tvRelease));
        waitFor(release::isFinishing);

        assertTrue(ShadowToast.getTextOfLatestToast(), release.isFinishing());
        // The published dynamic is expected at index 0 of the store's list.
        Map<String, Object> d = backend.store.dynamics.get(0);
        assertEquals("hello\n\nworld", d.get("text")); // trimmed, blank lines folded to one
        assertEquals(me, ((Number) d.get("userId")).longValue());
    }

    @Test
    public void publishingWithTheBackendDownShowsTheErrorAndStays() throws Exception {
        TestBackend.login();
        int before = backend.store.dynamics.size();
        ReleaseDynamicActivity release = typeDynamic("offline");

        // Takes the digits between the last colon and the trailing slash: a base URL ending in
        // :8080/ yields 8080.
        int port = Integer.parseInt(backend.baseUrl().replaceAll(".*:(\\d+)/$", "$1"));
        backend.stop();
        try {
            tap(release.findViewById(R.id.tvRelease));
            waitFor(() -> ShadowToast.getLatestToast() != null);
        } finally {
            // Restarting on the same port keeps the address the app already uses valid. The
            // finally block restores the server even if the wait fails.
            backend.start(port);
        }

        assertTrue(ShadowToast.getLatestToast() != null);
        assertFalse(release.isFinishing());
        // No dynamic reached the store while it was down.
        assertEquals(before, backend.store.dynamics.size());
    }

    @Test
    public void theFeedShowsTheBackendsDynamicsAndALikeReachesIt() throws Exception {
        long me = TestBackend.login();
        List<Long> likers = new ArrayList<>();
        // Inserted at index 0 with id 990001 and an empty likers list that the test keeps, so it
        // can later check for the user's id.
        backend.store.dynamics.add(0, Store.m("id", 990001L, "userId", me, "text", "from the backend",
                "pictureUrls", new ArrayList<String>(), "voiceUrl", null, "voiceSecond", 0, "topicIds", "",
                "createTime", System.currentTimeMillis(), "likers", likers, "viewers", new ArrayList<Long>()));

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        DynamicFragment feed = DynamicFragment.Companion.newInstanceShowTopic(1, false);
        // commitNow attaches the fragment at once, so requireView below has a view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        RecyclerView list = feed.requireView().findViewById(R.id.rvDynamic);
        DynamicAdapter adapter = (DynamicAdapter) list.getAdapter();
        // The feed loads asynchronously, so the test waits until the adapter holds data.
        waitFor(() -> !adapter.getData().isEmpty());

        DynamicInfo first = adapter.getData().get(0);
        assertEquals(990001L, first.getId());
        assertFalse(first.isLikeByCurrentUser());

        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Offsetting by the header count points at the first data row, the inserted dynamic.
        TextView like = list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView.findViewById(R.id.tv_like);
        tap(like);
        waitFor(first::isLikeByCurrentUser);

        assertTrue(likers.contains(me));
        // One like, from the current user.
        assertEquals(1, first.getPyqLikeCount());
    }
}
