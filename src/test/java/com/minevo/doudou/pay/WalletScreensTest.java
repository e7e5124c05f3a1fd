/*
 * Exercises the gold exchange, gold giving, gift bill and car shop screens end to end against the
 * shared backend from TestBackend. Balances, users and payment passwords are seeded straight into
 * the backend's store, and results are checked both on screen and in that store. Each test logs in
 * first and the @After hook logs out, while the backend stays up for the whole class. Asynchronous
 * answers are awaited with waitFor polling a condition, and the main looper is idled where a
 * click's effect is posted. RecyclerViews are measured and laid out by hand so their rows exist as
 * child views before they are read or tapped.
 */
package com.minevo.doudou.pay;

import static com.minevo.doudou.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.doudou.bills.activities.GiveGoldBillActivity;
import com.minevo.doudou.decoration.view.CarShopFragment;
import com.minevo.doudou.decoration.view.DecorationStoreActivity;
import com.minevo.doudou.pay.activity.GiveGoldSuccessActivity;
import com.minevo.doudou.pay.activity.GiveGoldToUserActivity;
import com.minevo.doudou.pay.password.GiveGoldPasswordDialog;
import com.minevo.doudou.ui.exchange.gold.activity.ExchangeGoldActivity;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.pay.PayModel;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_core.utils.SharedPreferenceUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

/** The wallet, bill and decoration-store screens as a user works them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class WalletScreensTest {

    /**
     * Shared across tests, and its store is read and written directly to seed and verify gold.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    @After
    public void logout() {
        // Logging out after each test means the next TestBackend.login() does not inherit this
        // test's session.
        AuthModel.get().logout();
    }

    /**
     * EditText is a TextView, so this also reads input fields, as the cleared-amount test does.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void exchangeScreenShowsTheBackendBalanceAndStopsAnAmountAboveTheDiamonds() throws Exception {
        long me = TestBackend.login();
        // 300 gold and 50 diamonds, the two balances the screen must show.
        backend.store.addGold(me, 300);
        backend.store.addDiamond(me, 50);

        ExchangeGoldActivity screen = Robolectric.buildActivity(ExchangeGoldActivity.class).setup().get();
        // The balances load asynchronously, so the test waits for the prefix before checking the
        // exact "300.0" formatting.
        waitFor(() -> text(screen, R.id.tv_exchange_gold_gold_balance).startsWith("300"));
        assertEquals("300.0", text(screen, R.id.tv_exchange_gold_gold_balance));
        assertEquals("50.0", text(screen, R.id.tv_exchange_gold_diamond_balance));

        ((EditText) screen.findViewById(R.id.et_exchange_gold_diamond_amount)).setText("60");
        // 60 diamonds is more than the 50 held, so confirming must toast the not-enough-diamonds
        // message.
        screen.findViewById(R.id.btn_exchange_gold_confirm).performClick();
        // Idling runs the posted work so the toast is the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.exchange_gold_error_diamond_less), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAmountStartingWithZeroIsClearedAndLeavesNothingToExchange() throws Exception {
        TestBackend.login();
        SharedPreferenceUtils.setExchangeRate(1); // as the init info stores it
        ExchangeGoldActivity screen = Robolectric.buildActivity(ExchangeGoldActivity.class).setup().get();

        ((EditText) screen.findViewById(R.id.et_exchange_gold_diamond_amount)).setText("010");
        // After idling, the input listener has run: "010" starts with a zero, so the field is
        // emptied, the result reads "0" and confirm stays disabled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(screen, R.id.et_exchange_gold_diamond_amount));
        assertEquals("0", text(screen, R.id.tv_exchange_gold_result));
        assertFalse(screen.findViewById(R.id.btn_exchange_gold_confirm).isEnabled());
    }

    @Test
    public void givingGoldToAUserLowersTheBalanceOpensTheSuccessPageAndTheGiveScreenThenShowsWhatIsLeft() throws Exception {
        long me = TestBackend.login();
        long friend = backend.store.register("86", "13900900001", "pw");
        backend.store.addGold(me, 300);
        backend.store.user(me).put("paymentPwd", "111111"); // what the taps below type
        // Init info and the wallet are loaded before the screen is built, because the balance is
        // asserted right after setup without any wait.
        TestBackend.loadInitInfo().assertNoErrors();
        TestBackend.await(PayModel.get().getWalletInfo()).assertNoErrors();

        UserInfo user = new UserInfo();
        user.setUid(friend);
        user.setNick("friend");
        // The recipient travels in the "user" extra. The same intent is reused for the second
        // screen below.
        Intent intent = new Intent().putExtra("user", user);
        GiveGoldToUserActivity screen = Robolectric.buildActivity(GiveGoldToUserActivity.class, intent).setup().get();
        assertEquals("300.0", text(screen, R.id.tvCoin));

        ((EditText) screen.findViewById(R.id.editGold)).setText("120");
        // Confirming opens the password dialog as a fragment, and idling commits it so the
        // fragment manager can find it.
        screen.findViewById(R.id.tvSure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GiveGoldPasswordDialog dialog = (GiveGoldPasswordDialog) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GiveGoldPasswordDialog).findFirst().orElse(null);
        assertNotNull(dialog);
        // The first key of the keypad's first row. Six taps of it type the "111111" stored as the
        // payment password.
        View one = ((ViewGroup) ((ViewGroup) dialog.getPasswordView().findViewById(R.id.view_keyboard)).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < 6; i++) {
            one.performClick();
        }

        // Both the store change and the screen's closing are awaited: 300 - 120 = 180 left.
        waitFor(() -> backend.store.gold(me) == 180 && screen.isFinishing());
        assertEquals(180, backend.store.gold(me));
        assertEquals(120, backend.store.gold(friend));
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GiveGoldSuccessActivity.class.getName(), next.getComponent().getClassName());
        waitFor(() -> PayModel.get().getCurrentWalletInfo().getGoldNum() == 180); // the server tells the app its wallet after the give's answer
        // A fresh screen with the same intent reads the refreshed wallet, so it shows 180.0.
        GiveGoldToUserActivity again = Robolectric.buildActivity(GiveGoldToUserActivity.class, intent).setup().get();
        assertEquals("180.0", text(again, R.id.tvCoin));
    }

    @Test
    public void giveGoldBillScreenListsTheBackendsRecords() throws Exception {
        long me = TestBackend.login();
        long friend = backend.store.register("86", "13900900002", "pw");
        backend.store.addGold(me, 300);
        backend.store.user(me).put("paymentPwd", "111111");
        // Two gifts made through PayModel, 70 then 30, so the bill holds two records and 200 gold
        // remains.
        TestBackend.await(PayModel.get().giveGold(friend, "70", "111111")).assertNoErrors();
        TestBackend.await(PayModel.get().giveGold(friend, "30", "111111")).assertNoErrors();

        GiveGoldBillActivity screen = Robolectric.buildActivity(GiveGoldBillActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // Measured and laid out at 1080 by 1920 so rows become child views that getChildAt can
        // return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(list.getAdapter().getItemCount() >= 2);
        // latest first, as gold given away
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_gold)).getText().toString().equals("-30"));
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.tv_gold)).getText().toString().equals("-70"));
    }

    @Test
    public void carShopListsCarsAndBuysOneWhileTheGoldLasts() throws Exception {
        long me = TestBackend.login();
        // 150 gold covers the first car at 100 but not the second at 200.
        backend.store.addGold(me, 150);

        Intent intent = new Intent().putExtra("userId", me);
        DecorationStoreActivity store = Robolectric.buildActivity(DecorationStoreActivity.class, intent).setup().get();
        CarShopFragment shop = (CarShopFragment) store.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CarShopFragment).findFirst().orElse(null);
        RecyclerView cars = shop.getView().findViewById(R.id.recycler_view);
        // The adapter is set asynchronously, so it is null-checked before its count is read.
        waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getItemCount() >= 6);
        assertTrue(cars.getAdapter().getItemCount() >= 6);

        // tap the first car (100 gold) and buy it (the confirm waits for the user's info)
        cars.measure(0, 0);
        cars.layout(0, 0, 1080, 1920);
        // Tapping a row selects that car and fills the buy bar with its price.
        cars.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, store.findViewById(R.id.tv_buy).getVisibility()); // a first purchase, at its price
        assertEquals("100", ((TextView) store.findViewById(R.id.tv_price)).getText().toString());
        // The buy tap is repeated on each poll until a dialog exists, since an early tap may not
        // open one.
        waitFor(() -> {
            store.findViewById(R.id.tv_buy).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Either of the two resource strings counts as the purchase message.
        List<String> bought = List.of(store.getString(R.string.decoration_view_decorationstoreactivity_020),
                store.getString(R.string.decoration_view_decorationstoreactivity_021));
        waitFor(() -> bought.contains(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // 150 - 100 = 50 gold after the first purchase.
        assertEquals(50, backend.store.gold(me));
        ShadowAlertDialog.getLatestAlertDialog().dismiss(); // the bought notice

        // the second car costs 200: the balance-not-enough dialog offers to charge, nothing is paid
        waitFor(() -> { // the list reloads; the rows may come in another order once one is owned
            cars.measure(0, 0);
            cars.layout(0, 0, 1080, 1920);
            for (int i = 0; i < cars.getChildCount(); i++) {
                TextView name = cars.getChildAt(i).findViewById(R.id.tv_car_name);
                if (name != null && "car2".equals(name.getText().toString())) {
                    cars.getChildAt(i).performClick();
                    return true;
                }
            }
            return false;
        });
        // Tapping repeats until the dialog names car2, so the earlier bought notice is never
        // mistaken for the confirm.
        waitFor(() -> {
            store.findViewById(R.id.tv_buy).performClick();
            return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("car2");
        });
        String confirm = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(confirm, confirm.contains("car2"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the 200-gold car with 50 gold must bring up the balance-not-enough dialog.
        waitFor(() -> store.getString(R.string.balance_not_enough).equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog shortDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(store.getString(R.string.balance_not_enough), shadowOf(shortDialog).getMessage().toString());
        // The balance is unchanged at 50, so nothing was charged for car2.
        assertEquals(50, backend.store.gold(me));
    }
}
