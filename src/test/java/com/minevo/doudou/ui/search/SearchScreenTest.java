/*
 * Exercises SearchActivity against the shared backend. Rooms are opened in the store, a keyword is
 * typed and the search button tapped, and then the adapter's data, view visibility, history chips
 * and the activity a row tap starts are checked. Each test begins by clearing the app's tap guard
 * and ends by logging out, so login state does not carry into the next test. Rows exist as child
 * views only after the RecyclerView is measured and laid out, which the tests do by hand at 1080
 * by 1920.
 */
package com.minevo.doudou.ui.search;

import static com.minevo.doudou.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.doudou.Screens;
import com.minevo.doudou.user.UserInfoActivity;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

/** Searching as a person does: type a keyword, tap search, see the room found on the server, tap it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class SearchScreenTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    @Before
    public void clearTapGuard() throws Exception {
        // Screens.later forgets the last tap taken, so the first tap here is not dropped as a
        // double tap of one made in another test.
        Screens.later();
    }

    @After
    public void logout() {
        AuthModel.get().logout();
    }

    /**
     * Advances the main looper's clock by 600 ms before each tap, so two searches in one test both
     * get past the guard. The keyword is set before the click because the tap reads the text
     * field.
     */
    private static void search(SearchActivity activity, String keyword) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the double-tap guard
        ((EditText) activity.findViewById(R.id.search_edit)).setText(keyword);
        activity.findViewById(R.id.btn_search).performClick();
    }

    @Test
    public void keywordFindsTheRoomAndTappingItOpensItsOwner() throws Exception {
        long owner = backend.store.register("86", "13712349911", "pw");
        // Creates a room titled Zephyr lounge owned by the new account; the keyword below matches
        // part of that title.
        backend.store.openRoom(owner, 3, "Zephyr lounge");
        TestBackend.login();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView results = activity.findViewById(R.id.rv_search_result);
        SearchAdapter adapter = (SearchAdapter) results.getAdapter();

        search(activity, "Zephyr");
        // The search answer arrives asynchronously, so waitFor holds until the adapter has data.
        waitFor(() -> !adapter.getData().isEmpty());
        assertEquals(1, adapter.getData().size());
        // The single result carries the owner's uid.
        assertEquals(owner, adapter.getData().get(0).getUid());
        assertEquals(View.VISIBLE, results.getVisibility());
        // A result hides the history panel and shows the list, and the keyword has already been
        // added as the first history chip.
        assertEquals(View.GONE, activity.findViewById(R.id.cl_search_history).getVisibility());
        assertEquals("Zephyr", ((TextView) ((ViewGroup) activity.findViewById(R.id.fl_search_history)).getChildAt(0)).getText().toString());

        // The list is measured and laid out by hand so that its first row exists as a child view
        // to read and click.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 1920);
        View row = results.getChildAt(0);
        assertEquals("Zephyr lounge", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        row.performClick(); // nobody is in the room, so its owner's profile opens
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        // The owner's uid travels under the userId extra; -1 is only the fallback for an absent
        // extra.
        assertEquals(owner, next.getLongExtra("userId", -1));
    }

    @Test
    public void blankKeywordAsksForOneAndNoMatchShowsTheEmptyList() throws Exception {
        TestBackend.login();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView results = activity.findViewById(R.id.rv_search_result);
        SearchAdapter adapter = (SearchAdapter) results.getAdapter();

        // A keyword of spaces only counts as blank and is refused with a toast asking for one.
        search(activity, "   ");
        assertEquals(activity.getString(R.string.ui_search_searchactivity_01), ShadowToast.getTextOfLatestToast());

        search(activity, "nothing-like-this");
        // A keyword that matches nothing still switches to the list, now empty, with the adapter's
        // empty view set.
        waitFor(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cl_search_history).getVisibility());
        assertTrue(adapter.getData().isEmpty());
        assertNotNull(adapter.getEmptyView());
    }

    @Test
    public void aCarToSendAsksToConfirmTheRoomFound() throws Exception {
        long owner = backend.store.register("86", "13712349912", "pw");
        // The owner's nick is set so that the confirm dialog's message can be checked for it.
        backend.store.user(owner).put("nick", "Ann");
        backend.store.openRoom(owner, 3, "Quartz hall");
        TestBackend.login();
        com.minevo.xchat_android_core.decoration.car.bean.CarInfo car = new com.minevo.xchat_android_core.decoration.car.bean.CarInfo();
        car.setName("car1");
        // startForSend starts the screen in send mode carrying the car. Its started intent is
        // captured and used to build the activity, so the extras are exactly those that
        // startForSend put.
        SearchActivity.startForSend(org.robolectric.RuntimeEnvironment.getApplication(), true, 2, car, null, null);
        Intent open = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        RecyclerView results = activity.findViewById(R.id.rv_search_result);

        search(activity, "Quartz");
        waitFor(() -> !((SearchAdapter) results.getAdapter()).getData().isEmpty());
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 1920);
        // In send mode each row has a send button, and tapping it asks for confirmation in an
        // alert naming the room owner.
        results.getChildAt(0).findViewById(R.id.tv_send).performClick();
        CharSequence message = shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage();
        assertTrue(message.toString(), message.toString().contains("Ann"));

        // the backend knows no car with id 0: the progress dialog closes after the failed send
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The progress dialog is asserted shown right after confirming, and only then is the test
        // waiting for the failed send to close it.
        assertTrue(activity.getDialogManager().isDialogShowing());
        waitFor(() -> !activity.getDialogManager().isDialogShowing());
        assertFalse(activity.getDialogManager().isDialogShowing());
    }
}
