/*
 * Binds followed-user records into rows of R.layout.attention_item. convert widens each row to the
 * screen, fills the name, avatar, description and TagsView, and wires four click targets. Each
 * click is forwarded to an optional AttentionActionListener set through setListener. Every handler
 * checks the listener for null, so clicks before a listener is attached are ignored. The sendMode
 * flag switches a row between a send button and the find, item and cancel actions.
 */
package com.minevo.doudou.ui.relation.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.doudou.common.widget.CircleImageView;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.doudou.ui.widget.TagsView;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.xchat_android_core.user.bean.AttentionInfo;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.List;

public class AttentionListAdapter extends BaseQuickAdapter<AttentionInfo, BaseViewHolder> {
    /**
     * May be null; each click handler checks it before calling, so rows still render without one.
     */
    private AttentionListAdapter.AttentionActionListener listener;
    /**
     * When true, shows tv_send and hides find_him_layout, and row and cancel clicks do nothing.
     */
    private boolean sendMode;

    public AttentionListAdapter(List<AttentionInfo> data) {
        super(R.layout.attention_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionInfo item) {
        // A null item returns early, so the recycled row keeps whatever it showed before.
        if(item == null){
            return;
        }
        // Width is reset to the full screen width on every bind, overriding the layout's own width
        // for rly.
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.rly).getLayoutParams();
        layoutParams.width = DisplayUtils.getScreenWidth(mContext);
        helper.getView(R.id.rly).setLayoutParams(layoutParams);
        // The divider is hidden only on the last row: with 5 items, position 4 equals
        // getItemCount() - 1. The find button needs a non-null getUserInRoom() and send mode off.
        helper.setText(R.id.tv_userName, item.getNick())
                .setVisible(R.id.view_line, helper.getLayoutPosition() != getItemCount() - 1)
                .setVisible(R.id.online, false)
                .setVisible(R.id.find_him_layout, item.getUserInRoom() != null && !sendMode)
                .setVisible(R.id.tv_send, sendMode)
                .setOnClickListener(R.id.find_him_layout, v -> {
                    if (listener != null) {
                        listener.onFindHim(item);
                    }
                }).setOnClickListener(R.id.tv_send, v -> {
                    if (listener != null) {
                        listener.onSend(item);
                    }
                }).setOnClickListener(R.id.rly, v -> {
                    // Row taps reach onItemClick only outside send mode; in send mode tv_send is
                    // the only action.
                    if (listener != null) {
                        if (!sendMode) {
                            listener.onItemClick(item);
                        }
                    }
                }).setOnClickListener(R.id.tv_cancel, v -> {
                    if (listener != null) {
                        if (!sendMode) {
                            listener.onCancel(item);
                        }
                    }
                });
        CircleImageView imageView = (CircleImageView) helper.getView(R.id.indicator);
        ImageLoader.loadAvatar(mContext, item.getAvatar(), imageView);
        // A null or empty description falls back to a fixed string resource.
        helper.setText(R.id.tv_user_desc, TextUtils.isEmpty(item.getUserDesc()) ? ResourceUtils.getString(R.string.relation_adapter_attentionlistadapter_01) : item.getUserDesc());
        TagsView tagsView = helper.getView(R.id.tags_view);
        tagsView.setGenderAndAge(item.getGender(), item.getBirth());
        // The official badge shows only when getDefUser() is exactly 2.
        tagsView.setOfficial(item.getDefUser() == 2);
        tagsView.setNewUserVisible(item.isNewUser());
        tagsView.setTags(item.getUserTagList());
    }

    public void setListener(AttentionListAdapter.AttentionActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the item captured when its row was bound.
     */
    public interface AttentionActionListener {
        void onSend(AttentionInfo item);
        void onItemClick(AttentionInfo item);
        void onFindHim(AttentionInfo item);
        void onCancel(AttentionInfo item);
    }

}
