/*
 * Declares the store behind the player: the whole device music library, the songs on the play
 * list, lookup by local id, and bulk replacement after a device scan.
 */
package com.minevo.xchat_android_core.player;

import com.minevo.xchat_android_core.base.IModel;
import com.minevo.xchat_android_core.player.bean.LocalMusicInfo;

import java.util.List;

import io.realm.RealmResults;

/**
 * The local music library and the play list, kept in Realm.
 */
public interface IPlayerDbModel extends IModel {

    void addToPlayerList(long localId);

    void deleteFromPlayerList(long localId);

    RealmResults<LocalMusicInfo> queryAllLocalMusicInfos();

    RealmResults<LocalMusicInfo> queryPlayerListLocalMusicInfos();

    /**
     * PlayerModel.refreshLocalMusics passes every song it read from MediaStore here, even an empty
     * list.
     */
    void replaceAllLocalMusics(List<LocalMusicInfo> infos);

    LocalMusicInfo requestLocalMusicInfoByLocalId(long localId);
}
