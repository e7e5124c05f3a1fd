/*
 * Two Robolectric checks of the voice room's gift display. The first binds GiftAdapter into a
 * four-column RecyclerView, lays it out, and checks the bound name, price and tap position. The
 * second calls GiftV2View's private showGiftReceive with two received gifts and checks that the
 * first, whose gift is unknown, does not keep the second from reaching the full-screen effect
 * view.
 */
package com.minevo.doudou.avroom.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.doudou.avroom.widget.GiftEffectView;
import com.minevo.doudou.avroom.widget.GiftV2View;
import com.minevo.xchat_android_core.gift.bean.GiftInfo;
import com.minevo.xchat_android_core.gift.bean.GiftReceiveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The gift grid of the gift dialog shows each gift's name and price, and a tap tells which gift. */
@RunWith(RobolectricTestRunner.class)
public class GiftAdapterTest {

    /**
     * Builds a GiftInfo with only the name and gold price the grid binds; every other field keeps
     * its default.
     */
    private static GiftInfo gift(String name, int price) {
        GiftInfo gift = new GiftInfo();
        gift.setGiftName(name);
        gift.setGoldPrice(price);
        return gift;
    }

    @Test
    public void showsGiftsAndTapGivesItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView grid = new RecyclerView(activity);
        // Four columns, so the two gifts below share one row and both become children after
        // layout.
        grid.setLayoutManager(new GridLayoutManager(activity, 4));
        activity.setContentView(grid);
        GiftAdapter adapter = new GiftAdapter(activity, 2);
        List<Integer> tapped = new ArrayList<>();
        // Records each position the adapter reports, so one tap on the second cell gives the list
        // [1].
        adapter.setOnItemClickListener((view, position) -> tapped.add(position));
        adapter.setGifts(new ArrayList<>(Arrays.asList(gift("rose", 10), gift("car", 5200))));
        grid.setAdapter(adapter);
        // An exact 1080 by 1920 measure and layout makes the RecyclerView create and bind its rows
        // now, without waiting for a frame.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);

        assertEquals(2, grid.getChildCount());
        assertEquals("rose", ((TextView) grid.getChildAt(0).findViewById(R.id.gift_name)).getText().toString());
        // The price shows as the plain integer 5200, with no grouping or unit.
        assertEquals("5200", ((TextView) grid.getChildAt(1).findViewById(R.id.gift_gold)).getText().toString());
        grid.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), tapped);
    }

    @Test
    public void aReceivedGiftInNoGiftListDoesNotStallTheFullScreenGifts() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GiftV2View giftView = new GiftV2View(activity, null);
        activity.setContentView(giftView);
        // room event 34 drops a gift in no list before this, so it is handed in as the view's handler does
        Method showGiftReceive = GiftV2View.class.getDeclaredMethod("showGiftReceive", GiftReceiveInfo.class);
        showGiftReceive.setAccessible(true);
        GiftReceiveInfo unknown = new GiftReceiveInfo();
        // An id with no GiftInfo set on the info, so the view has no gift to show for it.
        unknown.setGiftId(987654);
        unknown.setTotalCoin(1000);
        showGiftReceive.invoke(giftView, unknown);
        // Runs the work the view posted to the main looper, so any effect the unknown gift could
        // start has had its chance before the check.
        shadowOf(Looper.getMainLooper()).idle();

        GiftEffectView effect = giftView.findViewById(R.id.gift_effect_view);
        assertFalse(effect.isShowing());
        GiftReceiveInfo later = new GiftReceiveInfo();
        GiftInfo car = gift("car", 5200);
        car.setGiftUrl("http://localhost/car.png");
        later.setGift(car);
        later.setTotalCoin(5200);
        // The second gift carries its GiftInfo; its name showing in the effect view proves it was
        // taken up and not left queued behind the first.
        showGiftReceive.invoke(giftView, later);
        assertEquals("car", ((TextView) effect.findViewById(R.id.gift_name)).getText().toString());
    }
}
