/*
 * Binds followed-user rows: nickname, avatar, description with a fallback text, and a TagsView
 * with gender/age, official, new-user and tag list. Each row's buttons and body route taps to
 * OnAttentionActionListener, chosen by sendMode and listType. Those flags are read at bind time
 * for visibility but at tap time inside the click lambdas. After calling a setter, rebind the rows
 * so the UI matches.
 */
package com.minevo.doudou.home.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.doudou.common.widget.CircleImageView;
import com.minevo.doudou.ui.widget.TagsView;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.user.bean.AttentionInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.List;

public class AttentionListAdapter extends BaseQuickAdapter<AttentionInfo, BaseViewHolder> {

    private boolean sendMode;
    private int listType;
    private OnAttentionActionListener listener;

    public AttentionListAdapter(List<AttentionInfo> dataList) {
        super(R.layout.item_attention_fragment, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AttentionInfo item) {
        if (item == null) return;
        // Online status is always hidden. "Find him" shows only when the user is in a room and
        // send mode is off, and the send button shows only in send mode.
        helper.setText(R.id.tv_userName, item.getNick())
                .setVisible(R.id.online, false)
                .setVisible(R.id.find_him_layout, item.getUserInRoom() != null && !sendMode)
                .setVisible(R.id.tv_send, sendMode)
                .setOnClickListener(R.id.find_him_layout, v -> {
                    if (listener != null)
                        listener.onFindHim(item);
                })
                .setOnClickListener(R.id.tv_send, v -> {
                    if (listener != null)
                        listener.onSend(item);
                })
                .setOnClickListener(R.id.rly, v -> {
                    // In send mode a row tap is ignored and only the send button acts. With
                    // listType 4 a row tap goes to onSend; any other type opens the item via
                    // onItemClick.
                    if (listener != null && !sendMode) {
                        if (listType == 4)
                            listener.onSend(item);
                        else listener.onItemClick(item);
                    }
                });

        CircleImageView imageView = helper.getView(R.id.indicator);
        ImageLoader.loadImage(mContext, item.getAvatar(), imageView);
        // An empty or null description is replaced by a fixed string resource.
        helper.setText(R.id.tv_user_desc, TextUtils.isEmpty(item.getUserDesc()) ?
                ResourceUtils.getString(R.string.home_adapter_attentionlistadapter_01) :
                item.getUserDesc());

        TagsView tagsView = helper.getView(R.id.tags_view);
        tagsView.setGenderAndAge(item.getGender(), item.getBirth());
        // Only defUser == 2 marks the user as official.
        tagsView.setOfficial(item.getDefUser()==2);
        tagsView.setNewUserVisible(item.isNewUser());
        tagsView.setTags(item.getUserTagList());
    }

    public void setListener(OnAttentionActionListener listener) {
        this.listener = listener;
    }

    public void setSendMode(boolean sendMode) {
        this.sendMode = sendMode;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public interface OnAttentionActionListener {
        void onSend(AttentionInfo info);

        void onItemClick(AttentionInfo info);

        void onFindHim(AttentionInfo info);
    }
}
