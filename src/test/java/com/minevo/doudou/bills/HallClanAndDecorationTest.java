/*
 * Drives the hall, clan and decoration screens under Robolectric the way a user would, writing
 * users, clans, halls, gold and gifts straight into the shared backend store and then checking
 * both the rendered rows and the store after taps. Each test logs in through TestBackend, opens a
 * screen with shown and polls with waitFor until asynchronous answers land. Rows are read through
 * row, which scrolls and lays out so the view holder exists. Started activities are captured from
 * the shadow of the launching screen or application and opened explicitly, so each navigation step
 * is checked by its intent before the next screen is built.
 */
package com.minevo.doudou.bills;

import static com.minevo.doudou.bills.BillsAndPayListsTest.layout;
import static com.minevo.doudou.bills.BillsAndPayListsTest.text;
import static com.minevo.doudou.Screens.closeScreens;
import static com.minevo.doudou.Screens.shown;
import static com.minevo.doudou.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minevo.doudou.R;
import com.minevo.doudou.decoration.view.MyCarFragment;
import com.minevo.doudou.decoration.view.MyDecorationActivity;
import com.minevo.doudou.decoration.view.MyHeadWearFragment;
import com.minevo.doudou.decoration.view.SelectFriendActivity;
import com.minevo.xchat_android_core.decoration.car.CarModel;
import com.minevo.doudou.hall.view.dialog.WeekPickerDialog;
import com.jzxiang.pickerview.wheel.WheelView;
import com.minevo.doudou.module_hall.hall.activity.AdminListActivity;
import com.minevo.doudou.module_hall.hall.activity.AuthSettingActivity;
import com.minevo.doudou.module_hall.hall.activity.ClanIncomeActivity;
import com.minevo.doudou.ui.im.friend.FriendListFragment;
import com.minevo.xchat_android_core.decoration.headwear.HeadwearModel;
import com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.netease.nimlib.NimServer;
import android.content.DialogInterface;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import com.minevo.doudou.module_hall.hall.activity.HallNameSettingActivity;
import com.minevo.doudou.module_hall.hall.activity.IncomeStatisticsActivity;
import com.minevo.doudou.module_hall.hall.activity.ModuleHallActivity;
import com.minevo.doudou.module_hall.income.IncomeDetailActivity;
import android.widget.EditText;
import java.util.ArrayList;
import org.robolectric.shadows.ShadowToast;
import com.minevo.doudou.module_hall.hall.activity.ClanRankActivity;
import com.minevo.doudou.module_hall.hall.activity.ModuleClanActivity;
import com.minevo.doudou.module_hall.hall.activity.SelectHallActivity;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_library.app.ActivityStack;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** Hall and clan screens and the decoration store's dialogs as a person uses them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class HallClanAndDecorationTest {

    /**
     * Obtained once in startBackend and shared by every test; tests seed data in its store and
     * assert on it, and this class never resets that store between tests.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    @org.junit.Before
    public void takeTaps() throws Exception {
        com.minevo.doudou.Screens.later();
    }

    @After
    public void logout() throws Exception {
        closeScreens(); // a hall answer still on its way would give the next test's owner this one's hall
        // Ends the session so the next test's TestBackend.login starts from a logged-out state.
        AuthModel.get().logout();
    }

    private static Map<String, Object> hall(long hallId) {
        // Finds the hall map by id, comparing through Number so the stored id matches whatever
        // boxed integral type holds it; get() throws NoSuchElementException when no hall has that
        // id, failing the test at that point.
        return backend.store.halls.stream().filter(h -> ((Number) h.get("hallId")).longValue() == hallId).findFirst().get();
    }

    /** The row of a list for the adapter position, scrolled into view. */
    private static View row(Activity screen, RecyclerView list, int position) {
        // Scrolling only requests the position; the layout pass that follows binds the row, and
        // without it findViewHolderForAdapterPosition can return null for a row that was off
        // screen.
        list.scrollToPosition(position);
        layout(screen);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Linear scan of the adapter's backing data that returns the first matching index, or -1 when
     * nothing matches; the list must use a BaseQuickAdapter or the cast throws ClassCastException.
     */
    private static int indexOf(RecyclerView list, java.util.function.Predicate<Object> which) {
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (which.test(data.get(i))) return i;
        }
        return -1;
    }

    @Test
    public void clanRankListsTheClansAndATapOpensTheClan() throws Exception {
        long elder = backend.store.register("86", "13900920001", "pw");
        long clan = backend.store.createClan(elder, "Rank clan");
        TestBackend.login();

        ClanRankActivity screen = shown(ClanRankActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Clans from earlier tests are ranked too and the order is the server's, so the test waits
        // for at least as many rows as the store has clans and then looks up the new clan's
        // position instead of assuming it.
        waitFor(() -> list.getAdapter().getItemCount() >= backend.store.clans.size());
        int at = indexOf(list, c -> ((com.minevo.xchat_android_core.module_hall.hall.bean.ClanInfo) c).getClanId() == clan);
        View row = row(screen, list, at);
        assertEquals("Rank clan", text(row, R.id.tv_clan_name));
        // Rank labels are one-based: a clan at adapter index 0 shows NO.1, and one at index 4
        // shows NO.5.
        assertEquals("NO." + (at + 1), text(row, R.id.tv_rank_num));
        assertEquals(screen.getString(R.string.hall_adapter_clanrankadapter_01) + clan, text(row, R.id.tv_clan_id));

        row.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ModuleClanActivity.class.getName(), open.getComponent().getClassName());
        // The clan screen is opened with the elder's uid in key_other_uid, not with the clan id.
        assertEquals(elder, open.getLongExtra("key_other_uid", 0));
    }

    @Test
    public void elderOpensClanIncomeFromTheMenuAndSeesEachHallsGifts() throws Exception {
        long elder = TestBackend.login();
        long clan = backend.store.createClan(elder, "Income clan");
        // The clan has exactly one hall, so the clan's hall list and the income list each expect a
        // single row.
        backend.store.createHall(elder, "North", clan);
        long giver = backend.store.register("86", "13900920002", "pw");
        backend.store.addGold(giver, 100);
        backend.store.openRoom(elder, 3, "Room");
        backend.store.sendGift(giver, 3, Collections.singletonList(elder), 1, elder, false);

        ModuleClanActivity clanScreen = shown(ModuleClanActivity.class,
                new Intent().putExtra("key_other_uid", elder));
        View more = clanScreen.findViewById(R.id.iv_more);
        // Waiting for the more button to become visible keeps the menu tap from running before the
        // screen has shown it.
        waitFor(() -> more.getVisibility() == View.VISIBLE);
        RecyclerView halls = clanScreen.findViewById(R.id.rv_hall);
        waitFor(() -> halls.getAdapter() != null && halls.getAdapter().getItemCount() == 1);
        View hallRow = row(clanScreen, halls, 0);
        assertEquals("North", text(hallRow, R.id.tv_hall_name));
        hallRow.performClick();
        // A hall row also opens its screen keyed by the elder's uid, read from the next started
        // intent.
        assertEquals(elder, shadowOf(clanScreen).getNextStartedActivity().getLongExtra("key_other_uid", 0));

        more.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ((ViewGroup) menu.findViewById(R.id.ll_menu)).getChildAt(0).performClick();
        // The first menu entry must dismiss the menu as it launches the income screen.
        assertTrue(!menu.isShowing());
        Intent income = shadowOf(clanScreen).getNextStartedActivity();
        assertEquals(ClanIncomeActivity.class.getName(), income.getComponent().getClassName());

        // The captured intent is replayed, so the income screen receives whatever extras the clan
        // screen put in it.
        ClanIncomeActivity screen = shown(ClanIncomeActivity.class, income);
        // recycler_view is looked up inside the poll because it can be null until the income data
        // arrives, so a lookup made before waiting might find nothing.
        waitFor(() -> {
            RecyclerView l = screen.findViewById(R.id.recycler_view);
            return l != null && l.getAdapter().getItemCount() == 1;
        });
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        View row = row(screen, list, 0);
        assertEquals("North", text(row, R.id.tv_hall_name));
        // The one gift shows in both the normal-gift and room columns of the hall's row, and the
        // screen total starts with the same 30.0.
        assertEquals("+30.0", text(row, R.id.tv_normal_gift_income));
        assertEquals("+30.0", text(row, R.id.tv_room_income));
        assertTrue(text(screen.getWindow().getDecorView(), R.id.tv_total).startsWith("30.0"));

        // the same day a year earlier, picked on the date wheels, had no gifts
        screen.findViewById(R.id.ll_day_group).performClick();
        // Idling the main looper commits the dialog fragment's transaction, so it can then be
        // found by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog picker = ((WeekPickerDialog) screen.getSupportFragmentManager().findFragmentByTag("year_month_day")).getDialog();
        WheelView year = picker.findViewById(R.id.year);
        // Moving the year wheel back one item picks the same month and day a year earlier, and
        // tv_sure confirms that date so the income is asked for again.
        year.setCurrentItem(year.getCurrentItem() - 1);
        picker.findViewById(R.id.tv_sure).performClick();
        // Polling until the total starts with 0.0 waits for the reload; the year label must then
        // be format_year filled with the current calendar year minus one, so a run in year Y
        // expects Y-1.
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.tv_total).startsWith("0.0"));
        String lastYear = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1);
        assertEquals(String.format(screen.getString(R.string.format_year), lastYear), text(screen.getWindow().getDecorView(), R.id.tv_year));
        // The hall's row stays in the list for the earlier date and shows zero gift income instead
        // of disappearing.
        assertEquals("+0.0", text(row(screen, list, 0), R.id.tv_normal_gift_income));
    }

    @Test
    public void aDatePickerOpenWhenTheClanIncomeScreenIsRecreatedIsClosed() throws Exception {
        long elder = TestBackend.login();
        long clan = backend.store.createClan(elder, "Recreated clan");
        // Started with only a clanId extra and no seeded income, since only whether the picker
        // survives recreation is checked.
        ClanIncomeActivity screen = shown(ClanIncomeActivity.class, new Intent().putExtra("clanId", clan));
        screen.findViewById(R.id.ll_day_group).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("year_month_day") != null);

        // recreate destroys the activity and builds a new one; after idling, the new instance is
        // on top of ActivityStack and must be a different object from the old one.
        screen.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ClanIncomeActivity again = (ClanIncomeActivity) ActivityStack.getInstance().getTopActivity();
        assertTrue(again != screen);
        // The rebuilt fragment manager must hold no picker, so a date dialog that was open during
        // recreation does not come back.
        assertTrue(again.getSupportFragmentManager().findFragmentByTag("year_month_day") == null);
    }

    @Test
    public void aUserPicksAHallOfTheClanAndAppliesToJoinIt() throws Exception {
        // The elder is registered without logging in, so the logged-in user is a different account
        // that applies to join the elder's hall.
        long elder = backend.store.register("86", "13900920003", "pw");
        long clan = backend.store.createClan(elder, "Open clan");
        long hallId = backend.store.createHall(elder, "South", clan);
        long me = TestBackend.login();

        SelectHallActivity screen = shown(SelectHallActivity.class,
                new Intent().putExtra("clanId", clan));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = row(screen, list, 0);
        assertEquals("South", text(row, R.id.tv_hall_name));
        assertEquals(screen.getString(R.string.hall_adapter_selecthalladapter_01) + hallId, text(row, R.id.tv_hall_id));

        row.findViewById(R.id.tv_apply_join).performClick();
        // The application reaches the hall's applies list in the store asynchronously, so the test
        // polls for the user's uid there before asserting.
        waitFor(() -> ((List<?>) hall(hallId).get("applies")).contains(me));
        assertTrue(((List<?>) hall(hallId).get("applies")).contains(me));
    }

    /** Taps the view showing the text in the latest dialog. */
    private static void tapInLatestDialog(String label) {
        ArrayList<View> found = new ArrayList<>();
        // Collects the views in the latest dialog whose text matches label; found.get(0) throws
        // IndexOutOfBoundsException if the dialog shows no such text.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // The matched text view often has no listener of its own, so the loop climbs parents until
        // one with a click listener is found and taps that one.
        View tap = found.get(0);
        while (!tap.hasOnClickListeners()) tap = (View) tap.getParent();
        tap.performClick();
    }

    /** Taps the members' more button until the owner's menu, loaded after the hall, shows. */
    private static void openMoreMenu(ModuleHallActivity hallScreen) throws InterruptedException {
        // Each poll that finds no showing dialog taps the more button again, so taps keep going
        // out until the owner's menu appears, and the first showing dialog ends the wait.
        waitFor(() -> {
            Dialog menu = ShadowDialog.getLatestDialog();
            if (menu != null && menu.isShowing()) return true;
            hallScreen.findViewById(R.id.iv_hall_member_more).performClick();
            return false;
        });
    }

    private static ModuleHallActivity ownHall(long hallId) throws InterruptedException {
        ModuleHallActivity hallScreen = shown(ModuleHallActivity.class);
        // A title that equals the store's hall name shows this owner's hall has loaded, so later
        // taps act on it; contentEquals compares directly with the TextView's CharSequence.
        waitFor(() -> String.valueOf(hall(hallId).get("hallName")).contentEquals(
                ((android.widget.TextView) hallScreen.findViewById(R.id.tv_title)).getText()));
        return hallScreen;
    }

    @Test
    public void ownerRenamesTheHallFromTheSettingMenu() throws Exception {
        long owner = TestBackend.login();
        // The logged-in user owns the new hall, so ownHall opens it with the owner's setting menu
        // available.
        long hallId = backend.store.createHall(owner, "Old", 0);
        ModuleHallActivity hallScreen = ownHall(hallId);

        hallScreen.findViewById(R.id.iv_setting).performClick();
        // The rename entry of the setting dialog is found and tapped by its label string.
        tapInLatestDialog(hallScreen.getString(R.string.hall_activity_modulehallactivity_08));
        Intent open = shadowOf(hallScreen).getNextStartedActivity();
        assertEquals(HallNameSettingActivity.class.getName(), open.getComponent().getClassName());

        HallNameSettingActivity screen = shown(HallNameSettingActivity.class, open);
        EditText name = screen.findViewById(R.id.et_hall_name);
        assertEquals("Old", name.getText().toString());
        String save = screen.getString(R.string.hall_activity_hallnamesettingactivity_02);
        ArrayList<View> saveViews = new ArrayList<>();
        // The save button is found by its text inside the title bar, and the same view is tapped
        // twice below.
        screen.findViewById(R.id.title_bar).findViewsWithText(saveViews, save, View.FIND_VIEWS_WITH_TEXT);

        // Clearing the field first covers the empty case: saving with no name only shows the
        // hallnamesettingactivity_03 toast.
        screen.findViewById(R.id.iv_edit_clear).performClick();
        saveViews.get(0).performClick();
        assertEquals(screen.getString(R.string.hall_activity_hallnamesettingactivity_03), ShadowToast.getTextOfLatestToast());

        name.setText("Star hall");
        saveViews.get(0).performClick();
        // A non-empty name is saved and the screen finishes; waiting for isFinishing orders the
        // store check after the save answer.
        waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("Star hall", hall(hallId).get("hallName"));
    }

    @Test
    public void ownerSeesTheDaysIncomePerMemberAndTheGiftsOfOne() throws Exception {
        long owner = TestBackend.login();
        long hallId = backend.store.createHall(owner, "Gold", 0);
        long member = backend.store.register("86", "13900920004", "pw");
        // The nick and the membership are written straight into the store, so the hall screen and
        // the income list show Mia without any request from the app.
        backend.store.user(member).put("nick", "Mia");
        ((List<Long>) hall(hallId).get("members")).add(member);
        long giver = backend.store.register("86", "13900920005", "pw");
        backend.store.addGold(giver, 100);
        // Two of gift 4 go to the member, which the income list later shows as 80 gold for her and
        // the detail screen as gift4 X2.
        backend.store.sendGift(giver, 4, Collections.singletonList(member), 2, 0, false);
        ModuleHallActivity hallScreen = ownHall(hallId);

        openMoreMenu(hallScreen);
        // The entry is matched by the text the owner's menu shows for it.
        tapInLatestDialog("look_hall_income");
        Intent open = shadowOf(hallScreen).getNextStartedActivity();
        assertEquals(IncomeStatisticsActivity.class.getName(), open.getComponent().getClassName());

        // its pages are laid out before it resumes and asks for the day's income, as on a device,
        // where the answer comes after the first frame (a page not yet shown drops it)
        org.robolectric.android.controller.ActivityController<IncomeStatisticsActivity> statistics =
                org.robolectric.Robolectric.buildActivity(IncomeStatisticsActivity.class, open).create().start().postCreate(null).visible();
        waitFor(() -> statistics.get().findViewById(R.id.recycler_view) != null);
        // Resuming is what starts the request for the day's income, and the adapter then fills
        // with one row for the one member with income.
        IncomeStatisticsActivity screen = statistics.resume().get();
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        View row = row(screen, list, 0);
        assertEquals("Mia", text(row, R.id.tv_name));
        assertEquals("80", text(row, R.id.tv_gold));
        // Row numbers start at 1 for the first member.
        assertEquals("1", text(row, R.id.tv_row_num));

        row.findViewById(R.id.container).performClick(); // the member's row
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(IncomeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen, opened from the captured intent, lists that member's gifts and names
        // the member in its header.
        IncomeDetailActivity gifts = shown(IncomeDetailActivity.class, detail);
        RecyclerView giftList = gifts.findViewById(R.id.recycler_view);
        waitFor(() -> giftList.getAdapter().getItemCount() == 1);
        View gift = row(gifts, giftList, 0);
        assertEquals("gift4", text(gift, R.id.tv_gift_name));
        assertEquals("X2", text(gift, R.id.tv_gift_num));
        assertEquals("Mia", text(gifts.getWindow().getDecorView(), R.id.tv_name));
    }

    @Test
    public void aHeadwearIsSentToAFriendPickedFromTheFriendList() throws Exception {
        long me = TestBackend.login();
        long friend = backend.store.register("86", "13900920006", "pw");
        backend.store.user(friend).put("nick", "Fay");
        // The friendship is added on NimServer, which the friend list is filled from, so the list
        // ends up with exactly one entry.
        NimServer.get().addFriend(String.valueOf(me), String.valueOf(friend));
        backend.store.addGold(me, 500);
        // Takes the second headwear on the store's first page; its name, headwear2, appears later
        // in the confirm message and in the bill.
        HeadWearInfo headwear = TestBackend.await(HeadwearModel.get().getStoreHeadWearList(0, "1", "20")).values().get(0).getData().get(1);

        // start fires its intent from the application context, so the intent is captured from the
        // application's shadow and opened explicitly.
        SelectFriendActivity.start(RuntimeEnvironment.getApplication(), 1, null, headwear, null);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SelectFriendActivity screen = shown(SelectFriendActivity.class, open);
        FriendListFragment friends = (FriendListFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FriendListFragment).findFirst().get();
        RecyclerView list = friends.getView().findViewById(R.id.recycler_view);
        waitFor(() -> { // the friend's info, once fetched, reloads the list 250 ms later
            // Each poll advances the main looper's clock by 300 ms, past the 250 ms reload delay,
            // before checking that the adapter holds the one friend.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1;
        });
        View row = row(screen, list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_send).getVisibility());

        row.findViewById(R.id.tv_send).performClick();
        // The confirm message names the friend directly followed by the headwear name in quotation
        // marks.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Fay\u201cheadwear2\u201d"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Sending charges the sender, so 500 gold minus 200 leaves 300; the first bill in the
        // store then records the friend as target and the headwear's name.
        waitFor(() -> backend.store.gold(me) == 300);
        assertEquals(300, backend.store.gold(me));
        Map<String, Object> bill = backend.store.bills.get(0);
        assertEquals(friend, ((Number) bill.get("targetUid")).longValue());
        assertEquals("headwear2", bill.get("name"));
    }

    @Test
    public void ownerGivesAnAdminThePermissionToAddMembers() throws Exception {
        long owner = TestBackend.login();
        long hallId = backend.store.createHall(owner, "Admins", 0);
        long admin = backend.store.register("86", "13900920007", "pw");
        backend.store.user(admin).put("nick", "Max");
        ((List<Long>) hall(hallId).get("members")).add(admin);
        ((List<Long>) hall(hallId).get("managers")).add(admin);
        // The admin is both a member and a manager, so the admin list opened from the menu has
        // exactly that one row.
        ModuleHallActivity hallScreen = ownHall(hallId);

        openMoreMenu(hallScreen);
        tapInLatestDialog("hall_manager_set");
        Intent open = shadowOf(hallScreen).getNextStartedActivity();
        assertEquals(AdminListActivity.class.getName(), open.getComponent().getClassName());
        AdminListActivity admins = shown(AdminListActivity.class, open);
        RecyclerView list = admins.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(admins, list, 0).performClick();
        Intent auth = shadowOf(admins).getNextStartedActivity();
        assertEquals(AuthSettingActivity.class.getName(), auth.getComponent().getClassName());

        AuthSettingActivity screen = shown(AuthSettingActivity.class, auth);
        ViewGroup rows = screen.findViewById(R.id.ll_auth_group);
        // Six permission rows are built once the admin's settings load; the first is the
        // add-members permission, and its description stays hidden.
        waitFor(() -> rows.getChildCount() == 6);
        assertEquals("Max", text(screen.getWindow().getDecorView(), R.id.tv_name));
        View join = rows.getChildAt(0);
        assertEquals("member_join_manager", text(join, R.id.tv_auth_name));
        assertEquals(View.GONE, join.findViewById(R.id.tv_auth_desc).getVisibility());
        // Toggling the first row's check and then saving stores member_join_manager for the admin
        // in the hall's auths map.
        join.findViewById(R.id.isv_check).performClick();
        ArrayList<View> save = new ArrayList<>();
        screen.findViewById(R.id.title_bar).findViewsWithText(save,
                screen.getString(R.string.hall_activity_authsettingactivity_02), View.FIND_VIEWS_WITH_TEXT);
        save.get(0).performClick();
        waitFor(screen::isFinishing);
        assertEquals("member_join_manager", ((Map<Long, String>) hall(hallId).get("auths")).get(admin));
    }

    @Test
    public void anOwnedCarIsRenewedFromMyDecorations() throws Exception {
        long me = TestBackend.login();
        backend.store.addGold(me, 300);
        // Buying car 1 before opening the screen means MyCarFragment lists exactly one owned car.
        TestBackend.await(CarModel.get().buyThisCar(1)).assertNoErrors();

        // Tab index 0 opens the car page; the headwear and background tests pass 1 and 2 to reach
        // their own pages.
        MyDecorationActivity.start(RuntimeEnvironment.getApplication(), 0);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyDecorationActivity screen = shown(MyDecorationActivity.class, open);
        MyCarFragment cars = (MyCarFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyCarFragment).findFirst().get();
        waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getData().size() == 1);
        RecyclerView list = cars.getView().findViewById(R.id.recycler_view);
        assertEquals(screen.getString(R.string.car_remaining_days, 7), text(row(screen, list, 0), R.id.tv_car_remaining)); // a new car's days
        row(screen, list, 0).performClick();

        Dialog renew = ShadowDialog.getLatestDialog();
        // The renew dialog's title places the day count, 7, between two strings, and its button
        // shows the buycardialog_04 renew label.
        assertEquals(screen.getString(R.string.view_widgets_buycardialog_01) + 7 + screen.getString(R.string.view_widgets_buycardialog_02),
                text(renew.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(screen.getString(R.string.view_widgets_buycardialog_04), text(renew.getWindow().getDecorView(), R.id.tv_buy));
        renew.findViewById(R.id.tv_buy).performClick();
        // Waiting on both the gold and the closed dialog ensures the renewal answer has been
        // handled on screen and not only in the store.
        waitFor(() -> backend.store.gold(me) == 120 && !renew.isShowing());
        assertEquals(120, backend.store.gold(me)); // 100 for the car, 80 to renew it
        assertTrue(!renew.isShowing());
    }

    @Test
    public void anOwnedHeadwearIsWornThenRenewed() throws Exception {
        long me = TestBackend.login();
        backend.store.addGold(me, 300);
        TestBackend.await(HeadwearModel.get().buyHeadWear(1, "1")).assertNoErrors();

        MyDecorationActivity.start(RuntimeEnvironment.getApplication(), 1);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyDecorationActivity screen = shown(MyDecorationActivity.class, open);
        MyHeadWearFragment headwears = (MyHeadWearFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyHeadWearFragment).findFirst().get();
        RecyclerView list = headwears.getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Tapping the owned headwear wears it, which the store confirms through isUsed, and shows
        // the price strip with the renewal price.
        row(screen, list, 0).performClick();
        waitFor(() -> "80".equals(text(screen.getWindow().getDecorView(), R.id.tv_price))); // the renewal price, once worn
        assertTrue(TestBackend.await(HeadwearModel.get().getHeadWearList(me)).values().get(0).getData().get(0).isUsed());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_price).getVisibility());
        assertEquals("80", text(screen.getWindow().getDecorView(), R.id.tv_price));

        screen.findViewById(R.id.tv_buy).performClick();
        Dialog renew = ShadowDialog.getLatestDialog();
        // The dialog opened by tv_buy is the renewal dialog, shown by its button label.
        assertEquals(screen.getString(R.string.view_widgets_buyheadweardialog_04), text(renew.getWindow().getDecorView(), R.id.tv_buy));
        renew.findViewById(R.id.tv_buy).performClick();
        waitFor(() -> backend.store.gold(me) == 120 && !renew.isShowing());
        assertEquals(120, backend.store.gold(me)); // 100 for the headwear, 80 to renew it
    }

    @Test
    public void anOwnedBackgroundIsPreviewedFromMyDecorations() throws Exception {
        long me = TestBackend.login();
        backend.store.addGold(me, 300);
        // Buying background 1 before opening the screen means MyBgFragment lists exactly one owned
        // row.
        TestBackend.await(com.minevo.xchat_android_core.decoration.backgroud.BackgroundModel.get().buyBg("1")).assertNoErrors();

        MyDecorationActivity.start(RuntimeEnvironment.getApplication(), 2);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyDecorationActivity screen = shown(MyDecorationActivity.class, open);
        com.minevo.doudou.decoration.view.MyBgFragment bgs = (com.minevo.doudou.decoration.view.MyBgFragment) screen.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof com.minevo.doudou.decoration.view.MyBgFragment).findFirst().get();
        RecyclerView list = bgs.getView().findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        row(screen, list, 0).findViewById(R.id.tv_try_drive).performClick(); // the car stub's preview opens over the page

        // The preview container is the parent of svga_car_play; its iv_close button hides it by
        // setting it to GONE.
        View preview = (View) screen.findViewById(R.id.svga_car_play).getParent();
        assertEquals(View.VISIBLE, preview.getVisibility());
        preview.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, preview.getVisibility());
    }
}
