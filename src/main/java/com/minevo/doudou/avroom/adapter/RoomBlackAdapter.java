/*
 * Binds blacklisted users through the data-binding base adapter. Each row's remove button reports
 * its user to a listener that the caller sets.
 */
package com.minevo.doudou.avroom.adapter;

import android.view.View;

import com.minevo.doudou.bindadapter.BaseAdapter;
import com.minevo.doudou.bindadapter.BindingViewHolder;
import com.minevo.doudou.databinding.ItemRoomBlackBinding;
import com.minevo.xchat_android_core.user.bean.UserInfo;

public class RoomBlackAdapter extends BaseAdapter<UserInfo> {

    private ItemClickListener itemClickListener;

    public RoomBlackAdapter(int layoutResId, int bindingVariableId) {
        super(layoutResId, bindingVariableId);
    }

    @Override
    protected void convert(final BindingViewHolder helper, final UserInfo userInfo) {
        // The base convert binds userInfo to the layout variable first. After that, the binding is
        // cast to reach the remove button.
        super.convert(helper, userInfo);
        ItemRoomBlackBinding binding = (ItemRoomBlackBinding) helper.getBinding();
        // A new click handler is set on each bind and captures this row's userInfo, so a recycled
        // view reports the user it currently shows.
        binding.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setting it after rows are bound still
                // works. While it is null, clicks do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onRemoveClick(userInfo);
                }
            }
        });
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onRemoveClick(UserInfo info);
    }
}
