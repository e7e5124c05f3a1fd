/*
 * Robolectric tests that drive the app's own profile form, profile pages, follow, fan and friend
 * lists, black list pages and chat gift flow against a backend whose store the tests read and
 * write directly. Each test makes a fresh account through TestBackend, seeds users, photos, gold
 * or NIM friendships, then opens a screen the way the app does (PageNavigator or a start helper)
 * and builds it from the Intent the app fired. It then taps views and checks both what the screen
 * shows and what the backend stored. The backend and a phone-number counter are static and shared
 * by every test in the class. The helpers settle, laidOut, tapInDialog and find let asynchronous
 * answers arrive and make list rows and dialog rows reachable before they are read.
 */
package com.minevo.doudou.ui.user;

import static com.minevo.doudou.Screens.shown;
import static com.minevo.doudou.Screens.later;
import static com.minevo.doudou.Screens.nextStarted;
import static com.minevo.doudou.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minevo.doudou.MainActivity;
import com.minevo.doudou.PageNavigator;
import com.minevo.doudou.R;
import com.minevo.doudou.Screens;
import com.minevo.doudou.avroom.gift.GiftDialog;
import com.minevo.doudou.pay.activity.ChargeActivity;
import com.minevo.doudou.ui.im.actions.OkCancelDialog;
import com.minevo.doudou.ui.im.avtivity.AddBlackListActivity;
import com.minevo.doudou.ui.im.avtivity.BlackListManageActivity;
import com.minevo.doudou.ui.im.avtivity.FriendListActivity;
import com.minevo.doudou.ui.im.avtivity.NimP2PMessageActivity;
import com.minevo.doudou.ui.login.ModifyInfoActivity;
import com.minevo.doudou.ui.relation.AttentionListActivity;
import com.minevo.doudou.ui.relation.FansListActivity;
import com.minevo.doudou.ui.webview.CommonWebViewActivity;
import com.minevo.doudou.user.UserInfoActivity;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.praise.PraiseModel;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_library.utils.config.BasicConfig;
import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.Store;

/** My profile form, profiles, my follows, fans and friends, the black list and a gift from the chat, as the app opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class ProfileAndRelationsTest {

    /**
     * The one backend for the whole class; tests write to its store to seed data and read it back
     * to check what the app sent.
     */
    private static BackendServer backend;
    /**
     * Counter behind newPhone; it is never reset, so every number it yields in one run differs
     * from the others.
     */
    private static int phones;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Fetched once, before any test runs.
        backend = TestBackend.get();
    }

    @After
    public void closeScreens() throws Exception {
        // Runs after every test, failed ones included, as JUnit does for @After.
        Screens.closeScreens();
    }

    /** Lets answers already on their way arrive. */
    private static void settle() throws InterruptedException {
        // Twenty rounds: the main looper's clock moves 200 ms in all and the real thread sleeps
        // about as long, so both posted main-thread work and replies finished on other threads get
        // their turn.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    private static String newPhone() {
        // Example: the first call raises phones to 1 and "%04d" pads it to "0001", giving
        // "13700550001"; past 9999 the suffix grows to five digits.
        return "1370055" + String.format("%04d", ++phones);
    }

    /** Logs in as an account made here (TestBackend.login makes a new one each time). */
    private static void loginAs(String phone, long uid) throws Exception {
        // Same password and country code that backend.store.register is given elsewhere, so
        // accounts registered there can log in here.
        TestBackend.await(AuthModel.get().login(phone, "pw", "86")).assertNoErrors();
        // The login answer alone is not waited on: this waits until the cached login user is this
        // uid, so screens opened next read the right account.
        waitFor(() -> UserModel.get().getCacheLoginUserInfo() != null && UserModel.get().getCacheLoginUserInfo().getUid() == uid);
    }

    /** Builds the activity the app just asked to start, with the app's own Intent. */
    private <T extends Activity> T open(Class<T> type) throws InterruptedException {
        // Reading the next started Intent also consumes it, so two navigations need two calls; the
        // class name is asserted first so a wrong navigation fails here rather than later.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = shown(type, intent);
        // Lets the screen's first loads arrive before the test reads it.
        settle();
        return activity;
    }

    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // A fixed 1080x1920 measure and layout makes the RecyclerView create and bind its visible
        // rows; without it getChildAt and findViewHolderForAdapterPosition find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static int rows(Activity activity, int id) {
        // Counts the adapter's data list rather than laid-out children, so it works before layout;
        // the cast requires a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(id)).getAdapter()).getData().size();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the row of the latest dialog that shows the text. */
    private static void tapInDialog(String label) {
        // Only the most recently shown dialog is searched; the label doubles as the assertion
        // message when no row shows it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View row = find(dialog.getWindow().getDecorView(), label);
        assertNotNull(label, row);
        row.performClick();
    }

    private static View find(View view, String label) {
        return find(view, label, null);
    }

    /** The view showing the text, or described so (label or description null: not looked at). */
    private static View find(View view, String label, String description) {
        // An exact text match; Buttons are TextViews, so they match too.
        if (label != null && view instanceof TextView && label.equals(((TextView) view).getText().toString())) return view;
        // String.valueOf turns a missing description into "null", so a view without one never
        // equals a real description.
        if (description != null && description.equals(String.valueOf(view.getContentDescription()))) return view;
        // Depth-first in child order; the first match wins and stops the search.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label, description);
                if (found != null) return found;
            }
        }
        // Null when neither this view nor any child matched.
        return null;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void myProfileFormShowsMyPhotosAndATappedPhotoIsDeleted() throws Exception {
        long me = TestBackend.login();
        // The store's own list is changed in place, so later reads of photos see the deletion the
        // app causes.
        List<Map<String, Object>> photos = (List<Map<String, Object>>) backend.store.user(me).get("privatePhoto");
        photos.add(Store.m("pid", 880001L, "photoUrl", "p1.jpg"));
        photos.add(Store.m("pid", 880002L, "photoUrl", "p2.jpg"));
        // Refreshes the app's cached current user so the form reads the two new photos.
        TestBackend.await(UserModel.get().updateCurrentUserInfo()).assertNoErrors();

        PageNavigator.openUserInfoPage(RuntimeEnvironment.getApplication(), me); // my profile page stays open below
        UserInfoActivity profile = open(UserInfoActivity.class);
        profile.findViewById(R.id.iv_edit).performClick();
        // The edit button starts the form from the profile, so its Intent is read from the
        // profile's shadow, not the application's.
        UserInfoModifyActivity form = shown(UserInfoModifyActivity.class, shadowOf(profile).getNextStartedActivity());
        assertEquals(backend.store.user(me).get("nick"), text(form.getWindow().getDecorView(), R.id.tv_nick));
        // The hint is formatted with the photo count, here 2.
        assertEquals(form.getString(R.string.delete_photo_hint, 2), text(form.getWindow().getDecorView(), R.id.tv_photo_hint));
        RecyclerView grid = laidOut(form, R.id.rv_photos);
        assertEquals(3, grid.getAdapter().getItemCount()); // the add button, then the two photos

        // Position 1 is the first photo, pid 880001, because position 0 holds the add button.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_user_photo).performClick();
        // Chooses, in the dialog the photo tap opened, the row with this option's text.
        tapInDialog(form.getString(R.string.ui_user_userinfomodifyactivity_05));
        // Waits on the backend's list shrinking, not on the screen.
        waitFor(() -> photos.size() == 1);

        // The one left is 880002, so the tapped first photo is the one removed.
        assertEquals(880002L, ((Number) photos.get(0).get("pid")).longValue());
        // Two items now: the add button and the remaining photo.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(form.getString(R.string.delete_photo_hint, 1), text(form.getWindow().getDecorView(), R.id.tv_photo_hint));
    }

    @Test
    public void aDescriptionWrittenInTheEditorReachesTheBackend() throws Exception {
        long me = TestBackend.login();
        PageNavigator.openUserInfoModifyPage(RuntimeEnvironment.getApplication(), me);
        UserInfoModifyActivity form = open(UserInfoModifyActivity.class);

        form.findViewById(R.id.layout_desc).performClick();
        // The description row starts the editor for a result, which is read here instead of a
        // plain start.
        Intent editor = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(ModifyInfoActivity.class.getName(), editor.getComponent().getClassName());
        // Answers as the editor would: RESULT_OK with the text under "content".
        shadowOf(form).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("content", "I sing"));
        // The form must send the new text to the backend before the stored value changes.
        waitFor(() -> "I sing".equals(backend.store.user(me).get("userDesc")));

        assertEquals("I sing", backend.store.user(me).get("userDesc"));
        assertEquals("I sing", text(form.getWindow().getDecorView(), R.id.tv_desc));
    }

    @Test
    public void aBirthdayUnder18IsRefusedAndAnOlderOneIsSaved() throws Exception {
        long me = TestBackend.login();
        PageNavigator.openUserInfoModifyPage(RuntimeEnvironment.getApplication(), me);
        UserInfoModifyActivity form = open(UserInfoModifyActivity.class);

        form.findViewById(R.id.layout_birth).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // January 1 ten years back (month 0 is January) is under 18 whatever today's date is.
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) - 10, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The refusal shows as a toast.
        assertEquals(form.getString(R.string.ui_user_userinfomodifyactivity_02), ShadowToast.getTextOfLatestToast());
        // The store still holds the value this assertion expects of a fresh account, so the
        // refused date was never sent.
        assertEquals("2000-01-01", backend.store.user(me).get("birthStr"));

        form.findViewById(R.id.layout_birth).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so month 4 is May and 1990-05-04 is the string expected in the
        // store.
        picker.updateDate(1990, 4, 4);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "1990-05-04".equals(backend.store.user(me).get("birthStr")));
        assertEquals("1990-05-04", backend.store.user(me).get("birthStr"));
    }

    /** Answers the gallery the form asked for with a picture file, as a gallery app does. */
    private static void pickFromTheGallery(Activity form) throws Exception {
        // A real 40x40 PNG is written to the cache directory so the returned Uri points at a file
        // the app can read.
        java.io.File file = new java.io.File(form.getCacheDir(), "picked.png");
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(android.graphics.Color.RED);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The form must already have started the pick for a result; the action is checked so
        // another request can't be answered by mistake.
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The picked file comes back as the result's data Uri.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aPhotoAddedFromTheGalleryShowsInMyAlbumAndTheProgressCloses() throws Exception {
        long me = TestBackend.login();
        PageNavigator.openUserInfoModifyPage(RuntimeEnvironment.getApplication(), me);
        UserInfoModifyActivity form = open(UserInfoModifyActivity.class);

        // Position 0 is the add button in an empty album.
        laidOut(form, R.id.rv_photos).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_user_photo).performClick();
        // Picks the gallery option in the dialog the add button opened.
        tapInDialog(form.getString(R.string.ui_user_userinfomodifyactivity_09));
        pickFromTheGallery(form);
        String onePhoto = form.getString(R.string.delete_photo_hint, 1);
        // The hint reaching a count of 1 is the sign the upload and the save both finished.
        waitFor(() -> onePhoto.equals(text(form.getWindow().getDecorView(), R.id.tv_photo_hint)));

        assertEquals(1, ((List<Object>) backend.store.user(me).get("privatePhoto")).size());
        assertEquals(onePhoto, text(form.getWindow().getDecorView(), R.id.tv_photo_hint));
        assertEquals(2, laidOut(form, R.id.rv_photos).getAdapter().getItemCount()); // the add button, then the photo
        // The progress dialog shown during the upload must be closed once it is done.
        assertFalse(form.getDialogManager().isDialogShowing());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // as the start runner runs the app
    public void anAvatarPickedFromTheGalleryUploadsInTheNativeGraphicsMode() throws Exception {
        long me = TestBackend.login();
        PageNavigator.openUserInfoModifyPage(RuntimeEnvironment.getApplication(), me);
        UserInfoModifyActivity form = open(UserInfoModifyActivity.class);

        later();
        // The avatar row opens a choice dialog whose gallery option is tapped next.
        form.findViewById(R.id.layout_avatar).performClick();
        tapInDialog(form.getString(R.string.ui_user_userinfomodifyactivity_012));
        pickFromTheGallery(form);
        // The stored avatar URL contains "/files/" once the uploaded file's address has been
        // saved.
        waitFor(() -> String.valueOf(backend.store.user(me).get("avatar")).contains("/files/"));

        // The latest toast is the assertion message, so a failed upload shows what the app said.
        assertTrue(ShadowToast.getTextOfLatestToast(), String.valueOf(backend.store.user(me).get("avatar")).contains("/files/"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aUsersProfileShowsHisPhotosAndFollowingHimReachesTheBackend() throws Exception {
        // He is registered straight in the store and never logs in.
        long him = backend.store.register("86", newPhone(), "pw");
        List<Map<String, Object>> photos = (List<Map<String, Object>>) backend.store.user(him).get("privatePhoto");
        photos.add(Store.m("pid", 880011L, "photoUrl", "h1.jpg"));
        photos.add(Store.m("pid", 880012L, "photoUrl", "h2.jpg"));
        // Logged in after seeding, so this fresh account's session is the one the profile page
        // uses.
        long me = TestBackend.login();

        PageNavigator.openUserInfoPage(RuntimeEnvironment.getApplication(), him);
        UserInfoActivity profile = open(UserInfoActivity.class);
        View root = profile.getWindow().getDecorView();
        // Waits for any nickname, then expects "user" plus his uid, the nick this test expects
        // registered accounts to get.
        waitFor(() -> text(root, R.id.user_info_nick).length() > 0);
        assertEquals("user" + him, text(root, R.id.user_info_nick));
        // Index 1 of 3 counts his avatar and the two photos in the banner.
        assertEquals(profile.getString(R.string.image_index, 1, 3), text(root, R.id.tv_banner_hint)); // his avatar, then two photos

        profile.findViewById(R.id.cl_attention).performClick();
        for (int i = 0; i < 100 && !TestBackend.await(PraiseModel.get().isPraised(me, him)).values().contains(true); i++) {
            Thread.sleep(10);
        }
        // The final check fails if the polling ran out without a true answer.
        TestBackend.await(PraiseModel.get().isPraised(me, him)).assertValue(true);
        settle();
        // The follow success toast.
        assertEquals(profile.getString(R.string.doudou_user_userinfoactivity_015), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProfileOpenedFromAProfileShowsTheNewUser() throws Exception {
        long first = backend.store.register("86", newPhone(), "pw");
        long second = backend.store.register("86", newPhone(), "pw");
        TestBackend.login();
        PageNavigator.openUserInfoPage(RuntimeEnvironment.getApplication(), first);
        // Built with its own controller instead of shown, so the test drives its lifecycle and
        // must destroy it in the finally block.
        ActivityController<UserInfoActivity> page = Robolectric.buildActivity(UserInfoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        try {
            View root = page.get().getWindow().getDecorView();
            waitFor(() -> ("user" + first).equals(text(root, R.id.user_info_nick)));

            PageNavigator.openUserInfoPage(page.get(), second); // single top: this page takes the intent
            // Delivers the Intent to the existing page as onNewIntent instead of building a second
            // page.
            page.newIntent(shadowOf(page.get()).getNextStartedActivity());
            // The same root view is read, so the nick can only change if this page reloaded for
            // the new user.
            waitFor(() -> ("user" + second).equals(text(root, R.id.user_info_nick)));
            assertEquals("user" + second, text(root, R.id.user_info_nick));
        } finally {
            // Ends the page this test built itself.
            page.pause().stop().destroy();
        }
    }

    @Test
    public void myFollowsListShowsWhomIFollowAndARowOpensHisProfile() throws Exception {
        long star = backend.store.register("86", newPhone(), "pw");
        TestBackend.login();
        // The follow is made through the model, not the screen, so only the list's display is
        // under test.
        TestBackend.await(PraiseModel.get().praise(star, true)).assertNoErrors();

        AttentionListActivity page = shown(AttentionListActivity.class);
        // Waits for one data row, so the list's load has finished before it is laid out.
        waitFor(() -> rows(page, R.id.user_live_recyclerView) == 1);
        RecyclerView list = laidOut(page, R.id.user_live_recyclerView);
        View row = list.getChildAt(0);
        assertEquals("user" + star, text(row, R.id.tv_userName));
        assertTrue(row.findViewById(R.id.find_him_layout).getVisibility() != View.VISIBLE); // he is in no room

        // The row's tap area is the view with id rly.
        row.findViewById(R.id.rly).performClick();
        Intent profile = shadowOf(page).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile Intent's extras carry his uid.
        assertTrue(profile.getExtras().toString(), profile.getExtras().toString().contains(String.valueOf(star)));
    }

    @Test
    public void myFansListShowsMyFanAndFollowingHimBackReachesTheBackend() throws Exception {
        String myPhone = newPhone();
        long me = backend.store.register("86", myPhone, "pw");
        long fan = TestBackend.login();
        // The fan follows me, and then the session switches to me.
        TestBackend.await(PraiseModel.get().praise(me, true)).assertNoErrors();
        loginAs(myPhone, me);

        FansListActivity page = shown(FansListActivity.class);
        waitFor(() -> rows(page, R.id.user_live_recyclerView) == 1);
        View row = laidOut(page, R.id.user_live_recyclerView).getChildAt(0);
        assertEquals("user" + fan, text(row, R.id.tv_userName));
        assertEquals(View.VISIBLE, row.findViewById(R.id.attention_img).getVisibility()); // not a friend yet

        row.findViewById(R.id.attention_img).performClick();
        // Same polling as for the profile's follow button: up to 100 rounds of about 10 ms.
        for (int i = 0; i < 100 && !TestBackend.await(PraiseModel.get().isPraised(me, fan)).values().contains(true); i++) {
            Thread.sleep(10);
        }
        TestBackend.await(PraiseModel.get().isPraised(me, fan)).assertValue(true);
    }

    @Test
    public void myFriendsListShowsMyFriendAndATapOpensTheChat() throws Exception {
        long me = TestBackend.login();
        long friend = backend.store.register("86", newPhone(), "pw");
        // The friendship exists only on the NIM server, which is what the friend list reads.
        NimServer.get().addFriend(String.valueOf(me), String.valueOf(friend));

        FriendListActivity page = shown(FriendListActivity.class);
        waitFor(() -> rows(page, R.id.recycler_view) == 1);
        View row = laidOut(page, R.id.recycler_view).getChildAt(0);
        // Any view in the row showing his nick is enough.
        assertTrue(find(row, "user" + friend) != null);

        row.performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(NimP2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat Intent's extras carry his account id.
        assertTrue(chat.getExtras().toString(), chat.getExtras().toString().contains(String.valueOf(friend)));
    }

    @Test
    public void aChatPartnerIsPutOnTheBlackListAndTakenOffAgain() throws Exception {
        TestBackend.login();
        // NIM accounts are strings, so the uid is turned into one.
        String other = String.valueOf(backend.store.register("86", newPhone(), "pw"));
        FriendService friends = NIMClient.getService(FriendService.class);

        AddBlackListActivity.start(RuntimeEnvironment.getApplication(), other);
        AddBlackListActivity page = open(AddBlackListActivity.class);
        // The title names the add action before he is blocked.
        assertEquals(page.getString(R.string.im_avtivity_addblacklistactivity_04), text(page.getWindow().getDecorView(), R.id.tv_title));

        page.findViewById(R.id.tv_add_black_list).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> friends.isInBlackList(other));
        assertTrue(friends.isInBlackList(other));
        // Once he is blocked the title switches to the other text, and the next tap takes him off
        // again.
        assertEquals(page.getString(R.string.im_avtivity_addblacklistactivity_03), text(page.getWindow().getDecorView(), R.id.tv_title));

        page.findViewById(R.id.tv_add_black_list).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !friends.isInBlackList(other));
        assertFalse(friends.isInBlackList(other));
        assertEquals(page.getString(R.string.im_avtivity_addblacklistactivity_04), text(page.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void theBlackListPageTakenAgainForAnotherPartnerBlacklistsHim() throws Exception {
        TestBackend.login();
        String first = String.valueOf(backend.store.register("86", newPhone(), "pw"));
        String second = String.valueOf(backend.store.register("86", newPhone(), "pw"));
        FriendService friends = NIMClient.getService(FriendService.class);
        AddBlackListActivity.start(RuntimeEnvironment.getApplication(), first);
        ActivityController<AddBlackListActivity> page = Robolectric.buildActivity(AddBlackListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        try {
            AddBlackListActivity.start(page.get(), second); // clear top: this page takes the intent
            page.newIntent(shadowOf(page.get()).getNextStartedActivity());

            page.get().findViewById(R.id.tv_add_black_list).performClick();
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> friends.isInBlackList(second));
            assertTrue(friends.isInBlackList(second));
            // The first partner stays unblocked, so the page acted only on the Intent it received
            // last.
            assertFalse(friends.isInBlackList(first));
        } finally {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void aGiftFromTheChatTakesItsPriceOnceTheDialogShowingTheServersGold() throws Exception {
        long me = TestBackend.login();
        // 100 gold to start, so the expected 90 afterwards means gift1 costs 10.
        backend.store.addGold(me, 100);
        String friend = String.valueOf(backend.store.register("86", newPhone(), "pw"));
        NimServer.get().addFriend(String.valueOf(me), friend);
        shown(MainActivity.class); // it sets up the chat's actions
        NimP2PMessageActivity.start(RuntimeEnvironment.getApplication(), friend);
        NimP2PMessageActivity chat = open(NimP2PMessageActivity.class);
        // The gift action is found by its content description, since it shows no text to match.
        find(chat.getWindow().getDecorView(), null, chat.getString(R.string.gift_action)).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        // Waits until the gift list has loaded and shows gift1.
        waitFor(() -> find(gifts.getWindow().getDecorView(), "gift1", null) != null);
        gifts.findViewById(R.id.btn_send).performClick();
        // the answer taken (the gift's message is in the chat), the wallet the server tells after it shows
        TextView gold = gifts.findViewById(R.id.text_gold);
        // The gold label's format takes a decimal, so the expected 90 left is formatted as 90.0.
        String left = String.format(chat.getString(R.string.avroom_gift_giftdialog_013), 90.0);
        // The chat's message list is the first child of the message fragment's view.
        androidx.recyclerview.widget.RecyclerView messages = (androidx.recyclerview.widget.RecyclerView) ((android.view.ViewGroup) chat
                .getSupportFragmentManager().findFragmentById(R.id.message_fragment_container).getView()).getChildAt(0);
        // Both must hold: the gift's message is in the chat and the label shows the gold the
        // server reported after it.
        waitFor(() -> messages.getAdapter().getItemCount() == 1 && left.equals(gold.getText().toString()));

        // The server took the price exactly once.
        assertEquals(90, backend.store.gold(me));
        assertEquals(left, gold.getText().toString());
        // Dismissed so the dialog does not outlive the test.
        gifts.dismiss();
    }

    @Test
    public void aGiftFromTheChatWithoutGoldAsksToChargeAndOkOpensTheChargePage() throws Exception {
        // No gold is added, so this account starts with whatever a fresh account has, which the
        // test expects to fall short of gift1's price.
        long me = TestBackend.login();
        String friend = String.valueOf(backend.store.register("86", newPhone(), "pw"));
        NimServer.get().addFriend(String.valueOf(me), friend);
        shown(MainActivity.class); // it sets up the chat's actions
        NimP2PMessageActivity.start(RuntimeEnvironment.getApplication(), friend);
        NimP2PMessageActivity chat = open(NimP2PMessageActivity.class);

        find(chat.getWindow().getDecorView(), null, chat.getString(R.string.gift_action)).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        // The dialog itself is the assertion message if it is of another type.
        assertTrue(String.valueOf(gifts), gifts instanceof GiftDialog);
        waitFor(() -> find(gifts.getWindow().getDecorView(), "gift1", null) != null);
        gifts.findViewById(R.id.btn_send).performClick();
        // The charge prompt is a platform fragment found by the tag "charge", not a support
        // fragment.
        waitFor(() -> chat.getFragmentManager().findFragmentByTag("charge") != null);

        OkCancelDialog charge = (OkCancelDialog) chat.getFragmentManager().findFragmentByTag("charge");
        assertNotNull(charge);
        assertEquals(chat.getString(R.string.im_actions_giftaction_01), text(charge.getView(), R.id.message));
        later(); // the pay page opens behind the tap guard
        charge.getView().findViewById(R.id.btn_ok).performClick();
        // Which page opens depends on the build channel: "google" opens ChargeActivity, any other
        // channel the web view.
        assertNotNull(nextStarted("google".equals(BasicConfig.INSTANCE.getChannel()) ? ChargeActivity.class : CommonWebViewActivity.class));
        // Tapping OK also removes the prompt.
        assertTrue(chat.getFragmentManager().findFragmentByTag("charge") == null);
        gifts.dismiss();
    }

    @Test
    public void theBlackListShowsTheBlockedUserAndASwipedOpenRowRemovesHim() throws Exception {
        TestBackend.login();
        String blocked = String.valueOf(backend.store.register("86", newPhone(), "pw"));
        // The NIM user info gives him the name the row is expected to show.
        NimServer.get().putUserInfo(blocked, "blocked" + blocked, null);
        FriendService friends = NIMClient.getService(FriendService.class);
        // syncRequest returns only after the add has finished, so the page opens with him already
        // blocked.
        NIMClient.syncRequest(friends.addToBlackList(blocked));

        BlackListManageActivity.start(RuntimeEnvironment.getApplication());
        BlackListManageActivity page = open(BlackListManageActivity.class);
        RecyclerView list = laidOut(page, R.id.recycler_view);
        // He is the only blocked user, so the list has exactly one row.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("blocked" + blocked, text(row, R.id.tv_name));

        row.findViewById(R.id.tv_remove).performClick(); // the row is closed: the button is hidden
        // Still blocked: the tap on the hidden button did nothing.
        assertTrue(friends.isInBlackList(blocked));

        // Swiping the row open reveals its remove button.
        swipeLeft(row);
        row.findViewById(R.id.tv_remove).performClick();
        waitFor(() -> !friends.isInBlackList(blocked));
        assertFalse(friends.isInBlackList(blocked));
        // The removed user's row leaves the adapter as well.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private static void swipeLeft(View row) {
        // Every event shares t as its down time; only the event times move forward.
        long t = SystemClock.uptimeMillis();
        // All touches run along the row's vertical middle.
        float y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1000, y, 0));
        // Twelve moves from 950 down to 400 in steps of 50; each event time is t + (1000 - x), so
        // x=950 is at t+50 and x=400 at t+600, a 600 px leftward drag.
        for (int x = 950; x >= 400; x -= 50) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + (1000 - x), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifted at t+700 where the last move ended.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 400, y, 0));
        // Gives work posted after the touch 200 ms of looper time before the row is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
