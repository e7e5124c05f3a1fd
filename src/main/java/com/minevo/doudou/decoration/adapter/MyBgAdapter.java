package com.minevo.doudou.decoration.adapter;

import com.minevo.doudou.R;
import com.minevo.doudou.bindadapter.BindingViewHolder;
import com.minevo.xchat_android_core.decoration.backgroud.bean.BgInfo;

import java.util.List;

/**
 * My room backgrounds; the chosen one shows its selection mark, and its "try" button asks for a
 * preview (child click).
 */
public class MyBgAdapter extends SelectableAdapter<BgInfo> {

    public MyBgAdapter(int layoutId, int brid) {
        super(layoutId, brid);
    }

    @Override
    protected void convert(BindingViewHolder helper, BgInfo item) {
        super.convert(helper, item);
        helper.setVisible(R.id.view_select, helper.itemView.isSelected());
        helper.addOnClickListener(R.id.tv_try_drive);
    }

    /** Puts a renewed background in place of the row with the same id. */
    public void refreshItem(BgInfo bgInfo) {
        List<BgInfo> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == bgInfo.getId()) {
                mData.set(i, bgInfo);
                notifyItemChanged(i + getHeaderLayoutCount());
                return;
            }
        }
    }
}
