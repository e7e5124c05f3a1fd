/*
 * Drives subclasses through a fixed order: onAttach stores the context, onCreate hands the
 * arguments to onInitArguments, onCreateView inflates the layout, and onViewCreated runs the three
 * setup hooks. Every status call ends in showStatus, which puts a child fragment under one tag
 * into the status container; hideStatus removes it by that tag. The retry taps on those pages come
 * back through getLoadListener to onReloadData.
 */
package com.minevo.doudou.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.minevo.doudou.R;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.doudou.ui.BaseNetworkFragment;
import com.minevo.doudou.ui.LoadingFragment;
import com.minevo.doudou.ui.NetworkErrorFragment;
import com.minevo.doudou.ui.NoDataFragment;
import com.minevo.doudou.ui.ReloadFragment;
import com.minevo.xchat_android_library.utils.ToastUtils;
import com.trello.rxlifecycle4.components.support.RxFragment;

/**
 * Base fragment: inflates {@link #getRootLayoutId()}, then runs onFindViews, onSetListener and
 * initiate; hands its arguments to {@link #onInitArguments(Bundle)}; shows the status pages
 * (loading, no data, reload, network error) in the view with id {@code status_layout}.
 */
public abstract class BaseFragment extends RxFragment implements IDataStatus, View.OnClickListener {

    /**
     * One tag for all status pages, so at most one shows at a time and hideStatus can find it.
     */
    private static final String STATUS_TAG = "STATUS_TAG";

    protected View mView;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Null until attach; toast and the fallback dialog depend on it.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before any view exists, so fields set from them are ready for
        // initiate; getArguments may be null.
        onInitArguments(getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to the container.
        mView = inflater.inflate(getRootLayoutId(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reassigned in case a subclass's onCreateView returned a different view than the inflated
        // one.
        mView = view;
        // Views are found before listeners are set, and listeners before initiate starts loading,
        // so a quick reply finds everything wired.
        onFindViews();
        onSetListener();
        initiate();
    }

    public abstract int getRootLayoutId();

    /** Binds the fragment's @BindView fields (a fragment binding its own views overrides this). */
    public void onFindViews() {
        butterknife.ButterKnife.bind(this, mView);
    }

    public void onSetListener() {
    }

    public abstract void initiate();

    protected void onInitArguments(@Nullable Bundle bundle) {
    }

    @Override
    public void onClick(View v) {
    }

    /** Called by the status pages' retry tap. */
    public void onReloadData() {
    }

    /** Keys reach the visible fragment first; true consumes the key. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public BaseActivity getBaseActivity() {
        // The cast throws if the host is not a BaseActivity; getActivity is null once detached.
        return (BaseActivity) getActivity();
    }

    public ConfirmDialog getDialogManager() {
        BaseActivity activity = getBaseActivity();
        // Without an activity a new ConfirmDialog is made on every call instead of the activity's
        // shared one.
        return activity != null ? activity.getDialogManager() : new ConfirmDialog(mContext);
    }

    public void toast(int resId) {
        ToastUtils.showResource(mContext, resId, Toast.LENGTH_SHORT);
    }

    public void toast(String text) {
        ToastUtils.showText(mContext, text, Toast.LENGTH_SHORT);
    }

    // ---- status pages ----

    @Override
    public View.OnClickListener getLoadListener() {
        // A new listener each call; a retry on any status page runs onReloadData, which does
        // nothing unless overridden.
        return v -> onReloadData();
    }

    @Override
    public View.OnClickListener getLoadMoreListener() {
        return null;
    }

    @Override
    public View.OnClickListener getNoMobileLiveDataListener() {
        return null;
    }

    @Override
    public void showLoading(View loading) {
        showLoading();
    }

    @Override
    public void showLoading(View loading, int imageResId, int text) {
        showLoading(imageResId, text);
    }

    @Override
    public void showNoData(View loading, int imageResId, CharSequence text) {
        showNoData(imageResId, text);
    }

    @Override
    public void showNoLogin() {
    }

    @Override
    public void showPageError(View loading, int type) {
        showPageError(type);
    }

    @Override
    public void showReload(View loading, int imageResId, int text) {
        showReload(imageResId, text);
    }

    @Override
    public void showLoading() {
        // Zero image and text mean no custom resources; showLoading(int, int) ignores both and
        // always shows a plain LoadingFragment.
        showLoading(0, 0);
    }

    @Override
    public void showLoading(int imageResId, int text) {
        showStatus(new LoadingFragment());
    }

    @Override
    public void showNoData() {
        showNoData(0, "");
    }

    @Override
    public void showNoData(CharSequence text) {
        showNoData(0, text);
    }

    @Override
    public void showNoData(int imageResId, CharSequence text) {
        BaseNetworkFragment fragment = NoDataFragment.newInstance(imageResId, text);
        // The retry listener is attached before the page is added, so its first tap already
        // reaches onReloadData.
        fragment.setOnRetryClickListener(getLoadListener());
        showStatus(fragment);
    }

    @Override
    public void showReload() {
        showReload(0, 0);
    }

    @Override
    public void showReload(int imageResId, int text) {
        BaseNetworkFragment fragment = ReloadFragment.newInstance(imageResId, text);
        fragment.setOnRetryClickListener(getLoadListener());
        showStatus(fragment);
    }

    @Override
    public void showNetworkErr() {
        BaseNetworkFragment fragment = new NetworkErrorFragment();
        fragment.setOnRetryClickListener(getLoadListener());
        showStatus(fragment);
    }

    @Override
    public void showPageError(int type) {
    }

    @Override
    public void showPageLoading() {
    }

    @Override
    public void hideStatus() {
        // Before attach or after removal the child manager must not be touched, so nothing
        // happens.
        if (!isAdded()) return;
        Fragment status = getChildFragmentManager().findFragmentByTag(STATUS_TAG);
        if (status != null) {
            // Allows state loss so that a removal after onSaveInstanceState does not throw; the
            // page may then come back on restore.
            getChildFragmentManager().beginTransaction().remove(status).commitAllowingStateLoss();
        }
    }

    /** Puts a status page into the status_layout container; without one nothing is shown. */
    @SuppressLint("ResourceType")
    private void showStatus(Fragment fragment) {
        // Before onCreateView or while detached there is no view to place a status page in.
        if (!isAdded() || mView == null) return;
        View container = mView.findViewById(R.id.status_layout);
        // A view without a real id (NO_ID is -1) cannot host a fragment transaction, so nothing is
        // shown.
        if (container == null || container.getId() <= 0) return;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace removes whatever the container holds, including a previous status page, before
        // adding the new one.
        transaction.replace(container.getId(), fragment, STATUS_TAG);
        transaction.commitAllowingStateLoss();
    }
}
