/*
 * Binds each MemberInfo to an item_member row showing hall name, a shortened nickname, avatar,
 * role badge, user id, gender icon and level badges. A mode field set through setMode decides
 * which trailing control the row shows (remove button, arrow or check box) and which child views
 * report clicks to the adapter's item-child listener. convert reads mode only when a row is bound,
 * so rows bound earlier keep their old controls until they are bound again.
 */
package com.minevo.doudou.module_hall.hall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.doudou.hall.HallManager;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.doudou.utils.EmojiFilter;
import com.minevo.xchat_android_core.level.UserLevelVo;
import com.minevo.xchat_android_core.module_hall.hall.bean.MemberInfo;

public class GroupMemberListAdapter extends BaseQuickAdapter<MemberInfo, BaseViewHolder> {
    private Context context;
    // display mode: 1 remove button, 2 arrow, 3 check box, any other value plain item
    private int mode = 0;

    public GroupMemberListAdapter(Context context) {
        super(R.layout.item_member);
        this.context = context;
    }

    private void bindCheckView(BaseViewHolder helper, boolean visible, boolean isChecked) {
        helper.setVisible(R.id.iv_check, visible);
        if (visible) {
            helper.addOnClickListener(R.id.iv_check);
            helper.setImageResource(R.id.iv_check, isChecked ? R.drawable.ic_hall_member_checked
                    : R.drawable.ic_hall_member_unchecked);
        }
    }

    private void bindArrowView(BaseViewHolder helper, boolean visible) {
        helper.setVisible(R.id.iv_arrow, visible);
    }

    private void bindRemoveView(BaseViewHolder helper, boolean visible) {
        helper.setVisible(R.id.iv_remove, visible);
        if (visible)
            helper.addOnClickListener(R.id.iv_remove);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberInfo item) {
        // setGone hides the hall name completely when it is empty, so it takes no space; the text
        // is set either way.
        helper.setGone(R.id.tv_in_hall_name,!TextUtils.isEmpty(item.getHallName()))
                .setText(R.id.tv_in_hall_name,item.getHallName());

        // Emoji matched by the filter's pattern become '?', then names longer than eight
        // characters are cut to eight plus an ellipsis. A ten-character nick abcdefghij shows as
        // abcdefgh..., while an eight-character nick is shown whole. A null nick shows as an empty
        // name.
        String convertedNick = "";
        if (item.getNick() != null) {
            convertedNick = item.getNick().replaceAll(EmojiFilter.getRegex(), "?");
        }
        String showNick = !TextUtils.isEmpty(convertedNick) && convertedNick.length()>8 ? convertedNick.substring(0,8)+"...":convertedNick;
        helper.setText(R.id.user_name, showNick);

        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        ImageLoader.loadCircleImage(mContext,item.getAvatar(),iv_avatar, true);

        // Role types 1, 2, 4 and 5 each pick a badge drawable; any other value, such as 3, hides
        // the badge.
        if (item.getRoleType() == 1) {
            helper.setVisible(R.id.iv_type, true);
            helper.setImageResource(R.id.iv_type, R.drawable.bg_hall_owner);
        } else if (item.getRoleType() == 2) {
            helper.setVisible(R.id.iv_type, true);
            helper.setImageResource(R.id.iv_type, R.drawable.bg_hall_manager);
        } else if (item.getRoleType() == 4){
            helper.setVisible(R.id.iv_type, true);
            helper.setImageResource(R.id.iv_type, R.drawable.bg_clan_owner);
        } else if(item.getRoleType() == 5) {
            helper.setVisible(R.id.iv_type, true);
            helper.setImageResource(R.id.iv_type, R.drawable.bg_clan_and_hall_owner);
        }else {
            helper.setVisible(R.id.iv_type, false);
        }

        helper.setText(R.id.erban_no, context.getString(R.string.me_user_id,
                item.getErbanNo()));
        if (item.getGender() == 1){
            helper.setVisible(R.id.sex, true);
            helper.setImageResource(R.id.sex, R.drawable.icon_man);
        } else if (item.getGender() == 2){
            helper.setVisible(R.id.sex, true);
            helper.setImageResource(R.id.sex, R.drawable.icon_women);
        }else {
            helper.setVisible(R.id.sex, false);
        }

        // The experience badge shows only when its URL is present, and the charm badge is checked
        // only inside that branch, so a charm URL without an experience URL is not shown. Both are
        // hidden explicitly because rows are recycled and may still hold the previous item's
        // badges.
        helper.setVisible(R.id.iv_user_level, false);
        UserLevelVo userLevelVo = item.getUserLevelVo();
        if (userLevelVo != null && !TextUtils.isEmpty(userLevelVo.getExperUrl())) {
            helper.setVisible(R.id.iv_user_level, true);
            ImageView iv_user_level = helper.getView(R.id.iv_user_level);
            ImageLoader.loadImage(context,userLevelVo.getExperUrl(),iv_user_level);
            if (!TextUtils.isEmpty(userLevelVo.getCharmUrl())) {
                helper.setVisible(R.id.iv_user_charm_level, true);
                ImageView iv_user_charm_level = helper.getView(R.id.iv_user_charm_level);
                ImageLoader.loadImage(context,userLevelVo.getCharmUrl(),iv_user_charm_level);
            }else{
                helper.setVisible(R.id.iv_user_charm_level, false);
            }
        }else{
            helper.setVisible(R.id.iv_user_level, false);
            helper.setVisible(R.id.iv_user_charm_level, false);
        }

        // This first sets the remove icon by mode alone. In mode 1, bindRemoveView below narrows
        // it to members whose role type is above the current user's: role 2 against a current role
        // 1 shows it, and role 1 against 2 hides it.
        helper.setVisible(R.id.iv_remove,mode == 1)
                .addOnClickListener(R.id.iv_remove);


        if (mode == 1){
            bindRemoveView(helper, item.getRoleType() > HallManager.get().getRoleType());
            helper.addOnClickListener(R.id.container);
        }else if (mode == 2){
            bindArrowView(helper, true);
        }else if (mode == 3){
            // In check mode, role type 1 gets no check box, and role type 2 starts out checked.
            bindCheckView(helper, item.getRoleType() != 1, item.getRoleType() == 2);
        }else if (mode == 4) {
            helper.addOnClickListener(R.id.container);
            bindRemoveView(helper, false);
            bindArrowView(helper, false);
            bindCheckView(helper, false, false);
        }else {
            helper.addOnClickListener(R.id.container);
            bindRemoveView(helper, false);
            bindArrowView(helper, false);
            bindCheckView(helper, false, false);
        }
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
