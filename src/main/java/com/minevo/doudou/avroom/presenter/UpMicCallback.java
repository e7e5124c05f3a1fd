/*
 * Result callback for a request to take a mic seat, tied to a HomePartyPresenter. On success it
 * updates GiftValueMrg, for the first join or for a reconnect, schedules a gift-value refresh 500
 * ms later, and logs. On failure it reports to the view only for error code 5256. Both outcomes
 * clear the presenter's requesting flag.
 */
package com.minevo.doudou.avroom.presenter;

import com.orhanobut.logger.Logger;
import com.minevo.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.minevo.xchat_android_library.base.PresenterEvent;
import com.minevo.xchat_android_library.net.rxnet.callback.ResultCallback;

import io.reactivex.rxjava3.core.Single;

import java.util.concurrent.TimeUnit;

class UpMicCallback implements ResultCallback<String> {


    final boolean reconnecting;
    final int micPosition;
    final String userAccount;
    final HomePartyPresenter presenter;

    UpMicCallback(HomePartyPresenter presenter, boolean reconnecting, int micPosition, String userAccount) {
        this.presenter = presenter;
        this.reconnecting = reconnecting;
        this.micPosition = micPosition;
        this.userAccount = userAccount;
    }

    @Override
    public void onSuccess(String success) {
        // A first join registers the seat position and account with GiftValueMrg; a reconnect only
        // calls handleReconnect.
        if(!reconnecting) {
            GiftValueMrg.get().requestUpMic(micPosition, userAccount);
        } else {
            GiftValueMrg.get().handleReconnect(true);
        }
        // The delayed refresh is bound to the presenter's DESTROY_VIEW, so it is dropped if the
        // view is destroyed within the 500 ms.
        Single.timer(500, TimeUnit.MILLISECONDS)
                .compose(presenter.bindUntilEvent(PresenterEvent.DESTROY_VIEW))
                .subscribe(aLong -> GiftValueMrg.get().updateRoomGiftValue(true));
        Logger.d("用户%1$s上麦成功：%2$s", userAccount, success);
        presenter.requesting = false;
    }

    @Override
    public void onFail(int code, String error) {
        // Any other failure code is only logged.
        if (code == 5256 && presenter.getMvpView() != null) {
            presenter.getMvpView().onUpMicFail(error);
        }
        Logger.d("用户%1$s上麦失败：%2$s----", userAccount, error);
        presenter.requesting = false;
    }
}
