/*
 * Sends a car, headwear or background to a given uid through one shared instance. sendDecoration
 * picks the request by type: 2 is car, 1 is headwear and 3 is background. It returns a Single that
 * fails with a localized message when the type is unknown or the matching item is null.
 */
package com.minevo.doudou.decoration.viewmodel;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseViewModel;
import com.minevo.doudou.utils.net.NetErrorConsumer;
import com.minevo.xchat_android_core.decoration.backgroud.BackgroundModel;
import com.minevo.xchat_android_core.decoration.backgroud.bean.BgInfo;
import com.minevo.xchat_android_core.decoration.car.CarModel;
import com.minevo.xchat_android_core.decoration.car.bean.CarInfo;
import com.minevo.xchat_android_core.decoration.headwear.HeadwearModel;
import com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.core.Single;

public class SendDecorationViewModel extends BaseViewModel {

    /**
     * getInstance creates this lazily, and nothing shown here resets it.
     */
    private static SendDecorationViewModel instance;

    public static SendDecorationViewModel getInstance() {
        // The outer check skips locking once the instance exists. The inner check, inside the lock
        // on the CarModel class object, stops a thread that waited on the lock from creating a
        // second instance.
        if (instance == null) {
            synchronized (CarModel.class) {
                if (instance == null) {
                    instance = new SendDecorationViewModel();
                }
            }
        }
        return instance;
    }

    public Single<String> sendDecoration(int type, HeadWearInfo headWear, CarInfo car, BgInfo bg, String uid) {
        // Only the item that matches type is read, so the other two arguments may be null. Each
        // request attaches NetErrorConsumer and still passes the error on to the subscriber.
        if (type == 2 && car != null) {
            return CarModel.get()
                    .sendCar(uid, car.getCarId() + "")
                    .doOnError(new NetErrorConsumer(true));
        }else if (type == 1 && headWear != null) {
            return HeadwearModel.get()
                    .sendHeadWear(headWear.getHeadwearId()+"", uid)
                    .doOnError(new NetErrorConsumer(true));
        }else if (type == 3 && bg != null) {
            return BackgroundModel.get()
                    .sendBg(bg.getId()+"", uid)
                    .doOnError(new NetErrorConsumer(true));
        }

        // Reached when type is not 1, 2 or 3, or when its item is null, for example type 2 with
        // car null. The Single then errors on subscribe rather than throwing here.
        return Single.create(emitter ->
                emitter.onError(new Throwable( ResourceUtils.getString(R.string.decoration_viewmodel_selectfriendvm_01))));
    }

}
