/*
 * Runs boxes and eggs, recommend cards and the teen mode against the shared TestBackend server,
 * logged in through TestBackend. Balances and cards are set in the store, spent through BoxModel,
 * EggsModel, RecommendModel and TeenModeModel, and read back; the @After logout ends each test's
 * login.
 */
package com.minevo.xchat_android_core.room.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.recommend.RecommendModel;
import com.minevo.xchat_android_core.recommend.RecommendCard;
import com.minevo.xchat_android_core.room.box.bean.OpenBoxResult;
import com.minevo.xchat_android_core.teen.TeenModeModel;
import com.minevo.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.minevo.xchat_android_core.utils.net.ServerException;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.BackendServer;

/** Boxes and eggs, recommend cards and the teen mode, through the models, the network layer and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class BoxesAndCardsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    @After
    public void logout() {
        AuthModel.get().logout();
    }

    @Test
    public void keysBoughtWithGoldOpenBoxesAndEggsUntilTheGoldRunsOut() throws Exception {
        long me = TestBackend.login();
        // The 70 gold budget: 2 keys for 40, one egg for 20, and 10 left over.
        backend.store.addGold(me, 70);

        // With no keys and buying turned off, the server refuses the open.
        TestBackend.await(BoxModel.get().openBox(1, false, 1, false)).assertError(ServerException.class); // no keys, none to be bought
        // With buying turned on, the 2 keys cost 40, so 70 − 40 = 30 gold is returned, with one
        // prize for each key.
        OpenBoxResult box = TestBackend.await(BoxModel.get().openBox(2, false, 1, true)).values().get(0);  // 2 keys: 40 gold
        assertEquals(2, box.getPrizeItemList().size());
        assertEquals(30, box.getGoldNum());
        assertEquals(2, TestBackend.await(BoxModel.get().getPrizeRecord(1, 20, "1", me)).values().get(0).getData().size());

        // 30 − 20 leaves 10.
        TestBackend.await(EggsModel.get().twistEggs(1, false, 1, true)).assertNoErrors();                  // 20 gold
        // 10 gold cannot pay for another egg at 20, so the error is BalanceNotEnoughExeption and
        // the balance stays at 10.
        TestBackend.await(EggsModel.get().twistEggs(1, false, 1, true)).assertError(BalanceNotEnoughExeption.class);
        assertEquals(10, backend.store.gold(me));
    }

    @Test
    public void aRecommendCardIsUsedUpAndTheTeenModeNeedsItsPassword() throws Exception {
        long me = TestBackend.login();
        long now = System.currentTimeMillis();
        // One card, valid from a second ago to an hour from now; applyRecommend below uses the
        // same window.
        backend.store.giveRecommendCards(me, 1, now - 1000, now + 3_600_000);

        List<RecommendCard> cards = TestBackend.await(RecommendModel.get().backpackRecommend(1, 1, 20)).values().get(0);
        assertEquals(1, cards.size());
        TestBackend.await(RecommendModel.get().applyRecommend(now - 1000, now + 3_600_000, now)).assertNoErrors();
        assertTrue(TestBackend.await(RecommendModel.get().backpackRecommend(1, 1, 20)).values().get(0).isEmpty());
        // The only card was used up, so a second apply is refused.
        TestBackend.await(RecommendModel.get().applyRecommend(now - 1000, now + 3_600_000, now))
                .assertError(e -> "no recommend card".equals(e.getMessage()));

        TestBackend.await(TeenModeModel.INSTANCE.openTeenMode(true, "1234")).assertNoErrors();
        assertEquals(true, backend.store.user(me).get("teenMode"));
        // Turning teen mode off needs the password it was turned on with.
        TestBackend.await(TeenModeModel.INSTANCE.openTeenMode(false, "0000")).assertError(e -> "wrong password".equals(e.getMessage()));
        TestBackend.await(TeenModeModel.INSTANCE.openTeenMode(false, "1234")).assertNoErrors();
        assertEquals(false, backend.store.user(me).get("teenMode"));
    }
}
