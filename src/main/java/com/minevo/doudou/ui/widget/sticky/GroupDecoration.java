/*
 * Reserves vertical space above each RecyclerView item so that group headers and dividers can be
 * drawn there. A subclass supplies the group name for each adapter position. An item that starts a
 * group gets a gap of headerHeight and any other item gets dividerHeight. An item whose group name
 * is null gets no extra offset. The constructor only sets defaults, which subclasses may overwrite
 * before layout.
 */
package com.minevo.doudou.ui.widget.sticky;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract class GroupDecoration extends RecyclerView.ItemDecoration {

    int backgroundColor;

    int headerHeight;
    boolean alignLeft;
    int dividerColor;
    int dividerHeight;
    Paint dividerPaint;

    public GroupDecoration() {
        backgroundColor = Color.parseColor("#00000000");
        // Default header gap in pixels. dividerHeight defaults to 0, so items inside a group sit
        // flush until it is changed.
        headerHeight = 80;
        this.alignLeft = true;
        dividerColor = Color.parseColor("#CCCCCC");
        dividerHeight =  0;
        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);
    }

    abstract String getGroupName(int position);

    /**
     * A position starts a group when it is first or when its name differs from the previous one.
     * TextUtils.equals treats two nulls as equal, so for names A, A, B only positions 0 and 2 are
     * starts.
     */
    private boolean isGroupStart(int position) {
        if (position == 0) {
            return true;
        }
        return ! TextUtils.equals(getGroupName(position-1), getGroupName(position));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        String groupName = getGroupName(position);
        if(groupName == null) return;

        if(position != 0 && !isGroupStart(position)) {
            outRect.top = dividerHeight;
        } else {
            outRect.top = headerHeight;
        }
    }
}
