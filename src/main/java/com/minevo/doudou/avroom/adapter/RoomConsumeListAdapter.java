/*
 * Renders a room's contribution ranking. Each RoomRankItem supplies a nick, a gender icon, a round
 * avatar and a gold amount shown with a unit suffix. Rows at positions 0 to 2 get a medal image
 * and a colored nick, and later rows get a plain numeric rank. Icons and colors are resolved once
 * in the constructor and reused for every row, and setWanUnit switches between two sets of suffix
 * strings.
 */
package com.minevo.doudou.avroom.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.room.bean.RoomRankItem;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.math.BigDecimal;

public class RoomConsumeListAdapter extends BaseQuickAdapter<RoomRankItem, BaseViewHolder> {
    private Drawable maleIcon;
    private Drawable femaleIcon;
    private int darkTextColor;
    private int firstRankColor;
    private int secondRankColor;
    private int thirdRankColor;
    private int whiteColor;
    /**
     * Chooses suffixes _01 and _03 when true, or _02 and _04 when false. It is false until
     * setWanUnit is called.
     */
    private boolean wanUnit;

    public RoomConsumeListAdapter(Context context) {
        super(R.layout.list_item_room_consume);
        // The drawables and colors are looked up once here so that convert does not fetch them for
        // every row.
        maleIcon = context.getResources().getDrawable(R.drawable.icon_man);
        femaleIcon = context.getResources().getDrawable(R.drawable.icon_female);
        whiteColor = ContextCompat.getColor(context, R.color.white);
        darkTextColor = ContextCompat.getColor(context, R.color.color_1A1A1A);
        firstRankColor = ContextCompat.getColor(context, R.color.pink_ff4362);
        secondRankColor = ContextCompat.getColor(context, R.color.color_ffc107);
        thirdRankColor = ContextCompat.getColor(context, R.color.color_339cfe);
        context.getString(R.string.contribution_value);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomRankItem data) {
        if (data == null) {
            return;
        }
        Log.i(TAG, "convert: " + data);
        helper.setText(R.id.nick, data.getNick())
                .setImageDrawable(R.id.gender, data.getGender() == 1 ? maleIcon : femaleIcon);
        TextView contribution = helper.getView(R.id.coin_text);
        // Amounts of 10000 or more are divided by 10000 and rounded half-up to one decimal, then
        // printed as a double: 12345 gives 1.2, and 19999 gives 2.0. Smaller amounts are shown
        // unchanged with the other suffix.
        if (data.getGoldAmount() >= 10000) {
            double value = new BigDecimal(data.getGoldAmount() / 10000.0).setScale(1,
                    BigDecimal.ROUND_HALF_UP).doubleValue();
            contribution.setText(wanUnit
                    ? value + ResourceUtils.getString(R.string.avroom_adapter_roomconsumelistadapter_01)
                    : value + ResourceUtils.getString(R.string.avroom_adapter_roomconsumelistadapter_02));
        } else {
            contribution.setText(wanUnit
                    ? data.getGoldAmount() + ResourceUtils.getString(R.string.avroom_adapter_roomconsumelistadapter_03)
                    : data.getGoldAmount() + ResourceUtils.getString(R.string.avroom_adapter_roomconsumelistadapter_04));
        }
        TextView nickText = helper.getView(R.id.nick);
        ImageView avatarImage = helper.getView(R.id.avatar);
        ImageLoader.loadRoundAvatar(mContext, data.getAvatar(), avatarImage, true);
        TextView auctionNumberText = helper.getView(R.id.auction_number_text);

        // The layout position sets the rank. Positions 0, 1 and 2 get the first, second and third
        // medal and nick color. From position 3 on, the text shows position plus one, so position
        // 3 shows 4.
        int position = helper.getLayoutPosition();
        ImageView auctionNumberImg = helper.getView(R.id.auction_number_image);
        if (position <= 2) {
            auctionNumberImg.setVisibility(View.VISIBLE);
            auctionNumberText.setVisibility(View.GONE);
            if (position == 0) {
                nickText.setTextColor(firstRankColor);
                auctionNumberImg.setImageResource(R.drawable.list_number_background_first);
            } else if (position == 1) {
                nickText.setTextColor(secondRankColor);
                auctionNumberImg.setImageResource(R.drawable.list_number_background_second);
            } else {
                nickText.setTextColor(thirdRankColor);
                auctionNumberImg.setImageResource(R.drawable.list_number_background_third);
            }

        } else {
            // Both branches set the visibility of the image and the text and also the nick color,
            // so a recycled view does not keep an earlier rank's look.
            auctionNumberImg.setVisibility(View.GONE);
            auctionNumberText.setVisibility(View.VISIBLE);
            auctionNumberText.setTextColor(darkTextColor);
            auctionNumberText.setBackgroundColor(whiteColor);
            nickText.setTextColor(0xFF1A1A1A);
            auctionNumberText.setText(String.valueOf(helper.getLayoutPosition() + 1));
        }
    }

    /**
     * Only rows bound after this call use the new suffixes. Rows already on screen keep their text
     * until they are rebound.
     */
    public void setWanUnit(boolean wanUnit) {
        this.wanUnit = wanUnit;
    }
}
