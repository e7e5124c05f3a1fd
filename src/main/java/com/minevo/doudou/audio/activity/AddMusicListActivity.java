/*
 * Shows the device's music from the local player database through a LocalMusicAdapter. The same
 * list is read again on every resume, so songs the scan or another screen added since the last
 * visit appear. The empty line replaces the list whenever the query yields nothing.
 */
package com.minevo.doudou.audio.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.minevo.doudou.R;
import com.minevo.doudou.audio.adapter.LocalMusicAdapter;
import com.minevo.doudou.base.BaseBindingActivity;
import com.minevo.doudou.databinding.ActivityAddMusicListBinding;
import com.minevo.xchat_android_core.player.PlayerDbModel;
import com.minevo.xchat_android_core.player.PlayerModel;
import com.minevo.xchat_android_core.player.bean.LocalMusicInfo;
import com.minevo.xchat_android_library.presenter.CreatePresenter;

import java.util.List;

/**
 * The music on this device, each with an add button that puts it into the room player's list;
 * songs already in the list show as added. An empty device shows the empty line.
 */
@CreatePresenter(R.layout.activity_add_music_list)
public class AddMusicListActivity extends BaseBindingActivity<ActivityAddMusicListBinding> {

    private LocalMusicAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AddMusicListActivity.class));
    }

    @Override
    protected void init() {
        mBinding.ivBack.setOnClickListener(v -> finish());
        adapter = new LocalMusicAdapter(this);
        mBinding.rvMusicList.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvMusicList.setAdapter(adapter);
        // Asks PlayerModel to rescan the device, then shows what the database holds right now;
        // onResume reads the table again later.
        PlayerModel.get().refreshLocalMusics(this);
        showMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the query if init has not yet created the adapter.
        if (adapter != null) {
            showMusic();
        }
    }

    private void showMusic() {
        List<LocalMusicInfo> musicList = PlayerDbModel.get().queryAllLocalMusicInfos();
        // The adapter gets the query result as is, even when it is null; the check below decides
        // what is visible.
        adapter.setMusicList(musicList);
        adapter.notifyDataSetChanged();
        // A null result and an empty list both count as empty: the empty line shows and the list
        // hides.
        boolean empty = musicList == null || musicList.isEmpty();
        mBinding.tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        mBinding.rvMusicList.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
