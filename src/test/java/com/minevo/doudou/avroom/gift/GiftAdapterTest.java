package com.minevo.doudou.avroom.gift;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.xchat_android_core.gift.bean.GiftInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The gift grid of the gift dialog shows each gift's name and price, and a tap tells which gift. */
@RunWith(RobolectricTestRunner.class)
public class GiftAdapterTest {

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
        grid.setLayoutManager(new GridLayoutManager(activity, 4));
        activity.setContentView(grid);
        GiftAdapter adapter = new GiftAdapter(activity, 2);
        List<Integer> tapped = new ArrayList<>();
        adapter.setOnItemClickListener((view, position) -> tapped.add(position));
        adapter.setGifts(new ArrayList<>(Arrays.asList(gift("rose", 10), gift("car", 5200))));
        grid.setAdapter(adapter);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);

        assertEquals(2, grid.getChildCount());
        assertEquals("rose", ((TextView) grid.getChildAt(0).findViewById(R.id.gift_name)).getText().toString());
        assertEquals("5200", ((TextView) grid.getChildAt(1).findViewById(R.id.gift_gold)).getText().toString());
        grid.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), tapped);
    }
}
