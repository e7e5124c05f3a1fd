package com.minevo.doudou.decoration.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.doudou.decoration.view.CarView;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.decoration.car.bean.CarInfo;

import java.util.List;

/**
 * My cars: picture, name, days left and an "in use" mark on the car being used; tapping a car
 * tells the car view it was chosen.
 */
public class MyCarAdapter extends BaseQuickAdapter<CarInfo, BaseViewHolder> {

    private final CarView carView;

    public MyCarAdapter(List<CarInfo> data, CarView carView) {
        super(R.layout.item_my_car, data);
        this.carView = carView;
        setOnItemClickListener((adapter, view, position) -> {
            if (this.carView != null) {
                this.carView.onCarSelected(getItem(position));
            }
        });
    }

    /**
     * Puts the given car (e.g. after a renewal) in place of the listed one with the same id.
     */
    public void updateItem(CarInfo car) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getCarId() == car.getCarId()) {
                getData().set(i, car);
                notifyItemChanged(i + getHeaderLayoutCount());
                return;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CarInfo item) {
        helper.setText(R.id.tv_car_name, item.getName())
                .setText(R.id.tv_car_remaining, mContext.getString(R.string.car_remaining_days, item.getRemainingDay()))
                .setVisible(R.id.tv_car_using, item.isUsing());
        ImageLoader.loadImage(mContext, item.getPic(), (ImageView) helper.getView(R.id.iv_car));
    }
}
