// Stand-in for NIM UIKit (com.netease.nim.uikit.business.session.module.list.MsgAdapter): the chat
// message list; each message gets the holder registered for its attachment (NimUIKit.
// registerMsgItemViewHolder), pictures MsgViewHolderPicture, the rest MsgViewHolderText.
package com.netease.nim.uikit.business.session.module.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderPicture;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, MsgAdapter.Holder> {
    private final List<Class<? extends MsgViewHolderBase>> holderTypes = new ArrayList<>();

    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data) {
        super(recyclerView, data);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase msgHolder;

        Holder(View itemView, MsgViewHolderBase msgHolder) {
            super(itemView);
            this.msgHolder = msgHolder;
        }
    }

    private static Class<? extends MsgViewHolderBase> holderClassOf(IMMessage message) {
        Class<? extends MsgViewHolderBase> c = message.getMsgType() == MsgTypeEnum.custom
                ? MsgViewHolderFactory.getViewHolderByType(message) : null;
        if (c != null) return c;
        return message.getMsgType() == MsgTypeEnum.image ? MsgViewHolderPicture.class : MsgViewHolderText.class;
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> c = holderClassOf(data.get(position));
        int type = holderTypes.indexOf(c);
        if (type < 0) {
            holderTypes.add(c);
            type = holderTypes.size() - 1;
        }
        return type;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MsgViewHolderBase msgHolder;
        try {
            msgHolder = holderTypes.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't make message view holder " + holderTypes.get(viewType), e);
        }
        return new Holder(msgHolder.createView(parent), msgHolder);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.msgHolder.bind(data.get(position));
    }

    /** Redraws the item of the message (after its status or extension changed). */
    public void notifyMessageChanged(IMMessage message) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isTheSame(message)) {
                data.set(i, message);
                notifyItemChanged(i);
                return;
            }
        }
    }
}
