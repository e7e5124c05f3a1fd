package com.minevo.doudou.decoration.adapter;

import com.minevo.doudou.bindadapter.BaseAdapter;
import com.minevo.doudou.bindadapter.BindingViewHolder;

/**
 * A bound decoration grid with one chosen cell (the first by default); the chosen cell is drawn
 * selected.
 */
public class SelectableAdapter<T> extends BaseAdapter<T> {

    private int selectPosition;

    public SelectableAdapter(int layoutId, int brid) {
        super(layoutId, brid);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /** Takes effect when the rows are bound again (callers notify the adapter). */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(BindingViewHolder helper, T item) {
        super.convert(helper, item);
        helper.itemView.setSelected(helper.getLayoutPosition() - getHeaderLayoutCount() == selectPosition);
    }
}
