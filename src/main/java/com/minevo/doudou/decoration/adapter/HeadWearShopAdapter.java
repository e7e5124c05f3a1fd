package com.minevo.doudou.decoration.adapter;

import com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo;

/**
 * The headwear of the store; the chosen one is drawn selected.
 */
public class HeadWearShopAdapter extends SelectableAdapter<HeadWearInfo> {

    public HeadWearShopAdapter(int layoutId, int brid) {
        super(layoutId, brid);
    }
}
