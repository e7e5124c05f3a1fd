package com.minevo.doudou.decoration.adapter;

import com.minevo.doudou.R;
import com.minevo.doudou.bindadapter.BindingViewHolder;
import com.minevo.xchat_android_core.decoration.car.bean.CarInfo;

/**
 * The cars of the store, two a row; the chosen car is drawn selected and its "try" button asks for
 * a preview (child click).
 */
public class CarShopAdapter extends SelectableAdapter<CarInfo> {

    public CarShopAdapter(int layoutId, int brid) {
        super(layoutId, brid);
    }

    @Override
    protected void convert(BindingViewHolder helper, CarInfo item) {
        super.convert(helper, item);
        helper.addOnClickListener(R.id.tv_try_drive);
    }
}
