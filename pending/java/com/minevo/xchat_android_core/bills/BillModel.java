package com.minevo.xchat_android_core.bills;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.bills.bean.DiamondRedBillItem;
import com.minevo.xchat_android_core.bills.bean.DiamondToGoldBillItem;
import com.minevo.xchat_android_core.bills.bean.GiftRedBillItem;
import com.minevo.xchat_android_core.bills.bean.GiveGoldBillItem;
import com.minevo.xchat_android_core.bills.bean.RoomIncomeBillItem;
import com.minevo.xchat_android_core.bills.bean.SendRedBillItem;
import com.minevo.xchat_android_core.bills.result.ChargeResult;
import com.minevo.xchat_android_core.bills.result.ExpendResult;
import com.minevo.xchat_android_core.bills.result.IncomedResult;
import com.minevo.xchat_android_core.bills.result.RedBagResult;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;

import rx.support.core.schedulers.MainThreadSchedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.t;

import java.util.List;

import retrofit2.y.e_2;
import retrofit2.y.q;

/**
 * Single entry point for bill-history requests; the shared instance comes from get().
 */
public class BillModel extends BaseModel implements IBillModel {

    /**
     * Built once per instance, and Helper holds the only instance, so every call shares one Api.
     */
    private final Api api = RxNet.create(Api.class);

    /**
     * Helper is only loaded on the first call, so the instance is created lazily, and class
     * loading guards it against concurrent first calls.
     */
    public static BillModel get() {
        return Helper.INSTANCE;
    }

    interface Api {
        /**
         * One endpoint serves five bill kinds, selected by "type": 1 gift expend, 2 gift income, 3
         * chat, 4 charge, 5 withdraw. Every value goes out as a String.
         */
        @e_2("/billrecord/get")
        t<ServiceResult<JsonElement>> getBillRecord(@q("uid") String uid,
                                                    @q("pageNo") String pageNo,
                                                    @q("pageSize") String pageSize,
                                                    @q("date") String date,
                                                    @q("type") String type);

        @e_2("/packetrecord/get")
        t<RedBagResult> getPacketRecord(@q("uid") String uid,
                                        @q("pageNo") String pageNo,
                                        @q("pageSize") String pageSize,
                                        @q("date") String date);

        @e_2("/packetrecord/deposit")
        t<RedBagResult> getWithdrawRedBills(@q("uid") String uid,
                                            @q("pageNo") String pageNo,
                                            @q("pageSize") String pageSize,
                                            @q("date") String date);

        /**
         * Pages by createTime plus lastId instead of a page number.
         */
        @e_2("/user/gold/give/history")
        t<ServiceResult<List<GiveGoldBillItem>>> getGiveGoldHistory(@q("pageSize") int pageSize,
                                                                    @q("createTime") String createTime,
                                                                    @q("lastId") String lastId);

        @e_2("/red-envelope/bill/income/gift")
        t<ServiceResult<List<GiftRedBillItem>>> getGiftRedPackageRecord(@q("pageNo") int pageNo,
                                                                        @q("pageSize") int pageSize,
                                                                        @q("createTime") String createTime);

        @e_2("/red-envelope/bill/income/diamond")
        t<ServiceResult<List<DiamondRedBillItem>>> getDiamondRedPackageRecord(@q("pageNo") int pageNo,
                                                                              @q("pageSize") int pageSize,
                                                                              @q("createTime") String createTime);

        @e_2("/red-envelope/bill/out")
        t<ServiceResult<List<SendRedBillItem>>> getSendRdPackageRecord(@q("pageNo") int pageNo,
                                                                       @q("pageSize") int pageSize,
                                                                       @q("createTime") String createTime);

        @e_2("/room/income")
        t<ServiceResult<List<RoomIncomeBillItem>>> getRoomIncomeRecord(@q("pageNo") int pageNo,
                                                                       @q("pageSize") int pageSize,
                                                                       @q("createTime") String createTime);

        @e_2("/bill/diamond-to-gold/history")
        t<ServiceResult<List<DiamondToGoldBillItem>>> getDiamondToGoldRecord(@q("pageNo") int pageNo,
                                                                             @q("pageSize") int pageSize,
                                                                             @q("createTime") String createTime);


    }

    @Override
    public t<ChargeResult> getChargeBills(int pageNo, int pageSize, long date) {
        // The uid is read from AuthModel when the method is called, so it follows whichever user
        // is current at that moment.
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(pageNo),
                String.valueOf(pageSize),
                String.valueOf(date),
                String.valueOf(4))
                .r(jsonElementServiceResult -> {
                    // The envelope is written back to JSON and parsed again as ChargeResult, which
                    // gives the untyped payload a concrete type. ChargeResult's fields must
                    // therefore match the response's JSON keys. This costs two Gson passes per
                    // response.
                    String s = new Gson().toJson(jsonElementServiceResult);
                    return t.s(new Gson().fromJson(s, ChargeResult.class));
                })
                .B(MainThreadSchedulers.scheduler())
                .u(AndroidSchedulers.mainThread());
    }

    @Override
    public t<ExpendResult> getGiftExpendBills(int pageNo, int pageSize, long date) {
        // Type 1; same round trip as the other /billrecord calls, into ExpendResult.
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(pageNo),
                String.valueOf(pageSize),
                String.valueOf(date),
                String.valueOf(1))
                .r(jsonElementServiceResult -> {
                    String s = new Gson().toJson(jsonElementServiceResult);
                    return t.s(new Gson().fromJson(s, ExpendResult.class));
                })
                .B(MainThreadSchedulers.scheduler())
                .u(AndroidSchedulers.mainThread());
    }

    @Override
    public t<IncomedResult> getGiftIncomeBills(int pageNo, int pageSize, long date) {
        // Type 2, parsed into IncomedResult.
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(pageNo),
                String.valueOf(pageSize),
                String.valueOf(date),
                String.valueOf(2))
                .r(jsonElementServiceResult -> {
                    String s = new Gson().toJson(jsonElementServiceResult);
                    return t.s(new Gson().fromJson(s, IncomedResult.class));
                })
                .B(MainThreadSchedulers.scheduler())
                .u(AndroidSchedulers.mainThread());
    }

    @Override
    public t<IncomedResult> getWithdrawBills(int pageNo, int pageSize, long date) {
        // Type 5 is also parsed into IncomedResult, so withdraw rows must fit the income bean.
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(pageNo),
                String.valueOf(pageSize),
                String.valueOf(date),
                String.valueOf(5))
                .r(jsonElementServiceResult -> {
                    String s = new Gson().toJson(jsonElementServiceResult);
                    return t.s(new Gson().fromJson(s, IncomedResult.class));
                })
                .B(MainThreadSchedulers.scheduler())
                .u(AndroidSchedulers.mainThread());
    }

    @Override
    public t<IncomedResult> getChatBills(int pageNo, int pageSize, long date) {
        // Type 3, also parsed into IncomedResult.
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(pageNo),
                String.valueOf(pageSize),
                String.valueOf(date),
                String.valueOf(3))
                .r(jsonElementServiceResult -> {
                    String s = new Gson().toJson(jsonElementServiceResult);
                    return t.s(new Gson().fromJson(s, IncomedResult.class));
                })
                .B(MainThreadSchedulers.scheduler())
                .u(AndroidSchedulers.mainThread());
    }

    @Override
    public t<RedBagResult> getRedBagBills(int pageNo, int pageSize, long date) {
        // This endpoint already returns RedBagResult, so no Gson round trip is needed.
        return api.getPacketRecord(String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(pageNo),
                String.valueOf(pageSize),
                String.valueOf(date))
                .B(MainThreadSchedulers.scheduler())
                .u(AndroidSchedulers.mainThread());
    }

    @Override
    public t<RedBagResult> getWithdrawRedBills(int pageNo, int pageSize, long date) {
        return api.getWithdrawRedBills(String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(pageNo),
                String.valueOf(pageSize),
                String.valueOf(date))
                .B(MainThreadSchedulers.scheduler())
                .u(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike the /billrecord calls, no uid is sent and the numbers go out unconverted.
     * handleBeanData reduces ServiceResult<List<...>> to the bare list, as the return type shows.
     */
    @Override
    public t<List<GiveGoldBillItem>> getGiveGoldHistory(int pageSize, String createTime, String lastId) {
        return api.getGiveGoldHistory(pageSize, createTime, lastId)
                .d(RxHelper.handleSchedulers())
                .d(RxHelper.handleBeanData());
    }

    @Override
    public t<List<GiftRedBillItem>> getGiftRedPackageRecord(int pageNo, int pageSize, String createTime) {
        return api.getGiftRedPackageRecord(pageNo, pageSize, createTime)
                .d(RxHelper.handleSchedulers())
                .d(RxHelper.handleBeanData());
    }

    @Override
    public t<List<DiamondRedBillItem>> getDiamondRedPackageRecord(int pageNo, int pageSize, String createTime) {
        return api.getDiamondRedPackageRecord(pageNo, pageSize, createTime)
                .d(RxHelper.handleSchedulers())
                .d(RxHelper.handleBeanData());
    }

    @Override
    public t<List<SendRedBillItem>> getSendRdPackageRecord(int pageNo, int pageSize, String createTime) {
        return api.getSendRdPackageRecord(pageNo, pageSize, createTime)
                .d(RxHelper.handleSchedulers())
                .d(RxHelper.handleBeanData());
    }

    @Override
    public t<List<RoomIncomeBillItem>> getRoomIncomeRecord(int pageNo, int pageSize, String createTime) {
        return api.getRoomIncomeRecord(pageNo, pageSize, createTime)
                .d(RxHelper.handleSchedulers())
                .d(RxHelper.handleBeanData());
    }

    @Override
    public t<List<DiamondToGoldBillItem>> getDiamondToGoldRecord(int pageNo, int pageSize, String createTime) {
        return api.getDiamondToGoldRecord(pageNo, pageSize, createTime)
                .d(RxHelper.handleSchedulers())
                .d(RxHelper.handleBeanData());
    }

    /**
     * Holder class for the lazy singleton behind get().
     */
    private static final class Helper {
        public static final BillModel INSTANCE = new BillModel();
    }
}
