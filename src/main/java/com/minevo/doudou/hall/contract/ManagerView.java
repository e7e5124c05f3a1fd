/*
 * View callbacks that show a manager's name or an error message.
 */
package com.minevo.doudou.hall.contract;

import com.minevo.xchat_android_library.base.MvpView;

public interface ManagerView extends MvpView {
    void showManagerName(String manager);
    void showManagerError(String message);
}
