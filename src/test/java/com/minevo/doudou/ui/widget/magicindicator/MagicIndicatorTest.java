/*
 * Checks that a CommonNavigator fed by a ScaledTitleAdapter keeps its titles and a ViewPager in
 * step both ways. The navigator sits in a MagicIndicator that MagicIndicatorHelper.bind ties to
 * the pager. A tap on a title goes through the adapter's click listener to the pager, and the page
 * change comes back through the binding to restyle the titles. The selected title is expected at
 * full scale with one text color, and the others at the adapter's minimum scale with another. The
 * same checks therefore flip after the tap.
 */
package com.minevo.doudou.ui.widget.magicindicator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.minevo.doudou.room.adapter.ScaledTitleAdapter;
import com.minevo.doudou.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.minevo.doudou.ui.widget.titleview.ScaleTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** A tab strip of ScaledTitleAdapter titles bound to a pager: taps move the pager, the pager moves the strip. */
@RunWith(RobolectricTestRunner.class)
public class MagicIndicatorTest {

    @Test
    public void tappedTitleSelectsPageAndPagerDrivesTitles() {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(context);
        // Three blank pages, one for each of the three titles, so every title index is a valid
        // pager position.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        ScaledTitleAdapter titles = new ScaledTitleAdapter(Arrays.asList("a", "b", "c"));
        titles.setMinScale(0.5f);
        // Smooth scrolling is off, so the page changes at once and the checks right after
        // performClick need no animation time.
        titles.setClickListener(position -> pager.setCurrentItem(position, false));
        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdjustMode(true);
        navigator.setAdapter(titles);
        MagicIndicator indicator = new MagicIndicator(context);
        indicator.setNavigator(navigator);
        // The click listener alone would move the pager, but the titles' colors and scales would
        // not follow without this binding from the pager back to the indicator.
        MagicIndicatorHelper.bind(indicator, pager);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Fixed pixel sizes give the navigator a width to lay its titles out in once the activity
        // shows the root.
        root.addView(indicator, new LinearLayout.LayoutParams(600, 100));
        root.addView(pager, new LinearLayout.LayoutParams(600, 600));
        context.setContentView(root);
        // Runs the layout and the initial selection of page 0 that were posted to the main looper,
        // before any title is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        // The casts hold only because the adapter builds ScaleTitleView instances for its titles.
        ScaleTitleView first = (ScaleTitleView) navigator.getPagerTitleView(0);
        ScaleTitleView third = (ScaleTitleView) navigator.getPagerTitleView(2);
        // Page 0 is current at start, so its title is at scale 1, and the third is at the minScale
        // of 0.5 set above.
        assertEquals(1f, first.getScaleX(), 0.001f);
        assertEquals(0.5f, third.getScaleX(), 0.001f);

        third.performClick();

        assertEquals(2, pager.getCurrentItem());
        // After the tap, the third title takes the selected color and the first falls back to the
        // normal one. Their scales swap from 0.5 and 1 to 1 and 0.5.
        assertEquals(Color.parseColor("#0EA9FD"), third.getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), first.getCurrentTextColor());
        assertEquals(1f, third.getScaleX(), 0.001f);
        assertEquals(0.5f, first.getScaleX(), 0.001f);
    }
}
