/*
 * Seeds one room recommend card in the backend store and fetches it from the backpack through
 * RecommendModel. It then opens UseRecommendCardActivity through its start helper and uses the
 * card. The helper is called from a bare activity so the intent it launches for a result can be
 * captured and used to build the screen. The test checks that the day picker hides its minute
 * column, then commits. It expects the screen to finish with RESULT_OK and the backpack to come
 * back empty.
 */
package com.minevo.doudou.recommend;

import static com.minevo.doudou.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.minevo.doudou.R;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.recommend.RecommendCard;
import com.minevo.xchat_android_core.recommend.RecommendModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** A room recommend card from the backpack, used on its screen for an hour picked there. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class UseRecommendCardTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    @Test
    public void theHourIsPickedWithoutMinutesAndTheCardIsUsedForIt() throws Exception {
        long me = TestBackend.login();
        long now = System.currentTimeMillis();
        // Valid from one second ago until 86,400,000 ms (24 hours) ahead, so the card is usable
        // now.
        backend.store.giveRecommendCards(me, 1, now - 1000, now + 86_400_000);
        // The first list among the returned map's values holds the single seeded card.
        RecommendCard card = TestBackend.await(RecommendModel.get().backpackRecommend(1, 1, 20)).values().get(0).get(0);
        Activity backpack = Robolectric.buildActivity(Activity.class).setup().get();
        UseRecommendCardActivity.start(backpack, card);
        // The helper starts the screen for a result, so the intent is read from the for-result
        // record.
        Intent open = shadowOf(backpack).getNextStartedActivityForResult().intent;
        UseRecommendCardActivity screen = Robolectric.buildActivity(UseRecommendCardActivity.class, open).setup().get();

        screen.findViewById(R.id.tv_recommend_day).performClick();
        // The picker is a DialogFragment found by the tag "dayDialog".
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dayDialog");
        assertTrue(picker.getDialog().isShowing());
        assertEquals(View.GONE, picker.getDialog().findViewById(R.id.minute).getVisibility()); // whole hours only
        picker.dismiss();
        shadowOf(Looper.getMainLooper()).idle(); // the screen's taps take one at a time

        screen.findViewById(R.id.stv_commit).performClick();
        // Committing uses the card on the backend and closes the screen once the answer arrives.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The same backpack query now returns an empty first list, so the card was consumed.
        assertTrue(TestBackend.await(RecommendModel.get().backpackRecommend(1, 1, 20)).values().get(0).isEmpty());
    }
}
