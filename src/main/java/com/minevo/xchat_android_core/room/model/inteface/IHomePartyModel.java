/*
 * Contract for mic-position control and PK or dating flows in a party room. Opening, closing and
 * locking a position, and the combined open-or-close by status, report through a ResultCallback,
 * while unlocking returns an Observable. The PK and dating steps return a Single keyed by roomUid.
 */
package com.minevo.xchat_android_core.room.model.inteface;

import com.minevo.xchat_android_core.base.IModel;
import com.minevo.xchat_android_core.room.bean.ClanPkInfo;
import com.minevo.xchat_android_library.net.rxnet.callback.ResultCallback;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

public interface IHomePartyModel extends IModel {
    void openMicroPhone(int position, long myUid, ResultCallback<String> callBack);

    void closeMicroPhone(int position, long myUid, ResultCallback<String> callBack);

    void lockMicroPhone(int position, String roomId, String uid, ResultCallback<String> callBack);

    Observable<String> unLockMicroPhone(int position, String roomId, String uid);

    void openOrCloseMicroPhone(int operatingPosition, int status, long uId, String rId, ResultCallback<String> callBack);

    /**
     * The PK lifecycle methods startPkMode, getPkDetail, finishPkMode, forceEndPkMode and
     * createClanPk all take only roomUid.
     */
    Single<String> startPkMode(long roomUid);
    Single<String> datingNext(long roomUid);
    /**
     * uid is the acting user and targetUid is the member being chosen.
     */
    Single<String> datingSelect(long roomUid, long uid, long targetUid);

    Single<ClanPkInfo> getPkDetail(long roomUid);

    Single<String> finishPkMode(long roomUid);

    Single<String> forceEndPkMode(long roomUid);

    Single<String> createClanPk(long roomUid);
}
