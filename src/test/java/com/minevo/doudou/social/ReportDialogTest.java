/*
 * Checks the report flow on another user's dynamic in the feed against the shared test backend.
 * The test logs in, adds a dynamic by a second account at the head of the store, and sets the
 * report reasons in the init data, which loadInitInfo hands to the client. It then hosts the feed
 * fragment, opens the row's more menu, and taps the report entry. It checks that the report dialog
 * lists the server's reasons in order and that tapping one leads to the sent toast. The @After
 * step logs out and empties the reasons so later tests start from the same state.
 */
package com.minevo.doudou.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.doudou.community.adapter.DynamicAdapter;
import com.minevo.doudou.community.ui.DynamicFragment;
import com.minevo.doudou.community.ui.ReportDialog;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Store;

/** Reporting another user's dynamic from the feed offers the server's report reasons. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class ReportDialogTest {

    /**
     * Shared by all tests and fetched once in startBackend.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    @After
    public void logout() {
        AuthModel.get().logout();
        // Emptying the reasons keeps this test's list from leaking into other tests that load the
        // init data.
        backend.store.init.put("pyqReportReasons", new ArrayList<>());
    }

    @Test
    public void theReportListsTheServersReasonsAndSendsTheChosenOne() throws Exception {
        TestBackend.login();
        // The dynamic belongs to a different account from the one logged in, so its menu offers a
        // report entry.
        long author = backend.store.register("86", "13900960001", "pw");
        // Inserting at index 0 makes this dynamic the newest in the store, so it is the first data
        // row of the latest-dynamics feed.
        backend.store.dynamics.add(0, Store.m("id", 990101L, "userId", author, "text", "look", "pictureUrls", new ArrayList<String>(),
                "voiceUrl", null, "voiceSecond", 0, "topicIds", "", "createTime", System.currentTimeMillis(),
                "likers", new ArrayList<Long>(), "viewers", new ArrayList<Long>()));
        backend.store.init.put("pyqReportReasons", List.of("Spam", "Insults"));
        // The reasons only reach the client when the init data is loaded again after they are set.
        TestBackend.loadInitInfo().assertNoErrors();

        CommunityScreensTest.Host host = Robolectric.buildActivity(CommunityScreensTest.Host.class).setup().get();
        DynamicFragment feed = DynamicFragment.Companion.newInstanceShowTopic(4, false); // the latest dynamics
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        RecyclerView list = feed.requireView().findViewById(R.id.rvDynamic);
        DynamicAdapter adapter = (DynamicAdapter) list.getAdapter();
        // The feed loads asynchronously; rows exist only after the adapter has data and the list
        // has been laid out.
        com.minevo.doudou.Screens.waitFor(() -> !adapter.getData().isEmpty());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Header rows come before the data, so the first dynamic is at the adapter position equal
        // to the header count.
        list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView.findViewById(R.id.iv_more).performClick();
        ArrayList<View> report = new ArrayList<>();
        // The report entry is found in the latest dialog by its text rather than by id.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(report,
                host.getString(R.string.community_adapter_dynamicadapter_03), View.FIND_VIEWS_WITH_TEXT);
        View tap = report.get(0);
        while (!tap.hasOnClickListeners()) tap = (View) tap.getParent();
        tap.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The report dialog is a fragment in the host's manager, so it is found among the
        // fragments instead of through the dialog shadow.
        ReportDialog dialog = (ReportDialog) host.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReportDialog).findFirst().get();
        LinearLayout reasons = dialog.requireView().findViewById(R.id.ll_reasons);
        // Two reasons, in the order the server sent them, show that the dialog uses the server's
        // list.
        assertEquals(2, reasons.getChildCount());
        assertEquals("Spam", ((TextView) reasons.getChildAt(0)).getText().toString());
        assertEquals("Insults", ((TextView) reasons.getChildAt(1)).getText().toString());

        // Tapping the second reason sends it; the toast arrives asynchronously, so the next line
        // waits for it.
        reasons.getChildAt(1).performClick();
        com.minevo.doudou.Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(host.getString(R.string.report_sent), ShadowToast.getTextOfLatestToast());
    }
}
