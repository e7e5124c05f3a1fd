/*
 * Stores LocalMusicInfo rows in the default Realm and exposes them through a single instance
 * created lazily by the nested holder class. Write methods open a Realm, change rows inside a
 * transaction, commit and close. Query methods leave their Realm open, so the live RealmResults or
 * managed objects they return stay usable. replaceAllLocalMusics rewrites the whole table but
 * keeps each stored song's player-list flag.
 */
package com.minevo.xchat_android_core.player;

import com.minevo.xchat_android_core.base.BaseModel;
import com.minevo.xchat_android_core.player.bean.LocalMusicInfo;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;

public class PlayerDbModel extends BaseModel implements IPlayerDbModel {

    /**
     * The holder class is initialised on the first call, and JVM class initialisation ensures
     * exactly one instance is created.
     */
    public static PlayerDbModel get() {
        return Helper.INSTANCE;
    }

    private PlayerDbModel() {}

    @Override
    public void addToPlayerList(long localId) {
        Realm mRealm = Realm.getDefaultInstance();
        // The transaction opens before the query because the managed row found is changed
        // directly, and Realm requires an open write transaction for that.
        mRealm.beginTransaction();
        RealmQuery<LocalMusicInfo> query = mRealm.where(LocalMusicInfo.class);
        query.equalTo("localId", localId);
        LocalMusicInfo info = query.findFirst();
        // If no row has this localId, the transaction commits with nothing changed.
        if(info != null){
            info.setInPlayerList(true);
            mRealm.copyToRealmOrUpdate(info);
        }
        mRealm.commitTransaction();
        mRealm.close();
    }

    @Override
    public void deleteFromPlayerList(long localId) {
        Realm mRealm = Realm.getDefaultInstance();
        mRealm.beginTransaction();
        RealmQuery<LocalMusicInfo> query = mRealm.where(LocalMusicInfo.class);
        query.equalTo("localId", localId);
        LocalMusicInfo info = query.findFirst();
        if(info != null){
            info.setInPlayerList(false);
            mRealm.copyToRealmOrUpdate(info);
        }
        mRealm.commitTransaction();
        mRealm.close();
    }

    @Override
    public RealmResults<LocalMusicInfo> queryAllLocalMusicInfos() {
        Realm mRealm = Realm.getDefaultInstance();
        RealmQuery<LocalMusicInfo> query = mRealm.where(LocalMusicInfo.class);
        return query.findAll();
    }

    @Override
    public RealmResults<LocalMusicInfo> queryPlayerListLocalMusicInfos() {
        Realm mRealm = Realm.getDefaultInstance();
        RealmQuery<LocalMusicInfo> query = mRealm.where(LocalMusicInfo.class);
        // The string must match the stored field name exactly, or the query will not filter as
        // intended.
        query.equalTo("isInPlayerList", true);
        return query.findAll();
    }

    @Override
    public void replaceAllLocalMusics(List<LocalMusicInfo> infos) {
        Realm mRealm = Realm.getDefaultInstance();
        // When the list is null, the stored songs are left untouched and the Realm is only closed.
        if(infos != null){
            // keep the player-list flag of songs that are already stored
            for (int i = 0; i < infos.size(); i++) {
                // Flags are copied from the old rows before the delete below. For example, stored
                // id 5 marked true and incoming id 5 marked false gives true, while a new id 9
                // keeps its incoming flag.
                LocalMusicInfo info = infos.get(i);
                RealmQuery<LocalMusicInfo> query = mRealm.where(LocalMusicInfo.class);
                query.equalTo("localId", info.getLocalId());
                LocalMusicInfo info1 = query.findFirst();
                if(info1 != null){
                    info.setInPlayerList(info1.isInPlayerList());
                }
            }
            mRealm.beginTransaction();
            // Deleting all rows first means any stored song missing from the new list is dropped,
            // together with its flag.
            mRealm.delete(LocalMusicInfo.class);
            mRealm.copyToRealm(infos);
            mRealm.commitTransaction();
        }
        mRealm.close();
    }

    @Override
    public LocalMusicInfo requestLocalMusicInfoByLocalId(long localId) {
        Realm mRealm = Realm.getDefaultInstance();
        RealmQuery<LocalMusicInfo> query = mRealm.where(LocalMusicInfo.class);
        query.equalTo("localId", localId);
        // Returns the managed object, or null when no row matches, and it is tied to a Realm that
        // stays open.
        return query.findFirst();
    }

    private static final class Helper {
        public static final PlayerDbModel INSTANCE = new PlayerDbModel();
    }
}
