/*
 * Plain holder for one user card row: title, type code, highlight flag and the click callback;
 * both shorter constructors delegate to the four-argument one.
 */
package com.minevo.doudou.dialog;

import com.minevo.doudou.R;

public class UserCardItem {

    public int layoutRes;

    public String title;
    public int type;
    public boolean highlighted;     // 是否高亮

    public ItemClickListener listener;

    public UserCardItem(String title, int type, ItemClickListener l) {
        this(title, type, 0, l);
    }

    public UserCardItem(String title, int type, boolean highlighted, ItemClickListener l) {
        this(title, type, 0, l);
        this.highlighted = highlighted;
    }

    public UserCardItem(String title, int type, int layoutRes, ItemClickListener l) {
        this.title = title;
        listener = l;
        this.type = type;

        // Each constructor ends here, so every item uses this row layout.
        this.layoutRes = R.layout.layout_user_card_item;
    }

    public interface ItemClickListener {
        void onClick();
    }
}
