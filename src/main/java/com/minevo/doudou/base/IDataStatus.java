package com.minevo.doudou.base;

import android.view.View;

/**
 * The page states a screen can show in its status area: loading, no data, reload, network error,
 * page error / page loading (list footers), and hiding the status again.
 */
public interface IDataStatus {

    View.OnClickListener getLoadListener();

    View.OnClickListener getLoadMoreListener();

    View.OnClickListener getNoMobileLiveDataListener();

    void showLoading(View loading);

    void showLoading(View loading, int imageResId, int text);

    void showNoData(View loading, int imageResId, CharSequence text);

    void showNoLogin();

    void showPageError(View loading, int type);

    void showReload(View loading, int imageResId, int text);

    void showLoading();

    void showLoading(int imageResId, int text);

    void showNoData();

    void showNoData(CharSequence text);

    void showNoData(int imageResId, CharSequence text);

    void showReload();

    void showReload(int imageResId, int text);

    void showNetworkErr();

    void showPageError(int type);

    void showPageLoading();

    void hideStatus();
}
