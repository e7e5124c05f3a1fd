/*
 * Checks the actions of the chat's input bar against the shared test backend, from a signed-in
 * account to the page each action opens. signIn prepares and logs into an account with gold and a
 * bound payment password and waits until its user and wallet are cached. tapChatAction opens the
 * main screen, then the chat with the friend, taps one action by index and returns the intent that
 * the tap started. The tests then build that page from the intent and follow it through to the
 * backend's gold balances and bills. The @After step logs out so the next test's signIn starts
 * from a clean login.
 */
package com.minevo.doudou.ui.im;

import static com.minevo.doudou.Screens.nextStarted;
import static com.minevo.doudou.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.MainActivity;
import com.minevo.doudou.R;
import com.minevo.doudou.decoration.view.CarShopFragment;
import com.minevo.doudou.decoration.view.DecorationStoreActivity;
import com.minevo.doudou.decoration.view.MyDecorationActivity;
import com.minevo.doudou.decoration.view.SelectFriendActivity;
import com.minevo.doudou.pay.activity.GiveGoldSuccessActivity;
import com.minevo.doudou.pay.activity.GiveGoldToUserActivity;
import com.minevo.doudou.pay.password.GiveGoldPasswordDialog;
import com.minevo.doudou.ui.im.avtivity.NimP2PMessageActivity;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.pay.PayModel;
import com.minevo.xchat_android_core.user.UserModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import backend.BackendServer;

/** The chat's actions (give gold, decorations) as a user taps them in a chat with a friend. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class ChatActionsTest {

    /**
     * Child indexes in the chat's input bar, which is child 1 of the message fragment's root.
     */
    private static final int GIVE_GOLD = 2, DECORATION = 3; // the chat's actions, in the main screen's order

    /**
     * Shared by all tests and fetched once in startBackend.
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

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Signs in to an account with a complete profile and the given gold; returns its uid. */
    static long signIn(String phone, long gold) throws Exception {
        long uid = backend.store.register("86", phone, "pw");
        backend.store.user(uid).put("newUser", false);
        backend.store.user(uid).put("bindPaymentPwd", true);
        backend.store.addGold(uid, gold);
        TestBackend.loadInitInfo().assertNoErrors(); // as the splash does (the gold page reads its rate)
        // Any earlier session is ended before logging in, so the cached user and wallet belong to
        // this account.
        AuthModel.get().logout();
        TestBackend.await(AuthModel.get().login(phone, "pw", "86")).assertNoErrors();
        // The login returns before the user info and the wallet are cached, and the gold pages
        // read both, so the wait holds until they are present.
        waitFor(() -> UserModel.get().getCacheLoginUserInfo() != null && PayModel.get().getCurrentWalletInfo() != null);
        return uid;
    }

    /** From the main screen, opens the chat with the friend and taps one of its actions. */
    static Intent tapChatAction(long friend, int action, Class<?> page) throws InterruptedException {
        // The main screen is set up first, as in the app, before the chat is started.
        Robolectric.buildActivity(MainActivity.class).setup();
        NimP2PMessageActivity.start(RuntimeEnvironment.getApplication(), String.valueOf(friend));
        // nextStarted returns the intent recorded by start, so the chat is built with the same
        // extras.
        NimP2PMessageActivity chat = Robolectric.buildActivity(NimP2PMessageActivity.class, nextStarted(NimP2PMessageActivity.class)).setup().get();
        LinearLayout root = (LinearLayout) chat.getSupportFragmentManager().findFragmentById(R.id.message_fragment_container).getView();
        ((ViewGroup) root.getChildAt(1)).getChildAt(action).performClick();
        // The tapped action starts the given page, and its intent is handed back to the test to
        // build that screen.
        return nextStarted(page);
    }

    @Test
    public void goldGivenFromAChatShowsTheFriendAndReachesTheSuccessPage() throws Exception {
        long friend = backend.store.register("86", "13900940001", "pw");
        backend.store.user(friend).put("nick", "Zed");
        long me = signIn("13900940002", 300);
        // The password taps below type six of the same digit key, so the stored password must
        // match it.
        backend.store.user(me).put("paymentPwd", "111111"); // what the taps below type

        Intent open = tapChatAction(friend, GIVE_GOLD, GiveGoldToUserActivity.class);
        GiveGoldToUserActivity screen = Robolectric.buildActivity(GiveGoldToUserActivity.class, open).setup().get();
        assertEquals("Id:" + backend.store.user(friend).get("erbanNo"), text(screen, R.id.tvId));
        assertEquals("Zed", text(screen, R.id.tvNickname));
        // The balance of 300 from signIn is shown as "300.0".
        assertEquals("300.0", text(screen, R.id.tvCoin));

        ((EditText) screen.findViewById(R.id.editGold)).setText("50");
        screen.findViewById(R.id.tvSure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GiveGoldPasswordDialog dialog = (GiveGoldPasswordDialog) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GiveGoldPasswordDialog).findFirst().get();
        // Reaches the first key in the first row of the dialog's keyboard view and taps it six
        // times to fill the six-digit password.
        View one = ((ViewGroup) ((ViewGroup) dialog.getPasswordView().findViewById(R.id.view_keyboard)).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < 6; i++) {
            one.performClick();
        }
        // Once the sixth digit is entered the dialog sends the gift, and the success page receives
        // the friend's nickname.
        assertEquals("Zed", nextStarted(GiveGoldSuccessActivity.class).getStringExtra("nickname"));
        // 300 minus the 50 given leaves 250, and the friend, who started with none, now holds 50.
        assertEquals(250, backend.store.gold(me));
        assertEquals(50, backend.store.gold(friend));
    }

    @Test
    public void theStoreOpenedFromAChatSendsToTheFriendAndMineOffersEditAndSend() throws Exception {
        long friend = backend.store.register("86", "13900940003", "pw");
        long me = signIn("13900940004", 300);

        Intent open = tapChatAction(friend, DECORATION, DecorationStoreActivity.class);
        DecorationStoreActivity store = Robolectric.buildActivity(DecorationStoreActivity.class, open).setup().get();
        CarShopFragment shop = (CarShopFragment) store.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CarShopFragment).findFirst().get();
        RecyclerView cars = shop.getView().findViewById(R.id.recycler_view);
        // The car list loads asynchronously; the wait holds until at least six cars are in the
        // adapter, and then measure and layout create the rows.
        waitFor(() -> cars.getAdapter().getItemCount() >= 6);
        cars.measure(0, 0);
        cars.layout(0, 0, 1080, 1920);
        cars.getChildAt(0).performClick(); // car1, 100 gold
        // Send is tapped again on every poll until the confirm dialog appears, since it only shows
        // once the friend's info has loaded.
        waitFor(() -> {
            store.findViewById(R.id.tv_send).performClick(); // the confirm waits for the friend's info
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        assertEquals(View.VISIBLE, store.findViewById(R.id.tv_send).getVisibility());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Buying the 100-gold car for the friend brings the balance from 300 to 200, and the wait
        // holds until the backend shows it.
        waitFor(() -> backend.store.gold(me) == 200);
        // The first bill records the payer as uid and the friend as targetUid.
        Map<String, Object> bill = backend.store.bills.get(0);
        assertEquals(me, ((Number) bill.get("uid")).longValue());
        assertEquals(friend, ((Number) bill.get("targetUid")).longValue());
        assertEquals(200, backend.store.gold(me));

        // With the user's own uid as userId, the store opens as the owner's view, with edit and
        // send-to-friend entries.
        DecorationStoreActivity mine = Robolectric.buildActivity(DecorationStoreActivity.class,
                new Intent().putExtra("userId", me)).setup().get();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_edit).getVisibility());
        mine.findViewById(R.id.tv_edit).performClick();
        // Edit opens the owner's decorations, and go-send opens the friend picker.
        assertNotNull(nextStarted(MyDecorationActivity.class));
        mine.findViewById(R.id.tv_go_send).performClick();
        assertNotNull(nextStarted(SelectFriendActivity.class));
    }
}
