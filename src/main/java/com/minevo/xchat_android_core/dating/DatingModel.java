package com.minevo.xchat_android_core.dating;

import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.dating.bean.BroadCastMessage;
import com.minevo.xchat_android_core.utils.net.RxHelper;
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
 * The dating broadcast: the paid message on top, the text templates offered to the sender and
 * sending a new top message (it must outbid the current one).
 */
public class DatingModel extends BaseModel {

    private static final DatingModel INSTANCE = new DatingModel();

    private final Api api = RxNet.create(Api.class);

    public static DatingModel get() {
        return INSTANCE;
    }

    interface Api {
        @GET("/broadcast/top")
        Single<ServiceResult<BroadCastMessage>> getTopMessage();

        @GET("/broadcast/templates")
        Single<ServiceResult<List<String>>> getTemplates(@Query("gender") int gender);

        @FormUrlEncoded
        @POST("/broadcast/send")
        Single<ServiceResult<BroadCastMessage>> send(@Field("content") String content, @Field("amount") int amount);
    }

    /** The current top message; an error when there is none. */
    public Single<BroadCastMessage> getTopMessage() {
        return api.getTopMessage().compose(RxHelper.handleCommon());
    }

    public Single<List<String>> getBroadcastTemplates(int gender) {
        return api.getTemplates(gender).compose(RxHelper.handleCommon(ArrayList::new));
    }

    public Single<String> sendTopBroadcast(String content, int payAmount) {
        return api.send(content, payAmount).compose(RxHelper.handleCommon()).map(message -> message.text);
    }
}
