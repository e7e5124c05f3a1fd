/*
 * Fills the user-card dialog's views from a UserInfo and sends their clicks to one listener, on
 * top of the view fields and variables declared in UserInfoDialogBinding. Each of the two setters
 * stores its value, sets its own dirty bit and requests a rebind. executeBindings then takes the
 * bits under the lock and refreshes only the group of views each bit selects. Of the 28 tagged
 * views, 24 go to the parent constructor and 4 stay in private fields here.
 */
package com.minevo.doudou.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.coorchice.library.SuperTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.minevo.doudou.BR;
import com.minevo.doudou.R;
import com.minevo.doudou.common.widget.CircleImageView;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.user.bean.UserInfo;

/**
 * Binds dialog_user_info to UserInfoDialogBinding.
 */
public class DialogUserInfoBinding extends UserInfoDialogBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps 28 ids to slots 1 to 28; the constructor's casts read the same numbers, so adding a
     * view means changing both.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Slots 25 to 28 are kept here only so executeBindings can give them the click listener.
     */
    private final View mboundView25;

    private final ImageView mboundView26;

    private final View mboundView27;

    private final View mboundView28;

    // one bit per variable, and the highest bit for invalidateAll
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.nickname_text, 3);
        sViewsWithIds.put(R.id.tv_report, 4);
        sViewsWithIds.put(R.id.id_text, 5);
        sViewsWithIds.put(R.id.info_container, 6);
        sViewsWithIds.put(R.id.avatar_frame, 7);
        sViewsWithIds.put(R.id.tags_layout, 8);
        sViewsWithIds.put(R.id.info_row, 9);
        sViewsWithIds.put(R.id.gender_icon, 10);
        sViewsWithIds.put(R.id.level_icon, 11);
        sViewsWithIds.put(R.id.vip_icon, 12);
        sViewsWithIds.put(R.id.badge_icon, 13);
        sViewsWithIds.put(R.id.decor_icon, 14);
        sViewsWithIds.put(R.id.divider, 15);
        sViewsWithIds.put(R.id.actions_container, 16);
        sViewsWithIds.put(R.id.badges_container, 17);
        sViewsWithIds.put(R.id.age_text, 18);
        sViewsWithIds.put(R.id.stats_row, 19);
        sViewsWithIds.put(R.id.location_text, 20);
        sViewsWithIds.put(R.id.stv_age, 21);
        sViewsWithIds.put(R.id.sign_text, 22);
        sViewsWithIds.put(R.id.stv_pick, 23);
        sViewsWithIds.put(R.id.fans_text, 24);
        sViewsWithIds.put(R.id.user_info_page_btn, 25);
        sViewsWithIds.put(R.id.close_image, 26);
        sViewsWithIds.put(R.id.attention_btn, 27);
        sViewsWithIds.put(R.id.chat_btn, 28);
    }

    public DialogUserInfoBinding(DataBindingComponent bindingComponent, View root) {
        // 29 slots, because the highest index read is 28.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private DialogUserInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0, (TextView) bindings[1], (CircleImageView) bindings[2], (TextView) bindings[3], (ImageButton) bindings[4], (TextView) bindings[5], (RelativeLayout) bindings[6], (FrameLayout) bindings[7], (FlexboxLayout) bindings[8], (LinearLayout) bindings[9], (ImageView) bindings[10], (ImageView) bindings[11], (ImageView) bindings[12], (ImageView) bindings[13], (ImageView) bindings[14], (View) bindings[15], (LinearLayout) bindings[16], (LinearLayout) bindings[17], (TextView) bindings[18], (ConstraintLayout) bindings[19], (TextView) bindings[20], (SuperTextView) bindings[21], (TextView) bindings[22], (SuperTextView) bindings[23], (TextView) bindings[24]);
        this.mboundView25 = (View) bindings[25];
        this.mboundView26 = (ImageView) bindings[26];
        this.mboundView27 = (View) bindings[27];
        this.mboundView28 = (View) bindings[28];
        setRootTag(root);
        // The flags become 0x4 alone, which falls inside both masks used by executeBindings, so
        // the first pass sets the listeners and, once a user is present, the user fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the bit above the two variable bits, 0x1 for the listener and 0x2 for the
            // user.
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
        // Matches one of two ids; any other id returns false.
        if (BR.clickListener == variableId) {
            // The cast throws for a value that is not an OnClickListener; null is accepted and
            // later clears the listeners.
            setClickListener((View.OnClickListener) variable);
            return true;
        } else if (BR.userInfo == variableId) {
            setUserInfo((UserInfo) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // Stored before bit 0x1 is set, so the pass that sees the bit reads the new listener.
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        // Stored before bit 0x2 is set, for the same reason as the listener.
        this.mUserInfo = userInfo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so all six views get the same listener even if the setter runs during the
        // pass.
        View.OnClickListener clickListener = mClickListener;
        // The views that hand their clicks to the handler (the ids its onClick switches on).
        if ((dirtyFlags & 0x5L) != 0) {
            // Mask 0x5 is the listener bit plus the invalidateAll bit, so setting only the user
            // (0x2) skips this block; a null listener leaves all six views without one.
            this.avatarImage.setOnClickListener(clickListener);
            this.moreButton.setOnClickListener(clickListener);
            this.mboundView27.setOnClickListener(clickListener);
            this.mboundView28.setOnClickListener(clickListener);
            this.mboundView25.setOnClickListener(clickListener);
            this.mboundView26.setOnClickListener(clickListener);
        }
        // Read once so every field below comes from the same user.
        UserInfo userInfo = mUserInfo;
        // The user's nick, id, avatar, introduction and fans count.
        if ((dirtyFlags & 0x6L) != 0 && userInfo != null) {
            // Mask 0x6 is the user bit plus the invalidateAll bit. Example: after only
            // setClickListener the flags are 0x1, and 0x1 & 0x6 = 0, so no text is rewritten; a
            // null user also skips the block and leaves what the views showed before.
            this.nicknameText.setText(userInfo.getNick());
            // getErbanNo fills the format argument of me_user_id.
            this.idText.setText(getRoot().getContext().getString(R.string.me_user_id, userInfo.getErbanNo()));
            // The avatar is loaded through ImageLoader with the root view's context.
            ImageLoader.loadAvatar(getRoot().getContext(), userInfo.getAvatar(), this.avatarImage);
            // The introduction text is set as returned, so a null description gives an empty view.
            this.signText.setText(userInfo.getUserDesc());
            // The fans count fills the format argument of user_card_fans.
            this.fansText.setText(getRoot().getContext().getString(R.string.user_card_fans, userInfo.getFansNum()));
        }
    }
}
