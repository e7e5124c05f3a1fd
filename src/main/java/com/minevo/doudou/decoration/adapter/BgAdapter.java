package com.minevo.doudou.decoration.adapter;

import com.minevo.doudou.R;
import com.minevo.doudou.bindadapter.BindingViewHolder;
import com.minevo.xchat_android_core.decoration.backgroud.bean.BgInfo;

/**
 * The room backgrounds of the store; the chosen one is drawn selected and its icon asks for a
 * preview (child click).
 */
public class BgAdapter extends SelectableAdapter<BgInfo> {

    public BgAdapter(int layoutId, int brid) {
        super(layoutId, brid);
    }

    public int getSelectedPosition() {
        return getSelectPosition();
    }

    public void setSelectedPosition(int selectedPosition) {
        setSelectPosition(selectedPosition);
    }

    @Override
    protected void convert(BindingViewHolder helper, BgInfo item) {
        super.convert(helper, item);
        helper.addOnClickListener(R.id.bg_icon);
    }
}
