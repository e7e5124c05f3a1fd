/*
 * Drives the Zego audio SDK as this app's voice-room engine: initRtcEngine configures and creates
 * a ZegoAudioRoom and a ZegoMediaPlayer, installs delegates and the sound-level monitor, then logs
 * into the room through enterChannel. Remote streams are played and tracked as they appear or
 * vanish, sound-level reports are turned into lists of speaking mic positions posted as room
 * events, and the media player mixes background music. Mute, speaker, role and music flags survive
 * resetChannel and reJoinChannel so the login callback can reapply them, while leaveChannel clears
 * them. Both SDK objects are null outside a session, so most public methods return early or return
 * -1 when they are absent.
 */
package com.minevo.xchat_android_core.manager;

import android.text.TextUtils;
import android.util.Log;

import app.config.constants.ZegoConfig;

import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.player.PlayerModel;
import com.minevo.xchat_android_library.utils.config.BasicConfig;
import com.minevo.xchat_android_library.utils.ParseUtil;
import com.minevo.xchat_android_library.utils.LogUtil;
import com.zego.zegoaudioroom.ZegoAudioLivePublisherDelegate;
import com.zego.zegoaudioroom.ZegoAudioRoom;
import com.zego.zegoaudioroom.ZegoAudioStream;
import com.zego.zegoaudioroom.ZegoAudioStreamType;
import com.zego.zegoavkit2.ZegoMediaPlayer;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 即构SDK
 */
public class ZegoEngineManager extends AudioEngineManager {

    private static final String TAG = "ZegoEngineManager";

    /**
     * Null before initRtcEngine and after leaveChannel or resetChannel; most methods check it
     * first, while enterChannel and removeCallbacks are called here only after it is set.
     */
    private ZegoAudioRoom zegoAudioRoom;

    private ZegoMediaPlayer zegoMediaPlayer;

    /**
     * True until this user starts publishing; setRole compares it with the requested role so
     * startPublish and stopPublish are issued only on a change, and resetChannel leaves it alone
     * so a rejoin can restore publishing.
     */
    private boolean isAudienceRole = true;

    /**
     * Stream ids announced by the room through onStreamUpdate; playStreamIdByUid searches it to
     * start a user's stream again.
     */
    private final Set<String> playStreamIdSet = new HashSet<>();


    /**
     * Maps the level info to a mic position and records it once; Integer.MIN_VALUE from
     * getMicPosition means no room or no mic, and that speaker is skipped.
     */
    private void addToSpeakerList(ZegoSoundLevelInfo info) {
        int user = getMicPosition(info);
        LogUtil.d("soundLevel=" + info.soundLevel + "micPosition=" + user);
        if (user == Integer.MIN_VALUE) {
            return;
        }

        if (!speakQueueMembersPosition.contains(user)) {
            speakQueueMembersPosition.add(user);
        }
    }

    /**
     * Takes the second '-'-separated part as the uid, e.g. "s-1234-x" gives 1234; a null or empty
     * id gives -2 and an id without '-' gives -1.
     */
    private int getUidFromSteamID(String streamID) {
        if (TextUtils.isEmpty(streamID)) {
            return -2;
        }

        // streamID 以 '-' 分隔，第二段为uid
        String[] split = streamID.split("-");
        return split.length > 1 ? ParseUtil.toInt(split[1]) : -1;
    }

    /**
     * 将原本0-100的音量值，转换为即构内部使用的音量值，
     *
     * @param linearVolumeValue 原音量值，0-100
     * @return 返回和内部使用的音量值
     */
    private static int getZegoVolumeByLinearValue(int linearVolumeValue) {
        // Converts linear 0-100 to decibels as 20·log10(v/100), clamps to the range -40..0 dB,
        // then applies a three-segment curve and scales it to 0-100.
        float decibelMaxVal = 0;
        float decibelMinVal = -40;
        // 线性值的100视为分贝0点
        float decibelVal = (float) Math.log10(linearVolumeValue / 100.0F) * 20.0F;

        float volumeScaleFactor = 0;
        float decibelFinalValue = 0;
        int volumeFinalValue = 0;

        if (decibelVal > decibelMaxVal) {
            decibelFinalValue = decibelMaxVal;
        } else if (decibelVal < decibelMinVal) {
            decibelFinalValue = decibelMinVal;
        } else {
            decibelFinalValue = decibelVal;
        }

        // The segments meet at -15 dB (factor 0.5 either way) and -27 dB (factor 0.2 either way),
        // so the curve has no jumps.
        if (decibelFinalValue > -15) {
            volumeScaleFactor = decibelFinalValue / 30.0F + 1.0F;
        } else if (decibelFinalValue > -27) {
            volumeScaleFactor = (decibelFinalValue + 35.0F) / 40.0F;
        } else {
            volumeScaleFactor = (decibelFinalValue + 40.0F) / 65.0F;
        }

        // Examples: 100 gives 0 dB and 100; 50 gives about -6 dB, factor 0.80, result 79; 10 gives
        // -20 dB, 15/40 = 0.375, result 37; 0 gives minus infinity, clamped to -40, result 0.
        // Inputs above 100 clamp to 100; a negative input yields NaN, which fails every
        // comparison, reaches the last branch and casts to 0.
        volumeFinalValue = (int) (volumeScaleFactor * 100);

        return volumeFinalValue;
    }

    /**
     * 注销回调
     */
    private void removeCallbacks() {
        // Clears all seven delegates; it does not check zegoAudioRoom for null, so callers do.
        zegoAudioRoom.setAudioRoomDelegate(null);
        zegoAudioRoom.setAudioPublisherDelegate(null);
        zegoAudioRoom.setAudioPlayerDelegate(null);
        zegoAudioRoom.setAudioLiveEventDelegate(null);
        zegoAudioRoom.setAudioRecordDelegate(null);
        zegoAudioRoom.setAudioDeviceEventDelegate(null);
        zegoAudioRoom.setAudioAVEngineDelegate(null);
    }

    @Override
    public void adjustAudioMixingVolume(int volume) {
        if (zegoMediaPlayer == null) {
            return;
        }
        // Takes 0-100 and converts it with getZegoVolumeByLinearValue before it reaches the
        // player; recording volume below works the same way.
        zegoMediaPlayer.setVolume(getZegoVolumeByLinearValue(volume));
    }

    @Override
    public void adjustRecordingSignalVolume(int volume) {
        if (zegoAudioRoom == null) {
            return;
        }
        zegoAudioRoom.setCaptureVolume(getZegoVolumeByLinearValue(volume));
    }

    @Override
    protected void enterChannel(long roomId, int currentUid, int role, int key) {
        // Login is asynchronous; the callback rechecks zegoAudioRoom because leaveChannel or
        // resetChannel may have set it to null before the result arrives.
        zegoAudioRoom.loginRoom(String.valueOf(roomId), errorCode -> {
            if (zegoAudioRoom == null) {
                return;
            }
            if (errorCode == 0) {
                //登陆成功
                zegoAudioRoom.enableMic(!isMute);
                zegoAudioRoom.enableSpeaker(!isRemoteMute);

                // A user who was publishing before the rejoin is first marked audience so that
                // setRole(1) sees a change and calls startPublish again.
                if (!isAudienceRole && !isMute) {
                    isAudienceRole = true;
                    setRole(1);
                }

                // Starts the current track from the beginning, because resetChannel destroyed the
                // previous player.
                if (isMusicPlaying) {
                    startAudioMixing(PlayerModel.get().getCurrent().getLocalUri(), false, 1);
                }
            } else {
                //登陆失败
                LogUtil.e("Zego onLoginCompletion: code: " + errorCode);
            }
        });
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        if (zegoMediaPlayer == null) {
            return -1;
        }
        return (int) zegoMediaPlayer.getCurrentDuration();
    }

    @Override
    public int getAudioMixingDuration() {
        if (zegoMediaPlayer == null) {
            return -1;
        }
        return (int) zegoMediaPlayer.getDuration();
    }


    /**
     * Last nonzero capture level of this user, written by onCaptureSoundLevelUpdate and read by
     * onSoundLevelUpdate; volatile since the two callbacks may run on different threads. Null when
     * silent or muted.
     */
    private volatile ZegoSoundLevelInfo mySoundLevel;

    /**
     * Resolves the stream's uid, taking 0 as this user, and asks AvRoomDataManager for the mic
     * position. Side effects: this user off the mic is switched to audience, and another user off
     * the mic has the stream stopped, which playStreamIdByUid can later start again.
     */
    public int getMicPosition(ZegoSoundLevelInfo info) {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null){
            return Integer.MIN_VALUE;
        }

        int uid = 0;
        uid = getUidFromSteamID(info.streamID);

        if (uid == 0) {
            uid = (int) AuthModel.get().getCurrentUid();
        }

        int micPosition = AvRoomDataManager.get().getMicPosition((long) uid);

        //兼容RoomService Mic 为-1的数据
        if (uid == AvRoomDataManager.get().mCurrentRoomInfo.getUid() && AvRoomDataManager.get().mCurrentRoomInfo.getType() == 2) {
            if (micPosition == Integer.MIN_VALUE) {
                micPosition = -1;
            }
        }

        if (micPosition == Integer.MIN_VALUE && uid == AuthModel.get().getCurrentUid()) {
            //自己不在麦上，切换为听众
            setRole(2);
        }

        if (micPosition == Integer.MIN_VALUE && uid != AuthModel.get().getCurrentUid()){
            playStreamId(info.streamID,false);
        }

        LogUtil.d("uid=" + uid + "----micPosition=" + micPosition);
        return micPosition;
    }

    @Override
    protected void initRtcEngine(long roomId, long currentUid, int role, int key) {
        // SDK-wide settings such as environment, user, config strings and device mode are applied
        // before the ZegoAudioRoom is created and initialized.
        ZegoAudioRoom.setUseTestEnv(false);
        ZegoLiveRoom.setTestEnv(false);

        Log.e(TAG, "initRtcEngine: Env: " + false);
        ZegoAudioRoom.setVerbose(false);
        ZegoAudioRoom.setUser(String.valueOf(currentUid), String.valueOf(currentUid));
        // This class reads enableLoopBack only here and at enableLoopback below, which is why
        // switchLoopBack rebuilds the whole engine.
        ZegoLiveRoom.setConfig("adapt_to_system_karaoke=" + (enableLoopBack ? "true" : "false"));
        ZegoLiveRoom.setConfig("audio_encoder_samplerate=48000");
        ZegoAudioRoom.setAudioDeviceMode(2);

        zegoAudioRoom = new ZegoAudioRoom();

        boolean isInit = zegoAudioRoom.initWithAppId(ZegoConfig.appId, ZegoConfig.appKey, BasicConfig.INSTANCE.getAppContext());

        System.out.println("init Zego App: " + isInit);

        // Must follow creation of zegoAudioRoom, since adjustRecordingSignalVolume returns early
        // while it is null.
        adjustRecordingSignalVolume(PlayerModel.get().getCurrentRecordingVolume());

        // With manual publish and play, streams move through this class's startPublish, startPlay
        // and stopPlay calls, e.g. in setRole and onStreamUpdate.
        zegoAudioRoom.setManualPublish(true);
        zegoAudioRoom.setManualPlay(true);
        zegoAudioRoom.enableAEC(true);
        zegoAudioRoom.enableAECWhenHeadsetDetected(true);
        zegoAudioRoom.enableAGC(true);
        zegoAudioRoom.enableDTX(true);
        zegoAudioRoom.enableLoopback(enableLoopBack);
        zegoAudioRoom.setAudioBitrate(128000);

        zegoAudioRoom.setAudioRoomDelegate(new ZegoAudioRoomDelegateWrapper() {

            @Override
            public void onDisconnect(int errorCode, String roomID) {
                IMNetEaseManager.postRoomEvent(new RoomEvent().setEvent(27));
            }

            @Override
            public void onStreamUpdate(ZegoAudioStreamType type, ZegoAudioStream zegoAudioStream) {
                super.onStreamUpdate(type, zegoAudioStream);

                // Added streams are played and remembered; removed ones are stopped and forgotten,
                // keeping playStreamIdSet in step with the updates received.
                boolean play = type == ZegoAudioStreamType.ZEGO_AUDIO_STREAM_ADD;

                playStreamId(zegoAudioStream.getStreamId(), play);

                if (play) {
                    playStreamIdSet.add(zegoAudioStream.getStreamId());
                } else {
                    playStreamIdSet.remove(zegoAudioStream.getStreamId());
                }

                LogUtil.d("ZegoAudioStreamType=" + type.name() + "  zegoAudioStream=" + zegoAudioStream.getStreamId());
            }
        });

        zegoAudioRoom.setAudioPublisherDelegate(new ZegoAudioLivePublisherDelegate() {
            @Override
            public void onPublishStateUpdate(int i, String s, HashMap<String, Object> hashMap) {
                // Any nonzero publish state leads to restartPublishStream; a zero state is
                // ignored.
                if (i != 0) {
                    zegoAudioRoom.restartPublishStream();
                }
            }

            @Override
            public void onPublishQualityUpdate(String s, ZegoPublishStreamQuality zegoPublishStreamQuality) {

            }
        });

        // The monitor belongs to the SDK as a whole; leaveChannel stops it, while resetChannel
        // does not and the following initRtcEngine configures and starts it again.
        ZegoSoundLevelMonitor.getInstance().setCycle(1500);
        ZegoSoundLevelMonitor.getInstance().setCallback(new IZegoSoundLevelCallback() {
            @Override
            public void onSoundLevelUpdate(ZegoSoundLevelInfo[] zegoSoundLevelInfos) {
                if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
                    // 还未进入AvRoom
                    return;
                }
                // The list is rebuilt on each report: this user's last capture level first, then
                // every remote stream above 0, then posted as event 13. With no remote infos
                // nothing is posted.
                if (speakQueueMembersPosition.size() > 0) {
                    speakQueueMembersPosition.clear();
                }

                if (mySoundLevel != null && mySoundLevel.soundLevel > 0) {
                    addToSpeakerList(mySoundLevel);
                }

                if (zegoSoundLevelInfos == null || zegoSoundLevelInfos.length == 0) {
                    return;
                }

                for (ZegoSoundLevelInfo zegoSoundLevelInfo : zegoSoundLevelInfos) {
                    LogUtil.d("soundLevel=" + zegoSoundLevelInfo.soundLevel);
                    if (zegoSoundLevelInfo.soundLevel > 0){
                        addToSpeakerList(zegoSoundLevelInfo);
                    }
                }

                IMNetEaseManager.get().getChatRoomEventObservable()
                        .onNext(new RoomEvent()
                                .setEvent(13)
                                .setMicPositionList(speakQueueMembersPosition));
            }

            @Override
            public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo zegoSoundLevelInfo) {
                // Capture reports rebuild the list with this user alone and post event 13 only
                // while the level is above 0; the stored mySoundLevel lets the next remote report
                // include this user too.
                if (speakQueueMembersPosition.size() > 0) {
                    speakQueueMembersPosition.clear();
                }
                if (zegoSoundLevelInfo.soundLevel > 0) {
                    addToSpeakerList(zegoSoundLevelInfo);
                    mySoundLevel = zegoSoundLevelInfo;

                    IMNetEaseManager.get().getChatRoomEventObservable()
                            .onNext(new RoomEvent()
                                    .setEvent(13)
                                    .setMicPositionList(speakQueueMembersPosition));
                } else {
                    mySoundLevel = null;
                }
            }
        });
        ZegoSoundLevelMonitor.getInstance().start();

        zegoMediaPlayer = new ZegoMediaPlayer();
        zegoMediaPlayer.init(1, 0);
        // Applied after the player exists, because adjustAudioMixingVolume ignores calls while it
        // is null.
        adjustAudioMixingVolume(PlayerModel.get().getCurrentVolume());
        zegoMediaPlayer.setEventWithIndexCallback(new ZegoMediaPlayerCallbackWrapper() {
            @Override
            public void onPlayEnd(int index) {
                // Event 28 tells listeners the mixed track has ended.
                IMNetEaseManager.get().getChatRoomEventObservable().onNext(new RoomEvent().setEvent(28));
            }
        });

        // Login comes last so delegates, the sound monitor and the player are set up before the
        // room is joined.
        enterChannel(roomId, (int) currentUid, role, key);
    }

    @Override
    public void leaveChannel() {
        if (zegoAudioRoom != null) {
            // Unlike resetChannel, this also stops the sound monitor and resets mute, remote mute,
            // recording and role flags, ending the session instead of preparing a rejoin.
            stopAudioMixing();
            removeCallbacks();

            zegoAudioRoom.logoutRoom();
            zegoAudioRoom = null;

            // An UnsatisfiedLinkError from the native monitor is caught so it does not stop the
            // rest of the teardown.
            try {
                ZegoSoundLevelMonitor.getInstance().stop();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (UnsatisfiedLinkError e) {

            }
        }

        if (zegoMediaPlayer != null) {
            zegoMediaPlayer.uninit();
            zegoMediaPlayer = null;
        }

        isMute = false;
        isRemoteMute = false;
        needRecord = false;

        isAudienceRole = true;
    }

    @Override
    public int pauseAudioMixing() {
        if (zegoMediaPlayer == null) {
            return -1;
        }
        zegoMediaPlayer.pause();
        // Clearing isMusicPlaying keeps a later login callback from restarting the track.
        isMusicPlaying = false;

        return 0;
    }

    @Override
    public void playStreamId(String streamId, boolean play) {
        if (zegoAudioRoom == null) {
            return;
        }

        if (play) {
            zegoAudioRoom.startPlay(streamId);
        } else {
            zegoAudioRoom.stopPlay(streamId);
        }
    }

    @Override
    public void playStreamIdByUid(long currentUid) {
        // Starts only the first remembered stream whose uid matches.
        for (String value : playStreamIdSet) {
            if (currentUid == getUidFromSteamID(value)) {
                playStreamId(value, true);
                break;
            }
        }
    }

    @Override
    public void reJoinChannel(long roomId, long currentUid) {
        // Tears down without clearing flags and rebuilds the engine, so enterChannel's login
        // callback reapplies mute, speaker, role and music state.
        resetChannel();
        initRtcEngine(roomId, currentUid, 0, 0);
    }

    @Override
    public void reJoinHighQualityChannel(long uid, long roomId, boolean isHighQuality) {

    }

    @Override
    public void resetChannel() {
        if (zegoAudioRoom != null) {
            removeCallbacks();

            zegoAudioRoom.logoutRoom();
            zegoAudioRoom = null;
        }

        if (zegoMediaPlayer != null) {
            zegoMediaPlayer.stop();
            zegoMediaPlayer.uninit();
            zegoMediaPlayer = null;
        }
    }

    @Override
    public int resumeAudioMixing() {
        if (zegoMediaPlayer == null) {
            return -1;
        }

        // A position above 0 means the track was paused part-way and is resumed; otherwise the
        // current PlayerModel track starts again.
        if (zegoMediaPlayer.getCurrentDuration() > 0) {
            zegoMediaPlayer.resume();
        } else {
            //重新播放
            startAudioMixing(PlayerModel.get().getCurrent().getLocalUri(), false, 1);
        }

        isMusicPlaying = true;
        return 0;
    }

    @Override
    public void setMute(boolean mute) {
        // Needs both SDK objects; muting disables the mic, stops publishing and clears
        // mySoundLevel so this user drops out of the next speaking list. isAudienceRole is not
        // changed either way.
        if (zegoAudioRoom == null || zegoMediaPlayer == null) {
            return;
        }

        zegoAudioRoom.enableMic(!mute);

        if (mute) {
            zegoAudioRoom.stopPublish();
            isMute = true;
            mySoundLevel = null;
        } else {
            zegoAudioRoom.startPublish();
            isMute = false;
        }
    }

    @Override
    public void setRemoteMute(boolean isRemoteMute) {
        if (zegoAudioRoom == null) {
            return;
        }
        // The flag changes only when enableSpeaker reports success, so it matches what the SDK
        // accepted; enterChannel reapplies it after login.
        if (zegoAudioRoom.enableSpeaker(!isRemoteMute)) {
            this.isRemoteMute = isRemoteMute;
        }
    }

    @Override
    public void setRole(int role) {
        if (zegoAudioRoom == null) {
            return;
        }
        // While muted nothing changes, not even isAudienceRole. Any role other than 1 counts as
        // audience, and publishing starts or stops only on a transition, e.g. setRole(1) twice
        // publishes once.
        if (!isMute) {
            // 1: 主播, 2: 听众
            if (role == 1 && isAudienceRole) {
                zegoAudioRoom.startPublish();
            } else if (role == 2 && !isAudienceRole) {
                zegoAudioRoom.stopPublish();
            }

            isAudienceRole = role != 1;
        }
    }

    @Override
    public int startAudioMixing(String filePath, boolean loopback, int cycle) {
        if (zegoMediaPlayer == null || TextUtils.isEmpty(filePath)) {
            return -1;
        }
        //stop 其他的播放
        zegoMediaPlayer.stop();
        zegoMediaPlayer.start(filePath, loopback);
        isMusicPlaying = true;
        return 0;
    }

    @Override
    public void startRtcEngine(long currentUid) {
        // Uses the room id held by AvRoomDataManager.
        joinChannel(AvRoomDataManager.get().getRoomId(), currentUid);
    }

    @Override
    public int stopAudioMixing() {
        // Returns 0 even without a player.
        if (zegoMediaPlayer != null) {
            zegoMediaPlayer.stop();
            isMusicPlaying = false;
        }
        return 0;
    }

    @Override
    public void switchLoopBack(boolean enable) {
        // This class reads enableLoopBack only during initRtcEngine, which reJoinChannel runs
        // again.
        super.switchLoopBack(enable);

        // 重新登录房间使设置生效
        reJoinChannel(AvRoomDataManager.get().getRoomId(), AuthModel.get().getCurrentUid());
    }
}
