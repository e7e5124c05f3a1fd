/*
 * Gives every media-player callback an empty body so a subclass overrides only the events it
 * needs; ZegoEngineManager extends it anonymously and overrides just onPlayEnd. Each method
 * receives the player index, and nothing happens unless a subclass overrides it.
 */
package com.minevo.xchat_android_core.manager;

import android.graphics.Bitmap;

import com.zego.zegoavkit2.IZegoMediaPlayerWithIndexCallback;

public class ZegoMediaPlayerCallbackWrapper implements IZegoMediaPlayerWithIndexCallback {
    @Override
    public void onPlayStart(int index) {

    }

    @Override
    public void onPlayPause(int index) {

    }

    @Override
    public void onPlayStop(int index) {

    }

    @Override
    public void onPlayResume(int index) {

    }

    @Override
    public void onPlayError(int index, int errorCode) {

    }

    @Override
    public void onProcessInterval(long timestamp, int index) {

    }

    @Override
    public void onLoadComplete(int index) {

    }

    /**
     * ZegoEngineManager overrides this one to post room event 28 when a track finishes.
     */
    @Override
    public void onPlayEnd(int index) {

    }

    @Override
    public void onVideoBegin(int index) {

    }

    @Override
    public void onAudioBegin(int index) {

    }

    @Override
    public void onSeekComplete(int index, long timestamp, int errorCode) {

    }

    @Override
    public void onBufferBegin(int index) {

    }

    @Override
    public void onBufferEnd(int index) {

    }

    @Override
    public void onReadEOF(int index) {

    }

    @Override
    public void onSnapshot(Bitmap bitmap, int index) {

    }
}
