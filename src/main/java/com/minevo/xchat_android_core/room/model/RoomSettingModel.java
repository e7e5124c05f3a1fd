/*
 * Reads and edits room settings through a Retrofit service built by RxNet: it fetches room info,
 * lists the tags for a play type, and updates a room either as its owner or as an admin. Every
 * request subscribes and unsubscribes on the io scheduler and delivers downstream on the Android
 * main thread. The Single-based calls first map upstream errors with the base model's common
 * exception function and then flatMap the ServiceResult through getSingleFunction. Room info
 * instead goes through BaseModel.execute to a ResultCallback.
 */
package com.minevo.xchat_android_core.room.model;

import com.minevo.xchat_android_core.bean.response.ServiceResult;
import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.room.bean.RoomInfo;
import com.minevo.xchat_android_core.room.bean.RoomSettingTabInfo;
import com.minevo.xchat_android_library.net.rxnet.RxNet;
import com.minevo.xchat_android_library.net.rxnet.callback.ResultCallback;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class RoomSettingModel extends BaseModel {

    public RoomSettingModel() {
    }

    /**
     * Created by a field initializer for each RoomSettingModel instance, before the constructor
     * body runs.
     */
    private final RoomSettingService mRoomSettingService = RxNet.create(RoomSettingService.class);

    /**
     * 获取房间信息
     */
    public void requestRoomInfoFromService(String uid, ResultCallback<RoomInfo> callBack) {
        // This endpoint returns an Observable, so it is handed to execute together with callBack
        // rather than returned. observeOn makes the emissions that reach execute arrive on the
        // main thread.
        execute(mRoomSettingService.requestRoomInfoFromService(uid)
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()), callBack);
    }

    public Single<List<RoomSettingTabInfo>> requestTagAll(int playType) {
        // onErrorResumeNext sits before flatMap, so only network or transport errors pass through
        // the common exception function. Errors raised inside getSingleFunction come later and
        // reach the subscriber as they are.
        return mRoomSettingService.requestTagAll(playType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .onErrorResumeNext(getSingleCommonExceptionFunction())
                .flatMap(getSingleFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 编辑房间标签，私密密码等房间信息
     */
    public Single<RoomInfo> updateRoomInfo(String roomDesc, String title, String introduce, String roomPwd, String password, int tagId,
                                           long uid, String pwd, boolean hasAnimEffect, boolean isLeaveMode, int audioQuality, int playType) {
        // Arguments are forwarded by position, so roomDesc fills the form field title, title fills
        // roomDesc, and password fills roomTag. isLeaveMode is sent only by this owner variant.
        return mRoomSettingService.updateRoomInfo(roomDesc, title, introduce, roomPwd, password, tagId, uid, hasAnimEffect, isLeaveMode, audioQuality, playType)
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.onErrorResumeNext(getSingleCommonExceptionFunction())
				.flatMap(getSingleFunction())
				.observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 管理员编辑房间标签，私密密码等房间信息
     */
    public Single<RoomInfo> updateByAdmin(long adminUid, String roomDesc, String title, String introduce, String roomPwd, String password, int tagId,
                                          long uid, String pwd, boolean hasAnimEffect, int audioQuality, int playType) {
        // adminUid is sent as roomUid, meaning the room being edited, while uid is the acting
        // user. Unlike updateRoomInfo, no isLeaveMode field is sent.
        return mRoomSettingService.updateByAdmin(adminUid, roomDesc, title, introduce, roomPwd, password, tagId, uid, hasAnimEffect, audioQuality, playType)
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.onErrorResumeNext(getSingleCommonExceptionFunction())
				.flatMap(getSingleFunction())
				.observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * Retrofit endpoints for room settings. room/get returns an Observable to suit execute, and
     * the others return a Single to suit the flatMap chains above.
     */
    public interface RoomSettingService {

        @GET("room/get")
        Observable<ServiceResult<RoomInfo>> requestRoomInfoFromService(@Query("uid") String uid);

        @FormUrlEncoded
        @POST("room/update")
        Single<ServiceResult<RoomInfo>> updateRoomInfo(@Field("title") String roomDesc, @Field("roomDesc") String title, @Field("introduction") String introduce, @Field("roomPwd") String roomPwd, @Field("roomTag") String password, @Field("tagId") int tagId,
                                                       @Field("uid") long uid, @Field("hasAnimationEffect") boolean hasAnimationEffect, @Field("isLeaveMode") boolean isLeaveMode, @Field("audioQuality") int audioQuality, @Field("playType") int playType);

        /**
         * @param adminUid 要修改房间的uid
         * @param roomDesc 房间标题
         * @param title    房间名称
         * @param introduce    介绍
         * @param roomPwd  房间密码
         * @param password 口令
         * @param tagId    房间类型
         * @param uid      用户本人的uid
         * @param audioQuality 音质配置
         */
        @FormUrlEncoded
        @POST("room/updateByAdmin")
        Single<ServiceResult<RoomInfo>> updateByAdmin(@Field("roomUid") long adminUid, @Field("title") String roomDesc, @Field("roomDesc") String title, @Field("introduction") String introduce, @Field("roomPwd") String roomPwd, @Field("roomTag") String password,
                                                      @Field("tagId") int tagId, @Field("uid") long uid, @Field("hasAnimationEffect") boolean hasAnimEffect,@Field("audioQuality") int audioQuality, @Field("playType") int playType);

        /**
         * The tag list is a POST whose only form field is playType.
         */
        @FormUrlEncoded
        @POST("room/tag/all")
        Single<ServiceResult<List<RoomSettingTabInfo>>> requestTagAll(@Field("playType") int playType);
    }
}
