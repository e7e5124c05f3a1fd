// Stand-in for the Zego AudioRoom SDK (com.zego.zegoaudioroom.ZegoAudioRoom), which is not served. No audio
// is captured or played: rooms live in this process. Logging in joins a room, publishing adds a stream that
// the other members of the room are told about (onStreamUpdate), playing needs a stream that is published
// there. Results come on the main thread, as from the real SDK. The level the microphone would measure is
// the setting doudou.zego.soundlevel (0-100, default 0: there is no microphone).
package com.zego.zegoaudioroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ZegoAudioRoom {

    /** Setting: the sound level (0-100) the microphone picks up while it is on. */
    public static final String SOUND_LEVEL_SETTING = "doudou.zego.soundlevel";

    private static String userId;
    /** Room id -> the members logged in to it in this process. */
    private static final Map<String, List<ZegoAudioRoom>> ROOMS = new HashMap<>();
    private static volatile ZegoAudioRoom current;

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private String memberId;
    private String roomId;
    /** Counts logins and logouts, so that a login still on its way is dropped by a later logout. */
    private int loginSeq;
    private boolean manualPublish;
    private boolean manualPlay;
    private boolean micEnabled = true;
    private boolean speakerEnabled = true;
    private int captureVolume = 100;
    private String publishedStreamId;
    private final Set<String> playing = new LinkedHashSet<>();
    private ZegoAudioRoomDelegate roomDelegate;
    private ZegoAudioLivePublisherDelegate publisherDelegate;

    public static void setUseTestEnv(boolean useTestEnv) {
    }

    public static void setVerbose(boolean verbose) {
    }

    public static void setAudioDeviceMode(int mode) {
    }

    /** The user that rooms created after this call log in as. */
    public static void setUser(String id, String name) {
        userId = id;
    }

    /** False without a user (setUser), a key or a context, as the SDK refuses to start then. */
    public boolean initWithAppId(long appId, byte[] appKey, Context context) {
        initialized = userId != null && appKey != null && appKey.length > 0 && context != null;
        memberId = userId;
        return initialized;
    }

    public void setManualPublish(boolean manual) {
        manualPublish = manual;
    }

    public void setManualPlay(boolean manual) {
        manualPlay = manual;
    }

    public boolean enableAEC(boolean enable) {
        return true;
    }

    public boolean enableAECWhenHeadsetDetected(boolean enable) {
        return true;
    }

    public boolean enableAGC(boolean enable) {
        return true;
    }

    public boolean enableDTX(boolean enable) {
        return true;
    }

    public boolean enableLoopback(boolean enable) {
        return true;
    }

    public boolean setAudioBitrate(int bitrate) {
        return true;
    }

    /** 0-100 of the microphone level goes into the stream; scales the measured sound level. */
    public void setCaptureVolume(int volume) {
        captureVolume = Math.max(0, Math.min(100, volume));
    }

    public void setAudioRoomDelegate(ZegoAudioRoomDelegate delegate) {
        roomDelegate = delegate;
    }

    public void setAudioPublisherDelegate(ZegoAudioLivePublisherDelegate delegate) {
        publisherDelegate = delegate;
    }

    public void setAudioPlayerDelegate(ZegoAudioLivePlayerDelegate delegate) {
    }

    public void setAudioLiveEventDelegate(ZegoAudioLiveEventDelegate delegate) {
    }

    public void setAudioRecordDelegate(ZegoAudioLiveRecordDelegate delegate) {
    }

    public void setAudioDeviceEventDelegate(ZegoAudioDeviceEventDelegate delegate) {
    }

    public void setAudioAVEngineDelegate(ZegoAudioAVEngineDelegate delegate) {
    }

    /**
     * Joins the room; the callback gets 0 on the main thread, after which the streams already published
     * there are reported (and played, unless playing is manual). False when not initialised.
     */
    public boolean loginRoom(String room, ZegoLoginAudioRoomCallback callback) {
        if (!initialized || room == null) {
            return false;
        }
        int seq;
        synchronized (ROOMS) {
            seq = ++loginSeq;
        }
        main.post(() -> {
            List<ZegoAudioStream> existing = new ArrayList<>();
            synchronized (ROOMS) {
                if (seq != loginSeq) {
                    return;
                }
                if (roomId != null) {
                    leave();
                }
                roomId = room;
                List<ZegoAudioRoom> members = ROOMS.computeIfAbsent(room, k -> new ArrayList<>());
                for (ZegoAudioRoom other : members) {
                    if (other.publishedStreamId != null) {
                        existing.add(new ZegoAudioStream(other.publishedStreamId));
                    }
                }
                members.add(this);
                current = this;
            }
            if (callback != null) {
                callback.onLoginCompletion(0);
            }
            for (ZegoAudioStream stream : existing) {
                streamAdded(stream);
            }
            if (!manualPublish) {
                startPublish();
            }
        });
        return true;
    }

    public boolean logoutRoom() {
        synchronized (ROOMS) {
            loginSeq++;
            if (roomId == null) {
                return false;
            }
            leave();
        }
        return true;
    }

    private void leave() {
        stopPublish();
        playing.clear();
        List<ZegoAudioRoom> members = ROOMS.get(roomId);
        if (members != null) {
            members.remove(this);
            if (members.isEmpty()) {
                ROOMS.remove(roomId);
            }
        }
        if (current == this) {
            current = null;
        }
        roomId = null;
    }

    /** Publishes this member's stream (id "s-<user>-<room>") to the room; false when not in a room. */
    public boolean startPublish() {
        String streamId;
        List<ZegoAudioRoom> others;
        synchronized (ROOMS) {
            if (roomId == null) {
                return false;
            }
            if (publishedStreamId != null) {
                return true;
            }
            publishedStreamId = "s-" + memberId + "-" + roomId;
            streamId = publishedStreamId;
            others = othersInRoom();
        }
        ZegoAudioLivePublisherDelegate delegate = publisherDelegate;
        if (delegate != null) {
            main.post(() -> delegate.onPublishStateUpdate(0, streamId, new HashMap<>()));
        }
        for (ZegoAudioRoom other : others) {
            other.main.post(() -> other.streamAdded(new ZegoAudioStream(streamId)));
        }
        return true;
    }

    public boolean stopPublish() {
        String streamId;
        List<ZegoAudioRoom> others;
        synchronized (ROOMS) {
            if (publishedStreamId == null) {
                return false;
            }
            streamId = publishedStreamId;
            publishedStreamId = null;
            others = othersInRoom();
        }
        for (ZegoAudioRoom other : others) {
            other.main.post(() -> other.streamRemoved(new ZegoAudioStream(streamId)));
        }
        return true;
    }

    /** Publishes the stream again after a failure; false when nothing was being published. */
    public boolean restartPublishStream() {
        return stopPublish() && startPublish();
    }

    /** Plays a stream published in this room; false for a stream nobody publishes here. */
    public boolean startPlay(String streamId) {
        synchronized (ROOMS) {
            if (streamId == null || publisherOf(streamId) == null) {
                return false;
            }
            playing.add(streamId);
        }
        return true;
    }

    public boolean stopPlay(String streamId) {
        synchronized (ROOMS) {
            return playing.remove(streamId);
        }
    }

    public boolean enableMic(boolean enable) {
        micEnabled = enable;
        return true;
    }

    public boolean enableSpeaker(boolean enable) {
        speakerEnabled = enable;
        return true;
    }

    private void streamAdded(ZegoAudioStream stream) {
        if (roomDelegate != null) {
            roomDelegate.onStreamUpdate(ZegoAudioStreamType.ZEGO_AUDIO_STREAM_ADD, stream);
        }
        if (!manualPlay) {
            startPlay(stream.getStreamId());
        }
    }

    private void streamRemoved(ZegoAudioStream stream) {
        synchronized (ROOMS) {
            playing.remove(stream.getStreamId());
        }
        if (roomDelegate != null) {
            roomDelegate.onStreamUpdate(ZegoAudioStreamType.ZEGO_AUDIO_STREAM_DELETE, stream);
        }
    }

    private List<ZegoAudioRoom> othersInRoom() {
        List<ZegoAudioRoom> others = new ArrayList<>(ROOMS.getOrDefault(roomId, new ArrayList<>()));
        others.remove(this);
        return others;
    }

    private ZegoAudioRoom publisherOf(String streamId) {
        for (ZegoAudioRoom member : ROOMS.getOrDefault(roomId, new ArrayList<>())) {
            if (streamId.equals(member.publishedStreamId)) {
                return member;
            }
        }
        return null;
    }

    /** The level this member's microphone puts into its stream: 0 unless publishing with the mic on. */
    private float captureLevel() {
        if (publishedStreamId == null || !micEnabled) {
            return 0;
        }
        float level;
        try {
            level = Float.parseFloat(System.getProperty(SOUND_LEVEL_SETTING, "0"));
        } catch (NumberFormatException e) {
            level = 0;
        }
        return Math.max(0, Math.min(100, level)) * captureVolume / 100f;
    }

    /**
     * Stand-in internals for ZegoSoundLevelMonitor: the level of the own stream of the member logged in
     * last in this process, or null when it publishes nothing.
     */
    public static ZegoSoundLevelInfo captureSoundLevel() {
        ZegoAudioRoom room = current;
        if (room == null) {
            return null;
        }
        synchronized (ROOMS) {
            return room.publishedStreamId == null ? null
                    : new ZegoSoundLevelInfo(room.publishedStreamId, room.captureLevel());
        }
    }

    /** Stand-in internals for ZegoSoundLevelMonitor: the streams that member plays, with their levels. */
    public static ZegoSoundLevelInfo[] playSoundLevels() {
        ZegoAudioRoom room = current;
        if (room == null) {
            return new ZegoSoundLevelInfo[0];
        }
        List<ZegoSoundLevelInfo> levels = new ArrayList<>();
        synchronized (ROOMS) {
            for (String streamId : room.playing) {
                ZegoAudioRoom publisher = room.publisherOf(streamId);
                levels.add(new ZegoSoundLevelInfo(streamId, publisher == null ? 0f : publisher.captureLevel()));
            }
        }
        return levels.toArray(new ZegoSoundLevelInfo[0]);
    }
}
