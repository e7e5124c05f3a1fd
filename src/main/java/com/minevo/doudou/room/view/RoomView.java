/*
 * Callbacks for a loading message and for entering a room by uid.
 */
package com.minevo.doudou.room.view;

import com.minevo.xchat_android_library.base.MvpView;

public interface RoomView extends MvpView {

    void showLoading(String msg);

    void hideLoading();

    void enterRoom(long uid);
}
