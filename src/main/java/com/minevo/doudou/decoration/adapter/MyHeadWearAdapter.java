package com.minevo.doudou.decoration.adapter;

import com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo;

import java.util.List;

/**
 * My headwear; the chosen one is drawn selected.
 */
public class MyHeadWearAdapter extends SelectableAdapter<HeadWearInfo> {

    public MyHeadWearAdapter(int layoutId, int brid) {
        super(layoutId, brid);
    }

    /** Puts a renewed headwear in place of the row with the same id. */
    public void refreshItem(HeadWearInfo headWearInfo) {
        List<HeadWearInfo> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getHeadwearId() == headWearInfo.getHeadwearId()) {
                mData.set(i, headWearInfo);
                notifyItemChanged(i + getHeaderLayoutCount());
                return;
            }
        }
    }
}
