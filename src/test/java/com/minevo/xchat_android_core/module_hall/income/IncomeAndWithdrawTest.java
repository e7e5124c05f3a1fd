/*
 * Runs IncomeModel and WithdrawModel against the shared TestBackend server. Gifts, gold and
 * diamonds are set straight in the store, then read back through the models and the network layer.
 * The tests cover a hall's income totals and per-member detail over a date range, the error
 * messages passed on for a server refusal and for a server that is down, and the withdraw account,
 * its products and the exchange rules.
 */
package com.minevo.xchat_android_core.module_hall.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.module_hall.income.bean.IncomeGiftInfo;
import com.minevo.xchat_android_core.module_hall.income.bean.IncomeTotalInfo;
import com.minevo.xchat_android_core.withdraw.WithdrawModel;
import com.minevo.xchat_android_core.withdraw.bean.WithdrawInfo;
import com.minevo.xchat_android_core.withdraw.bean.WithdrwaListInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import io.reactivex.rxjava3.observers.TestObserver;

/** Hall income and withdrawing diamonds through the models, the network layer and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class IncomeAndWithdrawTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    @Test
    public void hallIncomeRanksTheMembersByTheGiftsTheyReceivedBetweenTheDates() throws Exception {
        long owner = backend.store.register("86", "13900100001", "pw");
        long member = backend.store.register("86", "13900100002", "pw");
        long fan = backend.store.register("86", "13900100003", "pw");
        long hallId = backend.store.createHall(owner, "hall", 0);
        // Adds the member to the hall in the store so the member's gifts count toward this hall's
        // income.
        for (Map<String, Object> h : backend.store.halls) {
            if (((Number) h.get("hallId")).longValue() == hallId) {
                ((List<Long>) h.get("members")).add(member);
            }
        }
        // 1000 gold covers both gifts below, 10 + 60.
        backend.store.addGold(fan, 1000);
        backend.store.sendGift(fan, 1, Collections.singletonList(owner), 1, 0, false); // 10
        backend.store.sendGift(fan, 2, Arrays.asList(member), 3, 0, false);            // 60
        // The date is taken in UTC; the range today to today must hold both gifts just sent.
        String today = LocalDate.now(ZoneOffset.UTC).toString();

        TestObserver<IncomeTotalInfo> total = TestBackend.await(IncomeModel.get().incomeTotal(hallId, today, today));
        total.assertNoErrors();
        IncomeTotalInfo info = total.values().get(0);
        // The total is 10 + 60 = 70, and the member with 60 ranks ahead of the owner with 10.
        assertEquals(70, info.getTotal());
        assertEquals(member, info.getVos().get(0).getReciveUid());
        assertEquals(60, info.getVos().get(0).getTotalGoldNum());

        String yesterday = LocalDate.now(ZoneOffset.UTC).minusDays(1).toString();
        IncomeTotalInfo before = TestBackend.await(IncomeModel.get().incomeTotal(hallId, yesterday, yesterday)).values().get(0);
        // A range of only yesterday holds neither gift, so the total is 0.
        assertEquals(0, before.getTotal());

        // incomeDetail is keyed by the member's erbanNo, read from the store, not by uid.
        long erbanNo = ((Number) backend.store.user(member).get("erbanNo")).longValue();
        List<IncomeGiftInfo> gifts = TestBackend.await(IncomeModel.get().incomeDetail(erbanNo, hallId, today, today)).values().get(0);
        assertEquals(1, gifts.size());
        // The member's single record is the one sending of 3 gifts.
        assertEquals(3, gifts.get(0).getGiftNum());
    }

    @Test
    public void unknownHallGivesTheServersMessageAndADownServerTheNetworkMessage() throws Exception {
        // No hall has id -5, so the error carries the server's own message.
        TestBackend.await(IncomeModel.get().incomeTotal(-5, null, null))
                .assertError(e -> "hall not found".equals(e.getMessage()));

        String network = ResourceUtils.getString(com.minevo.xchat_android_core.R.string.utils_net_rxhelper_07);
        // While the server is down, the error carries the app's network message from the resources
        // instead.
        TestBackend.awaitWhileDown(IncomeModel.get().incomeTotal(1, null, null))
                .assertError(e -> network.equals(e.getMessage()));
    }

    @Test
    public void withdrawAccountAndProducts() throws Exception {
        long uid = backend.store.register("86", "13900100004", "pw");
        // 1500 diamonds, enough for one product of 1000 but not two.
        backend.store.addDiamond(uid, 1500);

        WithdrawInfo info = TestBackend.await(WithdrawModel.get().getWithdrawUserInfo(uid)).values().get(0);
        assertEquals(1500, info.diamondNum);
        assertFalse(info.isBindAlipay);

        List<WithdrwaListInfo> products = TestBackend.await(WithdrawModel.get().getWithdrawList()).values().get(0);
        assertEquals("1", products.get(0).cashProdId);
        assertEquals(1000, products.get(0).diamondNum);
    }

    @Test
    public void anAgreedUserExchangesAProductsDiamonds() throws Exception {
        long me = TestBackend.login();
        // No @After here, so the finally block logs out even when an assertion fails.
        try {
            backend.store.addDiamond(me, 1500);
            // Exchanging is refused until agreeAgreement has been called.
            TestBackend.await(WithdrawModel.get().requestExchange(me, "1", "pw"))
                    .assertError(e -> "agreement not accepted".equals(e.getMessage()));
            TestBackend.await(WithdrawModel.get().agreeAgreement()).assertNoErrors();
            // 1500 − 1000 leaves 500, the diamond count the exchange returns.
            assertEquals(500, TestBackend.await(WithdrawModel.get().requestExchange(me, "1", "pw")).values().get(0).diamondNum);
            // 500 is below the product's 1000, so a second exchange is refused.
            TestBackend.await(WithdrawModel.get().requestExchange(me, "1", "pw"))
                    .assertError(e -> "diamond not enough".equals(e.getMessage()));
        } finally {
            AuthModel.get().logout();
        }
    }
}
