/*
 * Binds each OptionInfo to a row holding one background image. The image is loaded with Glide from
 * the small or large URL, chosen by useMinImage, and taps on it go to the adapter's item-child
 * listener.
 */
package com.minevo.doudou.module_hall.hall.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.xchat_android_core.glide.GlideApp;
import com.minevo.xchat_android_core.module_hall.hall.bean.OptionInfo;

public class OptionAdapter extends BaseQuickAdapter<OptionInfo, BaseViewHolder> {
    private boolean useMinImage;
    private Context context;

    protected OptionAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionInfo item) {
        ImageView iv_bg_item = helper.getView(R.id.iv_bg_item);
        String url = useMinImage ? item.getMinImage() : item.getMaxImage();
        // dontAnimate shows the image without a fade, so a recycled row switches to it at once.
        GlideApp.with(iv_bg_item.getContext()).load(url)
                .dontAnimate()
                .into(iv_bg_item);
        helper.addOnClickListener(R.id.iv_bg_item);
    }
}
