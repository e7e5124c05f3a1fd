/*
 * Builds the paged request for one store's car list, keyed by a store id that is set before
 * loading.
 */
package com.minevo.doudou.decoration.viewmodel;

import com.minevo.doudou.base.BaseListViewModel;
import com.minevo.doudou.databinding.FragmentRecyclerViewBinding;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.decoration.car.CarModel;
import com.minevo.xchat_android_core.decoration.car.bean.CarInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class CarListViewModel extends BaseListViewModel<FragmentRecyclerViewBinding, CarInfo> {

    private String storeId;

    public CarListViewModel(FragmentRecyclerViewBinding binding) {
        super(binding);
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }


    @Override
    public Single<ServiceResult<List<CarInfo>>> getSingle() {
        // storeId must hold decimal digits before this runs, since Long.parseLong throws
        // NumberFormatException on null or non-numeric text. For example, "12" becomes 12L and the
        // inherited page and pageSize go as strings.
        return CarModel.get().getStoreCars(Long.parseLong(storeId),
                String.valueOf(page), String.valueOf(pageSize));
    }
}
