/*
 * Binds follower records into rows of R.layout.fans_list_item, filling name, circular avatar,
 * description and TagsView, and wiring send, row and attention clicks. Clicks go to a
 * FansActionListener given through setListener. Two settings shape the rows: sendMode and an
 * integer type, set through setSendMode and setType. Both are read on each bind, so a change shows
 * on rows only after they are bound again.
 */
package com.minevo.doudou.ui.relation.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.doudou.common.widget.CircleImageView;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.doudou.ui.widget.TagsView;
import com.minevo.xchat_android_core.im.friend.IMFriendModel;
import com.minevo.xchat_android_core.user.bean.FansInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.List;

public class FansViewAdapter extends BaseQuickAdapter<FansInfo, BaseViewHolder> {
    /**
     * Null until setListener is called; every click handler checks it first.
     */
    private FansActionListener listener;
    private boolean sendMode;
    /**
     * Defaults to 0. A value of 4 makes row taps call onSend, and 5 hides the attention button.
     */
    private int type;
    public FansViewAdapter(List<FansInfo> datas) {
        super(R.layout.fans_list_item, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansInfo item) {
        if(item == null){
            return;
        }
        // The attention button shows only if the uid, turned into a string (1234 gives "1234"), is
        // not in IMFriendModel's friend set, send mode is off, and type is not 5. tv_state is
        // always hidden.
        helper.setText(R.id.tv_userName, item.getNick())
                .setVisible(R.id.tv_state, false)
                .setVisible(R.id.attention_img, !IMFriendModel.get().isMyFriend(item.getUid() + "") && !sendMode && type != 5)
                .setVisible(R.id.tv_send, sendMode)
                .setOnClickListener(R.id.tv_send, v -> {
                    if (listener != null) {
                        listener.onSend(item);
                    }
                }).setOnClickListener(R.id.rly, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            if (!sendMode) {
                                // With type 4 a row tap acts like the send button even while
                                // sendMode is false.
                                if(type == 4){
                                    listener.onSend(item);
                                }else{
                                    listener.onItemClick(item);
                                }

                            }
                        }
                    }
                }).setOnClickListener(R.id.attention_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This handler ignores sendMode, but the button is hidden in send mode, so
                        // it cannot be tapped then.
                        if (listener != null) {
                            listener.onAttention(item);
                        }
                    }
                });
        CircleImageView imageView = (CircleImageView) helper.getView(R.id.indicator);
        ImageLoader.loadCircleAvatar(mContext, item.getAvatar(), imageView);
        // A null or empty description falls back to a fixed string resource.
        helper.setText(R.id.tv_user_desc, TextUtils.isEmpty(item.getUserDesc()) ? ResourceUtils.getString(R.string.relation_adapter_fansviewadapter_01) : item.getUserDesc());
        TagsView tagsView = helper.getView(R.id.tags_view);
        tagsView.setGenderAndAge(item.getGender(), item.getBirth());
        // The official badge shows only when getDefUser() is exactly 2.
        tagsView.setOfficial(item.getDefUser() == 2);
        tagsView.setNewUserVisible(item.isNewUser());
        tagsView.setTags(item.getUserTagList());
    }

    public void setListener(FansActionListener listener) {
        this.listener = listener;
    }

    public interface FansActionListener {
        void onSend(FansInfo item);
        void onAttention(FansInfo item);
        void onItemClick(FansInfo item);
    }

    /**
     * Takes effect as rows are next bound; rows already on screen keep their old buttons until
     * rebound.
     */
    public void setSendMode(boolean sendMode) {
        this.sendMode = sendMode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
