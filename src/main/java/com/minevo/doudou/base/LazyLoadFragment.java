package com.minevo.doudou.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A page of a pager that loads its data only when it is first shown to the user (view made and
 * page visible), and again on each showing when {@link #hasNeedRefreshData()} says so.
 */
public abstract class LazyLoadFragment extends BaseFragment {

    private boolean viewCreated;
    private boolean loaded;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        loaded = false;
    }

    private void tryLoad() {
        if (!viewCreated || !getUserVisibleHint()) return;
        if (!loaded || hasNeedRefreshData()) {
            loaded = true;
            loadData();
        }
    }

    /** Whether the page reloads each time it is shown again. */
    protected boolean hasNeedRefreshData() {
        return false;
    }

    /** Loads the page's data. */
    public abstract void loadData();
}
