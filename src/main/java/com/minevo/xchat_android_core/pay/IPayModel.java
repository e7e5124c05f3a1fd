package com.minevo.xchat_android_core.pay;

import android.content.Context;

import com.google.gson.JsonObject;
import com.minevo.xchat_android_core.base.IModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.pay.bean.ChargeBean;
import com.minevo.xchat_android_core.pay.bean.PayRecordId;
import com.minevo.xchat_android_core.pay.bean.WalletInfo;
import com.minevo.xchat_android_core.pay.bean.WxPayType;
import com.minevo.xchat_android_core.user.bean.UserInfo;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * Payment, wallet and phone-verification operations. Results are RxJava Singles, so nothing is
 * sent until a caller subscribes.
 */
public interface IPayModel extends IModel {
    /**
     * 微信支付的方式
     * @return
     */
    Single<WxPayType> getWxpayType();

    /**
     * 获取充值订单
     * @param channelType  充值渠道类型
     * @return
     */
    Single<List<ChargeBean>> getChargeList(int channelType);

    /**
     * 获取默认钱包地址
     * @return
     */
    Single<WalletInfo> getWalletInfo();

    /**
     * 请求充值
     * @param chargeProdId
     * @param payChannel
     */
    Single<JsonObject> requestCharge(Context context,String chargeProdId, String payChannel);

    /**
     * GooglePlay 下单接口
     * @param chargeProdId
     * @return
     */
    Single<PayRecordId> placeOrder(String chargeProdId);

    /**
     * 礼包消息
     * @param giftBagType
     * @param gift_count
     */
    void changeGiftBagMsg(int giftBagType, int gift_count);

    /**
     * 游戏币转换
     * @param count
     * @param pwd
     * @return
     */
    Single<WalletInfo> exchangeGold(int count,String pwd);

    /**
     * 赠送金币
     * @param uid
     * @param gold
     * @param chatPwd
     * @return
     */
    Single<String> giveGold(long uid, String gold, String chatPwd);

    /**
     * 检验订单接口
     * @param chargeRecordId
     * @param productId
     * @param packageName
     * @param purchaseToken
     * @return
     */
    Single<String> verifyOrder(String chargeRecordId,String productId,String packageName,String purchaseToken);

    /**
     * 扣减本地钱包中的金币
     *
     * @param gold 扣减的数量
     */
    void minusGold(float gold);

    /**
     * 设置walletInfo
     * @param walletInfo
     */
    void setCurrentWalletInfo(WalletInfo walletInfo);

    /**
     * 获取walletInfo
     * @return
     */
    WalletInfo getCurrentWalletInfo();

    void requestChargeOrOrderInfo();
    /**
     * CDKey 充值
     */
    Single<Integer> requestCDKeyCharge(String cdkey);

    Single<List<UserInfo>> getLargeChargeUser();

    /**
     * Returns the raw ServiceResult, so the caller must check isSuccess itself. No error is raised
     * for a failed result code.
     */
    Single<ServiceResult<String>> getCode(String phone, boolean lazy, long uid, String ticket, String type);

    /**
     * 验证手机号码
     * @param phone
     * @param smsCode
     * @return
     */
    Single<String> verifyCode(String phone, String smsCode);


    /**
     * Like getCode, this returns the raw ServiceResult, and the caller checks success.
     */
    Single<ServiceResult<String>> bindPhone(String uid,String phone, String smsCode, String ticket);
}
