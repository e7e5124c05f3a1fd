/*
 * Contract for a view that toggles a loading indicator and an empty state.
 */
package com.minevo.doudou.ui.im.avtivity;

import com.minevo.xchat_android_library.base.MvpView;

public interface BlackListView extends MvpView {
    void showLoading(boolean loading);

    void showEmptyState(boolean show);
}
