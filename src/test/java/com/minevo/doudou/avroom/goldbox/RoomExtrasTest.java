/*
 * Robolectric tests that drive the voice room's extras the way a user meets them: red packets, the
 * gold box and egg machines with their keys, crit rounds and prize records, room faces,
 * first-charge rewards, the public chat hall, broadcast templates and the top broadcast. One
 * BackendServer answers the app's API for the whole class, and NimServer plays the IM side. Each
 * test seeds data through backend.store, logs in through AuthModel, and starts screens from the
 * Intents the app itself fires. It then reads the views back with texts, rows and shown. Accounts
 * get distinct phones from the shared counter, and leaveAndLogout closes any room kept in room and
 * logs out after every test.
 */
package com.minevo.doudou.avroom.goldbox;

import static com.minevo.doudou.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minevo.doudou.R;
import com.minevo.doudou.avroom.eggmachine.activity.TwistEggsActivity;
import com.minevo.doudou.avroom.goldbox.activity.GoldBoxActivity;
import com.minevo.doudou.avroom.goldbox.activity.GoldBoxMoreActivity;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.room.box.BoxModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import com.minevo.doudou.application.XChatApplication;
import com.minevo.xchat_android_library.utils.encrypt.DESUtils;

import com.google.gson.Gson;
import com.minevo.doudou.avroom.activity.AVRoomActivity;
import com.minevo.doudou.avroom.redpackage.RedPackageGoRoomDialog;
import com.minevo.doudou.radiodating.RadioDatingActivity;
import com.minevo.doudou.radiodating.widget.SendBroadcastDialog;
import com.minevo.doudou.ui.widget.face.FaceSelectDialog;
import com.minevo.xchat_android_core.im.custom.bean.FaceAttachment;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager;
import com.minevo.doudou.dialog.firstcharge.FirstChargeDetailDialog;
import com.minevo.xchat_android_core.pay.PayModel;
import com.minevo.xchat_android_core.pay.bean.FirstChargeRewardInfo;
import org.robolectric.shadows.ShadowDialog;
import com.minevo.doudou.avroom.redpackage.RedPackageOpenAdapter;
import com.minevo.xchat_android_core.community.UserVo;
import com.minevo.xchat_android_core.gift.bean.GiftInfo;
import com.minevo.xchat_android_core.redpackage.RedEnvelopeGiftItemVO;
import com.minevo.xchat_android_core.redpackage.RedEnvelopeItemVO;
import com.minevo.xchat_android_core.room.box.ShowGiftDialogEvent;
import com.minevo.xchat_android_library.bus.RxBus;
import com.minevo.doudou.avroom.redpackage.RedPackageOpenDialog;
import com.minevo.xchat_android_core.redpackage.RedPackageNotifyInfo;
import com.minevo.xchat_android_core.UserUtils;
import com.minevo.xchat_android_core.initial.InitialModel;
import com.minevo.xchat_android_core.redpackage.RedPackageModel;
import com.netease.nimlib.NimServer;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The voice room's extras (gold box pages, red packets, faces, first charge) as a user reaches them, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
// a sandbox and backend of its own (the name matches no class): the app's singletons (init info,
// faces) keep what these tests give them
@Config(instrumentedPackages = "backend.roomextras")
public class RoomExtrasTest {

    /**
     * Shared by every test: it is created once in startBackend and stopped in stopBackend, and its
     * store is read and changed directly to seed users, gold, keys, crits and init info.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer();
        backend.store.passwordCodec = p -> { // the app sends the password DES-encrypted
            try {
                return DESUtils.encrypt(p);
            } catch (Exception e) {
                // An encryption failure ends the codec call as an unchecked IllegalStateException
                // that carries the cause.
                throw new IllegalStateException(e);
            }
        };
        // start() returns the address that goes into the app's API URL setting, so the property is
        // in place before any model makes a request.
        System.setProperty(XChatApplication.API_URL_SETTING, backend.start());
        // a room face, there before the app starts (the app fetches the faces as it starts)
        backend.store.faces.add(Map.of("id", 7, "CNName", "smile", "faceType", 1, "iconImageIndex", 0));
    }

    @org.junit.AfterClass
    public static void stopBackend() {
        // Clearing the setting keeps a later test class from aiming at this stopped server.
        System.clearProperty(XChatApplication.API_URL_SETTING);
        backend.stop();
    }

    /** A new account logged in through AuthModel once UserModel holds its info; returns its uid. */
    private static long login() throws Exception {
        // The pre-increment keeps every phone distinct across the class: the first call gives the
        // suffix 0001 and the next 0002. The owners' 1390000 numbers draw on the same counter, so
        // no two registrations clash.
        String phone = "1380000" + String.format("%04d", ++phones);
        long uid = backend.store.register("86", phone, "pw");
        // await blocks on the login and fails the test on any error it emitted.
        TestBackend.await(AuthModel.get().login(phone, "pw", "86")).assertNoErrors();
        // The finished login is not enough, because later steps read the cached user info that
        // UserModel fills afterwards.
        waitFor(() -> UserModel.get().getCacheLoginUserInfo() != null);
        return uid;
    }

    /**
     * Bumped before each use, so suffixes start at 0001.
     */
    private static int phones;
    /**
     * Set when a test enters a room and cleared by leaveAndLogout, so the teardown knows whether
     * there is a room to leave.
     */
    private static org.robolectric.android.controller.ActivityController<AVRoomActivity> room;

    @After
    public void leaveAndLogout() {
        if (room != null) { // the room state is app-wide
            // leaveRoom runs before pause, stop and destroy, while the activity is still alive to
            // leave.
            room.get().leaveRoom();
            room.pause().stop().destroy();
            room = null;
            // Runs the main-thread work the leave and teardown posted, so none of it lands in the
            // next test.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Runs after every test, whether or not a room was entered.
        AuthModel.get().logout();
    }

    /** A room opened on the backend and the IM by a new account logged in with this phone; returns the owner's uid. */
    private static long openRoom(String phone) {
        // Registers the owner without logging in; each caller decides whether to act as the owner.
        long owner = backend.store.register("86", phone, "pw");
        // The room id comes back in the map the store returns and is reused as the IM chat room's
        // id, so the backend and the IM name the same room.
        String roomId = String.valueOf(backend.store.openRoom(owner, 3, "extras").get("roomId"));
        NimServer.get().createChatRoom(roomId, String.valueOf(owner), "extras");
        Map<String, String> seats = new LinkedHashMap<>(); // the owner's seat (-1) and seats 0..7
        for (int i = -1; i < 8; i++) {
            seats.put(String.valueOf(i), "{\"position\":" + i + "}");
        }
        // The seat map goes into the IM room's info as JSON under the micQueue key.
        NimServer.get().updateRoomInfo(roomId, Collections.singletonMap("micQueue", new Gson().toJson(seats)));
        return owner;
    }

    /** Logs a new account in as the app starts (init info first) and enters the owner's room as the app does. */
    private static AVRoomActivity enterAsNewUser(long owner) throws Exception {
        TestBackend.await(InitialModel.get().init(true)).assertNoErrors();
        // The uid is dropped here; callers that need it read UserUtils.getUserUid().
        login();
        AVRoomActivity.start(RuntimeEnvironment.getApplication(), owner);
        // Under Robolectric, start only records the Intent; taking it back lets the activity be
        // built with the room uid and extras the app put in it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        com.minevo.doudou.Screens.framesAtTheClocksPace();
        // Kept in the static field, so leaveAndLogout tears the room down even when an assertion
        // fails.
        room = Robolectric.buildActivity(AVRoomActivity.class, intent).setup();
        return room.get();
    }

    /** Lays the view out on a phone-sized area, so that lists bind their rows. */
    private static <V extends View> V layOut(V view) {
        // Exact specs force a 720 by 1280 size, so a RecyclerView inside has room to create and
        // bind its rows at once.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        return view;
    }

    /** The texts the view tree shows. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is INVISIBLE or GONE adds nothing and hides its whole subtree, since the
        // walk never reaches its children.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // TextView is checked first, so buttons and edit fields, which extend it, count by their
        // text; views that are neither text nor group add nothing.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are walked in index order, and the ordered list comparisons in the
                // tests rely on that order.
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Starts the activity the app just asked for, built with the app's own Intent. */
    private static <A extends Activity> A startedActivity(Class<A> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails at once when the app started some other screen, instead of building the wrong
        // activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts shown in the page's list. */
    private static List<String> rows(View page) {
        List<String> shown = texts(layOut(page.findViewById(R.id.recycler_view)));
        // Empty texts, such as blank labels in a row, are dropped so only content is compared.
        shown.removeIf(String::isEmpty);
        return shown;
    }

    /** The dialog fragment of this type the screen shows, or null. */
    private static <D> D shown(androidx.fragment.app.FragmentActivity screen, Class<D> type) {
        // Searches only the screen's top-level fragments, not child fragments; with several of the
        // type, the first in getFragments order wins.
        return screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    @Test
    public void redPacketWaitingInTheRoomOpensOnEntryAndPaysItsShare() throws Exception {
        // The owner's phone is kept, because the owner logs in below to send the packet before any
        // member arrives.
        String ownerPhone = "1390000" + String.format("%04d", ++phones);
        long owner = openRoom(ownerPhone);
        // 50 gold is what the packet spends, and the member later sees the same 50 as diamonds.
        backend.store.addGold(owner, 50);
        backend.store.user(owner).put("paymentPwd", "111111");
        TestBackend.await(AuthModel.get().login(ownerPhone, "pw", "86")).assertNoErrors();
        // Sent with the payment password set just above, so the packet is already waiting when the
        // member enters.
        TestBackend.await(RedPackageModel.INSTANCE.sendRedPackage("50", "lucky", "1", String.valueOf(owner), 1, "111111")).assertNoErrors();
        // Logging out first lets enterAsNewUser bring in a second account as an ordinary member.
        AuthModel.get().logout();

        AVRoomActivity screen = enterAsNewUser(owner);
        // The dialog opens on entry without any tap, so the test only waits for it.
        waitFor(() -> shown(screen, RedPackageOpenDialog.class) != null);
        RedPackageOpenDialog packet = shown(screen, RedPackageOpenDialog.class);
        View face = packet.requireView();
        assertTrue(texts(face.findViewById(R.id.cl_red)).contains("lucky"));
        // Opening switches the dialog from its closed face cl_red to its opened face cl_opened.
        face.findViewById(R.id.iv_open).performClick();
        waitFor(() -> face.findViewById(R.id.cl_opened).getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, face.findViewById(R.id.cl_red).getVisibility());
        assertEquals("50", ((TextView) face.findViewById(R.id.tv_diamond_num)).getText().toString());
        // tv_no_get stays hidden because this member got a share.
        assertEquals(View.GONE, face.findViewById(R.id.tv_no_get).getVisibility());
        assertEquals(50.0, backend.store.diamond(UserUtils.getUserUid()), 0.001); // the gold's worth in diamonds (rate 1)
    }

    @Test
    public void aRedPacketSentIntoTheRoomShowsItsDialogToAMemberAndTheRoomHearsWhoOpenedIt() throws Exception {
        long owner = openRoom("1390000" + String.format("%04d", ++phones));
        backend.store.addGold(owner, 200);
        backend.store.user(owner).put("paymentPwd", "111111");
        AVRoomActivity screen = enterAsNewUser(owner);
        // Waits for the room's main fragment, so its message view exists before the packet is
        // sent.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.main_container) != null);
        // requestAs calls the red-envelope API on the owner's behalf while the member's screen
        // stays open, so the dialog can only arrive through the room.
        backend.requestAs(owner, "red-envelope", "roomUId", owner, "goldNum", 200, "num", 1, "type", 1, "message", "now", "password", "111111");
        waitFor(() -> shown(screen, RedPackageOpenDialog.class) != null);

        View face = shown(screen, RedPackageOpenDialog.class).requireView();
        assertTrue(texts(face.findViewById(R.id.cl_red)).contains("now"));
        face.findViewById(R.id.iv_open).performClick();
        // The message list is found inside the main fragment's view after the tap.
        View messages = screen.getSupportFragmentManager().findFragmentById(R.id.main_container).requireView().findViewById(R.id.message_view);
        // Built from the three message-view strings, with each user named as user plus uid and 200
        // gold in between; a different name or amount never matches.
        String opening = "user" + UserUtils.getUserUid() + screen.getString(R.string.avroom_widget_messageview_018) + "user" + owner
                + screen.getString(R.string.avroom_widget_messageview_019) + 200 + screen.getString(R.string.avroom_widget_messageview_020);
        // layOut runs on each poll, so rows added by new messages are bound before their texts are
        // read.
        waitFor(() -> texts(layOut(messages)).contains(opening));
        assertTrue(texts(messages).contains(opening));
    }

    @Test
    public void redPacketNoticeElsewhereTakesMeToItsRoom() throws Exception {
        String ownerPhone = "1390000" + String.format("%04d", ++phones);
        long owner = openRoom(ownerPhone);
        backend.store.addGold(owner, 10);
        backend.store.user(owner).put("paymentPwd", "111111");
        TestBackend.await(AuthModel.get().login(ownerPhone, "pw", "86")).assertNoErrors();
        // The owner sends the packet before the member logs in; the member then asks the model for
        // the owner's packet notice instead of entering the room.
        TestBackend.await(RedPackageModel.INSTANCE.sendRedPackage("10", "come", "2", String.valueOf(owner), 1, "111111")).assertNoErrors();
        AuthModel.get().logout();
        login();
        // Takes the first notice of the first emission; the dialog below is built from it.
        RedPackageNotifyInfo notice = TestBackend.await(RedPackageModel.INSTANCE.getRedPackage(owner).firstOrError()).values().get(0);

        // A bare FragmentActivity is enough host for the dialog.
        androidx.fragment.app.FragmentActivity screen = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        RedPackageGoRoomDialog.creator.newInstance(notice).show(screen);
        waitFor(() -> shown(screen, RedPackageGoRoomDialog.class) != null);
        View face = layOut(shown(screen, RedPackageGoRoomDialog.class).requireView());
        assertTrue(texts(face).contains("come"));
        // The tap starts AVRoomActivity, so the checks read the next started Intent.
        face.findViewById(R.id.iv_go_room).performClick();

        Intent go = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), go.getComponent().getClassName());
        assertEquals(owner, go.getLongExtra("ROOM_UID", 0));
        // The notice rides along as a serializable extra and must come back equal to the one
        // shown.
        assertEquals(notice, go.getSerializableExtra("notifyInfo"));
    }

    @Test
    public void anAllServerRedPacketReachesAMemberOfAnotherRoomAndTakesHimThere() throws Exception {
        // The sender's own room; the member is put into a second room opened on the next line but
        // one.
        long sender = openRoom("1390000" + String.format("%04d", ++phones));
        backend.store.addGold(sender, 100);
        backend.store.user(sender).put("paymentPwd", "111111");
        AVRoomActivity screen = enterAsNewUser(openRoom("1390000" + String.format("%04d", ++phones)));
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.main_container) != null);
        // Sent into the sender's room, so the member can only hear of it through a notice that
        // crosses rooms.
        backend.requestAs(sender, "red-envelope", "roomUId", sender, "goldNum", 100, "num", 2, "type", 2, "message", "all come", "password", "111111");
        waitFor(() -> shown(screen, RedPackageGoRoomDialog.class) != null);

        View face = layOut(shown(screen, RedPackageGoRoomDialog.class).requireView());
        assertTrue(texts(face).contains("all come"));
        face.findViewById(R.id.iv_go_room).performClick();
        Intent go = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), go.getComponent().getClassName());
        // The Intent names the sender's room, not the room the member is in.
        assertEquals(sender, go.getLongExtra("ROOM_UID", 0));
    }

    @Test
    public void keysShortDialogsBuyLeavesTheBoxForTheGiftDialog() throws Exception {
        androidx.fragment.app.FragmentActivity box = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        List<Integer> asked = new ArrayList<>();
        // Subscribed before the dialog shows so no event is missed, and disposed after the tap so
        // it collects nothing from later tests.
        io.reactivex.rxjava3.disposables.Disposable listening = RxBus.get().toObservable(ShowGiftDialogEvent.class).subscribe(e -> asked.add(e.getType()));
        // Type 2 is the value the event below must carry back.
        new KeyDeficiencyDialog().setType(2).show(box);
        waitFor(() -> shown(box, KeyDeficiencyDialog.class) != null);
        View face = shown(box, KeyDeficiencyDialog.class).requireView();
        assertTrue(texts(face).containsAll(List.of(box.getString(R.string.avroom_goldbox_keydeficiencydialog_01), box.getString(R.string.avroom_goldbox_keydeficiencydialog_03))));

        face.findViewById(R.id.stvBuy).performClick();
        // The purchase click posts work to the main thread, and idling runs it before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        listening.dispose();

        // Buying both finishes the hosting screen and asks for the gift dialog with the dialog's
        // own type.
        assertTrue(box.isFinishing());
        assertEquals(List.of(2), asked);
    }

    @Test
    public void redPacketTakersListShowsMeAndTheGiftsOthersGot() throws Exception {
        // The login gives the current uid, which the first row below uses so the adapter can tell
        // it is mine.
        long me = login();
        GiftInfo gift = new GiftInfo();
        gift.setGiftName("gift1");
        // My row has the string 7 and no gift list; the other row has an empty string and one gift
        // with count 3.
        RedEnvelopeItemVO mine = new RedEnvelopeItemVO(new UserVo(me, 1, "myself", "", 0), 0L, "7", null);
        RedEnvelopeItemVO theirs = new RedEnvelopeItemVO(new UserVo(me + 1, 2, "somebody else", "", 0), 0L, "",
                List.of(new RedEnvelopeGiftItemVO(gift, 3)));
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = new androidx.recyclerview.widget.RecyclerView(screen);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(screen));
        RedPackageOpenAdapter takers = new RedPackageOpenAdapter();
        list.setAdapter(takers);
        screen.setContentView(list);
        takers.setNewData(List.of(mine, theirs));

        // layOut must run before either row is read, because only then does the list hold bound
        // children; the next line reuses that layout.
        List<String> myRow = texts(layOut(list).getChildAt(0));
        List<String> theirRow = texts(list.getChildAt(1));
        assertTrue(myRow.containsAll(List.of(screen.getString(R.string.avroom_redpackage_redpackageopenadapter_02), "7")));
        // The other user's name is shortened: somebody else shows as its first six letters and an
        // ellipsis, and the gift count shows as x3.
        assertTrue(theirRow.containsAll(List.of("somebo…", "gift1", "x3")));
        // A row with gifts hides the diamond count.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_diamond_num).getVisibility());
    }

    @Test
    public void firstChargeNoticeInTheRoomShowsTheRewardsGot() throws Exception {
        long owner = openRoom("1390000" + String.format("%04d", ++phones));
        AVRoomActivity screen = enterAsNewUser(owner);
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.main_container) != null);
        // the offer as the first-charge dialog loads it; the server then tells of the charge with what it gave
        FirstChargeRewardInfo offer = TestBackend.await(PayModel.get().getFirstChargeRewardList()).values().get(0);
        // The custom notification goes to the current user's account, and its data holds the offer
        // as JSON.
        NimServer.get().sendCustomNotification("10000", String.valueOf(UserUtils.getUserUid()),
                "{\"first\":58,\"second\":581,\"data\":" + new Gson().toJson(offer) + "}");
        // ShadowDialog only knows the latest shown dialog, so the wait ends once the reward dialog
        // is on top.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FirstChargeDetailDialog);

        android.app.Dialog rewards = ShadowDialog.getLatestDialog();
        assertTrue(rewards instanceof FirstChargeDetailDialog);
        // The decor view is laid out so the reward list binds and its texts can be read.
        View shown = layOut(rewards.getWindow().getDecorView());
        // reward1 with 7 and reward2 with 3 are the entries of the offer the backend returned.
        assertTrue(texts(shown).containsAll(List.of(offer.getChargeProdTitle(), "reward1", "7", "reward2", "3")));
        // The button's tap dismisses the dialog.
        rewards.findViewById(R.id.tv_firstcharge_now).performClick();
        assertTrue(!rewards.isShowing());
    }

    @Test
    public void publicChatHallShowsItsMessagesWithTheSendersRoomInfo() throws Exception {
        // The manager is a singleton, so its hall id and uid are saved first and put back in
        // finally for the other tests.
        PublicChatHallDataManager halls = PublicChatHallDataManager.get();
        long hallId = halls.getPublicChatHallId();
        String hallUid = halls.getPublicChatHallUid();
        // Must be in the store before init runs, since init carries it into the app.
        backend.store.init.put("publicChatRoomId", 880001L); // the hall the init info names
        backend.store.init.put("publicChatRoomUid", "880001");
        try {
            TestBackend.await(InitialModel.get().init(true)).assertNoErrors();
            login();
            // The hall's chat room must exist on the IM before the message is sent into it.
            NimServer.get().createChatRoom("880001", "10000", "hall");
            // Sender extension data keyed by the sender account, holding the gender, online count,
            // room tag and hall id; the tag and count are checked below.
            Map<String, Object> poster = Map.of("gender", 1, "onlineNumber", 12, "roomTag", "tag1", "hallId", 0);
            // The message is in the room's history before the hall screen opens, so the screen has
            // to load it rather than hear it live.
            NimServer.get().sendRoomText("880001", "700001", "hello-hall", Map.of("700001", poster));

            RadioDatingActivity.Companion.start(RuntimeEnvironment.getApplication());
            RadioDatingActivity hall = startedActivity(RadioDatingActivity.class);
            View list = hall.findViewById(R.id.recycler_view);
            waitFor(() -> texts(layOut(list)).contains("hello-hall"));

            List<String> row = texts(layOut(list));
            // The online count shows as 12 followed by the adapter's unit string.
            assertTrue(row.containsAll(List.of("hello-hall", "tag1", "12" + hall.getString(R.string.radiodating_adapter_datingadapter_01))));
        } finally {
            // Putting 0 and removing the uid undo the seeding for later inits.
            backend.store.init.put("publicChatRoomId", 0);
            backend.store.init.remove("publicChatRoomUid");
            halls.setPublicChatHallId(hallId);
            halls.setPublicChatHallUid(hallUid);
        }
    }

    @Test
    public void aNewHallMessageReachesTheOpenHall() throws Exception {
        PublicChatHallDataManager halls = PublicChatHallDataManager.get();
        long hallId = halls.getPublicChatHallId();
        String hallUid = halls.getPublicChatHallUid();
        backend.store.init.put("publicChatRoomId", 880002L);
        backend.store.init.put("publicChatRoomUid", "880002");
        // Here the IM room exists before init, and finally closes it again.
        NimServer.get().createChatRoom("880002", "10000", "hall");
        try {
            TestBackend.await(InitialModel.get().init(true)).assertNoErrors();
            // A prefix of its own, still suffixed from the shared counter.
            String phone = "1397000" + String.format("%04d", ++phones);
            String me = String.valueOf(backend.store.register("86", phone, "pw"));
            backend.store.users.get(Long.parseLong(me)).put("newUser", false); // my profile is done
            TestBackend.await(AuthModel.get().login(phone, "pw", "86")).assertNoErrors(); // the app enters the hall once my info is ready
            com.minevo.doudou.Screens.framesAtTheClocksPace(); // the hall list's load-more spinner runs without end
            RadioDatingActivity.Companion.start(RuntimeEnvironment.getApplication());
            RadioDatingActivity hall = startedActivity(RadioDatingActivity.class);
            waitFor(() -> !com.netease.nimlib.sdk.NIMClient.syncRequest(com.netease.nimlib.sdk.NIMChatRoomSDK.getChatRoomService()
                    .fetchRoomMembersByIds("880002", List.of(me))).data.isEmpty());

            // This sender's extension has no room tag or online count; only the text is checked.
            NimServer.get().sendRoomText("880002", "700002", "new-in-hall", Map.of("700002", Map.of("gender", 1, "hallId", 0)));
            View list = hall.findViewById(R.id.recycler_view);
            waitFor(() -> texts(layOut(list)).contains("new-in-hall"));
            assertTrue(texts(layOut(list)).contains("new-in-hall"));
        } finally {
            backend.store.init.put("publicChatRoomId", 0);
            backend.store.init.remove("publicChatRoomUid");
            halls.setPublicChatHallId(hallId);
            halls.setPublicChatHallUid(hallUid);
            // Closing the room keeps it out of later tests that use the IM.
            NimServer.get().closeChatRoom("880002");
        }
    }

    /** Taps the view with this id that listens for taps (the room layouts repeat some ids). */
    private static void tap(View root, int id) {
        // A view with the id but no click listener is skipped, and its children are searched
        // instead.
        if (root.getId() == id && root.hasOnClickListeners()) {
            // A clicked view is not searched further, but the walk goes on elsewhere, so every
            // listening match in the tree gets clicked, not only the first.
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tap(((ViewGroup) root).getChildAt(i), id);
            }
        }
    }

    /** The room's messages on the IM, latest first. */
    private static List<com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage> roomHistory(String roomId) {
        // syncRequest blocks for the result; from time 0 looking older it returns the latest 20
        // messages, so the face message must be among them.
        return com.netease.nimlib.sdk.NIMClient.syncRequest(com.netease.nimlib.sdk.NIMChatRoomSDK.getChatRoomService()
                .pullMessageHistoryEx(roomId, 0, 20, com.netease.nimlib.sdk.msg.model.QueryDirectionEnum.QUERY_OLD)).data;
    }

    @Test
    public void ownerPicksAFaceAndItGoesToTheRoom() throws Exception {
        // The owner enters their own room here, so the app sees itself as the room owner, which
        // the wait below requires.
        String phone = "1390000" + String.format("%04d", ++phones);
        long owner = openRoom(phone);
        // Init runs before login, as the app does when it starts.
        TestBackend.await(InitialModel.get().init(true)).assertNoErrors();
        TestBackend.await(AuthModel.get().login(phone, "pw", "86")).assertNoErrors();
        waitFor(() -> UserModel.get().getCacheLoginUserInfo() != null);
        AVRoomActivity.start(RuntimeEnvironment.getApplication(), owner);
        com.minevo.doudou.Screens.framesAtTheClocksPace();
        room = Robolectric.buildActivity(AVRoomActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // The face icon must exist and the app must know it is the owner before the tap.
        waitFor(() -> room.get().findViewById(R.id.icon_room_face) != null && AvRoomDataManager.get().isRoomOwner());
        // tap searches the whole window because the room layouts repeat the icon's id.
        tap(room.get().getWindow().getDecorView(), R.id.icon_room_face);
        // Waits for the face dialog and for the face seeded in startBackend to be bound on its
        // page.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FaceSelectDialog
                && texts(layOut(ShadowDialog.getLatestDialog().findViewById(R.id.viewpager))).contains("smile"));

        android.app.Dialog faces = ShadowDialog.getLatestDialog();
        assertTrue(texts(faces.findViewById(R.id.viewpager)).contains("smile"));
        // Tapping the face's layout sends the face and closes the dialog.
        tap(faces.findViewById(R.id.viewpager), R.id.face_layout);
        // The room id is read from the app's current room, which is the room openRoom made.
        String roomId = String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId());
        waitFor(() -> roomHistory(roomId).stream().anyMatch(m -> m.getAttachment() instanceof FaceAttachment));

        assertTrue(!faces.isShowing());
        FaceAttachment sent = (FaceAttachment) roomHistory(roomId).stream().filter(m -> m.getAttachment() instanceof FaceAttachment)
                .findFirst().orElseThrow().getAttachment();
        // 7 is the id of the face seeded in startBackend.
        assertEquals(7, sent.getFaceReceiveInfos().get(0).getFaceId());
    }

    @Test
    public void broadcastTemplatesForMyGenderFillTheInputWhenTapped() throws Exception {
        long me = login();
        // The gender the store holds for me, or 1 if it holds none; templates are matched on it.
        long gender = ((Number) backend.store.user(me).getOrDefault("gender", 1)).longValue();
        androidx.fragment.app.FragmentActivity screen = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        SendBroadcastDialog broadcast = new SendBroadcastDialog(screen);
        broadcast.show();
        androidx.recyclerview.widget.RecyclerView templates = broadcast.findViewById(R.id.rv_templates);
        // The expected templates in store order; texts then demands the same order in the list.
        List<Object> mine = backend.store.templates.stream().filter(t -> ((Number) t.get("gender")).longValue() == gender)
                .map(t -> t.get("content")).collect(java.util.stream.Collectors.toList());
        // Needs at least two templates for this gender, since the second one is tapped.
        waitFor(() -> texts(layOut(templates)).equals(mine));

        assertEquals(mine, texts(templates));
        // Tapping the second row copies that template's content into et_content.
        templates.getChildAt(1).performClick();
        assertEquals(mine.get(1), ((TextView) broadcast.findViewById(R.id.et_content)).getText().toString());
    }

    /** The backend's worth of the prize of this name. */
    private static long worth(String name) {
        // Takes the platformValue of the first prize whose prizeTypeDesc equals the name, and
        // throws if none does.
        return backend.store.prizes.stream().filter(p -> name.equals(p.get("prizeTypeDesc")))
                .mapToLong(p -> ((Number) p.get("platformValue")).longValue()).findFirst().orElseThrow();
    }

    @Test
    public void goldBoxOpensOnceWithAKeyBoughtWithGold() throws Exception {
        long me = login();
        backend.store.addGold(me, 100);
        // Refreshes the app's wallet, so the box page starts from the 100 gold just added.
        TestBackend.await(PayModel.get().getWalletInfo()).assertNoErrors();
        GoldBoxActivity.STARTER.start(RuntimeEnvironment.getApplication());
        GoldBoxActivity box = startedActivity(GoldBoxActivity.class);
        View page = box.getSupportFragmentManager().findFragmentById(R.id.fl_container).requireView();
        TextView keys = page.findViewById(R.id.tv_key);
        // no keys: an open costs one key's price in gold
        String cost = box.getString(R.string.layout_fragment_gold_box_xuyuan, "20", "100");
        waitFor(() -> cost.equals(keys.getText().toString()));
        assertEquals(cost, keys.getText().toString());

        ((android.widget.RadioButton) page.findViewById(R.id.rb_open_once)).setChecked(true);
        // One open with no keys buys a key for 20 gold: 100 minus 20 leaves the 80 expected below.
        page.findViewById(R.id.tv_open).performClick();
        TextView gold = page.findViewById(R.id.tv_gold);
        String left = "80" + box.getString(R.string.layuot_fragment_twist_eggs_jinbi);
        waitFor(() -> left.equals(gold.getText().toString()));

        assertEquals(left, gold.getText().toString());
        // The backend's balance agrees with the screen.
        assertEquals(80, backend.store.gold(me));
        PrizeCover prize = page.findViewById(R.id.prize_cover); // the prize rises once its picture has loaded
        // particles is read straight from the view and polled until the prize animation has
        // started.
        waitFor(() -> !prize.particles.isEmpty());
        assertTrue(!prize.particles.isEmpty());
    }

    @Test
    public void diamondEggsTwistWhileTheirHoursAreOpen() throws Exception {
        long me = login();
        // 150 gold: five keys at 20 take 100 and leave 50.
        backend.store.addGold(me, 150);
        TestBackend.await(PayModel.get().getWalletInfo()).assertNoErrors();
        TwistEggsActivity.Companion.start(RuntimeEnvironment.getApplication());
        TwistEggsActivity eggs = startedActivity(TwistEggsActivity.class);
        // The diamond tab's page is the second of the activity's fragments.
        eggs.findViewById(R.id.tv_diamond_box).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = eggs.getSupportFragmentManager().getFragments().get(1).requireView();
        View once = page.findViewById(R.id.btn_twist_once);
        waitFor(once::isEnabled); // enabled once the server says the eggs are open

        assertTrue(once.isEnabled());
        // The limit text ends with the hours the backend gives, here the whole day.
        assertTrue(((TextView) page.findViewById(R.id.tv_limit)).getText().toString().endsWith("00:00-24:00"));
        once.performClick();
        String left = "50" + eggs.getString(R.string.gold_text); // a diamond twist takes 5 keys, bought at 20 each
        TextView gold = page.findViewById(R.id.tv_gold);
        waitFor(() -> left.equals(gold.getText().toString()));
        assertEquals(left, gold.getText().toString());
        // The backend balance matches too: 150 minus 5 times 20.
        assertEquals(50, backend.store.gold(me));
    }

    @Test
    public void aPaidTwistShowsItsPrizesWhenTheEggAnimationEnds() throws Exception {
        long me = login();
        backend.store.addGold(me, 100);
        TestBackend.await(PayModel.get().getWalletInfo()).assertNoErrors();
        TwistEggsActivity.Companion.start(RuntimeEnvironment.getApplication());
        TwistEggsActivity eggs = startedActivity(TwistEggsActivity.class);
        View page = eggs.getSupportFragmentManager().getFragments().get(0).requireView(); // the gold eggs
        View once = page.findViewById(R.id.btn_twist_once);
        waitFor(() -> ((TextView) once).getText().length() > 0); // priced once the key info is in
        once.performClick();
        PrizeCover prizes = page.findViewById(R.id.prize_fall_view);
        // The prizes appear only when the egg animation ends, so the wait spans the animation.
        waitFor(() -> !prizes.particles.isEmpty());

        // Only a drop in gold is checked, not an exact price.
        assertTrue(backend.store.gold(me) < 100);
        assertTrue(!prizes.particles.isEmpty());
    }

    @Test
    public void goldBoxPrizeListShowsTheBoxsPrizes() throws Exception {
        login();
        // Started with the app's own starter; the title check below shows which page it opened.
        GoldBoxMoreActivity.GoldBoxMoreActivityStarter.start(RuntimeEnvironment.getApplication(), 1, 1);
        GoldBoxMoreActivity more = startedActivity(GoldBoxMoreActivity.class);
        View page = more.getSupportFragmentManager().findFragmentById(R.id.fl_container).requireView();
        // rows lays the list out on each poll, so the prizes show as soon as they arrive.
        waitFor(() -> rows(page).contains("prize1"));

        assertEquals(more.getString(R.string.goldbox_activity_goldboxmoreactivity_02), ((TextView) more.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(rows(page).containsAll(List.of("prize1", "prize2", "prize3")));
    }

    @Test
    public void prizeRecordsShowMyDrawsByTimeAndByWorth() throws Exception {
        long me = login();
        backend.store.addGold(me, 100);
        List<String> won = new ArrayList<>();
        for (int i = 0; i < 3; i++) { // three draws of one key each, bought with gold
            // Each draw's first prize name goes to the front, so won ends up latest first.
            won.add(0, TestBackend.await(BoxModel.get().openBox(1, false, 1, true)).values().get(0).getPrizeItemList().get(0).getPrizeTypeDesc());
        }

        // The same starter with 0 as its first argument opens the page holding
        // PrizeRecordTabFragment.
        GoldBoxMoreActivity.GoldBoxMoreActivityStarter.start(RuntimeEnvironment.getApplication(), 0, 1);
        GoldBoxMoreActivity more = startedActivity(GoldBoxMoreActivity.class);
        PrizeRecordTabFragment tabs = (PrizeRecordTabFragment) more.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The by-time tab's fragment is first among the child fragments.
        View byTime = tabs.getChildFragmentManager().getFragments().get(0).requireView();
        waitFor(() -> rows(byTime).size() == 3);

        assertEquals(won, rows(byTime)); // latest first
        // Tapping the second tab moves the pager, which brings up the by-worth fragment read next.
        tabs.mBinding.tabLayout.getChildAt(1).performClick();
        assertEquals(1, tabs.mBinding.viewPager.getCurrentItem()); // the pager follows the tab
        View byWorth = tabs.getChildFragmentManager().getFragments().get(1).requireView();
        waitFor(() -> rows(byWorth).size() == 3);
        List<String> dearestFirst = new ArrayList<>(won);
        // Sorting by negated worth puts the dearest first; List.sort is stable, so prizes of equal
        // worth keep their latest-first order.
        dearestFirst.sort(java.util.Comparator.comparingLong(name -> -worth(name)));
        assertEquals(dearestFirst, rows(byWorth));
    }

    @Test
    public void tenOpensWithOneKeyLeftShowTheKeyShortageDialog() throws Exception {
        long me = login();
        // One key, so the key line is formatted with 1 and 1.
        backend.store.giveKeys(me, "box", 1, 1);
        GoldBoxActivity.STARTER.start(RuntimeEnvironment.getApplication());
        GoldBoxActivity box = startedActivity(GoldBoxActivity.class);
        View page = box.getSupportFragmentManager().findFragmentById(R.id.fl_container).requireView();
        String oneLeft = box.getString(R.string.layout_fragment_gold_box_xuyuan_01, "1", "1");
        waitFor(() -> oneLeft.equals(((TextView) page.findViewById(R.id.tv_key)).getText().toString()));

        ((android.widget.RadioButton) page.findViewById(R.id.rb_open_ten)).setChecked(true);
        // Ten opens need more than the one key held, so this tap brings up the shortage dialog
        // instead of opening.
        page.findViewById(R.id.tv_open).performClick();
        waitFor(() -> shown(box, KeyDeficiencyDialog.class) != null);

        assertTrue(shown(box, KeyDeficiencyDialog.class) != null);
        // Here the dialog shows string 02, while the type-2 dialog in the buying test showed 01
        // and 03.
        assertTrue(texts(shown(box, KeyDeficiencyDialog.class).requireView()).contains(box.getString(R.string.avroom_goldbox_keydeficiencydialog_02)));
    }

    @Test
    public void aCritRoundOnShowsItsPanelAndCountdownOnTheGoldBox() throws Exception {
        login();
        // The box's crit entry is shared store state, so finally puts its end time back to 0.
        Map<String, Object> crit = backend.store.crits.get("box:1");
        long now = System.currentTimeMillis();
        // The round started a second ago and ends 300000 ms, or 300 s, from now, which shows as
        // 05:00 if no time passed.
        crit.putAll(Map.of("critRoundId", 5L, "critStatStartTime", now - 1000, "critStatEndTime", now + 300_000, "critGiftName", "prize6"));
        GoldBoxActivity.STARTER.start(RuntimeEnvironment.getApplication());
        org.robolectric.android.controller.ActivityController<GoldBoxActivity> box = Robolectric.buildActivity(GoldBoxActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        try {
            View page = box.get().getSupportFragmentManager().findFragmentById(R.id.fl_container).requireView();
            String[] first = new String[1]; // the time shown as the panel appears, before the countdown's first tick
            // The assignment inside the condition records the text at the moment the wait
            // succeeds.
            waitFor(() -> page.findViewById(R.id.cl_crit).getVisibility() == View.VISIBLE // visible from the start: the time shows the answer
                    && !(first[0] = ((TextView) page.findViewById(R.id.tv_crit_time)).getText().toString()).isEmpty());
            assertEquals(View.VISIBLE, page.findViewById(R.id.cl_crit).getVisibility());
            assertTrue(first[0], first[0].matches("05:00|04:5\\d")); // 300 s left, less the time the server took to answer
        } finally {
            crit.put("critStatEndTime", 0L);
            box.pause().stop().destroy(); // its countdown stops
        }
    }

    @Test
    public void aCritRoundWhileTheBoxIsOpenInARoomPlaysItsStartBannerAndItsPanelGoesAtItsEnd() throws Exception {
        AVRoomActivity screen = enterAsNewUser(openRoom("1390000" + String.format("%04d", ++phones)));
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.main_container) != null);
        GoldBoxActivity.STARTER.start(screen); // the room's box entry
        GoldBoxActivity box = startedActivity(GoldBoxActivity.class);
        com.opensource.svgaplayer.SVGAImageView banner = box.findViewById(R.id.svga_image_view);
        // the box's own crit status (no round yet) is in first: an answer coming after the round's start would hide its panel
        waitFor(() -> box.findViewById(R.id.tv_critical_expire) != null && box.findViewById(R.id.tv_critical_expire).getVisibility() == View.GONE);
        Map<String, Object> crit = backend.store.crits.get("box:1");
        // The round's fields change together while the store's monitor is held.
        synchronized (backend.store) {
            long now = System.currentTimeMillis();
            crit.putAll(Map.of("critRoundId", 6L, "critStatStartTime", now, "critStatEndTime", now + 300_000, "critGiftName", "prize6"));
        }
        try {
            // The start banner has played once its SVGA drawable is set.
            waitFor(() -> banner.getDrawable() instanceof com.opensource.svgaplayer.SVGADrawable);

            assertTrue(banner.getDrawable() instanceof com.opensource.svgaplayer.SVGADrawable);
            // The in-hit label shows together with the banner.
            assertEquals(View.VISIBLE, box.findViewById(R.id.tv_gold_box_in_hit).getVisibility());
            // an SVGA has no size of its own: the banner's view needs one (a wrap_content ImageView is 1x1)
            assertTrue(banner.getWidth() > 1 && banner.getHeight() > 1);

            View panel = box.findViewById(R.id.cl_crit);
            View countdown = box.findViewById(R.id.tv_crit_time);
            assertTrue(countdown.isShown());
            synchronized (backend.store) {
                crit.put("critStatEndTime", System.currentTimeMillis()); // the round ends: its result comes
            }
            // The panel hides once the app learns that the round ended, and the countdown and rate
            // go with it.
            waitFor(() -> panel.getVisibility() != View.VISIBLE);
            assertTrue(!countdown.isShown() && !box.findViewById(R.id.tv_crit_rate).isShown());
        } finally {
            synchronized (backend.store) {
                // Reset to 0 even on failure, as in the previous test.
                crit.put("critStatEndTime", 0L);
            }
        }
    }

    @Test
    public void theTopBroadcastShowsInTheDatingHallAndATapOpensTheSendersRoom() throws Exception {
        long owner = openRoom("1390000" + String.format("%04d", ++phones));
        long me = login();
        backend.store.addGold(me, 100);
        backend.store.enter(me, owner); // the sender is in that room
        // Cleared so only this test's broadcast can be on top.
        backend.store.topMessages.clear();
        TestBackend.await(com.minevo.xchat_android_core.dating.DatingModel.get().sendTopBroadcast("come over", 100)).assertNoErrors();

        RadioDatingActivity.Companion.start(RuntimeEnvironment.getApplication());
        RadioDatingActivity hall = startedActivity(RadioDatingActivity.class);
        View top = hall.findViewById(R.id.top_broadcast);
        waitFor(() -> top.getVisibility() == View.VISIBLE); // shown while it has seconds left on top

        assertEquals(View.VISIBLE, top.getVisibility());
        top.findViewById(R.id.root_top_broadcast).performClick();
        Intent go = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), go.getComponent().getClassName());
        assertEquals(owner, go.getLongExtra("ROOM_UID", 0));
    }
}
