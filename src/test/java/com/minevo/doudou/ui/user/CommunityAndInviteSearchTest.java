/*
 * Covers the community screens behind the feed (comment notices, a dynamic's detail page, topic
 * pages, publishing, the feed header, the picture grid and reused rows) and the invite search, all
 * against the shared backend. Records go straight into the store through someone, dynamic and
 * comment, which draw fresh phone numbers and ids from static counters, so records left by earlier
 * tests never collide with new ones. Screens are opened by taking the intent the app started and
 * building it with Screens.shown. Lists are measured by hand so their rows exist. Each test starts
 * after the init info loads and ends with the tap guard cleared and Screens.closeScreens run.
 */
package com.minevo.doudou.ui.user;

import static com.minevo.doudou.Screens.later;
import static com.minevo.doudou.Screens.shown;
import static com.minevo.doudou.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.doudou.Screens;
import com.minevo.doudou.base.BaseActivity;
import com.minevo.doudou.community.adapter.DynamicAdapter;
import com.minevo.doudou.community.ui.AddTopicActivity;
import com.minevo.doudou.community.ui.DynamicDetailsActivity;
import com.minevo.doudou.community.ui.DynamicFragment;
import com.minevo.doudou.community.ui.DynamicNotifyActivity;
import com.minevo.doudou.community.ui.DynamicTopicActivity;
import com.minevo.doudou.community.ui.MoreTopicActivity;
import com.minevo.doudou.community.ui.ReleaseDynamicActivity;
import com.minevo.doudou.ui.search.InviteSearchActivity;
import com.minevo.doudou.user.PhotoPreviewActivity;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.community.CommunityModel;
import com.minevo.xchat_android_core.community.DynamicInfo;
import com.minevo.xchat_android_core.community.DynamicTopic;
import com.minevo.xchat_android_core.decoration.headwear.HeadwearModel;
import com.minevo.xchat_android_core.initial.InitialModel;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.Store;

/** The community pages behind the feed (notifications, comments, topics), and the room invite search. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class CommunityAndInviteSearchTest {

    private static BackendServer backend;
    /**
     * Next id for the dynamics and comments made here; the helpers pre-increment it, so the first
     * id handed out is 991001.
     */
    private static long ids = 991000;
    /**
     * Count behind the phone numbers of extra accounts; someone pre-increments it, so the first
     * number ends in 0001.
     */
    private static int phones;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    /** Opens the pages that read the community switch from the init info, and forgets earlier taps. */
    @Before
    public void setUp() throws Exception {
        TestBackend.await(InitialModel.get().init(true)); // refused while another one is on its way, which does the same
        forgetTaps();
    }

    /** The app drops a tap within a second of the last one it took (of any test): that one is forgotten. */
    @After
    public void forgetTaps() throws Exception {
        later();
    }

    @After
    public void closeScreens() throws Exception {
        Screens.closeScreens();
    }

    private static long someone() {
        // Registers an account under area code 86 with 1370066 plus the count padded to four
        // digits, for example 13700660001 on the first call, and returns its uid.
        return backend.store.register("86", "1370066" + String.format("%04d", ++phones), "pw");
    }

    private static Map<String, Object> dynamic(long author, String text, String topicIds) {
        // Builds a dynamic in the shape the store serves. It has no pictures and no voice, and
        // topicIds is a string, empty for none or a single id such as 2. It is created now and
        // starts with empty liker and viewer lists that later steps may fill.
        Map<String, Object> d = Store.m("id", ++ids, "userId", author, "text", text, "pictureUrls", new ArrayList<String>(),
                "voiceUrl", null, "voiceSecond", 0, "topicIds", topicIds, "createTime", System.currentTimeMillis(),
                "likers", new ArrayList<Long>(), "viewers", new ArrayList<Long>());
        // Inserted at the front, so the dynamic made last is at index 0; the feed tests rely on
        // that order.
        backend.store.dynamics.add(0, d);
        return d;
    }

    private static Map<String, Object> comment(Map<String, Object> dynamic, long author, String text) {
        // A top-level comment: referenceUserId and referenceUserNick are null, and the same text
        // is put under both textComment and text.
        Map<String, Object> c = Store.m("id", ++ids, "dynamicId", dynamic.get("id"), "commentUserId", author,
                "textComment", text, "text", text, "createTime", System.currentTimeMillis(), "likers", new ArrayList<Long>(),
                "referenceUserId", null, "referenceUserNick", null);
        // Appended at the end of the store's comments, so the newest comment is the last one.
        backend.store.comments.add(c);
        return c;
    }

    private <T extends Activity> T open(Class<T> type) throws InterruptedException {
        // Takes the next intent from the application's started queue, fails if there is none or it
        // targets another class, and builds that activity from it through Screens.shown.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return shown(type, intent);
    }

    private static RecyclerView laidOut(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // Measures and lays out the list at 1080 by 1920 so its visible rows get view holders; it
        // has to be run again after the data changes.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static BaseQuickAdapter<?, ?> adapter(View root, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(id)).getAdapter();
    }

    /** The row of the item at data index i. */
    private static View row(RecyclerView list, int i) {
        // BaseQuickAdapter counts header views among adapter positions, so the header count is
        // added to data index i. For a row that is not laid out no holder is found and reading
        // itemView fails.
        return list.findViewHolderForAdapterPosition(i + adapter(list, list.getId()).getHeaderLayoutCount()).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View find(View view, String label) {
        // Depth-first search for the first TextView whose text equals the label exactly; returns
        // null when no view in the tree matches.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aCommentOnMyDynamicIsNotifiedAndOpeningItMarksItRead() throws Exception {
        long me = TestBackend.login();
        long other = someone();
        Map<String, Object> mine = dynamic(me, "my day", "");
        Map<String, Object> nice = comment(mine, other, "nice");

        // Clears the tap guard so the notice row tap below is taken.
        later();
        DynamicNotifyActivity.start(RuntimeEnvironment.getApplication());
        DynamicNotifyActivity notices = open(DynamicNotifyActivity.class);
        View root = notices.getWindow().getDecorView();
        // The notice list loads asynchronously from the store's comments.
        waitFor(() -> adapter(root, R.id.recyclerView).getData().size() > 0);
        RecyclerView list = laidOut(root, R.id.recyclerView);
        View row = row(list, 0);
        // Accounts made by someone are expected to carry the nick user followed by their uid.
        assertEquals("user" + other, text(row, R.id.tv_nickname));
        assertEquals(notices.getString(R.string.community_adapter_dynamicnotifyadapter_04), text(row, R.id.tv_operator));
        assertEquals("nice", text(row, R.id.tv_content));
        assertEquals("my day", text(row, R.id.tv_dynamic));

        row.performClick();
        // Tapping the notice must mark the comment viewed in the store and then open the dynamic's
        // details page.
        waitFor(() -> Boolean.TRUE.equals(nice.get("viewed")));
        assertTrue(Boolean.TRUE.equals(nice.get("viewed")));
        DynamicDetailsActivity details = open(DynamicDetailsActivity.class);
        View page = details.getWindow().getDecorView();
        waitFor(() -> adapter(page, R.id.rvComment).getData().size() > 0);
        assertEquals("nice", text(row(laidOut(page, R.id.rvComment), 0), R.id.tv_content));
    }

    @Test
    public void onADynamicsPageICanDeleteMyCommentAndReplyToAnother() throws Exception {
        long me = TestBackend.login();
        long other = someone();
        Map<String, Object> post = dynamic(other, "a song", "");
        Map<String, Object> mine = comment(post, me, "mine");
        Map<String, Object> his = comment(post, other, "his");
        // Fetches the dynamic through CommunityModel and takes the first emitted value, so the
        // detail page is started with the same DynamicInfo the app would pass.
        DynamicInfo info = TestBackend.await(CommunityModel.INSTANCE.getDynamicDetail((Long) post.get("id"))).values().get(0);

        DynamicDetailsActivity.Companion.start(RuntimeEnvironment.getApplication(), info, -1);
        DynamicDetailsActivity details = open(DynamicDetailsActivity.class);
        View page = details.getWindow().getDecorView();
        waitFor(() -> adapter(page, R.id.rvComment).getData().size() == 2);
        RecyclerView list = laidOut(page, R.id.rvComment);

        row(list, 0).performClick(); // my comment: the page offers to delete it
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The delete entry in the sheet is found by its label text among the dialog's views.
        find(sheet.getWindow().getDecorView(), details.getString(R.string.community_ui_dynamicdetailsactivity_010)).performClick();
        // Waits until the store has dropped the comment and the list is down to one row.
        waitFor(() -> !backend.store.comments.contains(mine) && adapter(page, R.id.rvComment).getData().size() == 1);
        assertFalse(backend.store.comments.contains(mine));
        assertEquals(1, adapter(page, R.id.rvComment).getData().size());

        // Lays the list out again after the removal, so the remaining comment is the laid-out row
        // at index 0.
        laidOut(page, R.id.rvComment);
        row(list, 0).performClick(); // his comment: the page starts a reply to him
        EditText input = details.findViewById(R.id.editTextMessage);
        // The input's hint is the reply prefix string followed by the author's nick and a colon.
        assertEquals(details.getString(R.string.community_ui_dynamicdetailsactivity_02) + "user" + other + ":", input.getHint().toString());
        input.setText("thanks");
        // Clears the tap guard so the send tap is not dropped after the row tap.
        later();
        details.findViewById(R.id.buttonSendMessage).performClick();
        // The reply is appended last in the store, so the test waits until the last comment's text
        // is thanks.
        waitFor(() -> backend.store.comments.size() > 0 && "thanks".equals(backend.store.comments.get(backend.store.comments.size() - 1).get("textComment")));
        Map<String, Object> reply = backend.store.comments.get(backend.store.comments.size() - 1);
        assertEquals("thanks", reply.get("textComment"));
        // The reply must reference the author of the tapped comment.
        assertEquals(other, ((Number) reply.get("referenceUserId")).longValue());
    }

    @Test
    public void aTopicFromMoreTopicsOpensItsPageWithOnlyItsDynamics() throws Exception {
        TestBackend.login();
        long author = someone();
        // One dynamic is tagged with topic 2 and the other has no topic; the untagged one is newer
        // in the store.
        Map<String, Object> tagged = dynamic(author, "under topic2", "2");
        Map<String, Object> untagged = dynamic(author, "no topic", "");

        later();
        MoreTopicActivity.MoreTopicLauncher.start(RuntimeEnvironment.getApplication());
        MoreTopicActivity more = open(MoreTopicActivity.class);
        View root = more.getWindow().getDecorView();
        waitFor(() -> adapter(root, R.id.recyclerView).getData().size() > 0);
        RecyclerView list = laidOut(root, R.id.recyclerView);
        // The first row is expected to be topic2, shown with its arrow.
        View topic2 = row(list, 0);
        assertEquals("topic2", text(topic2, R.id.tv_topic));
        assertEquals(View.VISIBLE, topic2.findViewById(R.id.iv_arrow).getVisibility());

        // Clears the guard so the topic tap is not dropped.
        later();
        topic2.performClick();
        DynamicTopicActivity page = open(DynamicTopicActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment latest = null; // the topic's second tab: its latest dynamics
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // The page's DynamicFragments are told apart by their view_type argument, and the last
            // one with 4 is kept.
            if (f instanceof DynamicFragment && f.requireArguments().getInt("view_type") == 4) latest = f;
        }
        assertNotNull(latest);
        DynamicAdapter dynamics = (DynamicAdapter) ((RecyclerView) latest.requireView().findViewById(R.id.rvDynamic)).getAdapter();
        waitFor(() -> !dynamics.getData().isEmpty());
        List<Long> shown = new ArrayList<>();
        for (DynamicInfo d : dynamics.getData()) shown.add(d.getId());
        assertTrue(shown.contains(((Number) tagged.get("id")).longValue()));
        // Only the tagged dynamic may appear on the topic's page, not the newer untagged one.
        assertFalse(shown.contains(((Number) untagged.get("id")).longValue()));
    }

    @Test
    public void aDynamicPublishedFromATopicPageCarriesTheTopicsLeftOnIt() throws Exception {
        long me = TestBackend.login();
        // Fetches topic 2 through the model and takes the first item of the first emitted list as
        // the topic to open.
        DynamicTopic topic2 = TestBackend.await(CommunityModel.INSTANCE.getDynamicTopic(2)).values().get(0).get(0);
        DynamicTopicActivity.DynamicTopicLauncher.start(RuntimeEnvironment.getApplication(), topic2);
        DynamicTopicActivity page = open(DynamicTopicActivity.class);
        // Publishing from a topic page opens the release screen with that topic already shown as a
        // chip.
        page.findViewById(R.id.tvPublish).performClick();
        ReleaseDynamicActivity release = open(ReleaseDynamicActivity.class);
        ViewGroup chips = release.findViewById(R.id.flexBoxLayout);
        assertNotNull(find(chips, "topic2"));

        later();
        release.findViewById(R.id.tvAddTopic).performClick(); // pick one more topic
        // The topic picker is started for a result, and its intent is kept so the result can be
        // delivered back later.
        Intent pick = shadowOf(release).getNextStartedActivityForResult().intent;
        AddTopicActivity add = shown(AddTopicActivity.class, pick);
        View root = add.getWindow().getDecorView();
        waitFor(() -> adapter(root, R.id.recyclerView).getData().size() > 1);
        RecyclerView list = laidOut(root, R.id.recyclerView);
        row(list, 0).performClick(); // topic2 is on the dynamic already
        // A topic already on the dynamic is refused with a toast, and the picker stays open.
        assertEquals(add.getString(R.string.community_ui_addtopicactivity_02), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Picking a topic not yet chosen finishes the picker with the choice in its result intent.
        row(list, 1).performClick();
        assertTrue(add.isFinishing());
        // Hands that result back to the release screen as the returning picker would, which adds a
        // topic3 chip.
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertNotNull(find(chips, "topic3"));

        View chip = find(chips, "topic2"); // its clear icon takes it off
        // The chip is measured unconstrained and laid out at its own size, so its end icon has a
        // position. The touch lands two pixels inside the end padding at half height.
        chip.measure(0, 0);
        chip.layout(0, 0, chip.getMeasuredWidth(), chip.getMeasuredHeight());
        float x = chip.getWidth() - chip.getPaddingEnd() - 2, y = chip.getHeight() / 2f;
        // Only ACTION_UP is sent, and that event alone is expected to remove the chip.
        chip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(null, find(chips, "topic2"));

        ((EditText) release.findViewById(R.id.editContent)).setText("about topic3");
        // Clears the guard so the release tap is taken.
        later();
        release.findViewById(R.id.tvRelease).performClick();
        waitFor(release::isFinishing);
        // The published dynamic sits at the front of the store and must carry only topic 3, since
        // topic2 was removed.
        Map<String, Object> published = backend.store.dynamics.get(0);
        assertEquals("about topic3", published.get("text"));
        assertEquals(me, ((Number) published.get("userId")).longValue());
        assertEquals("3", published.get("topicIds"));
    }

    /** A plain screen to hold a fragment. */
    public static class Host extends BaseActivity {
    }

    @Test
    public void theRecommendedFeedShowsTheRecommendedTopicsAndATapOpensOne() throws Exception {
        long me = TestBackend.login();
        dynamic(me, "in the feed", ""); // an empty feed shows its empty view without the header
        Host host = shown(Host.class);
        DynamicFragment feed = DynamicFragment.Companion.newInstanceShowTopic(3, true); // as the community tab builds it
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        DynamicAdapter adapter = (DynamicAdapter) ((RecyclerView) feed.requireView().findViewById(R.id.rvDynamic)).getAdapter();
        // The header holding the recommended topics is added only after loading, so the test waits
        // for a header.
        waitFor(() -> adapter.getHeaderLayoutCount() > 0);

        // Adapter position 0 is the header row; its inner topic list is laid out separately so its
        // rows exist.
        View header = laidOut(feed.requireView(), R.id.rvDynamic).findViewHolderForAdapterPosition(0).itemView;
        RecyclerView topics = laidOut(header, R.id.rvTopic);
        assertEquals(1, topics.getAdapter().getItemCount()); // the backend recommends topic1 only
        View topic1 = topics.getChildAt(0);
        assertEquals("topic1", text(topic1, R.id.tv_topic));
        topic1.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DynamicTopicActivity.class.getName(), page.getComponent().getClassName());
        // The topic page receives the tapped topic as the serializable dynamicTopic extra.
        assertEquals("topic1", ((DynamicTopic) page.getSerializableExtra("dynamicTopic")).getTitle());
    }

    @Test
    public void aDynamicsPicturesShowInAGridAndATapPreviewsThatOne() throws Exception {
        long me = TestBackend.login();
        Map<String, Object> d = dynamic(me, "three pictures", "");
        ((List<String>) d.get("pictureUrls")).addAll(java.util.Arrays.asList("a.jpg", "b.jpg", "c.jpg"));
        Host host = shown(Host.class);
        DynamicFragment latest = DynamicFragment.Companion.newInstanceWithTopic(4, null); // the community tab's latest feed
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, latest).commitNow();
        DynamicAdapter adapter = (DynamicAdapter) ((RecyclerView) latest.requireView().findViewById(R.id.rvDynamic)).getAdapter();
        waitFor(() -> !adapter.getData().isEmpty());
        // This is the newest dynamic in the store, so it is expected as the first data item.
        assertEquals(((Number) d.get("id")).longValue(), adapter.getData().get(0).getId());

        // Lays out the feed, takes data row 0, and then lays out that row's picture grid.
        RecyclerView grid = laidOut(row(laidOut(latest.requireView(), R.id.rvDynamic), 0), R.id.rv_image);
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.getChildAt(1).performClick();
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the tapped index, 1 for the second picture, and the whole URL list
        // in order.
        assertEquals(1, preview.getIntExtra("position", -1));
        assertEquals(java.util.Arrays.asList("a.jpg", "b.jpg", "c.jpg"), preview.getStringArrayListExtra("urls"));
    }

    @Test
    public void aFeedRowReusedForADynamicWithoutHeadwearShowsItsAuthorsHeadwearWhenBackOnHisDynamic() throws Exception {
        long bob = TestBackend.login();
        // Gives bob gold, then buys headwear 1 and puts it on, checking that both calls finish
        // without errors.
        backend.store.addGold(bob, 100);
        TestBackend.await(HeadwearModel.get().buyHeadWear(1, "1")).assertNoErrors();
        TestBackend.await(HeadwearModel.get().userMyHeadWear("1")).assertNoErrors();
        Map<String, Object> bobs = dynamic(bob, "with headwear", "");
        // The dynamic without headwear is inserted after bob's, so it is first and bob's is
        // second.
        dynamic(someone(), "without", "");
        Host host = shown(Host.class);
        DynamicFragment latest = DynamicFragment.Companion.newInstanceWithTopic(4, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, latest).commitNow();
        DynamicAdapter adapter = (DynamicAdapter) ((RecyclerView) latest.requireView().findViewById(R.id.rvDynamic)).getAdapter();
        waitFor(() -> adapter.getData().size() > 1);
        assertEquals(((Number) bobs.get("id")).longValue(), adapter.getData().get(1).getId());

        RecyclerView list = laidOut(latest.requireView(), R.id.rvDynamic);
        // The view holder of bob's row, at data index 1.
        BaseViewHolder row = (BaseViewHolder) list.getChildViewHolder(row(list, 1));
        ImageView headwear = row.getView(R.id.iv_head_wear);
        // The headwear image loads asynchronously, so the test waits for a drawable.
        waitFor(() -> headwear.getDrawable() != null);
        int position = row.getAdapterPosition();
        adapter.bindViewHolder(row, position - 1); // the row is reused, as on a scroll, for the other dynamic
        // Binding to a dynamic without headwear must clear the image instead of keeping bob's.
        assertNull(headwear.getDrawable());
        adapter.bindViewHolder(row, position); // and for bob's again
        // Binding back to bob's dynamic must load his headwear again.
        waitFor(() -> headwear.getDrawable() != null);

        assertNotNull(headwear.getDrawable());
    }

    @Test
    public void theInviteSearchFindsARoomOwnerAndRefusesOneNotInMyRoom() throws Exception {
        TestBackend.login();
        long him = someone();
        backend.store.openRoom(him, 3, "his room");
        // The owner's erbanNo, as stored, is typed as the search text.
        String erbanNo = String.valueOf(backend.store.user(him).get("erbanNo"));

        InviteSearchActivity search = shown(InviteSearchActivity.class);
        View root = search.getWindow().getDecorView();
        ((EditText) search.findViewById(R.id.search_edit)).setText(erbanNo);
        // Results arrive from typing alone, with no search button tap.
        waitFor(() -> adapter(root, R.id.recycler_view).getData().size() > 0);
        View row = row(laidOut(root, R.id.recycler_view), 0);
        assertEquals("user" + him, text(row, R.id.tv_member_name));
        // The row shows the number with an ID: prefix.
        assertEquals("ID:" + erbanNo, text(row, R.id.tv_id));

        // He has a room but is not in mine, so the tap is refused with a toast and the screen
        // stays open.
        row.performClick();
        assertEquals(search.getString(R.string.ui_search_invitesearchactivity_03), ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
    }
}
