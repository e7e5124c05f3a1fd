/*
 * Shows the hall and clan that a given user belongs to, and lets the viewer apply to join that
 * user's hall. newInstance stores the user id in the arguments, onAttach reads it back, and the
 * lazy-load hook loadData then fetches hall and clan together and fills two sections from the one
 * response. Views are bound in onFindViews and released in onDestroyView through the same
 * unbinder. The click listeners open the clan or hall screen for the viewed user, and applying to
 * a hall goes through applyToHall.
 */
package com.minevo.doudou.module_hall.hall.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.minevo.doudou.R;
import com.minevo.doudou.base.LazyLoadFragment;
import com.minevo.doudou.hall.HallManager;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.doudou.module_hall.hall.activity.ModuleClanActivity;
import com.minevo.doudou.module_hall.hall.activity.ModuleHallActivity;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.module_hall.hall.HallModel;
import com.minevo.xchat_android_core.module_hall.hall.bean.ClanInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.HallInfo;
import com.minevo.xchat_android_core.utils.net.BeanObserver;
import com.minevo.xchat_android_library.utils.DensityUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

public class UserHallFragment extends LazyLoadFragment{

    @BindView(R.id.tv_hall_id)
    TextView tvHallId;

    @BindView(R.id.tv_hall_name)
    TextView tvHallName;

    @BindView(R.id.tv_hall_member_num)
    TextView tvHallMemberNum;

    @BindView(R.id.tv_apply_hall)
    TextView tvApplyHall;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    @BindView(R.id.iv_hall_avatar)
    ImageView ivHallAvatar;

    @BindView(R.id.iv_right_arrow)
    ImageView ivRightArrow;

    @BindView(R.id.iv_clan_bg)
    ImageView ivClanBg;

    @BindView(R.id.iv_clan_level)
    ImageView ivClanLevel;

    @BindView(R.id.iv_clan_avatar)
    ImageView ivClanAvatar;

    @BindView(R.id.tv_clan_id)
    TextView tvClanId;

    @BindView(R.id.tv_clan_name)
    TextView tvClanName;

    @BindView(R.id.layout_clan_info)
    ConstraintLayout clanInfoLayout;

    @BindView(R.id.layout_hall_info)
    ConstraintLayout hallInfoLayout;

    /**
     * Uid of the user whose hall and clan are shown; it stays 0 if no arguments were set.
     */
    private long userId;

    /**
     * Set in onFindViews and used in onDestroyView to drop the bound view references.
     */
    private Unbinder unbinder;

    public static UserHallFragment newInstance(long userId) {
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", userId);
        UserHallFragment fragment = new UserHallFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    private void showUserHallInfo() {
        // The fetch is bound to the fragment lifecycle; a failure is only printed, leaving the
        // views as they were.
        HallModel.get().getUserHallAndClan(userId).compose(bindToLifecycle()).subscribe(hallInfo -> {
            HallInfo info = hallInfo.getHall();
            // The apply button is offered only when the viewed user is someone else and the
            // current user has no hall: viewing another profile with a local hall id of 0 shows
            // it, while viewing one's own profile never does.
            boolean isShowApply = AuthModel.get().getCurrentUid() != userId && HallManager.get().getHallId() <= 0;
            ClanInfo clanInfo = hallInfo.getClan();
            // 家族
            if (clanInfo != null && clanInfo.getId() > 0) {
                clanInfoLayout.setVisibility(View.VISIBLE);
                ivClanBg.setVisibility(View.VISIBLE);
                tvClanName.setText(clanInfo.getName());
                tvClanId.setText(ResourceUtils.getString(R.string.hall_fragment_userhallfragment_01)+ clanInfo.getId() + ResourceUtils.getString(R.string.hall_fragment_userhallfragment_02) + clanInfo.getClanMemberNum() + ResourceUtils.getString(R.string.hall_fragment_userhallfragment_03) + clanInfo.getClanHallNum());
                // All three colours come from the same level colour string, so a string that
                // Color.parseColor rejects throws on the first call and the text and arrow keep
                // their current colours.
                try {
                    tvClanName.setTextColor(Color.parseColor(clanInfo.getLevelColor()));
                    tvClanId.setTextColor(Color.parseColor(clanInfo.getLevelColor()));
                    ivRightArrow.setColorFilter(Color.parseColor(clanInfo.getLevelColor()));
                } catch (IllegalArgumentException ignore) {

                }
                // Avatar and level icon get rounded corners of 8dp converted to pixels for the
                // device; each image has its own placeholder.
                ImageLoader.loadRoundImage(mContext, clanInfo.getAvatar(),
                        ivClanAvatar, R.drawable.default_avatar, DensityUtils.dip2px(mContext, 8.0F));
                ImageLoader.loadImage(mContext, clanInfo.getLevelBackGround(),
                        ivClanBg, R.drawable.default_banner);
                ImageLoader.loadRoundImage(mContext, clanInfo.getLevelIcon(),
                        ivClanLevel, R.drawable.default_cover, DensityUtils.dip2px(mContext, 8.0F));
            }
            // 厅
            if (info != null && info.getHallId() > 0) {
                hallInfoLayout.setVisibility(View.VISIBLE);
                tvHallId.setText(ResourceUtils.getString(R.string.hall_fragment_userhallfragment_04) +info.getHallId());
                tvHallName.setText(info.getHallName());
                tvHallMemberNum.setText(ResourceUtils.getString(R.string.hall_fragment_userhallfragment_05)+ info.getMemberCount());
                ImageLoader.loadRoundImage(mContext, info.getOwnerAvatar(),
                        ivHallAvatar, R.drawable.default_avatar, DensityUtils.dip2px(mContext, 8.0F));

                if (isShowApply) {
                    tvApplyHall.setVisibility(View.VISIBLE);
                    // The listener captures this response's hall id, so a tap applies to the hall
                    // currently shown.
                    tvApplyHall.setOnClickListener(view -> {
                        applyToHall(info.getHallId());
                    });
                } else {
                    tvApplyHall.setVisibility(View.GONE);
                }
            }  else {
                hallInfoLayout.setVisibility(View.GONE);
            }
            // The empty hint appears only when neither the clan nor the hall has a positive id,
            // the same tests that decide the two sections above.
            if ((clanInfo == null || clanInfo.getId() <= 0)
                    && (info == null || info.getHallId() <= 0)) {
                tvEmpty.setVisibility(View.VISIBLE);
            }  else {
                tvEmpty.setVisibility(View.GONE);
            }
        }, Throwable::printStackTrace);
    }

    /**
     * Both the success text and the error message are shown as toasts; the views are not updated
     * after applying.
     */
    private void applyToHall(long hallId) {
        HallModel.get().applyJoinHall(hallId)
                .subscribe(new BeanObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        toast(s);
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        toast(msg);
                    }
                });
    }

    @Override
    public void initiate() {

    }

    @Override
    public void loadData() {
        showUserHallInfo();
    }

    /**
     * Reading the arguments here, before any view exists, makes userId ready by the time loadData
     * runs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getArguments() != null) {
            userId = getArguments().getLong("user_id");
        }
    }

    /**
     * Unbinding nulls every bound view field; it needs onFindViews to have run first, since
     * unbinder is set only there.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_user_hall;
    }

    @Override
    public void onFindViews() {
        unbinder = ButterKnife.bind(this, mView);
    }

    /**
     * Both sections open their screens by the viewed user's uid, not by the clan or hall id shown.
     */
    @Override
    public void onSetListener() {
        clanInfoLayout.setOnClickListener(v -> {
            ModuleClanActivity.startWithUid(mContext, userId);
        });
        hallInfoLayout.setOnClickListener(v -> {
            ModuleHallActivity.startWithUid(mContext, userId);
        });
    }
}
