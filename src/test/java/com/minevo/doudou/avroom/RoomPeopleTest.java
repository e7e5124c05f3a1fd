/*
 * Runs end-to-end scenarios of a room owner managing people, against a local BackendServer shared
 * by the whole class and the NimServer IM server. Each test creates fresh accounts with login,
 * ownerWithRoom and guestIn, and enters the room through AVRoomActivity.start followed by open().
 * It then acts through screens, dialogs or direct model and server calls, and polls with waitFor
 * until the backend, the IM or the views show the change. Every screen a test opens goes into the
 * screens list, which leaveRoom uses after the test to leave the room and destroy the screens.
 */
package com.minevo.doudou.avroom;

import static com.minevo.doudou.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.activity.AVRoomActivity;
import com.minevo.doudou.avroom.activity.RoomBlackListActivity;
import com.minevo.doudou.avroom.activity.RoomManagerListActivity;
import com.minevo.doudou.avroom.fragment.HomePartyFragment;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.initial.InitialModel;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.netease.nimlib.NimServer;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * The people of a voice room as its owner manages them: black list, managers, the online list,
 * the wait queue, muting; reached from the room the owner has entered (AVRoomActivity.start).
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox and backend of its own: the rooms opened and the app-wide room state stay out of the shared ones
@Config(instrumentedPackages = "backend.roompeople")
public class RoomPeopleTest {

    /**
     * Shared by every test of the class: the rooms and accounts of earlier tests stay in its
     * store, which is why each test makes new ones.
     */
    private static BackendServer backend;
    /**
     * One counter for login and guestIn, so every registered phone is new; the first login gets
     * 1380000 plus "0001", that is 13800000001.
     */
    private static int phones;
    /**
     * Controllers in the order opened; when a test calls enterRoom first, index 0 is the room
     * screen, which several tests read back through screens.get(0).
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = newBackend();
    }

    @org.junit.AfterClass
    public static void stopBackend() {
        stopBackend(backend);
    }

    /**
     * Clears the API URL setting that newBackend set before stopping the server, so the URL of a
     * stopped server is not left behind.
     */
    static void stopBackend(BackendServer server) {
        System.clearProperty(com.minevo.doudou.application.XChatApplication.API_URL_SETTING);
        server.stop();
    }

    /** A backend stand-in whose URL is the API URL setting the Application reads. */
    static BackendServer newBackend() throws Exception {
        BackendServer server = new BackendServer();
        // The codec lambda cannot throw checked exceptions, so an encryption failure is rethrown
        // as IllegalStateException.
        server.store.passwordCodec = p -> { // the app sends the password DES-encrypted
            try {
                return com.minevo.xchat_android_library.utils.encrypt.DESUtils.encrypt(p);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
        // start() returns the server's URL. It is stored as a system property before any screen is
        // built, because the Application reads it there.
        System.setProperty(com.minevo.doudou.application.XChatApplication.API_URL_SETTING, server.start());
        return server;
    }

    /** A new account of the backend, logged in once UserModel holds its info; returns its uid. */
    static long login(BackendServer backend) throws Exception {
        String phone = "1380000" + String.format("%04d", ++phones);
        long uid = backend.store.register("86", phone, "pw");
        // The login must succeed on the backend first, but the user info reaches UserModel later,
        // so the method waits for it before returning.
        TestBackend.await(com.minevo.xchat_android_core.auth.AuthModel.get().login(phone, "pw", "86")).assertNoErrors();
        waitFor(() -> com.minevo.xchat_android_core.user.UserModel.get().getCacheLoginUserInfo() != null);
        return uid;
    }

    /** Each test leaves its room (the room state is app-wide) and closes its screens. */
    @After
    public void leaveRoom() {
        // Reversing the list destroys the last-opened screen first, for example a list screen
        // before the room that started it.
        Collections.reverse(screens);
        for (ActivityController<?> screen : screens) {
            if (screen.get() instanceof AVRoomActivity) {
                ((AVRoomActivity) screen.get()).leaveRoom();
            }
            screen.pause().stop().destroy();
        }
        // Runs the main-looper tasks posted while the screens were torn down, so they run in this
        // test and not in the next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new account with a room of its own open on the backend and the IM; logged in; returns its uid. */
    static long ownerWithRoom(BackendServer backend, String title) throws Exception {
        // Order: the app's init, then a new logged-in account, then the backend room. The IM chat
        // room is created under the same id, with the owner as creator.
        TestBackend.await(InitialModel.get().init(true)).assertNoErrors();
        long me = login(backend);
        String room = roomId(backend.store.openRoom(me, 3, title));
        NimServer.get().createChatRoom(room, String.valueOf(me), title);
        Map<String, String> seats = new LinkedHashMap<>();
        // Nine seats, -1 to 7, each stored as JSON holding only its position, for example key "-1"
        // with {"position":-1}. The LinkedHashMap keeps them in that order in the micQueue field.
        for (int i = -1; i < 8; i++) {
            seats.put(String.valueOf(i), "{\"position\":" + i + "}");
        }
        NimServer.get().updateRoomInfo(room, Collections.singletonMap("micQueue", new Gson().toJson(seats)));
        return me;
    }

    /**
     * The id comes back as a string whatever type the store holds; tests that need a number parse
     * it with Long.parseLong.
     */
    static String roomId(Map<String, Object> room) {
        return String.valueOf(room.get("roomId"));
    }

    /** Another account of the backend, in the room on the IM. */
    static long guestIn(BackendServer backend, String room, String nick) {
        // Guests get 1390000 numbers, so they never share a number with accounts made by login.
        // The guest's nick is set on the backend record, and the guest enters the IM room without
        // logging in, so the app's session stays with the last login.
        long uid = backend.store.register("86", "1390000" + String.format("%04d", ++phones), "pw");
        backend.store.users.get(uid).put("nick", nick);
        NimServer.get().memberEnter(room, String.valueOf(uid), nick, "a.png", null);
        return uid;
    }

    /** Starts the intent the app's start() built, keeping its screen for the clean-up. */
    private <A extends Activity> A open(Class<A> type) {
        // getNextStartedActivity takes the intent off Robolectric's queue; if nothing was started
        // it is null and the next line fails.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through create, start and resume.
        ActivityController<A> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Enters the owner's room as the app does; returns the room fragment's view once loaded. */
    private View enterRoom(long owner) throws InterruptedException {
        // Under Robolectric, start() only records the intent, and open() builds the screen from
        // it.
        AVRoomActivity.start(RuntimeEnvironment.getApplication(), owner);
        // Called between start() and open(), so the room's activity is created with frames already
        // paused.
        com.minevo.doudou.Screens.framesAtTheClocksPace();
        AVRoomActivity room = open(AVRoomActivity.class);
        // A send button with a click listener marks the room fragment as loaded; content() is
        // looked up again on each poll because the fragment appears only later.
        waitFor(() -> content(room) != null && content(room).findViewById(R.id.input_send) != null && content(room).findViewById(R.id.input_send).hasOnClickListeners());
        return content(room);
    }

    private static View content(AVRoomActivity room) {
        // Returns null until a HomePartyFragment sits in main_container, so the waitFor above
        // keeps polling.
        Fragment f = room.getSupportFragmentManager().findFragmentById(R.id.main_container);
        return f instanceof HomePartyFragment ? f.getView() : null;
    }

    /**
     * Returns the same view, so waitFor predicates can lay the rows out again on each poll, after
     * new data has arrived.
     */
    static <V extends View> V layOut(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        return view;
    }

    /**
     * Collects the text of every TextView under the view, depth first in child order; EditText is
     * a TextView, so typed text is included.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Whether the IM room holds uid on its black list. */
    private static boolean barred(String room, long uid) {
        // Asks the IM synchronously for that single member and reports whether any returned record
        // is on the black list.
        return NIMClient.syncRequest(NIMChatRoomSDK.getChatRoomService()
                .fetchRoomMembersByIds(room, Collections.singletonList(String.valueOf(uid)))).data.stream().anyMatch(ChatRoomMember::isInBlackList);
    }

    /** Whether the backend counts uid as a manager of the owner's room. */
    private static boolean isAdmin(long owner, long uid) throws Exception {
        // isAdmin is a private method of the store, so it is called by reflection; the boxed
        // Boolean result is unboxed on return.
        java.lang.reflect.Method m = backend.store.getClass().getDeclaredMethod("isAdmin", long.class, long.class);
        m.setAccessible(true);
        return (Boolean) m.invoke(backend.store, owner, uid);
    }

    private static void confirm() {
        // Clicks the positive button of the latest AlertDialog, then runs the main-looper tasks
        // the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void blackListShowsTheBarredMemberAndRemoveLetsHimBack() throws Exception {
        long me = ownerWithRoom(backend, "bar");
        String room = roomId(backend.store.rooms.get(me));
        enterRoom(me);
        long bob = guestIn(backend, room, "bob");
        // Bob is barred straight on the IM, not through the app, so the list screen must fetch him
        // from there.
        NIMClient.syncRequest(NIMChatRoomSDK.getChatRoomService().markChatRoomBlackList(true, new MemberOption(room, String.valueOf(bob))));

        RoomBlackListActivity.start(RuntimeEnvironment.getApplication());
        RoomBlackListActivity list = open(RoomBlackListActivity.class);
        View rows = list.findViewById(R.id.recycler_view);
        // Rows arrive asynchronously, so each poll lays the list out again; bob is the only barred
        // member, so his row is child 0.
        waitFor(() -> texts(layOut(rows)).contains("bob"));
        assertTrue(texts(rows).contains("bob"));

        ((ViewGroup) rows).getChildAt(0).findViewById(R.id.btn_remove).performClick();
        confirm();
        waitFor(() -> !texts(layOut(rows)).contains("bob"));

        // Removal must reach the IM as well as the screen.
        assertFalse(barred(room, bob));
        assertFalse(texts(layOut(rows)).contains("bob"));
    }

    @Test
    public void managerListShowsTheManagerAndRemoveTakesTheRoleAway() throws Exception {
        long me = ownerWithRoom(backend, "admins");
        String room = roomId(backend.store.rooms.get(me));
        enterRoom(me);
        long ann = guestIn(backend, room, "ann");
        // the backend makes him manager, and the IM hears of it from the server
        TestBackend.await(new com.minevo.xchat_android_core.room.model.RoomBaseModel().addManager(true, Long.parseLong(room), ann)).assertNoErrors();
        // Checks the backend side before the screen is opened, so a failure points at the setup
        // rather than the list.
        assertTrue(isAdmin(me, ann));

        RoomManagerListActivity.start(RuntimeEnvironment.getApplication());
        RoomManagerListActivity list = open(RoomManagerListActivity.class);
        View rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> texts(layOut(rows)).contains("ann"));
        assertTrue(texts(rows).contains("ann"));

        ((ViewGroup) rows).getChildAt(0).findViewById(R.id.btn_remove).performClick();
        confirm();
        waitFor(() -> !texts(layOut(rows)).contains("ann"));

        assertFalse(texts(layOut(rows)).contains("ann"));
        assertFalse(isAdmin(me, ann));
        // The removal must also reset the member's type on the IM, not only in the backend store.
        assertFalse(NIMClient.syncRequest(NIMChatRoomSDK.getChatRoomService().fetchRoomMembersByIds(room, Collections.singletonList(String.valueOf(ann))))
                .data.get(0).getMemberType() == com.netease.nimlib.sdk.chatroom.constant.MemberType.ADMIN);
    }

    @Test
    public void queueListShowsWhoWaitsAndJoinPutsMeInLine() throws Exception {
        long owner = ownerWithRoom(backend, "queue");
        long room = Long.parseLong(roomId(backend.store.rooms.get(owner)));
        // the owner opens the wait queue; another account joins it
        TestBackend.await(com.minevo.xchat_android_core.room.model.AvRoomModel.get().openWaitQueue(room)).assertNoErrors();
        // Each login replaces the app's session: ann joins the queue as the logged-in user, then
        // me logs in, so the room is entered as me while owner only owns it.
        long ann = login(backend);
        backend.store.users.get(ann).put("nick", "ann");
        TestBackend.await(com.minevo.xchat_android_core.room.model.AvRoomModel.get().addWaitQueue(room, ann)).assertNoErrors();
        long me = login(backend);
        View party = enterRoom(owner);
        TextView queue = party.findViewById(R.id.tv_queue_mic);
        // ann is the only one waiting when the room loads.
        waitFor(() -> AvRoomDataManager.get().queueMicUsers.size() == 1);
        assertEquals(View.VISIBLE, queue.getVisibility());

        com.minevo.doudou.avroom.widget.QueueMicroDialog dialog = queueDialog(queue);
        assertTrue(texts(layOut(dialog.requireView().findViewById(R.id.recycler_view))).contains("ann"));
        com.minevo.doudou.Screens.later(); // an earlier test's tap on the shared clock would count as a double tap
        dialog.requireView().findViewById(R.id.tv_add_queue).performClick();

        // Joining puts me behind ann, so the backend's queue order is ann, then me.
        waitFor(() -> waiting(room).size() == 2);
        assertEquals(java.util.Arrays.asList(ann, me), waiting(room));
    }

    /** Taps the room's queue label and returns the queue dialog it opens. */
    private com.minevo.doudou.avroom.widget.QueueMicroDialog queueDialog(TextView queue) throws InterruptedException {
        waitFor(queue::hasOnClickListeners); // the binding sets it on a frame
        queue.performClick();
        // Searches the room screen for a queue dialog not being removed, because a dialog
        // dismissed earlier, such as one from a previous pass of the join loop, may still be
        // listed.
        java.util.function.Supplier<java.util.Optional<androidx.fragment.app.Fragment>> shown = () ->
                ((androidx.fragment.app.FragmentActivity) screens.get(0).get()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.minevo.doudou.avroom.widget.QueueMicroDialog && !f.isRemoving()).findFirst();
        // The dialog counts as open only once its view exists, because the callers read views from
        // it right away.
        waitFor(() -> shown.get().isPresent() && shown.get().get().getView() != null);
        return (com.minevo.doudou.avroom.widget.QueueMicroDialog) shown.get().get();
    }

    @Test
    public void aGuestJoinsTheQueueSeesHisPlaceLeavesItAndIsOutOfItOnceTheOwnerPicksHim() throws Exception {
        long owner = ownerWithRoom(backend, "line");
        long room = Long.parseLong(roomId(backend.store.rooms.get(owner)));
        TestBackend.await(com.minevo.xchat_android_core.room.model.AvRoomModel.get().openWaitQueue(room)).assertNoErrors();
        long me = login(backend);
        TextView queue = enterRoom(owner).findViewById(R.id.tv_queue_mic);
        // The label when not in line; first is the in-line label followed by the place number 1.
        String out = queue.getContext().getString(R.string.avroom_widget_bottomview_02);
        String first = queue.getContext().getString(R.string.avroom_widget_bottomview_04) + 1;

        for (String next : new String[]{first, out, first}) { // join, leave, join again: the server tells the room each time
            // The passes follow each other quickly, so the tap guard is reset before every tap.
            com.minevo.doudou.Screens.later();
            queueDialog(queue).requireView().findViewById(R.id.tv_add_queue).performClick();
            waitFor(() -> next.equals(queue.getText().toString()));
            assertEquals(next, queue.getText().toString());
        }
        // The owner seats me on mic 0 through the backend; the label then returns to the
        // not-in-line text, since a seated member is out of the queue.
        backend.requestAs(owner, "room/mic-waiting/queue/up", "roomId", room, "uid", me, "position", 0); // the owner picks me
        waitFor(() -> out.equals(queue.getText().toString()));
        assertEquals(out, queue.getText().toString());
    }

    /** The room's wait queue as the backend answers it. */
    private static List<Long> waiting(long room) {
        List<Long> uids = new ArrayList<>();
        try {
            TestBackend.await(com.minevo.xchat_android_core.room.model.AvRoomModel.get().getAllWaitQueue(room))
                    .values().get(0).forEach(u -> uids.add(u.getUid()));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return uids;
    }

    @Test
    public void onlineListShowsTheMembersInTheRoomAndATapAsksForTheirCard() throws Exception {
        long me = ownerWithRoom(backend, "online");
        String room = roomId(backend.store.rooms.get(me));
        enterRoom(me);
        long cid = guestIn(backend, room, "cid");
        List<String> asked = new ArrayList<>();
        // Collects the account of every user-card request on the RxBus; the finally block disposes
        // the subscription even when an assertion fails.
        io.reactivex.rxjava3.disposables.Disposable cards = com.minevo.xchat_android_library.bus.RxBus.get()
                .toObservable(com.minevo.xchat_android_core.room.bean.ShowUserInfoDialog.class).subscribe(e -> asked.add(e.acount));
        try {
            // The online list is hosted in a bare FragmentActivity, added to screens so leaveRoom
            // destroys it too.
            ActivityController<androidx.fragment.app.FragmentActivity> host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
            screens.add(host);
            com.minevo.doudou.avroom.fragment.OnlineUserFragment online = new com.minevo.doudou.avroom.fragment.OnlineUserFragment();
            // commitNow adds the fragment synchronously, so requireView works on the next line.
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, online).commitNow();
            androidx.recyclerview.widget.RecyclerView rows = online.requireView().findViewById(R.id.recycler_view);
            waitFor(() -> texts(layOut(rows)).contains("cid"));

            assertTrue(texts(rows).contains("cid"));
            // The list may hold other members as well, so cid's row is found by its text rather
            // than by index.
            rows.getChildAt(rowOf(rows, "cid")).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(java.util.Arrays.asList(String.valueOf(cid)), asked);
        } finally {
            cards.dispose();
        }
    }

    @Test
    public void theCardOfAGuestOnASeatShowsHisNickAndIdOnceTheyArrive() throws Exception {
        long me = ownerWithRoom(backend, "cards");
        String room = roomId(backend.store.rooms.get(me));
        View party = enterRoom(me);
        long bob = guestIn(backend, room, "Bob");
        com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo member = new com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo();
        member.setUid(bob);
        member.setNick("Bob");
        // Bob is seated on key "0" through the IM queue; the room learns of it only from the IM,
        // hence the wait on getMicPosition.
        NimServer.get().offerQueue(room, String.valueOf(me), "0", new Gson().toJson(member));
        ViewGroup grid = party.findViewById(R.id.micro_view).findViewById(R.id.recycler_view);
        waitFor(() -> AvRoomDataManager.get().getMicPosition(bob) == 0);

        // Child 0 is the owner's seat -1, so child 1 is seat 0, where bob sits; the card opens as
        // the latest dialog.
        layOut(grid).getChildAt(1).findViewById(R.id.avatar).performClick();
        View card = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.fl_content);
        String id = "ID: " + backend.store.users.get(bob).get("erbanNo");
        // The card fills its fields after fetching the user, so both texts are waited for.
        waitFor(() -> texts(card).contains("Bob") && texts(card).contains(id));

        assertTrue(texts(card).contains("Bob"));
        assertTrue(texts(card).contains(id));
    }

    /**
     * Returns -1 when no row holds the text; getChildAt(-1) then yields null, and the caller fails
     * with a NullPointerException.
     */
    private static int rowOf(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return i;
        }
        return -1;
    }

    @Test
    public void muteDialogSendsTheReasonAndHoursAndRefusesZeroHours() throws Exception {
        long me = ownerWithRoom(backend, "hush");
        // No room is entered here: the dialog is shown in a bare host and sends its request to the
        // backend directly.
        long dan = guestIn(backend, roomId(backend.store.rooms.get(me)), "dan");
        ActivityController<androidx.fragment.app.FragmentActivity> host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        screens.add(host);
        com.minevo.doudou.avroom.widget.MuteDialogFragment dialog = com.minevo.doudou.avroom.widget.MuteDialogFragment.newInstance(me, dan);
        dialog.show(host.get().getSupportFragmentManager(), "mute");
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.requireView();
        ((TextView) view.findViewById(R.id.edit_reason)).setText("spam");
        // "spam" has 4 characters, shown against a limit of 20.
        assertEquals("4/20", ((TextView) view.findViewById(R.id.tv_reason_text_length_hint)).getText().toString());

        ((TextView) view.findViewById(R.id.edit_duration)).setText("10");
        ((TextView) view.findViewById(R.id.edit_duration)).setText("0"); // 10 edited down to 0
        // A duration of 0 is refused with this toast, and nothing reaches the backend.
        view.findViewById(R.id.tv_submit).performClick();
        assertEquals(host.get().getString(R.string.avroom_widget_publicchathallmutedialog_012),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) view.findViewById(R.id.edit_duration)).setText("1.5");
        // 1.5 hours is 5,400,000 ms. The assertion below takes until between before plus 5,400,000
        // and before plus 5,460,000 ms, so up to a minute may pass before the backend computes it.
        long before = System.currentTimeMillis();
        view.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> backend.store.rooms.get(me).get("muted") != null);

        // The store keeps muted as a map from uid to the time the mute ends; the cast is
        // unchecked.
        long until = ((Map<Long, Long>) backend.store.rooms.get(me).get("muted")).get(dan);
        assertTrue(until >= before + 5400_000L && until < before + 5460_000L);
    }

    @Test
    public void inviteListPicksAnOnlineMemberAndTheRoomPutsHimOnTheSeat() throws Exception {
        long me = ownerWithRoom(backend, "invite");
        enterRoom(me);
        AVRoomActivity room = (AVRoomActivity) screens.get(0).get();
        long eve = guestIn(backend, roomId(backend.store.rooms.get(me)), "eve");

        com.minevo.doudou.avroom.activity.RoomInviteActivity.start(room, 2, false);
        // peek leaves the request on Robolectric's queue, so open() can still take it, while this
        // intent is kept for receiveResult.
        Intent asked = shadowOf(room).peekNextStartedActivityForResult().intent;
        com.minevo.doudou.avroom.activity.RoomInviteActivity invite = open(com.minevo.doudou.avroom.activity.RoomInviteActivity.class);
        ViewGroup rows = invite.findViewById(R.id.recycler_view);
        waitFor(() -> texts(layOut(rows)).contains("eve"));
        assertTrue(texts(rows).contains("user" + me)); // my own row: the chat room gives me my profile's nick
        rows.getChildAt(rowOf(rows, "eve")).performClick();

        // Picking a row finishes the invite screen with a result carrying the picked account.
        assertTrue(invite.isFinishing());
        Intent picked = shadowOf(invite).getResultIntent();
        assertEquals(String.valueOf(eve), picked.getStringExtra("account"));
        // Hands the result back to the room as the framework would; Robolectric matches it to the
        // request through the asked intent.
        shadowOf(room).receiveResult(asked, shadowOf(invite).getResultCode(), picked);
        // the backend seats her and the chat room's mic queue tells the room: the owner sees her on seat 2
        ViewGroup grid = content(room).findViewById(R.id.micro_view).findViewById(R.id.recycler_view);
        // Child 0 is seat -1, so child 3 is seat 2, the seat passed to start().
        waitFor(() -> texts(layOut(grid).getChildAt(3)).contains("eve"));
        assertEquals(2, AvRoomDataManager.get().getMicPosition(eve));
        assertTrue(texts(grid.getChildAt(3)).contains("eve"));
    }

    @Test
    public void pkRoomShowsTeamSeatsWithTheirNumbersAndWhoSits() throws Exception {
        long me = ownerWithRoom(backend, "pk");
        // playType is changed in the backend store before entering, so the room loads as a PK room
        // and its seat view switches to the PK adapter.
        backend.store.rooms.get(me).put("playType", 3);
        String room = roomId(backend.store.rooms.get(me));
        View party = enterRoom(me);
        com.minevo.doudou.avroom.widget.MicroView seats = party.findViewById(R.id.micro_view);
        waitFor(() -> seats.getAdapter() instanceof com.minevo.doudou.avroom.adapter.PkMicroAdapter);
        assertTrue(seats.getAdapter() instanceof com.minevo.doudou.avroom.adapter.PkMicroAdapter);

        // the server seats fay on mic 4: the red team's third seat
        long fay = guestIn(backend, room, "fay");
        // Fay goes on key "4" through the IM queue, as bob does in the card test.
        com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo member = new com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo();
        member.setUid(fay);
        member.setNick("fay");
        NimServer.get().offerQueue(room, String.valueOf(me), "4", new Gson().toJson(member));
        ViewGroup grid = seats.findViewById(R.id.recycler_view);
        waitFor(() -> AvRoomDataManager.get().getMicPosition(fay) == 4);
        layOut(grid);

        // Child 5 is mic 4, numbered "3" within its team; child 2 is mic 1, numbered "2".
        assertTrue(texts(grid.getChildAt(5)).containsAll(java.util.Arrays.asList("fay", "3")));
        assertTrue(texts(grid.getChildAt(2)).contains("2"));

        // the up-mic button of gus's card offers the free seats (mic 4 is fay's) numbered as on the grid
        long gus = guestIn(backend, room, "gus");
        // The up-mic button's listener is called directly, without showing gus's card.
        // executePendingTransactions then adds the dialog fragment it shows before the fragment
        // list is searched.
        AVRoomActivity activity = (AVRoomActivity) screens.get(0).get();
        com.minevo.doudou.dialog.UserCardButtons.upMicButton(activity, String.valueOf(gus)).listener.onClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        com.minevo.doudou.avroom.widget.PKInviteMicroDialog invite = (com.minevo.doudou.avroom.widget.PKInviteMicroDialog)
                activity.getSupportFragmentManager().getFragments().stream()
                        .filter(f -> f instanceof com.minevo.doudou.avroom.widget.PKInviteMicroDialog).findFirst().get();
        // Seats 0 to 7 less fay's mic 4 leave seven entries, numbered as their grid cells.
        assertEquals(java.util.Arrays.asList("1", "2", "1", "2", "4", "3", "4"), texts(layOut(invite.getBinding().recyclerView)));
    }

    /** The server seats the owner of the room on his own seat (-1). */
    private static void seatOwner(long me) {
        com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo seat = new com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo();
        seat.setUid(me);
        seat.setNick("me");
        NimServer.get().offerQueue(roomId(backend.store.rooms.get(me)), String.valueOf(me), "-1", new Gson().toJson(seat));
    }

    @Test
    public void theHostOfAPkRoomGetsTheStartButtonOfTheReadyPk() throws Exception {
        long me = ownerWithRoom(backend, "pk host");
        backend.store.rooms.get(me).put("playType", 3);
        View party = enterRoom(me);
        // The owner is seated only after entering, so the room hears of it through the IM like any
        // other seat change.
        seatOwner(me);
        View start = party.findViewById(R.id.tv_start_pk);
        waitFor(() -> start.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.VISIBLE, party.findViewById(R.id.iv_pk_bg).getVisibility());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aPkShowsTheClansScoresAndCountdownAndItsEndTheResult() throws Exception {
        long me = ownerWithRoom(backend, "pk match");
        backend.store.rooms.get(me).put("playType", 3);
        // Gold for the gift sent below.
        backend.store.addGold(me, 1000);
        String room = roomId(backend.store.rooms.get(me));
        View party = enterRoom(me);
        seatOwner(me);
        long ann = guestIn(backend, room, "ann"), bob = guestIn(backend, room, "bob");
        // Each guest owns a clan with a hall; the clan names are what the PK view shows for each
        // team.
        backend.store.createHall(ann, "hall a", backend.store.createClan(ann, "Reds"));
        backend.store.createHall(bob, "hall b", backend.store.createClan(bob, "Blues"));
        // the host seats ann on the red team's first seat (0) and bob on the blue team's (2)
        TestBackend.await(new com.minevo.xchat_android_core.room.model.RoomBaseModel().inviteMicroPhone(ann, 0)).assertNoErrors();
        // The models act as the logged-in owner; both seats must be filled before the room reports
        // the PK queue as ready.
        TestBackend.await(new com.minevo.xchat_android_core.room.model.RoomBaseModel().inviteMicroPhone(bob, 2)).assertNoErrors();
        View start = party.findViewById(R.id.tv_start_pk);
        waitFor(() -> AvRoomDataManager.get().checkPkMicroQueueReady() && start.getVisibility() == View.VISIBLE);

        com.minevo.doudou.Screens.later();
        start.performClick();
        confirm();
        View pk = party.findViewById(R.id.clan_pk_view);
        waitFor(() -> "Reds".equals(text(pk, R.id.tv_red_clan_name)) && text(pk, R.id.tv_pk_time).matches("\\d\\d:\\d\\d"));
        assertEquals("Blues", text(pk, R.id.tv_blue_clan_name));
        assertEquals("0", text(pk, R.id.tv_red_clan_score));
        // A string comparison: any time from "09:50" up is greater than "09:5", so the countdown
        // must still be within its first ten seconds.
        assertTrue(text(pk, R.id.tv_pk_time).compareTo("09:5") > 0); // counting down from the PK's 10 minutes

        // a gift to ann scores for the red team
        com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo target = new com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo();
        target.setUid(ann);
        // The test expects this single gift to bring the red score to 30.
        TestBackend.await(com.minevo.xchat_android_core.gift.GiftModel.get().sendNormalGift(1, Collections.singletonList(target), me, 3, 10, null, false, false));
        waitFor(() -> "30".equals(text(pk, R.id.tv_red_clan_score)));
        assertEquals("30", text(pk, R.id.tv_red_clan_score));

        View end = party.findViewById(R.id.tv_force_end_pk);
        waitFor(() -> end.getVisibility() == View.VISIBLE && end.hasOnClickListeners());
        com.minevo.doudou.Screens.later();
        end.performClick();
        confirm();
        AVRoomActivity screen = (AVRoomActivity) screens.get(0).get();
        // Forcing the end and confirming must bring up the result dialog with its view built
        // before it is read.
        waitFor(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.minevo.doudou.clanpk.ClanPkResultDialog && f.getView() != null));
        View result = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.minevo.doudou.clanpk.ClanPkResultDialog).findFirst().get().requireView();
        assertEquals(java.util.Arrays.asList("Reds", "30", "Blues", "0"), java.util.Arrays.asList(text(result, R.id.tv_red_clan_name),
                text(result, R.id.tv_red_clan_score), text(result, R.id.tv_blue_clan_name), text(result, R.id.tv_blue_clan_score)));
    }

    @Test
    public void theDatingHostStepsTheBlindDateAndTheRoomShowsTheStep() throws Exception {
        long me = ownerWithRoom(backend, "dating");
        // playType 2 makes this a dating room, whose game fragment holds the blind-date step
        // button.
        backend.store.rooms.get(me).put("playType", 2);
        View party = enterRoom(me);
        seatOwner(me);
        // The step button is looked up only after the app counts me as the presiding host.
        waitFor(() -> AvRoomDataManager.get().isPreside(me));
        TextView step = blindDateStep();
        assertEquals(View.VISIBLE, step.getVisibility());

        step.performClick();
        confirm();
        String talking = party.getContext().getString(R.string.avroom_fragment_homepartyroomfragment_03);
        waitFor(() -> talking.equals(step.getText().toString())); // the server tells the room of its new state

        assertEquals(talking, step.getText().toString());
        // One step moves the room's blind-date state to "1".
        assertEquals("1", AvRoomDataManager.get().mCurrentRoomInfo.getBlindDateState());
    }

    /** The host's step button of the blind date (the room game's binding holds it). */
    private TextView blindDateStep() throws ReflectiveOperationException {
        // The game fragment is a child of the fragment in main_container, and its binding field is
        // private, so reflection reads the button from it.
        com.minevo.doudou.avroom.fragment.HomePartyRoomFragment game = (com.minevo.doudou.avroom.fragment.HomePartyRoomFragment)
                ((AVRoomActivity) screens.get(0).get()).getSupportFragmentManager().findFragmentById(R.id.main_container).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.minevo.doudou.avroom.fragment.HomePartyRoomFragment).findFirst().get();
        java.lang.reflect.Field binding = game.getClass().getDeclaredField("binding");
        binding.setAccessible(true);
        return ((com.minevo.doudou.databinding.KtvRoomBaseBinding) binding.get(game)).tvBlindDateState;
    }

    @Test
    public void theRevealShowsTheHeartOfTwoWhoPickedEachOther() throws Exception {
        long me = ownerWithRoom(backend, "match");
        // The room starts at blind-date state "2", the picking stage, so the next step is the
        // reveal.
        backend.store.rooms.get(me).putAll(Map.of("playType", 2, "blindDateState", "2")); // a dating room whose guests are picking
        String room = roomId(backend.store.rooms.get(me));
        View party = enterRoom(me);
        seatOwner(me);
        waitFor(() -> AvRoomDataManager.get().isPreside(me));
        long ann = guestIn(backend, room, "ann"), bob = guestIn(backend, room, "bob");
        // Each guest picks the other through the backend, making a mutual pair for the reveal.
        backend.requestAs(ann, "blind-date/connection", "roomUserId", me, "electorUserId", ann, "chosenUserId", bob);
        backend.requestAs(bob, "blind-date/connection", "roomUserId", me, "electorUserId", bob, "chosenUserId", ann);

        blindDateStep().performClick(); // the host reveals the picks
        confirm();
        View heart = party.findViewById(R.id.fl_svga_dating);
        waitFor(() -> heart.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, heart.getVisibility());
        // The heart's countdown reads as digits followed by S, for example "5S".
        assertTrue(text(party, R.id.tv_dating_second).matches("\\d+S")); // the heart's countdown
    }

    @Test
    public void aSeatTheOwnerLocksShowsLockedInTheRoom() throws Exception {
        long me = ownerWithRoom(backend, "locks");
        enterRoom(me);
        // Locks seat 2 with the session ticket and no callback; the change is seen only through
        // the room's mic queue map, hence the wait on its lock flag.
        new com.minevo.xchat_android_core.room.model.HomePartyModel().lockMicroPhone(2, String.valueOf(me),
                com.minevo.xchat_android_core.auth.AuthModel.get().getTicket(), null);
        waitFor(() -> AvRoomDataManager.get().mMicQueueMemberMap.get(2).mRoomMicInfo.isMicLock());

        assertTrue(AvRoomDataManager.get().mMicQueueMemberMap.get(2).mRoomMicInfo.isMicLock());
    }
}
