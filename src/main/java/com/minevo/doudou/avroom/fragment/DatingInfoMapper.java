package com.minevo.doudou.avroom.fragment;

import com.minevo.xchat_android_core.room.dating.DatingNotifyInfo;

import io.reactivex.rxjava3.functions.Function;

/**
 * Turns the tick of the wait after the mic-to-mic animation back into the dating notice.
 */
class DatingInfoMapper implements Function<Long, DatingNotifyInfo> {

    private final DatingNotifyInfo info;

    DatingInfoMapper(DatingNotifyInfo info) {
        this.info = info;
    }

    @Override
    public DatingNotifyInfo apply(Long tick) {
        return info;
    }
}
