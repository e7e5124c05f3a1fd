/*
 * Single process-wide model for payment and wallet requests. Request methods build a Retrofit call
 * through the Api created once in the constructor, pass it through RxHelper transformers and
 * return a Single that runs only when subscribed. A cached WalletInfo is shared by the methods:
 * fetches, gold exchange, CDKey charge and the setters overwrite it, minusGold edits it in place,
 * and logout clears it. The instance registers on EventBus when it is created, so a
 * UserInfoReadyEvent triggers a wallet fetch; wallet changes are announced with GetWalletInfoEvent
 * or UpdateWalletInfoEvent.
 */
package com.minevo.xchat_android_core.pay;

import android.content.Context;

import com.google.gson.JsonObject;
import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.auth.event.LogoutEvent;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.bean.response.result.ChargeListResult;
import com.minevo.xchat_android_core.bean.response.result.WalletInfoResult;
import com.minevo.xchat_android_core.pay.bean.ChargeBean;
import com.minevo.xchat_android_core.pay.bean.FirstChargeRewardInfo;
import com.minevo.xchat_android_core.pay.bean.PayRecordId;
import com.minevo.xchat_android_core.pay.bean.WalletInfo;
import com.minevo.xchat_android_core.pay.bean.WxPayType;
import com.minevo.xchat_android_core.pay.event.GetWalletInfoEvent;
import com.minevo.xchat_android_core.pay.event.RecieveGiftBagMsgEvent;
import com.minevo.xchat_android_core.pay.event.UpdateWalletInfoEvent;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_core.user.event.UserInfoReadyEvent;
import com.minevo.xchat_android_core.utils.net.IgnoreException;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;
import com.minevo.xchat_android_library.utils.NetworkUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class PayModel extends BaseModel implements IPayModel {

    public static final String TAG = "PayModel";

    public static final int NOT_REAL_NAME_BEFORE_CHARGING = 10108;//需要先进行实名认证再充值

    /**
     * Created once in the constructor; every request method goes through it.
     */
    private Api api;
    /**
     * Null until the first successful wallet fetch, exchange, CDKey charge or explicit set, and again
     * after logout. Readers must handle null.
     */
    private WalletInfo walletInfo;
    public static final String CACHE_STRATEGY_NO_CACHE = "no-cache";
    public static final String CACHE_STRATEGY_MAX_STALE = "max-stale";
    /**
     * Set by getFirstChargeRewardList on success; null before that.
     */
    public FirstChargeRewardInfo firstChargeRewardInfo;

    /**
     * Holder idiom: Helper's INSTANCE is built the first time get() touches Helper, and JVM class
     * initialization runs once, so concurrent first calls share one instance.
     */
    public static PayModel get() {
        return Helper.INSTANCE;
    }

    /**
     * Registering here means the subscriber methods below are live as soon as the singleton
     * exists.
     */
    private PayModel() {
        api = RxNet.create(PayModel.Api.class);
        EventBus.getDefault().register(this);
    }

    private static final class Helper {
        public static final PayModel INSTANCE = new PayModel();
    }

    interface Api {

        // 通过 Uid 给对应的用户赠送金币
        @FormUrlEncoded
        @POST("/user/gold/give")
        Single<ServiceResult<String>> giveGold(@Field("toUid") long toUid,
                                               @Field("goldNum") String goldNum,
                                               @Field("password") String chatPwd);

        // GooglePlay 下单接口
        @FormUrlEncoded
        @POST("/googlePlayBilling/placeOrder")
        Single<ServiceResult<PayRecordId>> placeOrder(@Field("chargeProdId") String chargeProdId);

        // 获取微信支付的方式
        @GET("/charge/v2/wxpay/type")
        Single<ServiceResult<WxPayType>> getWxpayType();

        /**
         * Unlike most paths here, this one has no leading slash, so Retrofit resolves it against
         * the base URL's path rather than the host root. The boolean named lazy is sent as
         * checkExists.
         */
        @POST("sms/getCode")
        Single<ServiceResult<String>> getCode(@Query("mobile") String phone,
                                              @Query("checkExists") boolean lazy,
                                              @Query("uid")long uid,
                                              @Query("ticket")String ticket,
                                              @Query("type")String type);

        // 验证手机号码
        @GET("sms/verify")
        Single<ServiceResult<String>> verifyCode(@Query("mobile") String phone,
                                                 @Query("code") String smsCode);

        // 获取充值订单
        @GET("/chargeprod/list")
        Single<ChargeListResult> getChargeList(@Query("channelType") String channelType);
        /**
         * 获取获取充值过的大R
         */
        @GET("/chargeprod/listHelpChargeUser")
        Single<ServiceResult<List<UserInfo>>> getLargeChargeUser();

        // 请求充值
        @POST("/charge/apply")
        Single<ServiceResult<JsonObject>> requestCharge(@Query("uid") String uid,
                                          @Query("chargeProdId") String chargeProdId,
                                          @Query("payChannel") String payChannel,
                                          @Query("clientIp") String clientIp,
                                          @Query("ticket")String ticket);

        // 检验订单接口
        @FormUrlEncoded
        @POST("/googlePlayBilling/verifyOrder")
        Single<ServiceResult<String>> verifyOrder(
                @Field("chargeRecordId") String chargeRecordId,
                @Field("googlePlayProdId") String googlePlayProdId,
                @Field("packageName") String packageName,
                @Field("purchaseToken") String purchaseToken);

        // CDKey 充值
        @POST("/redeemcode/use")
        Single<WalletInfoResult> requestCDKeyCharge(@Query("uid") String uid,
                                                    @Query("code") String code,
                                                    @Query("ticket") String ticket);

        /**
         * 优惠弹窗
         * @return
         */
        @GET("first/charge/list")
        Single<ServiceResult<FirstChargeRewardInfo>> getFirstChargeRewardList();

        // 获取默认钱包地址
        @GET("/purse/query")
        Single<ServiceResult<WalletInfo>> getMyWallet();


        // 兑换金币
        @POST("/change/gold")
        Single<WalletInfoResult> changeGold(@Query("uid") String uid,
                                         @Query("diamondNum") String diamondNum,
                                         @Query("paymentPwd") String paymentPwd,
                                         @Query("ticket") String ticket);

        // 绑定手机号码
        @POST("withDraw/phone")
        Single<ServiceResult<String>> bindPhone(@Query("uid") String uid,
                                                @Query("phone") String phone,
                                                @Query("code") String smsCode,
                                                @Query("ticket") String ticket);
    }

    /**
     * The result is dropped: caching and GetWalletInfoEvent happen inside getWalletInfo's success
     * hook, and a failure is only printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoReadyEvent(UserInfoReadyEvent event) {
        getWalletInfo().subscribe(info -> { }, Throwable::printStackTrace);
    }

    /**
     * With no threadMode, EventBus delivers this on the posting thread.
     */
    @Subscribe
    public void onLogout(LogoutEvent event) {
        // The next account's wallet is loaded anew, not served from this one.
        walletInfo = null;
    }

    @Override
    public Single<WxPayType> getWxpayType() {
        return api.getWxpayType().compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * 获取充值订单
     * @return
     */
    @Override
    public Single<List<ChargeBean>> getChargeList(int channelType) {

        // The Api declares channelType as a String, hence the conversion.
        return api.getChargeList(String.valueOf(channelType))
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());

    }

    @Override
    public Single<WalletInfo> getWalletInfo() {
        // Each subscription sends a fresh request; nothing is read from the cache here.
        return api.getMyWallet()
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers())
                .doOnSuccess(new Consumer<WalletInfo>() {
                    @Override
                    public void accept(WalletInfo walletInfo) throws Exception {
                        // Caches before posting, so a GetWalletInfoEvent handler that calls
                        // getCurrentWalletInfo already sees the new wallet.
                        PayModel.this.walletInfo = walletInfo;
                        EventBus.getDefault().post(new GetWalletInfoEvent());
                    }
                });
    }

    /**
     * 请求充值
     *
     * @param chargeProdId
     * @param payChannel
     */
    @Override
    public Single<JsonObject> requestCharge(Context context,String chargeProdId, String payChannel) {
        // uid, ticket and client IP are read when this method is called, not when the Single is
        // subscribed. String.valueOf turns a null payChannel into the text "null".
        return api.requestCharge(String.valueOf(AuthModel.get().getCurrentUid()), chargeProdId, String.valueOf(payChannel),NetworkUtils.getIpAddress(context),
                AuthModel.get().getTicket())
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<PayRecordId> placeOrder(String chargeProdId) {
        return api.placeOrder(chargeProdId)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public void changeGiftBagMsg(int giftBagType, int gift_count) {
        // No request is made; only a RecieveGiftBagMsgEvent carrying both values is posted.
        EventBus.getDefault().post(new RecieveGiftBagMsgEvent(giftBagType, gift_count));

    }

    // 兑换金币
    @Override
    public Single<WalletInfo> exchangeGold(int diamondNum, String paymentPwd) {
        // diamondNum is sent as a string. On success the returned wallet replaces the cache, and
        // UpdateWalletInfoEvent, not GetWalletInfoEvent, is posted.
        return api.changeGold(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(diamondNum), paymentPwd,AuthModel.get().getTicket())//需要uid
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers())
                .doOnSuccess(new Consumer<WalletInfo>() {
                    @Override
                    public void accept(WalletInfo walletInfo) throws Exception {
                        PayModel.this.walletInfo = walletInfo;
                        EventBus.getDefault().post(new UpdateWalletInfoEvent());
                    }
                });
    }

    @Override
    public Single<String> giveGold(long uid, String goldNum, String passwd) {
        // Uses handleStringData instead of handleBeanData for this String result.
        return api.giveGold(uid, goldNum, passwd)
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> verifyOrder(String chargeRecordId, String productId, String packageName, String purchaseToken) {
        // Server-level results are sorted by hand here. Success with null data yields "", code
        // 5263 becomes an IgnoreException, and any other code becomes a Throwable carrying the
        // server message.
        return api.verifyOrder(chargeRecordId, productId, packageName, purchaseToken)
                .compose(RxHelper.handleException())
                .flatMap((Function<ServiceResult<String>, SingleSource<String>>) result -> {
                    if (result.isSuccess()) {
                        return Single.just(result.getData() == null ? "" : result.getData());
                    }
                    if(result.getCode() == 5263){
                        return Single.error(new IgnoreException("不需要toast提示的错误"));
                    }

                    return Single.error(new Throwable(result.getMessage()));
                })
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Same effect as setCurrentWalletInfo.
     */
    public void setWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
    }

    /**
     * Cache-first with no expiry: once set, the stored wallet is returned until logout or another
     * write replaces it.
     */
    public Single<WalletInfo> getMyLocalWalletInfo() {
        if (walletInfo != null) {
            return Single.just(walletInfo);
        } else {
            return getMyRemoteWalletInfo();
        }
    }

    public Single<WalletInfo> getMyRemoteWalletInfo() {
        // By the time this hook runs, getWalletInfo's own hook has already cached the same object
        // and posted GetWalletInfoEvent.
        return getWalletInfo()
                .doOnSuccess(new Consumer<WalletInfo>() {
                    @Override
                    public void accept(WalletInfo walletInfo) throws Exception {
                        compatOtherWalletInfo(walletInfo);
                        PayModel.this.walletInfo = walletInfo;
                    }
                });
    }

    /**
     * Delegates to setCurrentWalletInfo.
     */
    private void compatOtherWalletInfo(WalletInfo walletInfo) {
        setCurrentWalletInfo(walletInfo);
    }

    /**
     * 扣减本地钱包中的金币
     *
     * @param gold 扣减的数量
     */
    @Override
    public void minusGold(float gold) {
        // Edits the cached object in place, and only when the balance is positive and covers the
        // amount. With 100 gold, minusGold(30) leaves 70 and posts UpdateWalletInfoEvent, while
        // minusGold(150) or a zero balance changes nothing and posts nothing. With no cached
        // wallet, the call does nothing.
        if (walletInfo != null) {
            double beforeGold = walletInfo.getGoldNum();
            if (walletInfo.getGoldNum() > 0 && walletInfo.getGoldNum() >= gold) {
                walletInfo.setGoldNum(beforeGold - gold);
                EventBus.getDefault().post(new UpdateWalletInfoEvent());
            }
        }
    }

    @Override
    public void setCurrentWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
    }

    @Override
    public WalletInfo getCurrentWalletInfo() {
        return this.walletInfo;
    }

    @Override
    public void requestChargeOrOrderInfo() {
    }

    /**
     * CDKey 充值
     */
    @Override
    public Single<Integer> requestCDKeyCharge(String cdkey) {
        // The flatMap runs after the scheduler transformer, stores the returned wallet and emits
        // its amount; unlike exchangeGold, no wallet event is posted.
        return api.requestCDKeyCharge(String.valueOf(AuthModel.get().getCurrentUid()), cdkey, AuthModel.get().getTicket()).compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers())
                .flatMap((Function<WalletInfo, SingleSource<Integer>>) walletInfo -> {
                    PayModel.this.walletInfo = walletInfo;
                    return Single.just(walletInfo.getAmount());
                });
    }

    /**
     * 获取获取充值过的大R
     */
    @Override
    public Single<List<UserInfo>> getLargeChargeUser(){
        // The list is not cached; each subscription requests it again.
        return api.getLargeChargeUser().compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<String>> getCode(String phone, boolean lazy, long uid, String ticket, String type) {
        // Returns the raw ServiceResult without handleBeanData, so the caller must check isSuccess
        // itself.
        return api.getCode(phone, lazy,uid,ticket,type)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> verifyCode(String phone, String smsCode) {
        // There is no handleException step here. A success emits a fixed localized string from
        // resources instead of the server's data, and a failure becomes a Throwable with the
        // server message.
        return api.verifyCode(phone, smsCode)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> result) throws Exception {
                        if (result.isSuccess()) {
                            return Single.just(ResourceUtils.getString(R.string.xchat_android_core_pay_paymodel_01));
                        }
                        return Single.error(new Throwable(result.getMessage()));
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<String>> bindPhone(String uid, String phone, String smsCode, String ticket) {
        // Like getCode, this passes the raw ServiceResult through, and the caller checks for
        // success.
        return api.bindPhone(uid, phone, smsCode, ticket)
                .compose(RxHelper.handleSchedulers());
    }

    public Single<FirstChargeRewardInfo> getFirstChargeRewardList(){
        // Stores the result on the singleton's public field. PayModel.get() is this same object,
        // since the private constructor is only called by Helper to create one instance.
        return api.getFirstChargeRewardList()
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers())
                .doOnSuccess(new Consumer<FirstChargeRewardInfo>(){
                    @Override
                    public void accept(FirstChargeRewardInfo firstChargeRewardInfo) throws Exception {
                        PayModel.get().firstChargeRewardInfo = firstChargeRewardInfo;
                    }
                });
    }
}
