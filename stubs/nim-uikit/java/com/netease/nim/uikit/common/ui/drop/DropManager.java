// Stand-in for NIM UIKit (com.netease.nim.uikit.common.ui.drop.DropManager): runs the drag of an
// unread badge (DropFake) over the DropCover; a badge let go farther than the explode distance
// counts as cleared (the listener gets explosive = true) and stays hidden.
package com.netease.nim.uikit.common.ui.drop;

import android.content.Context;
import android.view.View;

public class DropManager {
    private static final DropManager INSTANCE = new DropManager();

    public static DropManager getInstance() {
        return INSTANCE;
    }

    private DropCover dropCover;
    private DropCover.IDropCompletedListener listener;
    private Object currentId;
    private View fakeView;
    private float explodeDistance;
    private float radius;
    private boolean touching;

    public void init(Context context, DropCover dropCover, DropCover.IDropCompletedListener listener) {
        this.dropCover = dropCover;
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        this.radius = 10 * density;
        this.explodeDistance = 80 * density;
    }

    /** Dragging works once init gave a cover, and one badge at a time. */
    public boolean isEnable() {
        return dropCover != null;
    }

    public boolean isTouching() {
        return touching;
    }

    public void setCurrentId(Object id) {
        this.currentId = id;
    }

    public Object getCurrentId() {
        return currentId;
    }

    public void down(View fakeView, String text) {
        if (dropCover == null) return;
        this.fakeView = fakeView;
        touching = true;
        int[] loc = new int[2];
        fakeView.getLocationOnScreen(loc);
        dropCover.start(text, loc[0] + fakeView.getWidth() / 2f, loc[1] + fakeView.getHeight() / 2f, radius);
        fakeView.setVisibility(View.INVISIBLE);
    }

    public void move(float curX, float curY) {
        if (dropCover == null || !touching) return;
        dropCover.update(curX, curY);
    }

    public void up() {
        if (dropCover == null || !touching) return;
        touching = false;
        boolean explosive = dropCover.distance() > explodeDistance;
        dropCover.finish();
        if (fakeView != null && !explosive) fakeView.setVisibility(View.VISIBLE);
        fakeView = null;
        if (listener != null) listener.onCompleted(currentId, explosive);
    }

    public void destroy() {
        dropCover = null;
        listener = null;
        fakeView = null;
        currentId = null;
        touching = false;
    }
}
