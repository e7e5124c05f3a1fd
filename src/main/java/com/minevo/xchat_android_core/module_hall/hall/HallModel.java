/*
 * Wraps the hall and clan HTTP endpoints behind IHallModel as RxJava Singles, using one Retrofit
 * proxy from RxNet and one lazily built instance reached through get(). Calls that act as the
 * signed-in user read the uid from AuthModel when the call is made, instead of taking it as an
 * argument. Most calls that return data pass their Single through RxHelper.handleCommon. Each
 * action call instead uses flatMap to turn a successful ServiceResult into a message string and a
 * failed one into an error whose Throwable holds the server message. No request goes out until the
 * returned Single is subscribed.
 */
package com.minevo.xchat_android_core.module_hall.hall;

import com.minevo.xchat_android_core.R;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.module_hall.hall.bean.ApplyResult;
import com.minevo.xchat_android_core.module_hall.hall.bean.AuthInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.AuthListResult;
import com.minevo.xchat_android_core.module_hall.hall.bean.ClanAndHallInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.ClanInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.HallInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.HallMenuByUidResult;
import com.minevo.xchat_android_core.module_hall.hall.bean.ListMemberInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.OptionInfo;
import com.minevo.xchat_android_core.module_hall.hall.bean.OwnerHallInfo;
import com.minevo.xchat_android_core.utils.net.RxHelper;
import com.minevo.xchat_android_library.net.rxnet.RxNet;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * @说明: 厅相关的模型类
 */
public class HallModel extends BaseModel implements IHallModel {

    private final Api api = RxNet.create(Api.class);

    /**
     * api crud方法类
     */
    private interface Api {

        /**
         * 申请成员厅
         * @param uid 用户uid
         * @param hallId 厅id
         */
        @FormUrlEncoded
        @POST("/hall/apply")
        Single<ServiceResult<Void>> applyHall(@Field("uid") long uid,
                                         @Field("hallId") long hallId);

        /**
         * 邀请成员进厅
         *
         * @param uid       操作者的id
         * @param targetUid 用户id
         */
        @FormUrlEncoded
        @POST("/hall/invite")
        Single<ServiceResult<Void>> invite(@Field("uid") long uid,
                                      @Field("targetUid") long targetUid);

        /**
         * 厅成员列表接口
         *
         * @param uid 厅id
         * @param page 页码
         * @param pageSize 每页数量
         */
        @GET("/hall/listMembers")
        Single<ServiceResult<ListMemberInfo>> getAllMembers(@Query("hallId") long uid,
                                                       @Query("page") int page,
                                                       @Query("pageSize") int pageSize);

        /**
         * 家族成员列表接口
         *
         * @param uid 用户
         * @param page 页码
         * @param pageSize 每页数量
         */
        @GET("/clan/listMember")
        Single<ServiceResult<ListMemberInfo>> getClanAllMembers(@Query("uid") long uid,
                                                       @Query("page") int page,
                                                       @Query("pageSize") int pageSize);

        /**
         * 将成员移出厅
         *
         * @param uid 用户id
         * @param targetUid 目标用户id
         */
        @FormUrlEncoded
        @POST("/hall/remove")
        Single<ServiceResult<ListMemberInfo>> remove(@Field("uid") long uid,
                                                @Field("targetUid") long targetUid);

        /**
         * 用户退出厅的接口
         *
         * @param uid 用户id
         */
        @POST("/hall/quit")
        Single<ServiceResult> quit(@Query("uid") long uid);

        /**
         * 设置厅公会的管理员
         */
        @POST("/hall/setManager")
        Single<ServiceResult> setManager(@Query("uid")long uid,
                                    @Query("targetUid")long targetUid,
                                    @Query("hallId") long hallId);

        /**
         * Takes the same three query values as setManager and posts them to the removal path: uid
         * is the operator, targetUid the user acted on, hallId the hall.
         */
        @POST("/hall/removeManager")
        Single<ServiceResult> removeManager(@Query("uid")long uid,
                                       @Query("targetUid")long targetUid,
                                       @Query("hallId") long hallId);

        /**
         * 获取厅权限
         */
        @POST("/hallAuth/getHallAuths")
        Single<AuthListResult> getHallAuths(@Query("uid")long uid, @Query("roleType")int roleType);

        /**
         * 获取厅的管理员的权限
         */
        @POST("/hallAuth/getHallManagerAuths")
        Single<AuthListResult> getHallManagerAuths(@Query("uid")long uid, @Query("managerUid")long managerUid);

        /**
         * 获取厅菜单列表
         */
        @POST("/hallAuth/getHallMenusByUid")
        Single<HallMenuByUidResult> getHallMenusByUid(@Query("uid")long uid);

        /**
         * 设置管理员的权限
         */
        @POST("/hallAuth/setHallManagerAuths")
        Single<ServiceResult> setHallManagerAuths(@Query("uid")long uid, @Query("managerUid")long managerUid, @Query("hallId")long hallId, @Query("authStr")String authStr);

        /**
         * 查询公会成员
         *
         * @param uid       操作者的id
         * @param queryStr       查询条件
         *  @param page       页码
         *  @param pageSize       每页数量
         */
        @GET("/clan/listMember")
        Single<ServiceResult<ListMemberInfo>> queryClanMembers(@Query("uid") long uid,
                                                          @Query("queryStr") String queryStr,
                                                          @Query("page") int page,
                                                          @Query("pageSize") int pageSize);

        /**
         * 查询厅成员
         *
         * @param uid       厅id
         * @param queryStr       查询条件
         *  @param page       页码
         *  @param pageSize       每页数量
         */
        @GET("/hall/listMembers")
        Single<ServiceResult<ListMemberInfo>> queryHallMembers(@Query("hallId") long uid,
                                                          @Query("queryStr") String queryStr,
                                                          @Query("page") int page,
                                                          @Query("pageSize") int pageSize);

        /**
         * 获取厅信息
         *
         * @param uid       操作者的id
         * @param hallId       hallId
         */
        @GET("/hall/getHallInfo")
        Single<ServiceResult<HallInfo>> getHallInfo(@Query("uid") long uid,
                                               @Query("hallId") long hallId);

        /**
         * 获取厅管理员
         *
         * @param hallId       hallId
         */
        @GET("/hall/getHallManager")
        Single<ServiceResult<ListMemberInfo>> getHallManager(@Query("hallId") long hallId);

        /**
         * 获取用户所申请到的公会/厅
         *
         * @param uid       操作者的id
         */
        @GET("/clan/getUserHallAndClan")
        Single<ServiceResult<ClanAndHallInfo>> getUserHallAndClan(@Query("uid") long uid);

        /**
         * 获取公会收入排行榜
         */
        @GET("/clan/income/listRank")
        Single<ServiceResult<List<ClanInfo>>> getClanRankList();


        /**
         * 获取家族旗下的厅排行榜
         */
        @GET("/clan/listHall")
        Single<ServiceResult<List<HallInfo>>> getClanHallList(@Query("clanId") long clanId);

        /**
         * 处理申请
         */
        @Headers("need_update_url:false")
        @POST
        Single<ServiceResult<ApplyResult>> dealApply(@Url String url,
                @Query("type")int type,
                @Query("uid")String uid);

        /**
         * 获取用户拥有的厅信息
         * */
        @GET("/hall/getOwnerHallInfo")
        Single<ServiceResult<OwnerHallInfo>> getOwnerHallInfo(
                @Query("uid")long uid,           // 当前用户
                @Query("targetUid")long targetUid// 目标用户
        );


    }


    /**
     * Holder class: the JVM runs its static initializer once, on the first access from get(), so
     * HallModel is built lazily and every get() returns the same object.
     */
    private static final class Helper {
        public static final HallModel INSTANCE = new HallModel();
    }

    public static HallModel get() {
        return Helper.INSTANCE;
    }

    /**
     * 申请成员厅
     *
     * @param hallId 厅id
     */
    @Override
    public Single<String> applyJoinHall(long hallId) {
        // Sends the signed-in uid with the hall id, then applies the RxHelper scheduler and
        // exception transformers in that order, before flatMap inspects the ServiceResult.
        return api.applyHall(AuthModel.get().getCurrentUid(), hallId)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleException())
                .flatMap(result -> {
                    // isSuccess decides the outcome: on success the Single emits a localized
                    // confirmation string that callers can show as is, and otherwise it fails.
                    if (result.isSuccess()) {
                        return Single.just(ResourceUtils.getString(R.string.module_hall_hall_hallmodel_01));
                    } else {
                        // The error text comes from RxHelper.getValidMessage(result), so
                        // subscribers read it from the Throwable's message.
                        return Single.error(new Throwable(RxHelper.getValidMessage(result)));
                    }
                });
    }

    /**
     * 邀请成员进厅
     *
     * @param targetUid 用户id
     */
    @Override
    public Single<String> inviteMember(long targetUid) {
        // Same shape as applyJoinHall, but it uses the combined RxHelper transformer and posts the
        // invited user's uid as targetUid.
        return api.invite(AuthModel.get().getCurrentUid(), targetUid)
                .compose(RxHelper.handleSchAndExce())
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        return Single.just(ResourceUtils.getString(R.string.module_hall_hall_hallmodel_04));
                    } else {
                        return Single.error(new Throwable(RxHelper.getValidMessage(result)));
                    }
                });
    }

    /**
     * 厅成员列表接口
     *
     * @param uid 厅id
     * @param page 页码
     * @param pageSize 每页数量
     */
    @Override
    public Single<ListMemberInfo> getHallAllMembers(long uid, int page, int pageSize) {
        // The uid argument is sent as the hallId query, so (12, 1, 20) requests
        // /hall/listMembers?hallId=12&page=1&pageSize=20. handleCommon is given a ListMemberInfo
        // constructor reference as its factory.
        return api.getAllMembers(uid, page, pageSize)
                .compose(RxHelper.handleCommon(ListMemberInfo::new));
    }

    /**
     * 家族成员列表接口
     *
     * @param uid 用户
     * @param page 页码
     * @param pageSize 每页数量
     */
    @Override
    public Single<ListMemberInfo> getClanAllMembers(long uid, int page, int pageSize) {
        // Calls /clan/listMember, the same path queryClanMembers uses, but sends no queryStr, so
        // the list is not narrowed.
        return api.getClanAllMembers(uid, page, pageSize)
                .compose(RxHelper.handleCommon(ListMemberInfo::new));
    }

    /**
     * 将成员移出厅
     *
     * @param targetUid 目标用户id
     */
    @Override
    public Single<String> removeFromHall(long targetUid) {
        // The remove endpoint is typed to return ListMemberInfo, but only isSuccess is read: the
        // payload is dropped and a localized confirmation string is emitted.
        return api.remove(AuthModel.get().getCurrentUid(), targetUid)
                .compose(RxHelper.handleSchAndExce())
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        return Single.just(ResourceUtils.getString(R.string.module_hall_hall_hallmodel_02));
                    } else {
                        return Single.error(new Throwable(RxHelper.getValidMessage(result)));
                    }
                });
    }

    /**
     * 用户退出厅的接口
     */
    @Override
    public Single<String> quit(long uid) {
        // Unlike the other action calls, uid comes from the caller rather than AuthModel, and it
        // is sent as a query value on a POST that has no form body.
        return api.quit(uid)
                .compose(RxHelper.handleSchAndExce())
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        return Single.just(ResourceUtils.getString(R.string.module_hall_hall_hallmodel_03));
                    } else {
                        // Uses the raw result.getMessage() rather than RxHelper.getValidMessage,
                        // so the error text is exactly the message on the result.
                        return Single.error(new Throwable(result.getMessage()));
                    }
                });
    }

    @Override
    public Single<String> setManager(long targetUid, long hallId) {
        // Sets threads directly, with no RxHelper transformer: the request is subscribed on the
        // RxJava io scheduler and the result is delivered on the Android main thread.
        return api.setManager(AuthModel.get().getCurrentUid(), targetUid, hallId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(result->{
                    if(result.isSuccess()){
                        // Emits the literal "success" rather than a localized string, so a caller
                        // that compares the value must use that exact text.
                        return Single.just("success");
                    }else{
                        return Single.error(new Throwable(result.getMessage()));
                    }
                });
    }

    @Override
    public Single<String> removeManager(long targetUid, long hallId) {
        // Mirrors setManager step for step, including thread handling and raw error text; only the
        // endpoint differs.
        return api.removeManager(AuthModel.get().getCurrentUid(), targetUid, hallId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(result->{
                    if(result.isSuccess()){
                        return Single.just("success");
                    }else{
                        return Single.error(new Throwable(result.getMessage()));
                    }
                });
    }

    @Override
    public Single<List<AuthInfo>> getHallAuths(long uid, int roleType) {
        // The lambda builds a new empty ArrayList each time it is called, so no list instance is
        // shared between calls.
        return api.getHallAuths(uid, roleType)
                .compose(RxHelper.handleCommon(()->{
                    return new ArrayList<>();
                }));
    }

    @Override
    public Single<List<OptionInfo>> getHallMenusByUid(long uid) {
        // Same pattern as getHallAuths: the response type is HallMenuByUidResult, and handleCommon
        // receives a supplier that builds a fresh empty list.
        return api.getHallMenusByUid(uid)
                .compose(RxHelper.handleCommon(()->{
                    return new ArrayList<>();
                }));
    }

    @Override
    public Single<String> setHallManagerAuths(long managerUid, long hallId, String authStr) {
        // Posts the signed-in uid with the manager uid, hall id and authStr; authStr is forwarded
        // as given, with no checks here.
        return api.setHallManagerAuths(AuthModel.get().getCurrentUid(), managerUid, hallId, authStr)
                .compose(RxHelper.handleSchAndExce())
                .flatMap(result->{
                    if(result.isSuccess()){
                        return Single.just("success");
                    }else{
                        return Single.error(new Throwable(result.getMessage()));
                    }
                });
    }

    @Override
    public Single<ListMemberInfo> queryHallMembers(long uid, String queryStr, int page, int pageSize) {
        // Uses the same /hall/listMembers path as getHallAllMembers and adds queryStr; uid is
        // again sent as hallId.
        return api.queryHallMembers(uid,queryStr,page,pageSize)
                .compose(RxHelper.handleCommon(ListMemberInfo::new));
    }

    @Override
    public Single<ListMemberInfo> queryClanMembers(long uid, String queryStr, int page, int pageSize) {
        // Shares /clan/listMember with getClanAllMembers and adds queryStr to narrow the member
        // list.
        return api.queryClanMembers(uid,queryStr,page,pageSize)
                .compose(RxHelper.handleCommon(ListMemberInfo::new));
    }

    @Override
    public Single<HallInfo> getHallInfo(long uid, long hallId) {
        // The operator uid is read from AuthModel when the call is made, and hallId is passed
        // through; handleCommon gets a HallInfo constructor reference.
        return api.getHallInfo(AuthModel.get().getCurrentUid(), hallId)
                .compose(RxHelper.handleCommon(HallInfo::new));
    }

    @Override
    public Single<ListMemberInfo> getHallManager(long hallId) {
        // Only hallId is sent, so this request carries no operator uid.
        return api.getHallManager(hallId)
                .compose(RxHelper.handleCommon(ListMemberInfo::new));
    }

    @Override
    public Single<ClanAndHallInfo> getUserHallAndClan(long uid) {
        // handleCommon is called here without a factory, unlike the member-list calls.
        return api.getUserHallAndClan(uid)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<ApplyResult> dealApply(String url, int type) {
        // The Api declares uid as a String query, so the long is converted first; for example,
        // 10086 becomes "10086".
        long uid = AuthModel.get().getCurrentUid();
        // With @Url, the given url is the request target in place of a fixed path, and every
        // request carries the need_update_url:false header.
        return api.dealApply(url,type,String.valueOf(uid))
                .compose(RxHelper.handleCommon(ApplyResult::new));
    }

    @Override
    public Single<List<ClanInfo>> getClanRankList() {
        // Takes no arguments; the ranking list is fetched as is, and handleCommon is given no
        // factory.
        return api.getClanRankList()
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<List<HallInfo>> getClanHallList(long clanId) {
        // clanId is the only query value, and handleCommon is given no factory.
        return api.getClanHallList(clanId)
                .compose(RxHelper.handleCommon());
    }

    /**
     * Sets threads the same way as setManager: the request runs on io and the result arrives on
     * the main thread.
     */
    @Override
    public Single<List<AuthInfo>> getHallManagerAuths(long managerUid) {
        // Unlike getHallAuths, no empty-list factory is given. Success emits result.getData(), or
        // an empty list when it is absent, and failure carries the raw result.getMessage().
        return api.getHallManagerAuths(AuthModel.get().getCurrentUid(), managerUid)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(result->{
                    if(result.isSuccess()){
                        return Single.just(result.getData() != null ? result.getData() : new ArrayList<AuthInfo>());
                    }else{
                        return Single.error(new Throwable(result.getMessage()));
                    }
                });
    }

    @Override
    public Single<OwnerHallInfo> getOwnerHallInfo(long targetUid) {
        // targetUid is sent alongside the signed-in uid from AuthModel; handleCommon gets an
        // OwnerHallInfo constructor reference.
        return api.getOwnerHallInfo(AuthModel.get().getCurrentUid(), targetUid)
                .compose(RxHelper.handleCommon(OwnerHallInfo::new));
    }

}
