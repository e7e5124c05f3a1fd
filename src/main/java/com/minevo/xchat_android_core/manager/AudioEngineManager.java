package com.minevo.xchat_android_core.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's voice engine: joins the room's audio channel, publishes the user's voice while on a
 * mic (role 1 speaker, 2 audience), plays the others' streams and mixes music in. The one engine
 * of this build is Zego (ZegoEngineManager).
 */
public abstract class AudioEngineManager {

    private static volatile AudioEngineManager instance;

    public static AudioEngineManager get() {
        if (instance == null) {
            synchronized (AudioEngineManager.class) {
                if (instance == null) {
                    instance = new ZegoEngineManager();
                }
            }
        }
        return instance;
    }

    /** The user's own microphone is off. */
    public boolean isMute;
    /** The others' voices are not played. */
    public boolean isRemoteMute;
    public boolean needRecord;
    public boolean isMusicPlaying;
    /** The user hears their own voice (ear return); takes effect when the channel is joined. */
    protected boolean enableLoopBack;
    /** Mic positions whose users are speaking, refreshed on each sound-level report. */
    protected final List<Integer> speakQueueMembersPosition = new ArrayList<>();

    /** Starts the engine and joins the room's channel as the audience. */
    protected void joinChannel(long roomId, long currentUid) {
        initRtcEngine(roomId, currentUid, 2, 0);
    }

    public void switchLoopBack(boolean enable) {
        enableLoopBack = enable;
    }


    protected abstract void initRtcEngine(long roomId, long currentUid, int role, int key);

    protected abstract void enterChannel(long roomId, int currentUid, int role, int key);

    public abstract void startRtcEngine(long currentUid);

    public abstract void leaveChannel();

    public abstract void resetChannel();

    public abstract void reJoinChannel(long roomId, long currentUid);

    public abstract void reJoinHighQualityChannel(long uid, long roomId, boolean isHighQuality);

    public abstract void setRole(int role);

    public abstract void setMute(boolean mute);

    public abstract void setRemoteMute(boolean isRemoteMute);

    public abstract void playStreamId(String streamId, boolean play);

    public abstract void playStreamIdByUid(long currentUid);

    public abstract int startAudioMixing(String filePath, boolean loopback, int cycle);

    public abstract int pauseAudioMixing();

    public abstract int resumeAudioMixing();

    public abstract int stopAudioMixing();

    public abstract void adjustAudioMixingVolume(int volume);

    public abstract void adjustRecordingSignalVolume(int volume);

    public abstract int getAudioMixingCurrentPosition();

    public abstract int getAudioMixingDuration();
}
