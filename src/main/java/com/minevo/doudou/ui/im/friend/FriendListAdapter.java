/*
 * Fills each friend row from its UserInfo, reading two flags that the owning fragment sets through
 * setSendMode and setListType. In send mode the tv_send button is visible, and its taps reach the
 * fragment's child-click listener. An avatar tap opens the user's profile page, but not when send
 * mode is on, not for list type 4 and not for the system uid. An empty description shows a
 * fallback string resource. The tags view gets gender and birth, an official flag (defUser 2), the
 * new-user flag and the tag list.
 */
package com.minevo.doudou.ui.im.friend;

import android.text.TextUtils;

import app.core.config.AppConfig;

import com.minevo.doudou.PageNavigator;
import com.minevo.doudou.R;
import com.minevo.doudou.bindadapter.BaseAdapter;
import com.minevo.doudou.bindadapter.BindingViewHolder;
import com.minevo.doudou.databinding.UserInfoBinding;
import com.minevo.doudou.ui.widget.TagsView;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_library.utils.ParseUtil;
import com.minevo.xchat_android_library.utils.ResourceUtils;

public class FriendListAdapter extends BaseAdapter<UserInfo> {

    private boolean sendMode;
    private int listType;

    public FriendListAdapter(int adapterLayout, int pageSize) {
        super(adapterLayout, pageSize);
    }

    @Override
    protected void convert(BindingViewHolder helper, final UserInfo item) {
        // The base class binds the row first, and this method then adds the behaviour specific to
        // friends.
        super.convert(helper, item);
        ((UserInfoBinding) helper.getBinding()).avatarView.setOnClickListener(v -> {
            // The flags are read when the avatar is clicked, not when the row is bound, so a later
            // setSendMode call also changes rows that are already shown.
            if (item != null && AppConfig.systemUid != item.getUid()) {
                if (!sendMode && listType != 4) {
                    PageNavigator.openUserInfoPage(mContext, ParseUtil.parseLong(String.valueOf(item.getUid())));
                }
            }
        });
       // Visibility comes from sendMode at bind time, so rows that are already bound show the new
       // state only after they are bound again.
       helper.setVisible(R.id.tv_send,sendMode)
               .addOnClickListener(R.id.tv_send);

        helper.setText(R.id.tv_user_desc, TextUtils.isEmpty(item.getUserDesc()) ? ResourceUtils.getString(R.string.im_friend_friendlistadapter_01) : item.getUserDesc());
        TagsView tagsView = helper.getView(R.id.tags_view);
        tagsView.setGenderAndAge(item.getGender(), item.getBirth());
        tagsView.setOfficial(item.getDefUser() == 2);
        tagsView.setNewUserVisible(item.isNewUser());
        tagsView.setTags(item.getUserTagList());
    }

    public void setSendMode(boolean sendMode) {
        this.sendMode = sendMode;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }
}
