/*
 * Renders a red-packet chat message in one of three states: already claimed, claimable or expired.
 * bindContentView checks the cached map of claimed packet ids first, then compares the message's
 * age with half an hour. Only the claimable state sets a click listener. Tapping a claimable
 * packet enters the packet's room, first asking for confirmation when the current room's owner is
 * on mic and it is a different room.
 */
package com.minevo.doudou.ui.im.chat;

import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.activity.AVRoomActivity;
import com.minevo.doudou.common.widget.dialog.ConfirmDialog;
import com.minevo.xchat_android_core.DemoCache;
import com.minevo.xchat_android_core.im.custom.bean.RedPackageAttachment;
import com.minevo.xchat_android_core.manager.AvRoomDataManager;
import com.minevo.xchat_android_core.redpackage.RedPackageNotifyInfo;
import com.minevo.xchat_android_core.utils.CurrentTimeUtils;
import com.minevo.xchat_android_library.utils.LogUtil;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.Map;

public class MsgViewHolderRedPackage extends MsgViewHolderBase {

    private TextView tvNickname;
    private TextView tvAll;
    private TextView tvTip;

    /**
     * Thirty minutes in milliseconds: 60 * 30 * 1000 = 1,800,000.
     */
    private int halfHour = (60 * 30 * 1000);

    public MsgViewHolderRedPackage(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        tvNickname = findViewById(R.id.tv_nickname);
        tvAll = findViewById(R.id.tv_all);
        tvTip = findViewById(R.id.tv_tip);
    }

    @Override
    protected void bindContentView() {
        // A null map counts as no packet claimed.
        Map<String, Long> redPackageList = DemoCache.readRedPackage();
        RedPackageAttachment attachment = (RedPackageAttachment) message.getAttachment();
        RedPackageNotifyInfo notifyInfo = attachment.getRedPackageNotifyInfo();
        String redEnvelopeId = notifyInfo.getRedEnvelopeId();
        LogUtil.log("getTime = " + message.getTime());
        // Claimed is checked first, so a claimed packet shows as claimed even within the half
        // hour. Otherwise the age is the current time minus the message time. A message 10 minutes
        // old gives 600,000 ms, under 1,800,000, so it is claimable; one 40 minutes old gives
        // 2,400,000 and shows as expired.
        if (redPackageList != null && redPackageList.containsKey(redEnvelopeId)) {
            // 已领取红包
            tvNickname.setText(ResourceUtils.getString(R.string.im_chat_msgviewholderredpackage_01));
            tvAll.setVisibility(View.GONE);
            tvTip.setText(ResourceUtils.getString(R.string.im_chat_msgviewholderredpackage_02));
            contentContainer.setAlpha(0.5f);
        } else if (CurrentTimeUtils.getCurrentTime() - message.getTime() < halfHour) {
            // 未领取未过期（半小时内）
            tvNickname.setText(notifyInfo.getSendUserNick());
            tvAll.setText(ResourceUtils.getString(R.string.im_chat_msgviewholderredpackage_03));
            tvAll.setVisibility(View.VISIBLE);
            tvTip.setText(ResourceUtils.getString(R.string.im_chat_msgviewholderredpackage_04));
            // Set explicitly because the other two states dim the container to 0.5.
            contentContainer.setAlpha(1.0f);

            // onOk enters the room; onCancel leaves the user where they are.
            ConfirmDialog.ConfirmDialogListener2 listener = new ConfirmDialog.ConfirmDialogListener2() {
                @Override
                public void onOk() {
                    enterRoom(notifyInfo);
                }

                @Override
                public void onCancel() {
                    // nothing to do
                }
            };

            contentContainer.setOnClickListener(v -> {
                // The dialog appears only when the current room's owner is on mic and its uid
                // differs from the packet's room; in every other case the user goes straight in.
                if (AvRoomDataManager.get().isOwnerOnMic()
                        && AvRoomDataManager.get().getRoomUid() != notifyInfo.getRoomUid()) {
                    // 房间主播在麦上 又不是之前的房间 弹窗询问
                    ConfirmDialog confirmDialog = new ConfirmDialog(context);
                    confirmDialog.showConfirm(ResourceUtils.getString(R.string.im_chat_msgviewholderredpackage_05), true, listener);
                } else {
                    // 直接进
                    listener.onOk();
                }
            });
        } else {
            // 未领取 已过期
            tvNickname.setText(ResourceUtils.getString(R.string.im_chat_msgviewholderredpackage_06));
            tvAll.setVisibility(View.GONE);
            tvTip.setText(ResourceUtils.getString(R.string.im_chat_msgviewholderredpackage_07));
            contentContainer.setAlpha(0.5f);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.message_item_red_package;
    }

    @Override
    protected int leftBackground() {
        // Both sides return 0 as the background resource.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    /**
     * Opens the room activity with the packet's room uid, the sender's nick and id, and the notify
     * info passed along.
     */
    public void enterRoom(RedPackageNotifyInfo redInfo) {
        AVRoomActivity.startWithNotifyInfo(context, redInfo.getRoomUid(), 5,
                redInfo.getSendUserNick(), redInfo.getSendUserId(), redInfo);
    }

    /**
     * Left empty; taps are handled by the container listener that bindContentView sets.
     */
    @Override
    protected void onItemClick() {
    }
}
