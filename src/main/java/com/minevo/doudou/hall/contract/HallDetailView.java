/*
 * View callbacks for a hall detail screen that shows toasts and warning text.
 */
package com.minevo.doudou.hall.contract;

import com.minevo.xchat_android_library.base.MvpView;

public interface HallDetailView extends MvpView {

    void showToast(String message);

    void showWarning(String warning);
}
