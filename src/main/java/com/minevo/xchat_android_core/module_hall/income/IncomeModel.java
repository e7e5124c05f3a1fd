/*
 * Fetches hall and clan income through a Retrofit API that RxNet creates. Each public method
 * passes its arguments unchanged as query parameters and composes the reply with
 * RxHelper.handleCommon, which yields the payload type of the ServiceResult. Dates are passed as
 * plain strings and are not checked here.
 */
package com.minevo.xchat_android_core.module_hall.income;

import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.module_hall.income.bean.ClanTotalIncomeInfo;
import com.minevo.xchat_android_core.module_hall.income.bean.IncomeGiftInfo;
import com.minevo.xchat_android_core.module_hall.income.bean.IncomeTotalInfo;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Gift income of a hall's members and of a clan's halls between two dates (yyyy-MM-dd, both
 * included).
 */
public class IncomeModel extends BaseModel {

    /**
     * Created eagerly when the class loads, so get() needs no locking.
     */
    private static final IncomeModel INSTANCE = new IncomeModel();

    /**
     * Built once per model; as the model is a single shared instance, one Api proxy serves every
     * call.
     */
    private final Api api = RxNet.create(Api.class);

    public static IncomeModel get() {
        return INSTANCE;
    }

    interface Api {
        /**
         * Each endpoint returns a single ServiceResult wrapping its payload; the three differ only
         * in path, payload type and whether erbanNo is sent.
         */
        @GET("/hall/income")
        Single<ServiceResult<IncomeTotalInfo>> incomeTotal(@Query("hallId") long hallId,
                                                           @Query("startDate") String startDate,
                                                           @Query("endDate") String endDate);

        @GET("/hall/income/detail")
        Single<ServiceResult<List<IncomeGiftInfo>>> incomeDetail(@Query("erbanNo") long erbanNo,
                                                                 @Query("hallId") long hallId,
                                                                 @Query("startDate") String startDate,
                                                                 @Query("endDate") String endDate);

        @GET("/clan/income")
        Single<ServiceResult<ClanTotalIncomeInfo>> clanIncome(@Query("hallId") long hallId,
                                                              @Query("startDate") String startDate,
                                                              @Query("endDate") String endDate);
    }

    /** The hall's members ranked by the gift value they received. */
    public Single<IncomeTotalInfo> incomeTotal(long hallId, String fromDate, String toDate) {
        return api.incomeTotal(hallId, fromDate, toDate).compose(RxHelper.handleCommon());
    }

    /** The gifts one member (by erban number) received in the hall. */
    public Single<List<IncomeGiftInfo>> incomeDetail(long erbanNo, long hallId, String fromDate, String toDate) {
        // Unlike the other two calls, handleCommon receives an ArrayList::new supplier here, which
        // makes an empty list of the payload type.
        return api.incomeDetail(erbanNo, hallId, fromDate, toDate).compose(RxHelper.handleCommon(ArrayList::new));
    }

    /** The income of each hall of the clan the hall belongs to. */
    public Single<ClanTotalIncomeInfo> getClanIncomeList(long hallId, String startDate, String endDate) {
        // The public name differs from the Api method clanIncome; the query keys stay hallId,
        // startDate and endDate.
        return api.clanIncome(hallId, startDate, endDate).compose(RxHelper.handleCommon());
    }
}
