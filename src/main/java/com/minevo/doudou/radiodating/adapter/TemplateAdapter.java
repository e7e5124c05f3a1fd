/*
 * List adapter for broadcast templates. Each row shows one template string in tv_content, while
 * SendBroadcastDialog supplies the data and handles row taps.
 */
package com.minevo.doudou.radiodating.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;

public class TemplateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TemplateAdapter() {
        super(R.layout.item_broadcast_template);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvContent = helper.getView(com.vele.ananplay.R.id.tv_content);
        tvContent.setText(item);
    }
}
