/*
 * Binds room background themes through the data-binding base adapter. It turns the last row into a
 * "more" entry by overwriting that row's image and name after the normal binding.
 */
package com.minevo.doudou.avroom.adapter;

import com.minevo.doudou.R;
import com.minevo.doudou.bindadapter.BaseAdapter;
import com.minevo.doudou.bindadapter.BindingViewHolder;
import com.minevo.doudou.databinding.ItemRoomThemeBinding;
import com.minevo.xchat_android_core.decoration.backgroud.bean.BgInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;

public class RoomThemeAdapter extends BaseAdapter<BgInfo> {
    public RoomThemeAdapter(int layoutResId, int bindingVariableId) {
        super(layoutResId, bindingVariableId);
    }

    @Override
    protected void convert(BindingViewHolder helper, BgInfo item) {
        // The base binding runs first, so the overrides below replace whatever it set for the last
        // row.
        super.convert(helper, item);
        ItemRoomThemeBinding binding = (ItemRoomThemeBinding) helper.getBinding();
        // Compares the adapter position with the size of mData: with 3 themes, position 2 gets the
        // more icon and text. All other rows keep their bound values.
        if (helper.getAdapterPosition() == mData.size() - 1) {
            binding.ivTheme.setImageResource(R.drawable.ic_theme_more);
            binding.tvName.setText(ResourceUtils.getString(R.string.avroom_adapter_roomthemeadapter_01));
        }
    }
}
