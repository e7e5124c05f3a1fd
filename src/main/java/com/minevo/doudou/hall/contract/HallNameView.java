/*
 * View callbacks that show a hall's name, description and title, or an error message.
 */
package com.minevo.doudou.hall.contract;

import com.minevo.xchat_android_library.base.MvpView;

public interface HallNameView extends MvpView {
    void showHallName(String hallName);
    void showErrorMsg(String errorMsg);
    void showDesc(String desc);
    void showTitle(String title);
}
