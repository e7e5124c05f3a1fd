/*
 * Checks adapters from the social screens by rendering real rows. show gives a RecyclerView an
 * exact 1080 by 1920 measure and a layout so that it creates its child rows, and text reads a
 * TextView by id from a row. The tests cover an exchange bill row, the my-cars list with its
 * in-use mark and tap callback, and the title tabs. The tab test shows that each of the two
 * listener setters routes a tap to a different method of the same listener type.
 */
package com.minevo.doudou.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.doudou.bills.adapter.DiamondToGoldBillAdapter;
import com.minevo.doudou.decoration.adapter.MyCarAdapter;
import com.minevo.doudou.decoration.view.CarView;
import com.minevo.doudou.user.TopicTitleAdapter;
import com.minevo.xchat_android_core.bills.bean.DiamondToGoldBillItem;
import com.minevo.xchat_android_core.decoration.car.bean.CarInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Lists of the social side shown with real rows: bills, my cars, profile/topic tabs. */
@RunWith(RobolectricTestRunner.class)
public class SocialListsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Rows exist only after measure and layout; without them getChildAt returns null.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void exchangeBillShowsDiamondsSpentAndGoldGot() {
        DiamondToGoldBillAdapter adapter = new DiamondToGoldBillAdapter();
        // The bill is built from the diamond and gold amounts as strings; the row adds the signs,
        // so "100" and "10" show as "-100" and "+10".
        DiamondToGoldBillItem item = new DiamondToGoldBillItem("100", "10");
        // A fixed create time keeps the row's date formatting from depending on the clock.
        item.setCreateTime(0L);
        adapter.setNewData(new ArrayList<>(Arrays.asList(item)));
        View row = show(adapter).getChildAt(0);
        assertEquals("-100", text(row, R.id.tv_diamond));
        assertEquals("+10", text(row, R.id.tv_gold));
    }

    @Test
    public void myCarsShowNameDaysAndUseMarkAndATapChoosesTheCar() {
        // The last argument of car is the in-use flag: 1 marks the car in use and 0 does not.
        CarInfo used = car("Rocket", 3, 1);
        CarInfo other = car("Bus", 12, 0);
        List<CarInfo> chosen = new ArrayList<>();
        // The view records only the selection callback; the other methods do nothing, and
        // isLoadable answers true.
        CarView carView = new CarView() {
            public void showUsingCar(CarInfo carInfo) { }
            public void showToast(String msg) { }
            public void onCarSelected(CarInfo carInfo) { chosen.add(carInfo); }
            public boolean isLoadable() { return true; }
        };
        RecyclerView list = show(new MyCarAdapter(new ArrayList<>(Arrays.asList(used, other)), carView));

        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("Rocket", text(first, R.id.tv_car_name));
        // Remaining days are shown as "N days left", and only the car marked in use shows the
        // in-use label.
        assertEquals("3 days left", text(first, R.id.tv_car_remaining));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_car_using).getVisibility());
        assertEquals("12 days left", text(second, R.id.tv_car_remaining));
        assertTrue(second.findViewById(R.id.tv_car_using).getVisibility() != View.VISIBLE);

        // Tapping the second row must report that very CarInfo object, and exactly once.
        second.performClick();
        assertEquals(1, chosen.size());
        assertSame(other, chosen.get(0));
    }

    /**
     * Fills only the fields the rows read: the name, the remaining days and the in-use flag.
     */
    private static CarInfo car(String name, int days, int using) {
        CarInfo car = new CarInfo();
        car.setName(name);
        car.setRemainingDay(days);
        car.setUsing(using);
        return car;
    }

    @Test
    public void tappingATabTellsWhicheverMethodThePageImplements() {
        // Three titles give three tabs, and getTitleView for index 1 returns a TextView showing
        // the second title.
        TopicTitleAdapter adapter = new TopicTitleAdapter(context, Arrays.asList("Dynamics", "Gifts", "Hall"));
        assertEquals(3, adapter.getCount());
        View gifts = (View) adapter.getTitleView(context, 1);
        assertEquals("Gifts", ((TextView) gifts).getText().toString());

        // One slot per routing path, both starting at -1, so each assert shows which method
        // received which position.
        int[] selected = {-1, -1};
        // A topic page overrides onTabSelected ...
        adapter.setOnTabSelectListener(new TopicTitleAdapter.TabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                selected[0] = position;
            }
        });
        gifts.performClick();
        assertEquals(1, selected[0]);
        // ... the profile page overrides selectTab.
        adapter.setTabSelectListener(new TopicTitleAdapter.TabSelectListener() {
            @Override
            public void selectTab(int position) {
                selected[1] = position;
            }
        });
        ((View) adapter.getTitleView(context, 2)).performClick();
        // A tap on tab 2 reached selectTab through the second setter, so each setter calls its own
        // method.
        assertEquals(2, selected[1]);
    }
}
