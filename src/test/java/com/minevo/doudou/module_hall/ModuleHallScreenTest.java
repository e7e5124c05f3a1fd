/*
 * Exercises the hall screens against the shared test backend and chat server. It covers the
 * owner's own hall view, an outsider applying twice, an application card in the owner's system
 * chat that is agreed and shows its result, an answer staying with its own message after the
 * card's row is rebound, and the invite search finding a user. Tests seed halls, clans and members
 * directly in backend.store, show screens through Screens.shown, and poll with waitFor because
 * every answer is asynchronous. After each test all screens are closed before logout.
 */
package com.minevo.doudou.module_hall;

import static com.minevo.doudou.Screens.closeScreens;
import static com.minevo.doudou.Screens.shown;
import static com.minevo.doudou.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.doudou.module_hall.hall.activity.ModuleHallActivity;
import com.minevo.doudou.module_hall.hall.adapter.GroupMemberListAdapter;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.module_hall.hall.bean.MemberInfo;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backend.BackendServer;

/** The hall screen as a person uses it: own hall with its clan and members; applying to another's hall. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class ModuleHallScreenTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    @After
    public void logout() throws Exception {
        closeScreens(); // the hall answers still on their way would give the next test's user this one's hall
        AuthModel.get().logout();
    }

    /**
     * Returns the live list stored under key for the hall (members or applies), so tests read and
     * change the backend directly. An unknown id fails the test.
     */
    private static List<Long> hallList(long hallId, String key) {
        for (Map<String, Object> h : backend.store.halls) {
            if (((Number) h.get("hallId")).longValue() == hallId) {
                return (List<Long>) h.get(key);
            }
        }
        throw new AssertionError("no hall " + hallId);
    }

    @Test
    public void ownerSeesHallNameClanAndMembers() throws Exception {
        long owner = TestBackend.login();
        long member = backend.store.register("86", "13712349901", "pw");
        // The clan is passed to createHall so the hall belongs to it, and the clan line checked
        // below is visible because of that.
        long clan = backend.store.createClan(owner, "clan");
        long hallId = backend.store.createHall(owner, "Moon hall", clan);
        hallList(hallId, "members").add(member);

        ModuleHallActivity activity = shown(ModuleHallActivity.class);
        RecyclerView list = activity.findViewById(com.vele.ananplay.R.id.recycler_view);
        GroupMemberListAdapter adapter = (GroupMemberListAdapter) list.getAdapter();
        // Two rows are expected: the owner is listed along with the added member.
        waitFor(() -> adapter.getData().size() == 2);

        assertEquals("Moon hall", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Only the end of the id label is compared with the hall id, since the label can carry
        // text before it.
        assertTrue(((TextView) activity.findViewById(R.id.tv_hall_id)).getText().toString().endsWith(String.valueOf(hallId)));
        assertTrue(((TextView) activity.findViewById(R.id.tv_member_count)).getText().toString().contains("2"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_clan_belong).getVisibility());
        // The apply button is hidden on the user's own hall.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_apply_join).getVisibility());
        List<Long> shown = adapter.getData().stream().map(MemberInfo::getUid).collect(Collectors.toList());
        assertTrue(shown.contains(owner) && shown.contains(member));
    }

    @Test
    public void outsiderAppliesToAnothersHallAndASecondApplyShowsTheRefusal() throws Exception {
        long owner = backend.store.register("86", "13712349902", "pw");
        long hallId = backend.store.createHall(owner, "Sun hall", 0);
        long me = TestBackend.login();

        // key_other_uid makes the screen load that user's hall instead of the logged-in user's
        // hall.
        Intent intent = new Intent().putExtra("key_other_uid", owner);
        ModuleHallActivity activity = shown(ModuleHallActivity.class, intent);
        // The title changing to the other hall's name is the sign that the hall has loaded.
        waitFor(() -> "Sun hall".contentEquals(((TextView) activity.findViewById(R.id.tv_title)).getText()));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_clan_belong).getVisibility());
        View apply = activity.findViewById(R.id.tv_apply_join);
        assertEquals(View.VISIBLE, apply.getVisibility());

        apply.performClick();
        // Waits for both the stored application and a toast, so the first click's answer has
        // finished before the second click.
        waitFor(() -> hallList(hallId, "applies").contains(me) && ShadowToast.shownToastCount() > 0);
        assertTrue(hallList(hallId, "applies").contains(me));

        apply.performClick();
        waitFor(() -> "already applied".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("already applied", ShadowToast.getTextOfLatestToast());
        // The refusal leaves exactly one stored application.
        assertEquals(1, hallList(hallId, "applies").size());
    }

    @Test
    public void anApplicationReachesTheOwnersChatAsACardAndAgreeingTakesTheApplicantIn() throws Exception {
        long owner = TestBackend.login();
        long hallId = backend.store.createHall(owner, "Star hall", 0);
        long ann = backend.store.register("86", "13712349904", "pw");
        backend.store.user(ann).put("nick", "ann");
        shown(com.minevo.doudou.MainActivity.class); // the app as it starts: its message cards registered
        // The application is sent as the other user, so the card arrives in the owner's system
        // chat.
        backend.requestAs(ann, "hall/apply", "hallId", hallId);

        com.minevo.doudou.ui.im.avtivity.NimP2PMessageActivity.start(org.robolectric.RuntimeEnvironment.getApplication(), "10000"); // the system's chat
        // nextStarted takes back the intent that start sent, and the chat screen is shown with it.
        com.minevo.doudou.ui.im.avtivity.NimP2PMessageActivity chat = shown(com.minevo.doudou.ui.im.avtivity.NimP2PMessageActivity.class,
                com.minevo.doudou.Screens.nextStarted(com.minevo.doudou.ui.im.avtivity.NimP2PMessageActivity.class));
        android.view.ViewGroup root = (android.view.ViewGroup) chat.getSupportFragmentManager().findFragmentById(R.id.message_fragment_container).getView();
        // The message list is the first child of the message fragment's view.
        RecyclerView messages = (RecyclerView) root.getChildAt(0);
        waitFor(() -> messages.getAdapter().getItemCount() == 1);
        // Exact 720x1280 specs and a layout create the row views, which a RecyclerView only makes
        // during layout.
        messages.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        messages.layout(0, 0, 720, 1280);
        View card = messages.getChildAt(0);

        assertEquals(View.VISIBLE, card.findViewById(R.id.cl_container).getVisibility());
        assertEquals("Hall application", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        // The card content joins the applicant's nick and the hall name.
        assertEquals("ann asks to join Star hall", ((TextView) card.findViewById(com.vele.ananplay.R.id.tv_content)).getText().toString());
        card.findViewById(R.id.stv_agree).performClick();
        // Waits for the backend to add the member and for the card to switch to its result area.
        waitFor(() -> hallList(hallId, "members").contains(ann) && card.findViewById(R.id.ll_result_layout).getVisibility() == View.VISIBLE);
        assertTrue(hallList(hallId, "members").contains(ann));
        // The result text must equal the app's string resource for an agreed application.
        assertEquals(chat.getString(R.string.im_msgholder_hallmsgviewholder_01), ((TextView) card.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void anAnswerArrivingOnceItsCardShowsAnotherApplicationStaysWithItsOwnAndATitleWithoutColourShows() throws Exception {
        long owner = TestBackend.login();
        long hallId = backend.store.createHall(owner, "Sun hall", 0);
        long ann = backend.store.register("86", "13712349905", "pw");
        long bob = backend.store.register("86", "13712349906", "pw");
        shown(com.minevo.doudou.MainActivity.class); // the app as it starts: its message cards registered
        backend.requestAs(ann, "hall/apply", "hallId", hallId);
        backend.requestAs(bob, "hall/apply", "hallId", hallId);
        // With two applications and this custom message from the system account, there are three
        // messages. Its layout gives the title content but no colour.
        com.netease.nimlib.NimServer.get().sendP2PCustom("10000", String.valueOf(owner), send -> "{\"first\":32,\"second\":324,"
                + "\"data\":{\"type\":0,\"layout\":\"{\\\"title\\\":{\\\"content\\\":\\\"Notice\\\"}}\"}}"); // its title has no colour

        com.minevo.doudou.ui.im.avtivity.NimP2PMessageActivity.start(org.robolectric.RuntimeEnvironment.getApplication(), "10000"); // the system's chat
        com.minevo.doudou.ui.im.avtivity.NimP2PMessageActivity chat = shown(com.minevo.doudou.ui.im.avtivity.NimP2PMessageActivity.class,
                com.minevo.doudou.Screens.nextStarted(com.minevo.doudou.ui.im.avtivity.NimP2PMessageActivity.class));
        android.view.ViewGroup root = (android.view.ViewGroup) chat.getSupportFragmentManager().findFragmentById(R.id.message_fragment_container).getView();
        RecyclerView messages = (RecyclerView) root.getChildAt(0);
        com.netease.nim.uikit.business.session.module.list.MsgAdapter adapter = (com.netease.nim.uikit.business.session.module.list.MsgAdapter) messages.getAdapter();
        // Two application cards plus the custom message.
        waitFor(() -> adapter.getItemCount() == 3);
        messages.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        messages.layout(0, 0, 720, 1280);
        // The custom message sits at position 2, and a title without a colour still shows its
        // content.
        assertEquals("Notice", ((TextView) messages.getChildAt(2).findViewById(R.id.tv_title)).getText().toString());

        View card = messages.getChildAt(0); // ann's application
        card.findViewById(R.id.stv_agree).performClick();
        // The same holder is rebound to position 1 before the agree answer returns, as a row
        // reused by scrolling would be. The answer must still land on the message at position 0.
        adapter.bindViewHolder((com.netease.nim.uikit.business.session.module.list.MsgAdapter.Holder) messages.getChildViewHolder(card), 1); // scrolled before the answer: the card shows bob's
        // The agree answer is stored as the local extension of the first message.
        waitFor(() -> adapter.getItem(0).getLocalExtension() != null);
        assertTrue(hallList(hallId, "members").contains(ann));
        // The second application has no stored answer, so the rebound card still shows its agree
        // and refuse controls.
        assertEquals(null, adapter.getItem(1).getLocalExtension());
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_op_layout).getVisibility()); // bob's is still to be answered
    }

    @Test
    public void theHallInviteSearchFindsAUserWhoHasNoRoom() throws Exception {
        TestBackend.login();
        long him = backend.store.register("86", "13712349903", "pw");
        // The user's erbanNo is typed as the search text.
        String number = String.valueOf(backend.store.user(him).get("erbanNo"));
        com.minevo.doudou.module_hall.hall.activity.SearchHallActivity search =
                shown(com.minevo.doudou.module_hall.hall.activity.SearchHallActivity.class);
        ((TextView) search.findViewById(R.id.search_edit)).setText(number);
        search.findViewById(R.id.tv_search).performClick(); // the users tab (type 2)
        // The results list is looked up again on each poll, since it may not exist yet when the
        // search starts.
        waitFor(() -> search.findViewById(com.vele.ananplay.R.id.recycler_view) != null
                && ((RecyclerView) search.findViewById(com.vele.ananplay.R.id.recycler_view)).getAdapter().getItemCount() > 0);

        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> found = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>)
                ((RecyclerView) search.findViewById(com.vele.ananplay.R.id.recycler_view)).getAdapter();
        // The first result's uid must be the registered user's, even though that user has no room.
        assertEquals(him, ((com.minevo.xchat_android_core.room.bean.SearchRoomInfo) found.getData().get(0)).getUid());
    }
}
