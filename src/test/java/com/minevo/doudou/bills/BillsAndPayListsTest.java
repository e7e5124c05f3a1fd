/*
 * Drives the bill, give-gold, charge and withdraw screens through Robolectric against one
 * BackendServer that is shared by the whole class. Each test seeds users, balances and records
 * straight into backend.store, then acts as the logged-in user through the app's models or by
 * tapping views. Screens load asynchronously, so waitFor polls until lists or texts show the data.
 * layout measures a fixed 1080 by 1920 window so that RecyclerViews create their rows before they
 * are read. Logging out after each test keeps one test's login out of the next.
 */
package com.minevo.doudou.bills;

import static com.minevo.doudou.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.doudou.bills.activities.DiamondRedBillActivity;
import com.minevo.doudou.bills.activities.RoomIncomeBillActivity;
import com.minevo.doudou.bills.activities.SendRedBillActivity;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.pay.PayModel;
import com.minevo.xchat_android_core.bills.BillModel;
import com.minevo.xchat_android_core.bills.bean.BillItemEntity;
import com.minevo.doudou.bills.adapter.GiftExpendAdapter;
import com.minevo.doudou.bills.adapter.GiftIncomeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import android.widget.FrameLayout;
import java.util.ArrayList;
import com.minevo.xchat_android_core.redpackage.RedPackageModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.doudou.pay.activity.ChargeActivity;
import com.minevo.doudou.pay.activity.GiveGoldActivity;
import com.minevo.doudou.pay.activity.GiveGoldSearchActivity;
import com.minevo.doudou.pay.activity.GiveGoldToUserActivity;
import com.minevo.doudou.ui.im.avtivity.NimP2PMessageActivity;
import com.minevo.doudou.ui.widget.password.PasswordDialogFragment;
import com.minevo.doudou.ui.withdraw.WithdrawActivity;
import android.content.DialogInterface;
import android.view.ViewGroup;
import org.robolectric.shadows.ShadowAlertDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import backend.BackendServer;

/** Bill screens and wallet lists as a user reads them, with records the backend stand-in keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class BillsAndPayListsTest {

    /**
     * Shared by every test; each test registers users with its own phone number so their records
     * can sit side by side in one store.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    @After
    public void logout() {
        AuthModel.get().logout();
    }

    static String text(View row, int id) {
        // Reads the text of a TextView under the given view by id; the cast throws if the id names
        // some other kind of view.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens a bill screen and hands back its first row once the backend's records are shown. */
    private static View firstBillRow(Class<? extends Activity> screen) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter only fills after the backend replies, so the row is read once the count
        // rises above zero.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Without measure and layout the RecyclerView has no child views, and getChildAt(0) would
        // return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    @Test
    public void theExchangeBillShowsTheDiamondsGivenAndTheGoldGot() throws Exception {
        long me = TestBackend.login();
        backend.store.addDiamond(me, 50);
        backend.store.user(me).put("paymentPwd", "111111");
        // The exchange checks the password stored on the user just above; assertNoErrors stops the
        // test here if the exchange failed.
        TestBackend.await(PayModel.get().exchangeGold(40, "111111")).assertNoErrors();

        View row = firstBillRow(com.minevo.doudou.bills.activities.DiamondToGoldBillActivity.class);
        // The row shows both sides of the exchange: 40 diamonds out and 40 gold in.
        assertEquals("-40", text(row, R.id.tv_diamond));
        assertEquals("+40", text(row, R.id.tv_gold));
    }

    @Test
    public void sentAndOpenedRedPacketsShowInTheirBills() throws Exception {
        long sender = backend.store.register("86", "13900910001", "pw");
        backend.store.openRoom(sender, 3, "Tea");
        long me = TestBackend.login();
        backend.store.addGold(me, 500);
        backend.store.user(me).put("paymentPwd", "111111");
        // The sender's uid goes in as a string; the 500 gold added above covers the 100 sent.
        TestBackend.await(RedPackageModel.INSTANCE.sendRedPackage("100", "hi", "1", String.valueOf(sender), 1, "111111")).assertNoErrors();

        View sent = firstBillRow(SendRedBillActivity.class);
        // The send bill shows the amount as a decimal, -100.0, and names the room by its title
        // after the m11 text.
        assertEquals("-100.0", text(sent, R.id.tv_gold));
        assertEquals(sent.getContext().getString(R.string.m11) + "Tea", text(sent, R.id.tv_send_name));
        assertEquals(sent.getContext().getString(R.string.m12), text(sent, R.id.tv_title));

        // another user opens the packet: the income bill names who sent it
        String packet = (String) backend.store.bills.get(0).get("redEnvelopeId");
        AuthModel.get().logout();
        TestBackend.login();
        TestBackend.await(RedPackageModel.INSTANCE.openRedPackage(packet)).assertNoErrors();
        View got = firstBillRow(DiamondRedBillActivity.class);
        // The open bill shows a whole number, +100, unlike the -100.0 on the send bill.
        assertEquals("+100", text(got, R.id.tv_gold));
        // Only the start of the sender's name is checked, after the send_red_user text.
        assertTrue(text(got, R.id.tv_send_name).startsWith(got.getContext().getString(R.string.send_red_user) + "user"));
    }

    @Test
    public void roomIncomeBillsNameGiverAndReceiverOfEachGift() throws Exception {
        long me = TestBackend.login();
        backend.store.openRoom(me, 3, "Mine");
        long giver = backend.store.register("86", "13900910002", "pw");
        backend.store.addGold(giver, 100);
        // Both nicknames are set before the gift is sent, so the bill row can name giver and
        // receiver.
        backend.store.user(giver).put("nick", "Ann");
        backend.store.user(me).put("nick", "Bob");
        backend.store.sendGift(giver, 2, Collections.singletonList(me), 1, me, false);

        View row = firstBillRow(RoomIncomeBillActivity.class);
        assertEquals("+10.0", text(row, R.id.tv_gold));
        assertEquals("gift2", text(row, R.id.tv_gift_name));
        // Giver's nickname, then the m9 text, then the receiver's nickname, in that order.
        assertEquals("Ann" + row.getContext().getString(R.string.m9) + "Bob", text(row, R.id.tv_send_name));
    }

    /** Measures and lays out the whole screen so its lists make their rows. */
    static void layout(Activity activity) {
        // The decor view is measured so the whole window, and not just one list, gets its size;
        // EXACTLY specs fix that size whatever the content.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void giveGoldListsRecentRecipientsAndFindsOthersBySearch() throws Exception {
        long me = TestBackend.login();
        long friend = backend.store.register("86", "13900910003", "pw");
        backend.store.user(friend).put("nick", "Cleo");
        long other = backend.store.register("86", "13900910004", "pw"); // a user with no room of his own
        backend.store.addGold(me, 100);
        backend.store.user(me).put("paymentPwd", "111111");
        // Giving 10 gold makes the friend a recent recipient, which the next screen lists.
        TestBackend.await(PayModel.get().giveGold(friend, "10", "111111")).assertNoErrors();

        GiveGoldActivity screen = Robolectric.buildActivity(GiveGoldActivity.class).setup().get();
        RecyclerView recent = screen.findViewById(R.id.recyclerView);
        waitFor(() -> recent.getAdapter().getItemCount() == 1 && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) recent.getAdapter()).getData().size() == 1);
        layout(screen);
        View row = recent.getChildAt(0);
        assertEquals("Cleo", text(row, R.id.tv_nickname));
        // The id line is the text Id: followed by the user's number as the store keeps it.
        assertEquals("Id:" + backend.store.user(friend).get("erbanNo"), text(row, R.id.tv_id));
        row.performClick();
        // Tapping a recent recipient opens the give-to-user screen rather than giving gold at
        // once.
        Intent give = shadowOf(screen).getNextStartedActivity();
        assertEquals(GiveGoldToUserActivity.class.getName(), give.getComponent().getClassName());

        // search by the other user's number; the picked row comes back to the give-gold screen
        screen.findViewById(R.id.llSearch).performClick();
        assertEquals(GiveGoldSearchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Robolectric does not launch the started intent, so the search screen is built
        // separately.
        GiveGoldSearchActivity search = Robolectric.buildActivity(GiveGoldSearchActivity.class).setup().get();
        String number = String.valueOf(backend.store.user(other).get("erbanNo"));
        ((EditText) search.findViewById(R.id.editSearch)).setText(number);
        RecyclerView found = search.findViewById(R.id.recyclerView);
        waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) found.getAdapter()).getData().size() == 1);
        layout(search);
        View hit = found.getChildAt(0);
        assertEquals("Id:" + number, text(hit, R.id.tv_id));
        hit.performClick();
        // Picking a result finishes the search screen and leaves the pick in its result intent.
        assertTrue(search.isFinishing());
        Intent result = shadowOf(search).getResultIntent();
        // The result is handed back by hand, as the system would do, because the two activities
        // are not linked here.
        shadowOf(screen).receiveResult(new Intent(screen, GiveGoldSearchActivity.class), Activity.RESULT_OK, result);
        // On that result the give-gold screen opens the next screen with the picked user as a
        // serializable extra.
        UserInfo user = (UserInfo) shadowOf(screen).getNextStartedActivity().getSerializableExtra("user");
        assertEquals(other, user.getUid());
    }

    @Test
    public void chargeScreenListsLargeChargeAgentsAndATapOpensTheChat() throws Exception {
        TestBackend.login();
        long agent = backend.store.register("86", "13900910005", "pw");
        backend.store.user(agent).put("nick", "Agent");
        // Listing the user as a charge agent makes him appear on the charge screen; the finally
        // block removes him again so later tests on the shared store do not see him.
        backend.store.chargeAgents.add(agent);
        try {
            ChargeActivity screen = Robolectric.buildActivity(ChargeActivity.class).setup().get();
            waitFor(() -> {
                layout(screen);
                // The list's id comes from another R class, and the view may only exist once the
                // screen has loaded, so it is looked up again after each layout inside the poll.
                return screen.findViewById(com.vele.ananplay.R.id.recycler_view) != null;
            });
            RecyclerView list = screen.findViewById(com.vele.ananplay.R.id.recycler_view);
            layout(screen);
            View row = list.getChildAt(0);
            assertEquals("Agent", text(row, R.id.tv_nickname));
            // These rows use upper-case ID:, while the give-gold rows use Id:.
            assertEquals("ID:" + backend.store.user(agent).get("erbanNo"), text(row, R.id.tv_id));
            row.performClick();
            Intent chat = shadowOf(screen).getNextStartedActivity();
            // Tapping an agent opens a one-to-one chat.
            assertEquals(NimP2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        } finally {
            backend.store.chargeAgents.remove(agent);
        }
    }

    @Test
    public void withdrawListsTheAmountsAndWithdrawsTheChosenOneAfterThePassword() throws Exception {
        long me = TestBackend.login();
        backend.store.addDiamond(me, 1500);
        backend.store.user(me).put("alipayAccount", "13900910006");
        backend.store.user(me).put("alipayAccountName", "Ann");
        // With a payout account and an agreement time set, the screen goes straight to the amount
        // list.
        backend.store.user(me).put("withdrawAgreedAt", 0L);

        WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        RecyclerView amounts = screen.findViewById(R.id.recyclerView);
        // Rows are read only once both amount options and the balance are on screen.
        waitFor(() -> amounts.getAdapter().getItemCount() == 2 && text(screen.getWindow().getDecorView(), R.id.tv_diamondNums).startsWith("1500"));
        layout(screen);
        View small = amounts.getChildAt(0), big = amounts.getChildAt(1);
        // The first option pays 10.0 for 1000 diamonds, which the 1500 diamonds cover; the second
        // option costs more than that.
        assertEquals("10.0", text(small, R.id.item_charge_gold));
        assertEquals(screen.getString(R.string.wallet_adapter_withdrawjeweladapter_01) + 1000
                + screen.getString(R.string.wallet_adapter_withdrawjeweladapter_02), text(small, R.id.item_charge_money));

        // more diamonds than the user has: only the greyed button shows
        big.performClick();
        layout(screen);
        // The child is fetched again after relayout, because the click may rebind the rows.
        assertTrue(amounts.getChildAt(1).findViewById(R.id.select_withdraw).isSelected());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_withdraw_un).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_withdraw).getVisibility());

        amounts.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_withdraw).getVisibility());
        screen.findViewById(R.id.btn_withdraw).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog opens the password fragment; idling the main looper lets that
        // fragment be added before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        PasswordDialogFragment password = (PasswordDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("PassWordFragment");
        ViewGroup root = (ViewGroup) password.getView();
        // Reaches the first key in the first row of the last child of the fragment's view;
        // pressing it six times fills the six-digit password.
        View one = ((ViewGroup) ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < 6; i++) {
            one.performClick();
        }
        // 1500 minus 1000 leaves 500; the test waits until both the store and the balance text
        // show that value.
        waitFor(() -> backend.store.diamond(me) == 500 && text(screen.getWindow().getDecorView(), R.id.tv_diamondNums).startsWith("500"));
        assertEquals(500.0, backend.store.diamond(me), 0);
        assertTrue(text(screen.getWindow().getDecorView(), R.id.tv_diamondNums).startsWith("500"));
    }

    /** Binds the first row of a bill adapter the way its list would. */
    private static View bindFirst(Activity activity, BaseQuickAdapter<BillItemEntity, BaseViewHolder> adapter) {
        // A bare FrameLayout is enough as a parent, since the holder is bound directly and never
        // attached to it.
        BaseViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    @Test
    public void giftBillsShowTheGoldGivenAndTheDiamondsReceived() throws Exception {
        // the classic bill pages (BillsFragment) are not in the build: their adapters get the backend's records here
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        long receiver = backend.store.register("86", "13900910007", "pw");
        backend.store.user(receiver).put("nick", "Rae");
        long me = TestBackend.login();
        backend.store.user(me).put("nick", "Gus");
        backend.store.addGold(me, 100);
        // Gift 3 is sent to the receiver; the rows below show it as 30 gold spent and 15 diamonds
        // received.
        backend.store.sendGift(me, 3, Collections.singletonList(receiver), 1, 0, false);

        BillItemEntity given = new BillItemEntity(BillItemEntity.ITEM_NORMAL);
        // Asks for page 1 with 20 items per page and takes the first record of the first emitted
        // result.
        given.mGiftExpendInfo = TestBackend.await(BillModel.get().getGiftExpendBills(1, 20, 0)).values().get(0).getData().get(0);
        View row = bindFirst(activity, new GiftExpendAdapter(new ArrayList<>(Collections.singletonList(given))));
        // The spend row shows a plain 30, while the income row below shows +15.
        assertEquals("30", text(row, R.id.tv_gift_income));
        assertEquals(activity.getString(R.string.bills_adapter_giftexpendadapter_01) + "Rae", text(row, R.id.tv_send_name));
        assertEquals("gift3", text(row, R.id.tv_user_name));

        AuthModel.get().logout();
        TestBackend.await(AuthModel.get().login("13900910007", "pw", "86")).assertNoErrors();
        // The income query runs only once the cached login user is the receiver, so the bills
        // fetched are the receiver's.
        waitFor(() -> com.minevo.xchat_android_core.user.UserModel.get().getCacheLoginUserInfo() != null
                && com.minevo.xchat_android_core.user.UserModel.get().getCacheLoginUserInfo().getUid() == receiver);
        BillItemEntity got = new BillItemEntity(BillItemEntity.ITEM_NORMAL);
        got.mGiftInComeInfo = TestBackend.await(BillModel.get().getGiftIncomeBills(1, 20, 0)).values().get(0).getData().get(0);
        row = bindFirst(activity, new GiftIncomeAdapter(new ArrayList<>(Collections.singletonList(got))));
        assertEquals("+15", text(row, R.id.tv_gift_income));
        assertEquals(activity.getString(R.string.bills_adapter_giftincomeadapter_01) + "Gus", text(row, R.id.tv_send_name));
    }

    /** Taps the view as a user does, after the last tap (the click clock is app-wide). */
    private static void tap(View view) throws Exception {
        com.minevo.doudou.Screens.later();
        view.performClick();
    }

    @Test
    public void myIncomeLeadsThroughTheWithdrawAgreementToWithdrawing() throws Exception {
        long me = TestBackend.login();
        // The payment password is marked as bound, so the agreement is the only step still
        // missing.
        backend.store.user(me).put("bindPaymentPwd", true);
        Activity income = Robolectric.buildActivity(com.minevo.doudou.ui.income.activity.MyIncomeActivity.class).setup().get();
        // At the first tap the agreement is not yet signed, so the agreement screen opens.
        tap(income.findViewById(R.id.btn_my_income_withdraw));
        waitFor(() -> shadowOf(income).peekNextStartedActivity() != null);
        Intent agreement = shadowOf(income).getNextStartedActivity();
        assertEquals(com.minevo.doudou.ui.income.activity.WithdrawAgreementActivity.class.getName(), agreement.getComponent().getClassName());

        // Built from the intent that was started, so it gets whatever extras the income screen
        // passed.
        Activity sign = Robolectric.buildActivity(com.minevo.doudou.ui.income.activity.WithdrawAgreementActivity.class, agreement).setup().get();
        ((android.widget.CheckBox) sign.findViewById(R.id.cbAgree)).setChecked(true);
        sign.findViewById(R.id.tvCommit).performClick();
        // The agreement screen finishes only after its submit completes.
        waitFor(sign::isFinishing);
        tap(income.findViewById(R.id.btn_my_income_withdraw)); // the user info now says the agreement is signed
        waitFor(() -> shadowOf(income).peekNextStartedActivity() != null);

        assertEquals(WithdrawActivity.class.getName(), shadowOf(income).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alipayIsBoundWithTheFiveDigitCodeSentToMyPhone() throws Exception {
        long me = TestBackend.login();
        Activity bind = Robolectric.buildActivity(com.minevo.doudou.ui.withdraw.BinderAlipayActivity.class).setup().get();
        bind.findViewById(R.id.btn_get_code).performClick();
        String myPhone = String.valueOf(backend.store.user(me).get("phone"));
        // The code is sent to the logged-in user's own phone, not to the payout number typed
        // below; the test reads it from the store once it has been sent.
        waitFor(() -> backend.store.smsCodes.containsKey(myPhone));
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13900910009"); // the payout account
        ((EditText) bind.findViewById(R.id.et_name)).setText("Ann");
        ((EditText) bind.findViewById(R.id.et_smscode)).setText(backend.store.smsCodes.get(myPhone)); // the field keeps 5 characters
        bind.findViewById(R.id.btn_binder_request).performClick();
        waitFor(bind::isFinishing);

        assertTrue(bind.isFinishing());
        // Binding stores the typed number as the user's payout account.
        assertEquals("13900910009", backend.store.user(me).get("alipayAccount"));
    }
}
