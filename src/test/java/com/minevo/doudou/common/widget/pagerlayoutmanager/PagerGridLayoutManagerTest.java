/*
 * Lays out 17 items with PagerGridLayoutManager in a 400x200 RecyclerView, two rows by four
 * columns per page, paging horizontally with a PagerSnapHelper attached. A recorded list of page
 * events shows the page count and the selected page after the first layout, after a scroll and
 * after scrollToPosition followed by another layout. Child positions show that each cell is
 * 100x100.
 */
package com.minevo.doudou.common.widget.pagerlayoutmanager;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** 17 gifts in 2 x 4 pages, as the gift panel lays them out. */
@RunWith(RobolectricTestRunner.class)
public class PagerGridLayoutManagerTest {

    /**
     * Filled by the listener in call order. The test compares its whole string form, so order and
     * repeated events matter.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void pagesItemsTwoRowsByFourColumns() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 17;
            }
        });
        PagerGridLayoutManager manager = new PagerGridLayoutManager(2, 4, PagerGridLayoutManager.HORIZONTAL);
        manager.setOnPageChangeListener(new PagerGridLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {
                events.add("pages " + pageSize);
            }

            @Override
            public void onPageSelected(int pageIndex) {
                events.add("page " + pageIndex);
            }
        });
        list.setLayoutManager(manager);
        new PagerSnapHelper().attachToRecyclerView(list);
        layout(list);

        // 17 items at 8 per page give ceil(17/8) = 3 pages, and the first layout selects page 0.
        assertEquals("[pages 3, page 0]", events.toString());
        assertEquals(8, list.getChildCount());
        // Each cell is 400/4 = 100 wide and 200/2 = 100 tall. Position 5 is row 5/4 = 1 and column
        // 5%4 = 1 of page 0, so it sits at (100, 100), which shows row-major order.
        View sixth = manager.findViewByPosition(5);
        assertEquals(100, sixth.getLeft());
        assertEquals(100, sixth.getTop());

        // Two page widths of 800 pixels reach page 2. That page holds only position 16 (17 - 2*8 =
        // 1 item), so one child remains, at left 0.
        list.scrollBy(800, 0);
        assertEquals("[pages 3, page 0, page 2]", events.toString());
        assertEquals(1, list.getChildCount());
        assertEquals(0, manager.findViewByPosition(16).getLeft());

        // Position 9 is on page 9/8 = 1. After the layout, position 10 is index 10-8 = 2 on that
        // page, which is row 0 and column 2, so its left is 2*100 = 200.
        manager.scrollToPosition(9);
        layout(list);
        assertEquals("page 1", events.get(events.size() - 1));
        assertEquals(200, manager.findViewByPosition(10).getLeft());
    }

    /**
     * Exact specs fix the view at 400x200, and the 100-pixel cell offsets checked above depend on
     * that size.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 200);
    }
}
