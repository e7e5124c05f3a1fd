/*
 * Binds each ClanInfo to an item_clan_rank row for a clan ranking list. The row shows name and id
 * texts tinted with the clan's level color, a rank label taken from the row position, and four
 * remote images with fallback drawables.
 */
package com.minevo.doudou.module_hall.hall.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.module_hall.hall.bean.ClanInfo;
import com.minevo.xchat_android_library.utils.DensityUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

public class ClanRankAdapter extends BaseQuickAdapter<ClanInfo, BaseViewHolder> {

    public ClanRankAdapter() {
        super(R.layout.item_clan_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClanInfo item) {
        ImageView iv_level_bg = helper.getView(R.id.iv_level_bg);
        ImageView iv_level_icon = helper.getView(R.id.iv_level);
        ImageView iv_avatar = helper.getView(R.id.iv_clan_avatar);
        ImageView iv_rank_bg = helper.getView(R.id.iv_rank_bg);
        TextView tv_rankNum = helper.getView(R.id.tv_rank_num);
        // The bold font is loaded from assets again on every bind of a row.
        Typeface typeFace = Typeface.createFromAsset(mContext.getAssets(),"fonts/DIN-BOLD.OTF");
        tv_rankNum.setTypeface(typeFace);
        // The chained setters all act on the same holder. The rank is the 1-based layout position,
        // so the first row reads NO.1 and the fifth reads NO.5. A level color string that
        // Color.parseColor cannot parse makes the bind throw.
        helper.setText(R.id.tv_clan_name, item.getName())
                .setText(R.id.tv_clan_id, ResourceUtils.getString(R.string.hall_adapter_clanrankadapter_01)+ item.getClanId())
                .setText(R.id.tv_rank_num,"NO."+(helper.getLayoutPosition() + 1))
                .setTextColor(R.id.tv_clan_name, Color.parseColor(item.getLevelColor()))
                .setTextColor(R.id.tv_clan_id, Color.parseColor(item.getLevelColor()));

        ImageLoader.loadImage(mContext, item.getLevelBackGround(),iv_level_bg,R.drawable.default_banner);
        ImageLoader.loadImage(mContext, item.getLevelIcon(),iv_level_icon,R.drawable.default_cover);
        ImageLoader.loadImage(mContext, item.getLevelRankBox(),iv_rank_bg,R.drawable.default_cover);
        // The avatar corners are rounded by 8 dp, converted to pixels for the device density.
        ImageLoader.loadRoundedImage( mContext, item.getAvatar(), iv_avatar, R.drawable.default_avatar, DensityUtils.dp2px(mContext, 8.0F));
    }
}
