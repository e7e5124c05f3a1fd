package com.minevo.xchat_android_core.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.bills.BillModel;
import com.minevo.xchat_android_core.bills.bean.GiveGoldBillItem;
import com.minevo.xchat_android_core.decoration.backgroud.BackgroundModel;
import com.minevo.xchat_android_core.decoration.car.CarModel;
import com.minevo.xchat_android_core.decoration.headwear.HeadwearModel;
import com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.minevo.xchat_android_core.pay.PayModel;
import com.minevo.xchat_android_core.redpackage.RedPackageModel;
import com.minevo.xchat_android_core.redpackage.RedPackageNotifyInfo;
import com.minevo.xchat_android_core.utils.net.BalanceNotEnoughExeption;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.BackendServer;

/** Buying, wearing and giving decorations, gold and red packets, through the models, the network layer and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class DecorationAndWalletTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started before the Application reads its API URL, as TestBackend.get requires.
        backend = TestBackend.get();
    }

    @After
    public void logout() {
        // Runs after each test, pass or fail, so no session carries into the next test.
        AuthModel.get().logout();
    }

    @Test
    public void decorationsArePaidInGoldAndAShortBalanceIsItsOwnError() throws Exception {
        long me = TestBackend.login();
        long friend = backend.store.register("86", "13700000001", "pw");
        // 450 gold: three purchases of 100 each leave 150, which is short of the 200 the second
        // headwear costs.
        backend.store.addGold(me, 450);
        assertEquals(450, TestBackend.await(PayModel.get().getWalletInfo()).values().get(0).getGoldNum(), 0);

        TestBackend.await(HeadwearModel.get().buyHeadWear(1, "1")).assertNoErrors();            // 100
        // The bought headwear is worn, and the list for my uid then shows it first.
        TestBackend.await(HeadwearModel.get().userMyHeadWear("1")).assertNoErrors();
        List<HeadWearInfo> mine = TestBackend.await(HeadwearModel.get().getHeadWearList(me)).values().get(0).getData();
        assertEquals(1, mine.get(0).getHeadwearId());

        assertTrue(TestBackend.await(CarModel.get().buyThisCar(1)).values().get(0).isSuccess()); // 100
        assertEquals(1, TestBackend.await(CarModel.get().getMyCars()).values().get(0).getData().size());

        // The background is paid by me but lands in the friend's list, which is read by the
        // friend's uid.
        TestBackend.await(BackgroundModel.get().sendBg("1", String.valueOf(friend))).assertNoErrors(); // 100
        assertEquals(1, TestBackend.await(BackgroundModel.get().getBgListByUser(String.valueOf(friend))).values().get(0).getData().size());

        // A short balance comes back as BalanceNotEnoughExeption rather than a generic error, and
        // nothing is taken: the balance stays at 150.
        TestBackend.await(HeadwearModel.get().buyHeadWear(2, "1")).assertError(BalanceNotEnoughExeption.class); // 200 > 150
        assertEquals(150, backend.store.gold(me));
    }

    @Test
    public void goldGivenToAFriendShowsInTheGiveHistory() throws Exception {
        long me = TestBackend.login();
        long friend = backend.store.register("86", "13700000002", "pw");
        backend.store.addGold(me, 300);
        // The payment password is written onto the user record in the store, so the "111111" sent
        // with each transfer matches.
        backend.store.user(me).put("paymentPwd", "111111");

        TestBackend.await(PayModel.get().giveGold(friend, "120", "111111")).assertNoErrors();
        assertEquals(120, backend.store.gold(friend));
        List<GiveGoldBillItem> history = TestBackend.await(BillModel.get().getGiveGoldHistory(20, null, null)).values().get(0);
        // The giver's history shows the amount as a negative string.
        assertEquals("-120", history.get(0).getRealGoldNum());

        // 300 minus 120 leaves 180, so a transfer of 999 is refused with the backend's "gold not
        // enough" message.
        TestBackend.await(PayModel.get().giveGold(friend, "999", "111111")).assertError(e -> "gold not enough".equals(e.getMessage()));
    }

    @Test
    public void aRedPacketSentInARoomIsListedAndOpenedOnce() throws Exception {
        // The room belongs to a separate account, and the packet is sent into it by whoever logs
        // in next.
        long owner = backend.store.register("86", "13700000003", "pw");
        backend.store.openRoom(owner, 3, "room");
        long sender = TestBackend.login();
        backend.store.addGold(sender, 100);
        backend.store.user(sender).put("paymentPwd", "111111");
        // 100 gold covers one packet of 60. A second would need 120 in all, so it fails with "gold
        // not enough".
        TestBackend.await(RedPackageModel.INSTANCE.sendRedPackage("60", "luck", "1", String.valueOf(owner), 1, "111111")).assertNoErrors();
        TestBackend.await(RedPackageModel.INSTANCE.sendRedPackage("60", "more", "1", String.valueOf(owner), 1, "111111"))
                .assertError(e -> "gold not enough".equals(e.getMessage()));
        // The sender logs out so that a second fresh account can take the packet.
        AuthModel.get().logout();

        long taker = TestBackend.login();
        List<RedPackageNotifyInfo> packets = TestBackend.await(
                RedPackageModel.INSTANCE.getRedPackage(owner).toList()).values().get(0);
        assertEquals(1, packets.size());
        assertEquals(sender, packets.get(0).getSendUserId());
        TestBackend.await(RedPackageModel.INSTANCE.openRedPackage(packets.get(0).getRedEnvelopeId())).assertNoErrors();
        assertEquals(60.0, backend.store.diamond(taker), 0.001); // got in diamonds (rate 1)
        // Opening the same packet again raises no error but pays nothing more, so the taker's
        // diamonds stay at 60.
        TestBackend.await(RedPackageModel.INSTANCE.openRedPackage(packets.get(0).getRedEnvelopeId())).assertNoErrors();
        assertEquals(60.0, backend.store.diamond(taker), 0.001);
    }
}
