/*
 * Chat-input action for sending a gift to the chat peer. A click opens a GiftDialog, and the
 * dialog calls back onSendGiftBtnClick. That method asks GiftModel to send the gift on the server
 * and, once a result is delivered, posts a custom P2P message carrying the gift details. A server
 * result code of 2103 instead goes to onNeedCharge, which shows a confirmation that can open the
 * charge screen. isShowingChargeDialog is the shared flag that keeps these confirmations from
 * stacking.
 */
package com.minevo.doudou.ui.im.actions;

import android.annotation.SuppressLint;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.gift.GiftDialog;
import com.minevo.doudou.pay.activity.ChargeActivity;
import com.minevo.xchat_android_core.gift.ChargeListener;
import com.minevo.xchat_android_core.gift.GiftModel;
import com.minevo.xchat_android_core.gift.bean.GiftInfo;
import com.minevo.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.minevo.xchat_android_core.im.custom.bean.NormalGiftAttachment;
import com.minevo.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.ToastUtils;

import java.util.List;

public class GiftAction extends BaseAction implements GiftDialog.GiftSendListener, ChargeListener {

    /**
     * True while a charge confirmation is on screen; set in onNeedCharge and cleared by either
     * dialog button or by reopening the gift panel.
     */
    private boolean isShowingChargeDialog;

    // 礼物面板
    private transient GiftDialog giftDialog;

    public GiftAction() {
        super(R.drawable.icon_gift_action, R.string.gift_action);
    }

    @Override
    public void onClick() {
        isShowingChargeDialog = false;
        if (null == giftDialog) {
            // The account is parsed with Long.parseLong, so a non-numeric account throws here; the
            // dialog is then reused across clicks until it is dismissed.
            giftDialog = new GiftDialog(getActivity(), Long.parseLong(getAccount()), false, false, true);
            giftDialog.setGiftSendListener(this);
            giftDialog.setMagicHidden(true);
            // Clearing the reference on dismiss makes the next click build a fresh dialog instead
            // of reusing a dismissed one.
            giftDialog.setOnDismissListener(dialog -> giftDialog = null);
        }
        if (!giftDialog.isShowing()) {
            giftDialog.show();
        }
    }

    @Override
    public void onNeedCharge() {
        // Repeated calls while a confirmation is up, such as several sends in a row returning
        // 2103, are ignored.
        if (isShowingChargeDialog) {
            return;
        }

        isShowingChargeDialog = true;
        OkCancelDialog dialog = OkCancelDialog.newInstance(
                ResourceUtils.getString(R.string.im_actions_giftaction_01), (v, dialog1) -> {
                    if (v.getId() == R.id.btn_cancel) {
                        dialog1.dismiss();
                    } else if (v.getId() == R.id.btn_ok) {
                        ChargeActivity.startChargeActivity(getActivity());
                        dialog1.dismiss();
                    }

                    // OkCancelDialog is built non-cancelable, so a button press is how it closes,
                    // and the flag is reset here.
                    isShowingChargeDialog = false;
                });
        dialog.show(getActivity().getFragmentManager(), "charge");
    }

    /**
     * 礼物面板发送Gift按钮回调
     *
     * @param giftReceiveInfoList 礼物的接收者
     */
    @SuppressLint("CheckResult")
    @Override
    public void onSendGiftBtnClick(GiftInfo giftInfo, List<MicMemberInfo> giftReceiveInfoList, int goldCost,
            String gifCount, boolean isBatch, boolean isSelectAll) {
        if (null == giftInfo) {
            return;
        }

        // Only the first receiver's uid is kept for the chat message; the list must hold at least
        // one entry or get(0) throws.
        long receiverUid = giftReceiveInfoList.get(0).getUid();
        // 调用服务器发送礼物
        GiftModel.get().sendP2PNormalGift(
                giftInfo.getGiftId(),
                giftReceiveInfoList,
                0L,
                goldCost,
                giftInfo.getGoldPrice(),
                gifCount,
                isBatch)
                .doOnSuccess(serviceResult -> {
                    // Code 2103 is answered by offering a recharge; any other failed result shows
                    // the server's message.
                    if (serviceResult.getCode() == 2103) {
                        onNeedCharge();
                    } else if (!serviceResult.isSuccess()) {
                        ToastUtils.show(serviceResult.getMessage());
                    }
                })
                .doOnError(throwable -> ToastUtils.show(throwable.getMessage()))
                .compose(RxHelper.handleBeanData())
                // 发送单聊消息
                .subscribe(giftReceiveInfo -> {
                    sendGiftMessage(receiverUid, giftReceiveInfo);
                }, throwable -> {
                    // The error is already shown to the user above.
                });
    }

    // 发送单聊消息
    private void sendGiftMessage(long uid, GiftReceiveInfo giftReceiveInfo) {
        // 创建一个普通礼物附件
        NormalGiftAttachment attachment = new NormalGiftAttachment(31);
        attachment.setGiftReceiveInfo(giftReceiveInfo);

        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false; // 不推送
        // The receiver uid, as a decimal string, becomes the session id of the P2P message, and
        // push is turned off in the config above.
        IMMessage message = MessageBuilder.createCustomMessage(uid + "", SessionTypeEnum.P2P, "", attachment, config);
        sendMessage(message);
    }
}
