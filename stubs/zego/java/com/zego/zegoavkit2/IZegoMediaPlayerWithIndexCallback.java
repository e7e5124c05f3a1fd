// Stand-in for the Zego AVKit SDK (com.zego.zegoavkit2), which is not served: media player events, each
// with the index of the player.
package com.zego.zegoavkit2;

import android.graphics.Bitmap;

public interface IZegoMediaPlayerWithIndexCallback {
    void onPlayStart(int index);

    void onPlayPause(int index);

    void onPlayStop(int index);

    void onPlayResume(int index);

    void onPlayError(int index, int errorCode);

    void onProcessInterval(long timestamp, int index);

    void onLoadComplete(int index);

    void onPlayEnd(int index);

    void onVideoBegin(int index);

    void onAudioBegin(int index);

    void onSeekComplete(int index, long timestamp, int errorCode);

    void onBufferBegin(int index);

    void onBufferEnd(int index);

    void onReadEOF(int index);

    void onSnapshot(Bitmap bitmap, int index);
}
