/*
 * Drives RemoveMemberPresenter and ChargePresenter with recording views attached. Their requests
 * go to the shared test backend, and each test checks both what the view receives and the
 * backend's stored state. buildTitleSpan is checked on its own for the colour spans it puts around
 * a name, for each role type. A logout after each test keeps the logged-in user from carrying over
 * to the next test.
 */
package com.minevo.doudou.module_hall;

import static com.minevo.doudou.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;
import org.robolectric.RuntimeEnvironment;

import com.minevo.doudou.R;
import com.minevo.doudou.hall.contract.HallDetailView;
import com.minevo.doudou.module_hall.hall.presenter.RemoveMemberPresenter;
import com.minevo.doudou.pay.presenter.ChargePresenter;
import com.minevo.doudou.wallet.view.WalletView;
import com.minevo.xchat_android_core.pay.PayModel;
import com.minevo.xchat_android_core.pay.bean.WalletInfo;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * Removing a hall member and the charge screen's wallet, through their presenters, the models and
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class HallAndChargePresenterTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    @After
    public void logout() {
        AuthModel.get().logout();
    }

    /**
     * Returns the live members list of the hall in the backend store, so adding to it changes the
     * hall directly. An unknown id fails the test.
     */
    private static List<Long> members(long hallId) {
        for (Map<String, Object> h : backend.store.halls) {
            if (((Number) h.get("hallId")).longValue() == hallId) {
                return (List<Long>) h.get("members");
            }
        }
        throw new AssertionError("no hall " + hallId);
    }

    @Test
    public void ownerRemovesAMemberAndTheServerRefusesRemovingTheOwner() throws Exception {
        long owner = TestBackend.login();
        long member = backend.store.register("86", "13712340001", "pw");
        long hallId = backend.store.createHall(owner, "hall", 0);
        members(hallId).add(member);
        RemoveMemberPresenter presenter = new RemoveMemberPresenter();
        // onCreatePresenter, here with no saved state, is called before attachMvpView.
        presenter.onCreatePresenter(null);
        List<String> toasts = new ArrayList<>();
        List<String> warnings = new ArrayList<>();
        presenter.attachMvpView(new HallDetailView() {
            @Override
            public void showToast(String message) {
                toasts.add(message);
            }

            @Override
            public void showWarning(String warning) {
                warnings.add(warning);
            }
        });

        presenter.removeMember(member);
        // Waits for either callback, so a failure shows up as a warning assertion rather than a
        // timeout.
        waitFor(() -> !toasts.isEmpty() || !warnings.isEmpty());
        assertEquals(1, toasts.size());
        assertTrue(warnings.isEmpty());
        // One toast, no warning, and the backend no longer lists the member.
        assertFalse(members(hallId).contains(member));

        // the owner can't be removed: the server's refusal reaches the view as a warning
        presenter.removeMember(owner);
        waitFor(() -> !warnings.isEmpty());
        assertEquals("no permission", warnings.get(0));
        // The toast count stays at 1, so the refused removal only warns and does not toast.
        assertEquals(1, toasts.size());
    }

    @Test
    public void confirmTitleColoursTheNameByRoleType() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        RemoveMemberPresenter presenter = new RemoveMemberPresenter();
        int app = ContextCompat.getColor(context, R.color.appColor);

        // Type 2 gives two colour spans. The first ends at 3, the length of the name, so the name
        // opens the title in appColor.
        SpannableString manager = presenter.buildTitleSpan(context, 2, "neo");
        ForegroundColorSpan[] spans = manager.getSpans(0, manager.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(app, spans[0].getForegroundColor());
        assertEquals(3, manager.getSpanEnd(spans[0]));

        // For type 3, the colour span found at offset 2 ends at 5, which fits the three-letter
        // name at offsets 2 to 5 after a two-character prefix.
        SpannableString member = presenter.buildTitleSpan(context, 3, "neo");
        ForegroundColorSpan name = member.getSpans(2, 3, ForegroundColorSpan.class)[0];
        assertEquals(app, name.getForegroundColor());
        assertEquals(5, member.getSpanEnd(name));

        // Type 1 gives an empty title.
        assertEquals(0, presenter.buildTitleSpan(context, 1, "neo").length());
    }

    @Test
    public void chargeScreenShowsTheWalletAndKeepsItAsTheCurrentOne() throws Exception {
        long uid = TestBackend.login();
        // Adds 320 gold to this user so the wallet read back has a known value.
        backend.store.addGold(uid, 320);
        ChargePresenter presenter = new ChargePresenter();
        presenter.onCreatePresenter(null);
        List<WalletInfo> shown = new ArrayList<>();
        List<String> messages = new ArrayList<>();
        presenter.attachMvpView(new WalletView() {
            @Override
            public void showWalletInfo(WalletInfo walletInfo) {
                shown.add(walletInfo);
            }

            @Override
            public void showMessage(String message) {
                messages.add(message);
            }
        });

        presenter.reload();
        waitFor(() -> !shown.isEmpty());
        assertEquals(320.0, shown.get(0).getGoldNum(), 0.001);
        // assertSame proves that PayModel's current wallet is the same object the view was shown.
        assertSame(shown.get(0), PayModel.get().getCurrentWalletInfo());
        assertTrue(messages.isEmpty());
    }
}
