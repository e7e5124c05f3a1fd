/*
 * Binds share options to a list, each shown as a text label with its icon above it.
 */
package com.minevo.doudou.share;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;

public class ShareAdapter extends BaseQuickAdapter<ShareAdapter.ShareItem, BaseViewHolder> {

    private Context context;

    public ShareAdapter(Context context) {
        super(R.layout.item_share_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareItem item) {
        TextView tvItem = helper.getView(R.id.tv_item);
        tvItem.setText(item.label);
        // The icon goes in the top slot at its intrinsic size; the left, right and bottom slots
        // are cleared.
        tvItem.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(item.iconRes), null, null);
    }


    /**
     * Plain holder of one option's label text and icon resource id.
     */
    public static class ShareItem {
        /**
         * 显示的文字
         */
        public String label;

        /**
         * icon
         */
        public int iconRes;

        public int itemType;

    }
}
