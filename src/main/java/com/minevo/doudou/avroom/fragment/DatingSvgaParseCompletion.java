package com.minevo.doudou.avroom.fragment;

import android.view.View;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.minevo.xchat_android_core.room.dating.DatingNotifyInfo;

import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * Plays the heart animation of a dating notice once its SVGA is parsed: the bottom panel shows,
 * the animation starts, and the notice goes on downstream to drive the countdown. A failed parse
 * ends the stream without a countdown.
 */
class DatingSvgaParseCompletion implements SVGAParser.ParseCompletion {

    private final HomePartyFragment fragment;
    private final DatingNotifyInfo info;
    private final ObservableEmitter<DatingNotifyInfo> emitter;
    private final DatingNotifyInfo value;

    DatingSvgaParseCompletion(HomePartyFragment fragment, DatingNotifyInfo info,
                              ObservableEmitter<DatingNotifyInfo> emitter, DatingNotifyInfo value) {
        this.fragment = fragment;
        this.info = info;
        this.emitter = emitter;
        this.value = value;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoEntity) {
        if (emitter.isDisposed() || fragment.binding == null) {
            return;
        }
        fragment.binding.flBottom.setVisibility(View.VISIBLE);
        // The left part shows only in the last five seconds of the countdown.
        fragment.binding.llLeft.setVisibility(View.GONE);
        fragment.binding.tvName.setText(info.getSvgaSecond() + "S");
        fragment.binding.svgaView.setLoops(1);
        fragment.binding.svgaView.setImageDrawable(new SVGADrawable(videoEntity));
        fragment.binding.svgaView.startAnimation();
        emitter.onNext(value);
        emitter.onComplete();
    }

    @Override
    public void onError() {
        emitter.onComplete();
    }
}
