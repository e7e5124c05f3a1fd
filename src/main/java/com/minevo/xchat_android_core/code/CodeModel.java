package com.minevo.xchat_android_core.code;

import com.google.gson.JsonElement;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Sends SMS verification codes. The type tells the server what the code is for (1 register,
 * 3 reset the password, 4 bind a phone, 5 bind a payout account...).
 */
public class CodeModel extends BaseModel {

    private static final CodeModel INSTANCE = new CodeModel();

    private final Api api = RxNet.create(Api.class);

    public static CodeModel get() {
        return INSTANCE;
    }

    interface Api {
        @FormUrlEncoded
        @POST("/sms/getCode")
        Single<ServiceResult<JsonElement>> sendCode(@Field("mobile") String mobile,
                                                    @Field("phoneAreaCode") String areaCode,
                                                    @Field("type") int type);
    }

    public Single<String> sendCode(String phone, String areaCode, int type) {
        return api.sendCode(phone, areaCode, type).compose(RxHelper.handleIgnoreData());
    }
}
