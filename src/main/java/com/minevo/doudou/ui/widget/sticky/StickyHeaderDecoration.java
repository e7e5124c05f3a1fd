/*
 * Draws sticky group headers over a RecyclerView, on top of the gaps that GroupDecoration
 * reserves. Group names and header views come from a GroupInfoProvider. Each header view is laid
 * out off screen, rendered through its drawing cache, and the bitmap is painted onto the canvas.
 * Instances are made only through Builder, which changes the fields of the one decoration it
 * wraps.
 */
package com.minevo.doudou.ui.widget.sticky;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;

public class StickyHeaderDecoration extends GroupDecoration {

    private GroupInfoProvider provider;
    private Paint backgroundPaint;

    private StickyHeaderDecoration(GroupInfoProvider provider){
        this.provider = provider;
        backgroundPaint = new Paint();
        // backgroundColor already holds the superclass default, which is transparent, so the paint
        // starts transparent until Builder.setBackgroundColor recolors it.
        backgroundPaint.setColor(backgroundColor);
    }

    @Override
    String getGroupName(int position) {
        if(provider != null) {
            return provider.getGroupName(position);
        }
        return null;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int count = state.getItemCount();
        int childCount = parent.getChildCount();
        int left = parent.getPaddingStart();
        // The right edge and the header layout width use the screen width rather than the width of
        // the RecyclerView.
        int right = DisplayUtils.getScreenWidth(parent.getContext());
        String preGroupName = null;
        String currentGroupName;
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int index = parent.getChildAdapterPosition(view);
            currentGroupName = getGroupName(index);
            if (currentGroupName != null && !TextUtils.equals(currentGroupName, preGroupName)) {
                preGroupName = currentGroupName;
                int viewBottom = view.getBottom();
                int top = Math.max(headerHeight, view.getTop());
                if (index + 1 < count) {
                    String nextGroupName = getGroupName(index + 1);
                    // When this child is the last of its group and its bottom is above the pinned
                    // edge, the header follows that bottom, so the next header pushes it up.
                    // Example: with headerHeight 80 and a child at -30..50, the edge is max(80,
                    // -30) = 80, but 50 < 80 moves it to 50, and the header is drawn at -30..50.
                    if (!currentGroupName.equals(nextGroupName) && viewBottom < top) {
                        top = viewBottom;
                    }
                }
                c.drawRect(left,top-headerHeight,right,top,backgroundPaint);
                // draw content
                View groupView = getHeaderView(index);
                // A null header view ends the whole drawing pass, so no later headers or dividers
                // are drawn.
                if(groupView == null) return;

                groupView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
                groupView.setDrawingCacheEnabled(true);
                // The header is forced to the full right width and to headerHeight before caching.
                // Its measured width is taken from an unspecified measure, and only that width is
                // used for right alignment.
                groupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                groupView.layout(0, 0, right, headerHeight);
                groupView.buildDrawingCache();
                logDebug("groupView.getWidth() after: " + groupView.getWidth());

                c.drawBitmap(groupView.getDrawingCache(),
                        (alignLeft? 0 : right - groupView.getMeasuredWidth()) + left,
                        top - headerHeight, null);
            } else {
                preGroupName = currentGroupName;
                if(dividerHeight != 0) {
                    float bottom = view.getTop();
                    // Skips dividers whose item top lies inside the pinned header band, so they
                    // are not painted under the header.
                    if (bottom < headerHeight) continue;
                    c.drawRect(left,  bottom - dividerHeight, right, bottom, dividerPaint);
                }
            }
        }
    }

    private void logDebug(String message){
        Log.i("TAG", message);
    }

    private View getHeaderView(int position){
        if(provider != null) {
            return provider.getHeaderView(position);
        }
        return null;
    }

    /**
     * Wraps a single decoration instance, so every setter changes the object that build returns,
     * even after build has been called.
     */
    public static class Builder {
        StickyHeaderDecoration decoration;

        private Builder(GroupInfoProvider provider){
            decoration = new StickyHeaderDecoration(provider);
        }

        public static Builder create(GroupInfoProvider provider){
            return new Builder(provider);
        }

        public StickyHeaderDecoration build(){
            return decoration;
        }

        public Builder setBackgroundColor(int color){
            decoration.backgroundColor = color;
            // The paint must be recolored as well, because the constructor copied the old color
            // into it.
            decoration.backgroundPaint.setColor(decoration.backgroundColor);
            return this;
        }

        public Builder setHeaderHeight(int height){
            decoration.headerHeight = height;
            return this;
        }

        public Builder setAlignLeft(boolean align){
            decoration.alignLeft = align;
            return this;
        }
    }
}
