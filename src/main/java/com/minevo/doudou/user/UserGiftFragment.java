/*
 * A lazily loaded profile tab that shows one user's received gifts in a four-column grid. The user
 * id arrives as the "user_id" argument. loadData asks UserModel for that user's GIFT_TYPE_NORMAL
 * gift wall and replaces the adapter's data with the result.
 */
package com.minevo.doudou.user;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.doudou.base.LazyLoadFragment;
import com.minevo.doudou.user.adapter.GiftAdapter;
import com.minevo.xchat_android_core.user.UserModel;
import com.minevo.xchat_android_library.utils.ToastUtils;

/**
 * The gift wall tab of a profile: every gift the user has received, with how many, four a row.
 * Loaded the first time the tab is shown.
 */
public class UserGiftFragment extends LazyLoadFragment {

    /** The gift wall of ordinary gifts. */
    private static final int GIFT_TYPE_NORMAL = 2;

    private long userId;
    private GiftAdapter adapter;

    public static UserGiftFragment newInstance(long userId) {
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", userId);
        UserGiftFragment fragment = new UserGiftFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.common_single_recycler_view;
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        super.onInitArguments(bundle);
        if (bundle != null) {
            // Without arguments the id stays 0.
            userId = bundle.getLong("user_id");
        }
    }

    @Override
    public void initiate() {
        // loadData writes into the adapter created here, so this must have run before it.
        RecyclerView recyclerView = mView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        adapter = new GiftAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        UserModel.get().requestUserGiftWall(userId, GIFT_TYPE_NORMAL)
                .compose(bindToLifecycle())
                .subscribe((gifts, throwable) -> {
                    // The callback gets either the list or the error. On error the message is
                    // shown as a toast and the grid keeps what it already showed.
                    if (throwable != null) {
                        ToastUtils.show(throwable.getMessage());
                    } else {
                        adapter.setNewData(gifts);
                    }
                });
    }
}
