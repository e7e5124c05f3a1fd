/*
 * Fetches the current user's bill, red packet and transfer histories from the server as RxJava
 * Singles, through one Retrofit interface created by RxNet. Five methods share the /billrecord/get
 * endpoint and differ only by a numeric type argument. Each round-trips the loosely typed
 * JsonElement response through Gson into a typed result class. The two red packet methods get a
 * typed RedBagResult straight from Retrofit. These seven methods each send the current uid,
 * subscribe on the io scheduler and deliver on the Android main thread, while the six list methods
 * hand threading and unwrapping of the payload to RxHelper transformers.
 */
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

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class BillModel extends BaseModel implements IBillModel {

    /**
     * A Retrofit proxy created once with the instance; because get() hands out one shared
     * instance, every request goes through this same proxy.
     */
    private final Api api = RxNet.create(Api.class);

    /**
     * Returns the instance held by Helper. The JVM initializes Helper, and so builds the model, on
     * the first call, and does so only once even when calls run at the same time.
     */
    public static BillModel get() {
        return Helper.INSTANCE;
    }

    interface Api {
        /**
         * Shared by the five bill methods, which differ only in type. The payload is left as a raw
         * JsonElement so each caller reshapes it into its own result class.
         */
        @GET("/billrecord/get")
        Single<ServiceResult<JsonElement>> getBillRecord(@Query("uid") String uid,
                                                    @Query("pageNo") String pageNo,
                                                    @Query("pageSize") String pageSize,
                                                    @Query("date") String date,
                                                    @Query("type") String type);

        /**
         * Unlike the bill record endpoint, this one and the next are declared with a concrete
         * result type, so no Gson reshaping is needed.
         */
        @GET("/packetrecord/get")
        Single<RedBagResult> getPacketRecord(@Query("uid") String uid,
                                        @Query("pageNo") String pageNo,
                                        @Query("pageSize") String pageSize,
                                        @Query("date") String date);

        @GET("/packetrecord/deposit")
        Single<RedBagResult> getWithdrawRedBills(@Query("uid") String uid,
                                            @Query("pageNo") String pageNo,
                                            @Query("pageSize") String pageSize,
                                            @Query("date") String date);

        /**
         * Paged by the lastId cursor plus createTime instead of a page number, and it sends no
         * uid.
         */
        @GET("/user/gold/give/history")
        Single<ServiceResult<List<GiveGoldBillItem>>> getGiveGoldHistory(@Query("pageSize") int pageSize,
                                                                    @Query("createTime") String createTime,
                                                                    @Query("lastId") String lastId);

        /**
         * This endpoint and the four after it share one shape: an int page number and size plus a
         * createTime string, no uid, and a ServiceResult wrapping a typed list.
         */
        @GET("/red-envelope/bill/income/gift")
        Single<ServiceResult<List<GiftRedBillItem>>> getGiftRedPackageRecord(@Query("pageNo") int pageNo,
                                                                        @Query("pageSize") int pageSize,
                                                                        @Query("createTime") String createTime);

        @GET("/red-envelope/bill/income/diamond")
        Single<ServiceResult<List<DiamondRedBillItem>>> getDiamondRedPackageRecord(@Query("pageNo") int pageNo,
                                                                              @Query("pageSize") int pageSize,
                                                                              @Query("createTime") String createTime);

        @GET("/red-envelope/bill/out")
        Single<ServiceResult<List<SendRedBillItem>>> getSendRdPackageRecord(@Query("pageNo") int pageNo,
                                                                       @Query("pageSize") int pageSize,
                                                                       @Query("createTime") String createTime);

        @GET("/room/income")
        Single<ServiceResult<List<RoomIncomeBillItem>>> getRoomIncomeRecord(@Query("pageNo") int pageNo,
                                                                       @Query("pageSize") int pageSize,
                                                                       @Query("createTime") String createTime);

        @GET("/bill/diamond-to-gold/history")
        Single<ServiceResult<List<DiamondToGoldBillItem>>> getDiamondToGoldRecord(@Query("pageNo") int pageNo,
                                                                             @Query("pageSize") int pageSize,
                                                                             @Query("createTime") String createTime);


    }

    @Override
    public Single<ChargeResult> getChargeBills(int pageNo, int pageSize, long date) {
        // Every argument is turned into a string first, so pageNo 2, pageSize 20 and date 0 go out
        // as pageNo=2, pageSize=20, date=0 and type=4, along with the uid. subscribeOn below runs
        // the request on the io scheduler, and observeOn delivers the result on the Android main
        // thread.
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(pageNo),
                String.valueOf(pageSize),
                String.valueOf(date),
                String.valueOf(4))
                .flatMap(jsonElementServiceResult -> {
                    // Serializes the whole ServiceResult back to JSON and parses it as
                    // ChargeResult, turning the generic JsonElement payload into typed fields. If
                    // Gson throws here, the exception surfaces inside flatMap and the Single ends
                    // in an error instead of a value.
                    String s = new Gson().toJson(jsonElementServiceResult);
                    return Single.just(new Gson().fromJson(s, ChargeResult.class));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<ExpendResult> getGiftExpendBills(int pageNo, int pageSize, long date) {
        // The same pipeline with type 1, parsed into ExpendResult.
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(pageNo),
                String.valueOf(pageSize),
                String.valueOf(date),
                String.valueOf(1))
                .flatMap(jsonElementServiceResult -> {
                    String s = new Gson().toJson(jsonElementServiceResult);
                    return Single.just(new Gson().fromJson(s, ExpendResult.class));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<IncomedResult> getGiftIncomeBills(int pageNo, int pageSize, long date) {
        // Type 2, parsed into IncomedResult, the class also used for types 5 and 3 below.
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(pageNo),
                String.valueOf(pageSize),
                String.valueOf(date),
                String.valueOf(2))
                .flatMap(jsonElementServiceResult -> {
                    String s = new Gson().toJson(jsonElementServiceResult);
                    return Single.just(new Gson().fromJson(s, IncomedResult.class));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<IncomedResult> getWithdrawBills(int pageNo, int pageSize, long date) {
        // Type 5 shares IncomedResult with the gift income and chat bills, so these three differ
        // on the wire only by the type value.
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(pageNo),
                String.valueOf(pageSize),
                String.valueOf(date),
                String.valueOf(5))
                .flatMap(jsonElementServiceResult -> {
                    String s = new Gson().toJson(jsonElementServiceResult);
                    return Single.just(new Gson().fromJson(s, IncomedResult.class));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<IncomedResult> getChatBills(int pageNo, int pageSize, long date) {
        // Type 3, again parsed into IncomedResult.
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(pageNo),
                String.valueOf(pageSize),
                String.valueOf(date),
                String.valueOf(3))
                .flatMap(jsonElementServiceResult -> {
                    String s = new Gson().toJson(jsonElementServiceResult);
                    return Single.just(new Gson().fromJson(s, IncomedResult.class));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<RedBagResult> getRedBagBills(int pageNo, int pageSize, long date) {
        // The response already arrives as RedBagResult, so only the uid lookup and the io and main
        // thread scheduling are added.
        return api.getPacketRecord(String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(pageNo),
                String.valueOf(pageSize),
                String.valueOf(date))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<RedBagResult> getWithdrawRedBills(int pageNo, int pageSize, long date) {
        // The same as getRedBagBills, but against the deposit records endpoint.
        return api.getWithdrawRedBills(String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(pageNo),
                String.valueOf(pageSize),
                String.valueOf(date))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<List<GiveGoldBillItem>> getGiveGoldHistory(int pageSize, String createTime, String lastId) {
        // pageSize, createTime and lastId pass through unchanged. The two RxHelper transformers
        // take over the scheduling done by hand in the methods above, and after handleBeanData the
        // Single emits the bare list instead of the ServiceResult.
        return api.getGiveGoldHistory(pageSize, createTime, lastId)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    @Override
    public Single<List<GiftRedBillItem>> getGiftRedPackageRecord(int pageNo, int pageSize, String createTime) {
        // Passes pageNo, pageSize and createTime straight through; unlike the bill record methods,
        // it adds no uid.
        return api.getGiftRedPackageRecord(pageNo, pageSize, createTime)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    @Override
    public Single<List<DiamondRedBillItem>> getDiamondRedPackageRecord(int pageNo, int pageSize, String createTime) {
        // Follows the same pass-through pattern as getGiftRedPackageRecord, for the diamond red
        // packet income endpoint.
        return api.getDiamondRedPackageRecord(pageNo, pageSize, createTime)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    @Override
    public Single<List<SendRedBillItem>> getSendRdPackageRecord(int pageNo, int pageSize, String createTime) {
        // Follows the same pass-through pattern, for the sent red packet endpoint.
        return api.getSendRdPackageRecord(pageNo, pageSize, createTime)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    @Override
    public Single<List<RoomIncomeBillItem>> getRoomIncomeRecord(int pageNo, int pageSize, String createTime) {
        // Follows the same pass-through pattern, for room income records.
        return api.getRoomIncomeRecord(pageNo, pageSize, createTime)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    @Override
    public Single<List<DiamondToGoldBillItem>> getDiamondToGoldRecord(int pageNo, int pageSize, String createTime) {
        // Follows the same pass-through pattern, for the diamond-to-gold history endpoint.
        return api.getDiamondToGoldRecord(pageNo, pageSize, createTime)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    /**
     * A holder class whose first use creates the single instance lazily; see get().
     */
    private static final class Helper {
        public static final BillModel INSTANCE = new BillModel();
    }
}
