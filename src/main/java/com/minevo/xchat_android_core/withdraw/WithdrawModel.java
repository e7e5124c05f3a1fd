/*
 * Shared singleton whose methods each wrap one Retrofit call to the withdraw endpoints and compose
 * the answer with an RxHelper transformer. The returned Singles are cold, so each request is sent
 * only when the Single is subscribed, and again on each later subscription. The tax info is kept
 * in a field set from outside.
 */
package com.minevo.xchat_android_core.withdraw;

import com.google.gson.JsonElement;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.initial.bean.TaxInfo;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_core.withdraw.bean.ExchangerInfo;
import com.minevo.xchat_android_core.withdraw.bean.WithdrawInfo;
import com.minevo.xchat_android_core.withdraw.bean.WithdrwaListInfo;
import com.minevo.xchat_android_library.net.rxnet.RxNet;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Withdrawing diamonds: the user's withdraw account, the withdraw agreement, the cash products and
 * the exchange itself. The tax rates come with the init info.
 */
public class WithdrawModel extends BaseModel {

    /**
     * Built eagerly when the class loads, so every caller shares one api instance.
     */
    private static final WithdrawModel INSTANCE = new WithdrawModel();

    private final Api api = RxNet.create(Api.class);
    /**
     * Volatile, so a value written by setTaxInfo on one thread is seen by reads on other threads.
     */
    private volatile TaxInfo taxInfo;

    public static WithdrawModel get() {
        return INSTANCE;
    }

    interface Api {
        @GET("/withDraw/userInfo")
        Single<ServiceResult<WithdrawInfo>> getWithdrawUserInfo(@Query("uid") long uid);

        /**
         * A POST with no parameters, so no form encoding is declared.
         */
        @POST("/withDraw/agreement")
        Single<ServiceResult<JsonElement>> agreeAgreement();

        @GET("/withDraw/findList")
        Single<ServiceResult<List<WithdrwaListInfo>>> getWithdrawList();

        @FormUrlEncoded
        @POST("/withDraw/bound")
        Single<ServiceResult<JsonElement>> binderAlipay(@Field("phone") String phone,
                                                        @Field("alipayAccountName") String name,
                                                        @Field("code") String code);

        @FormUrlEncoded
        @POST("/withDraw/apply")
        Single<ServiceResult<ExchangerInfo>> requestExchange(@Field("uid") long uid,
                                                             @Field("cashProdId") String cashProdId,
                                                             @Field("paymentPwd") String paymentPwd);
    }


    public void setTaxInfo(TaxInfo taxInfo) {
        this.taxInfo = taxInfo;
    }

    public Single<WithdrawInfo> getWithdrawUserInfo(long uid) {
        return api.getWithdrawUserInfo(uid).compose(RxHelper.handleCommon());
    }

    public Single<String> agreeAgreement() {
        // The answer's data is not passed on; handleIgnoreData turns the call into a Single of
        // String instead of the JsonElement.
        return api.agreeAgreement().compose(RxHelper.handleIgnoreData());
    }

    public Single<List<WithdrwaListInfo>> getWithdrawList() {
        // handleCommon is given ArrayList::new, a factory of new empty lists.
        return api.getWithdrawList().compose(RxHelper.handleCommon(ArrayList::new));
    }

    /** Binds the withdraw account of the phone's owner, checked with an SMS code. */
    public Single<String> binderAlipay(String phone, String name, String smsCode) {
        // name is sent as alipayAccountName and smsCode as code.
        return api.binderAlipay(phone, name, smsCode).compose(RxHelper.handleIgnoreData());
    }

    /** Exchanges the diamonds of a cash product; the answer holds the diamonds left. */
    public Single<ExchangerInfo> requestExchange(long uid, String cashProdId, String paymentPwd) {
        // uid, cashProdId and paymentPwd are sent as form fields under those names.
        return api.requestExchange(uid, cashProdId, paymentPwd).compose(RxHelper.handleCommon());
    }
}
