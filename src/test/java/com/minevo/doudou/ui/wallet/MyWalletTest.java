/*
 * Robolectric tests drive the wallet screens against one in-process test backend that the whole
 * class shares. Each test seeds accounts and balances through backend.store and signs in through
 * AuthModel. It then builds each next activity from the intent the app started, and checks
 * rendered text or the records the backend kept. Data arrives asynchronously, so every check first
 * polls with waitFor. Each test ends with a logout, so the next one signs in with no earlier
 * session.
 */
package com.minevo.doudou.ui.wallet;

import static com.minevo.doudou.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.minevo.doudou.PageNavigator;
import com.minevo.doudou.R;
import com.minevo.doudou.bills.activities.DiamondRedBillActivity;
import com.minevo.doudou.bills.activities.DiamondToGoldBillActivity;
import com.minevo.doudou.bills.activities.GiftRedBillActivity;
import com.minevo.doudou.bills.activities.GiveGoldBillActivity;
import com.minevo.doudou.bills.activities.RoomIncomeBillActivity;
import com.minevo.doudou.bills.activities.SendRedBillActivity;
import com.minevo.doudou.pay.activity.ChargeActivity;
import com.minevo.doudou.pay.adapter.ChargeAdapter;
import com.minevo.doudou.ui.income.activity.MyIncomeActivity;
import com.minevo.doudou.ui.wallet.activity.MyWalletActivity;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.pay.PayModel;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_library.utils.config.BasicConfig;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** My wallet as the Me tab opens it: balances, charging through the Play store stand-in, bills, my income. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class MyWalletTest {

    /**
     * Set once in startBackend and shared by every test here, so records such as store.bills can
     * hold entries left by earlier tests.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    @After
    public void logout() {
        // Without this the cached user and wallet of one test would still be there when the next
        // test logs in.
        AuthModel.get().logout();
    }

    static String text(Activity screen, int id) {
        // Throws a NullPointerException if the id is not in the screen's layout, and a
        // ClassCastException if the view is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Signs in to an account that already has its balance, after the last one logged out. */
    static void signIn(String phone) throws Exception {
        // Logs out first because a test can switch accounts partway through; the cached user info
        // is only set after the login call returns, hence the wait.
        AuthModel.get().logout();
        TestBackend.await(AuthModel.get().login(phone, "pw", "86")).assertNoErrors();
        waitFor(() -> UserModel.get().getCacheLoginUserInfo() != null);
    }

    static MyWalletActivity openWallet() throws InterruptedException {
        // The navigator only starts an intent; the application's shadow captures it so the
        // activity can be built from that exact intent.
        PageNavigator.openWalletPage(RuntimeEnvironment.getApplication());
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, open).setup().get();
        // The balance loads asynchronously, so the gold text is empty until it arrives.
        waitFor(() -> text(wallet, R.id.tv_wallet_gold).length() > 0);
        return wallet;
    }

    @Test
    public void walletShowsMyBalanceAndOpensGiveGoldIncomeAndEachBillPage() throws Exception {
        long me = TestBackend.login();
        long friend = backend.store.register("86", "13900930001", "pw");
        // Worked numbers: 300 gold minus the 40 given below leaves 260, which the wallet formats
        // as "260.0"; the password set here is the one giveGold sends.
        backend.store.addGold(me, 300);
        backend.store.addDiamond(me, 12.5);
        backend.store.user(me).put("paymentPwd", "111111");
        TestBackend.await(PayModel.get().giveGold(friend, "40", "111111")).assertNoErrors();

        MyWalletActivity wallet = openWallet();
        assertEquals(wallet.getString(R.string.wallet_gold, "260.0"), text(wallet, R.id.tv_wallet_gold));
        assertEquals(wallet.getString(R.string.wallet_diamond, "12.5"), text(wallet, R.id.tv_wallet_diamond));

        // entries and pages are matched by index, eight of each, so a change to one array must be
        // made to the other at the same position.
        int[] entries = {R.id.tv_wallet_give_gold, R.id.tv_wallet_income, R.id.tv_bill_diamond_red, R.id.tv_bill_diamond_to_gold, R.id.tv_bill_gift_red,
                R.id.tv_bill_give_gold, R.id.tv_bill_room_income, R.id.tv_bill_send_red};
        List<Class<?>> pages = List.of(com.minevo.doudou.pay.activity.GiveGoldActivity.class, MyIncomeActivity.class, DiamondRedBillActivity.class, DiamondToGoldBillActivity.class,
                GiftRedBillActivity.class, GiveGoldBillActivity.class, RoomIncomeBillActivity.class, SendRedBillActivity.class);
        // getNextStartedActivity removes each intent as it reads it, so the bills intent is kept
        // here to build that page after the loop.
        Intent giveGoldBills = null;
        for (int i = 0; i < entries.length; i++) {
            wallet.findViewById(entries[i]).performClick();
            // Read right after each click so that the started intent belongs to entries[i].
            Intent next = shadowOf(wallet).getNextStartedActivity();
            assertEquals(pages.get(i).getName(), next.getComponent().getClassName());
            if (pages.get(i) == GiveGoldBillActivity.class) giveGoldBills = next;
        }
        GiveGoldBillActivity bills = Robolectric.buildActivity(GiveGoldBillActivity.class, giveGoldBills).setup().get();
        RecyclerView rows = bills.findViewById(R.id.recycler_view);
        // Exactly one row is expected: the single 40-gold gift made above.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no child views until it is measured and laid out; without these
        // two calls getChildAt(0) would be null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Gold given away is shown as a negative amount.
        assertEquals("-40", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_gold)).getText().toString());
    }

    private static Purchase lastPurchase(BillingClient store) {
        // Returns the last owned in-app purchase, or null when there are none.
        List<Purchase> owned = store.queryPurchases("inapp").getPurchasesList();
        return owned.isEmpty() ? null : owned.get(owned.size() - 1);
    }

    @Test
    public void chargeListsTheBackendsProductsAndAPurchaseStaysUnpaid() throws Exception {
        long me = TestBackend.login();
        MyWalletActivity wallet = openWallet();
        BasicConfig.INSTANCE.setChannel("google"); // the Play store build charges on its own page
        try {
            wallet.findViewById(R.id.tv_wallet_charge).performClick();
        } finally {
            // Reset in finally so that later tests do not run with the "google" channel even if
            // the click throws.
            BasicConfig.INSTANCE.setChannel("");
        }
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        RecyclerView list = charge.findViewById(com.vele.ananplay.R.id.recyclerView);
        ChargeAdapter products = (ChargeAdapter) list.getAdapter();
        // The backend offers three products, and the first is expected to be gold600.
        waitFor(() -> products.getData().size() == 3);
        assertEquals("gold600", products.getData().get(0).getProdName());

        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        // A separate client built on the charge screen's context, used only to query purchases;
        // its update listener does nothing.
        BillingClient store = BillingClient.newBuilder(charge).setListener((r, p) -> { }).build();
        // Waits until a purchase exists, the backend has recorded an order, and the purchase's
        // account identifier equals that order's id, which ties the purchase to the order.
        waitFor(() -> lastPurchase(store) != null && !backend.store.bills.isEmpty() && lastPurchase(store)
                .getAccountIdentifiers().getObfuscatedAccountId().equals(String.valueOf(backend.store.bills.get(0).get("id"))));
        Map<String, Object> order = backend.store.bills.get(0);
        assertEquals(String.valueOf(order.get("id")), lastPurchase(store).getAccountIdentifiers().getObfuscatedAccountId());
        assertEquals(me, ((Number) order.get("uid")).longValue());
        // Until payment is confirmed the order stays unpaid, the purchase stays pending, and no
        // gold is credited.
        assertEquals("unpaid", order.get("status"));
        assertEquals(Purchase.PurchaseState.PENDING, lastPurchase(store).getPurchaseState());
        assertEquals(0, backend.store.gold(me));
    }

    @Test
    public void theWalletIsLoadedAtLoginAndMyIncomeShowsTheAccountSwitchedTo() throws Exception {
        // Two fresh accounts hold different diamond balances, 50 and 20, so the income screen
        // shows which account is signed in.
        long first = backend.store.register("86", "13900930002", "pw");
        long second = backend.store.register("86", "13900930003", "pw");
        backend.store.addDiamond(first, 50);
        backend.store.addDiamond(second, 20);
        backend.store.user(first).put("newUser", false); // accounts whose profiles are complete
        backend.store.user(second).put("newUser", false);

        signIn("13900930002");
        // The wallet info is loaded as part of login, without opening the wallet screen.
        waitFor(() -> PayModel.get().getCurrentWalletInfo() != null);
        assertEquals(first, PayModel.get().getCurrentWalletInfo().getUid());
        MyIncomeActivity income = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        waitFor(() -> text(income, R.id.tv_my_income_diamond_balance).length() > 0);
        // The income screen shows diamonds with two decimals: 50 becomes "50.00".
        assertEquals("50.00", text(income, R.id.tv_my_income_diamond_balance));

        signIn("13900930003");
        // A new screen after the switch must show the second account's 20.00, not the first
        // account's 50.00.
        MyIncomeActivity next = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        waitFor(() -> text(next, R.id.tv_my_income_diamond_balance).length() > 0);
        assertEquals("20.00", text(next, R.id.tv_my_income_diamond_balance));
    }
}
