/*
 * Binds fragment_me to its superclass, filling twenty-seven view fields from a 28-slot id map, and
 * takes two variables: the UserInfo and a click listener. Setters store the value, mark their bit,
 * notify observers and request a rebind, and executeBindings then checks which bits changed. A
 * listener change or invalidate-all sets the handler on the follow, fans and header views and on
 * each menu row found, and a user change or invalidate-all writes the nick, id, counts, levels and
 * avatar. Both passes read the fields after the flags are cleared under the lock.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.minevo.doudou.BR;
import com.minevo.doudou.R;
import com.minevo.doudou.common.widget.CircleImageView;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.user.bean.UserInfo;

/**
 * Binds fragment_me to FragmentMeBinding.
 */
public class FragmentMeBindingImpl extends FragmentMeBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
        // Slots 1 through 27 feed the superclass constructor in the same order, so a new entry
        // must take the next slot, raise the 28 passed to mapBindings and add a matching cast
        // argument.
        sViewsWithIds.put(R.id.cl_root, 1);
        sViewsWithIds.put(R.id.iv_avatar_frame, 2);
        sViewsWithIds.put(R.id.iv_vip, 3);
        sViewsWithIds.put(R.id.iv_sex, 4);
        sViewsWithIds.put(R.id.civ_avatar, 5);
        sViewsWithIds.put(R.id.ll_user_attentions, 6);
        sViewsWithIds.put(R.id.ll_follow_fans, 7);
        sViewsWithIds.put(R.id.ll_flower, 8);
        sViewsWithIds.put(R.id.ll_user_fans, 9);
        sViewsWithIds.put(R.id.ll_gift, 10);
        sViewsWithIds.put(R.id.tv_nickname, 11);
        sViewsWithIds.put(R.id.tv_id, 12);
        sViewsWithIds.put(R.id.tv_age, 13);
        sViewsWithIds.put(R.id.tv_city, 14);
        sViewsWithIds.put(R.id.tv_follow_count, 15);
        sViewsWithIds.put(R.id.tv_fans_count, 16);
        sViewsWithIds.put(R.id.tv_gift_count, 17);
        sViewsWithIds.put(R.id.tv_sign, 18);
        sViewsWithIds.put(R.id.tv_level, 19);
        sViewsWithIds.put(R.id.tv_charm, 20);
        sViewsWithIds.put(R.id.tv_wealth, 21);
        sViewsWithIds.put(R.id.ll_bottom, 22);
        sViewsWithIds.put(R.id.rl_user_info, 23);
        sViewsWithIds.put(R.id.tv_follow, 24);
        sViewsWithIds.put(R.id.tv_share, 25);
        sViewsWithIds.put(R.id.tv_more, 26);
        sViewsWithIds.put(R.id.v_bottom_line, 27);
    }

    public FragmentMeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private FragmentMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (CircleImageView) bindings[5], (LinearLayout) bindings[6], (LinearLayout) bindings[7], (LinearLayout) bindings[8], (LinearLayout) bindings[9], (LinearLayout) bindings[10], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[15], (TextView) bindings[16], (TextView) bindings[17], (TextView) bindings[18], (TextView) bindings[19], (TextView) bindings[20], (TextView) bindings[21], (LinearLayout) bindings[22], (RelativeLayout) bindings[23], (TextView) bindings[24], (TextView) bindings[25], (TextView) bindings[26], (View) bindings[27]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is userInfo and 0x2 is clickListener, so invalidate-all uses 0x4, and both masks
            // in executeBindings include it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes the two BR ids to their setters; any other id returns false.
        if (BR.userInfo == variableId) {
            setUserInfo((UserInfo) variable);
            return true;
        } else if (BR.clickListener == variableId) {
            setClickListener((OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        // Writes the superclass field mUserInfo that executeBindings reads; the bit is ORed in, so
        // a pending listener change (0x2) survives and the flags become 0x3.
        this.mUserInfo = userInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    @Override
    public void setClickListener(OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 local fields, so there is nothing observable to react to.
        return false;
    }

    /** The Me tab's menu rows, which hand their clicks to the handler too. */
    private static final int[] MENU_ITEM_IDS = {R.id.me_item_family, R.id.me_item_wallet, R.id.me_item_level,
            R.id.me_item_invite_friend, R.id.me_item_decoration, R.id.me_item_help, R.id.me_item_setting,
            R.id.me_item_charm, R.id.me_item_certification, R.id.me_item_hall, R.id.me_item_family_rank,
            R.id.me_item_teen_mode, R.id.ll_friends};

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing under one lock means a setter racing this pass marks the next
            // one instead of being lost.
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;
        // The views that hand their clicks to the handler (the ids its onClick switches on).
        if ((dirtyFlags & 0x6L) != 0) {
            // Reached when dirtyFlags & 0x6 is non-zero, that is 0x2 from setClickListener or 0x4
            // from invalidateAll, but not 0x1 from setUserInfo alone; a null listener is passed on
            // as it is and replaces the earlier handler.
            this.llFollow.setOnClickListener(clickListener);
            this.llFans.setOnClickListener(clickListener);
            this.rlHeader.setOnClickListener(clickListener);
            // Menu rows are looked up through the root on every pass rather than held as fields,
            // and ids with no view in this layout are skipped.
            for (int id : MENU_ITEM_IDS) {
                View item = getRoot().findViewById(id);
                if (item != null) {
                    item.setOnClickListener(clickListener);
                }
            }
        }
        UserInfo userInfo = mUserInfo;
        // The logged-in user's nick and id (the id text as the search list writes it).
        if ((dirtyFlags & 0x5L) != 0 && userInfo != null) {
            // Entered when dirtyFlags & 0x5 is non-zero, that is 0x1 from setUserInfo or 0x4 from
            // invalidateAll; with a null user nothing here runs, so the views keep the text they
            // last had.
            this.tvNickname.setText(userInfo.getNick());
            this.tvId.setText(getRoot().getContext().getString(R.string.me_user_id, userInfo.getErbanNo()));
            // the follow, fans and friends counts, the wealth and charm levels and the avatar
            this.tvFollowCount.setText(String.valueOf(userInfo.getFollowNum()));
            ((TextView) getRoot().findViewById(R.id.tv_fans_num)).setText(String.valueOf(userInfo.getFansNum()));
            ((TextView) getRoot().findViewById(R.id.tv_friend_num)).setText(String.valueOf(userInfo.getFriendNum()));
            // The level texts change only when the level object is present, otherwise tvLevel and
            // tvCharm keep their earlier text; both use the me_level_value format, one with the
            // experience sequence and one with the charm sequence.
            if (userInfo.getUserLevelVo() != null) {
                this.tvLevel.setText(getRoot().getContext().getString(R.string.me_level_value, userInfo.getUserLevelVo().getExperLevelSeq()));
                this.tvCharm.setText(getRoot().getContext().getString(R.string.me_level_value, userInfo.getUserLevelVo().getCharmLevelSeq()));
            }
            ImageLoader.loadAvatar(getRoot().getContext(), userInfo.getAvatar(), this.civAvatar);
        }
    }
}
