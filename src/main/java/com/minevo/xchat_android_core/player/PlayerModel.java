/*
 * Runs one shared player whose current song and state change only through play, playNext, pause
 * and the room-event subscription made in the constructor. play checks the song's file, records it
 * as current and asks AudioEngineManager to start mixing it; playNext picks the play-list entry
 * after current and hands it to play. Each state change is announced on EventBus as a
 * MusicPlaying, MusicPause or MusicStop event, and a new current song as CurrentMusicUpdateEvent.
 * The play list itself lives in PlayerDbModel and is read again on every playNext.
 */
package com.minevo.xchat_android_core.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.manager.AudioEngineManager;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.player.bean.LocalMusicInfo;
import com.minevo.xchat_android_core.player.event.CurrentMusicUpdateEvent;
import com.minevo.xchat_android_core.player.event.MusicPauseEvent;
import com.minevo.xchat_android_core.player.event.MusicPlayingEvent;
import com.minevo.xchat_android_core.player.event.MusicStopEvent;

import org.greenrobot.eventbus.EventBus;

import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The room's music player: plays the songs of the play list (PlayerDbModel) by mixing them into
 * the voice engine, one after the other (the engine reports the end of a song as room event 28).
 * State: 0 stopped, 1 playing, 2 paused.
 */
public class PlayerModel extends BaseModel {
    public static final int STATE_STOP = 0;
    public static final int STATE_PLAY = 1;
    public static final int STATE_PAUSE = 2;

    /**
     * volatile so that the double-checked locking in get() never hands out a half-built instance
     * to another thread.
     */
    private static volatile PlayerModel model;

    private LocalMusicInfo current;
    /**
     * Changed only by play, pause and the end-of-song subscription below.
     */
    private int state = STATE_STOP;
    private int currentVolume = 50;
    private int currentRecordingVolume = 50;

    /**
     * The Disposable returned by subscribe is not kept, so the subscription lasts as long as the
     * singleton.
     */
    @SuppressLint("CheckResult")
    private PlayerModel() {
        IMNetEaseManager.get().getChatRoomEventObservable().subscribe(roomEvent -> {
            if (roomEvent != null && roomEvent.getEvent() == 28 && state == STATE_PLAY) {
                // The state is checked again because play may already have set STATE_STOP and
                // posted MusicStopEvent after an engine failure. Without this check a second stop
                // event would be posted. A missing file (-3) or an empty list (-1) leaves the
                // state at PLAY, so the stop is done here.
                if (playNext() < 0 && state == STATE_PLAY) {
                    state = STATE_STOP;
                    EventBus.getDefault().post(new MusicStopEvent());
                }
            }
        }, Throwable::printStackTrace);
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads from each building one.
     */
    public static PlayerModel get() {
        if (model == null) {
            synchronized (PlayerModel.class) {
                if (model == null) {
                    model = new PlayerModel();
                }
            }
        }
        return model;
    }

    public LocalMusicInfo getCurrent() {
        return current;
    }

    public int getState() {
        return state;
    }

    public int getCurrentVolume() {
        return currentVolume;
    }

    public int getCurrentRecordingVolume() {
        return currentRecordingVolume;
    }

    /**
     * Returns a new ArrayList holding the play list as it is at call time.
     */
    public List<LocalMusicInfo> getPlayerListMusicInfos() {
        return new ArrayList<>(PlayerDbModel.get().queryPlayerListLocalMusicInfos());
    }

    /** Reads the device's music (MediaStore) into the local music library; without an answer it stays as it is. */
    public void refreshLocalMusics(Context context) {
        // The cursor is read by column index below, so this order must match getLong(0) through
        // getLong(4).
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION};
        // try-with-resources closes the cursor on every path. The selection keeps only rows that
        // MediaStore flags as music.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null)) {
            if (cursor == null) {
                return;
            }
            List<LocalMusicInfo> infos = new ArrayList<>();
            while (cursor.moveToNext()) {
                LocalMusicInfo info = new LocalMusicInfo();
                info.setLocalId(cursor.getLong(0));
                info.setSongName(cursor.getString(1));
                info.setLocalUri(cursor.getString(2));
                // The list must exist before the single artist from column 3 is added to it.
                info.setArtistNames(new RealmList<>());
                info.getArtistNames().add(cursor.getString(3));
                info.setDuration(cursor.getLong(4));
                infos.add(info);
            }
            // A cursor with no rows still reaches this line, and the library is replaced with an
            // empty list.
            PlayerDbModel.get().replaceAllLocalMusics(infos);
        }
    }

    public void addMusicToPlayerList(LocalMusicInfo info) {
        if (info == null) {
            return;
        }
        PlayerDbModel.get().addToPlayerList(info.getLocalId());
        EventBus.getDefault().post(new CurrentMusicUpdateEvent());
    }

    /**
     * Plays info, or resumes the paused song when info is null. Returns 0, -1 when there is
     * nothing to play or the engine refused, -3 when the song's file is gone.
     */
    public int play(LocalMusicInfo info) {
        // With no info given, there are three cases: no current song gives -1, a paused song is
        // resumed, and otherwise the current song is restarted from the beginning.
        if (info == null) {
            if (current == null) {
                return -1;
            }
            if (state == STATE_PAUSE) {
                if (AudioEngineManager.get().resumeAudioMixing() < 0) {
                    return -1;
                }
                state = STATE_PLAY;
                EventBus.getDefault().post(new MusicPlayingEvent());
                return 0;
            }
            info = current;
        }
        // This check runs before current is touched, so a missing file leaves both current and
        // state unchanged.
        if (info.getLocalUri() == null || !new File(info.getLocalUri()).exists()) {
            return -3;
        }
        // current is set before the engine is called, so after an engine failure current names the
        // new song while state is STOP.
        current = info;
        EventBus.getDefault().post(new CurrentMusicUpdateEvent());
        // Any negative result from the engine counts as a failure.
        if (AudioEngineManager.get().startAudioMixing(info.getLocalUri(), false, 1) < 0) {
            state = STATE_STOP;
            EventBus.getDefault().post(new MusicStopEvent());
            return -1;
        }
        state = STATE_PLAY;
        EventBus.getDefault().post(new MusicPlayingEvent());
        return 0;
    }

    /** Plays the song after the current one in the play list (the first one after the last). */
    public int playNext() {
        List<LocalMusicInfo> list = getPlayerListMusicInfos();
        if (list.isEmpty()) {
            return -1;
        }
        // Index 0 is used when there is no current song or it is no longer on the list. Example
        // with three songs and current at index 2: (2 + 1) % 3 = 0, which wraps to the first song.
        int index = 0;
        if (current != null) {
            for (int i = 0; i < list.size(); i++) {
                // Songs are matched by localId, because the list holds freshly queried objects
                // rather than the current instance.
                if (list.get(i).getLocalId() == current.getLocalId()) {
                    index = (i + 1) % list.size();
                    break;
                }
            }
        }
        return play(list.get(index));
    }

    public void pause() {
        // Only a playing song can be paused. Calling this when stopped or already paused does
        // nothing and posts no event.
        if (state != STATE_PLAY) {
            return;
        }
        AudioEngineManager.get().pauseAudioMixing();
        state = STATE_PAUSE;
        EventBus.getDefault().post(new MusicPauseEvent());
    }

    /** Sets the music volume, 0..100. */
    public void seekVolume(int volume) {
        // The value is not clamped: it is stored and passed to the engine exactly as given.
        currentVolume = volume;
        AudioEngineManager.get().adjustAudioMixingVolume(volume);
    }
}
