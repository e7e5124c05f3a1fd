/*
 * Shows local songs in a RecyclerView, one row each with the song name, its duration in minutes
 * and seconds, its artists joined by commas, and either an add button or a tick depending on
 * whether the song is already in the player list. Rows read from a list the caller hands over
 * through setMusicList; until then the adapter reports zero items. The adapter is also the click
 * listener for every add button: it reads the song stored on the button and passes it to
 * PlayerModel's addMusicToPlayerList.
 */
package com.minevo.doudou.audio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.xchat_android_core.player.PlayerModel;
import com.minevo.xchat_android_core.player.bean.LocalMusicInfo;
import com.minevo.xchat_android_library.utils.TimeUtils;

import java.util.List;

public class LocalMusicAdapter extends RecyclerView.Adapter<LocalMusicAdapter.ViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Held by reference and not copied; it stays null until setMusicList is called, and
     * getItemCount treats null as an empty list.
     */
    private List<LocalMusicInfo> musicList;
    public LocalMusicAdapter(Context context){
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LocalMusicInfo musicInfo = musicList.get(position);
        holder.musicName.setText(musicInfo.getSongName());
        holder.duration.setText(TimeUtils.formatTime(musicInfo.getDuration(), "min:sec"));
        // artists joined with commas
        if (musicInfo.getArtistNames() != null && musicInfo.getArtistNames().size() > 0) {
            // Every name is followed by a comma and the last one is cut off afterwards, so ["A",
            // "B"] becomes "A,B," and then "A,B"; the size check above guarantees there is a
            // character to delete.
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < musicInfo.getArtistNames().size(); i++) {
                buffer.append(musicInfo.getArtistNames().get(i));
                buffer.append(",");
            }
            buffer.deleteCharAt(buffer.length() - 1);
            holder.artistName.setText(buffer.toString());
        } else {
            // Cleared on purpose because holders are recycled and would otherwise keep the
            // previous row's artists.
            holder.artistName.setText("");
        }
        // Both buttons are set on every bind so a recycled row never keeps the visibility of an
        // earlier song.
        if (musicInfo.isInPlayerList()) {
            holder.addBtn.setVisibility(View.GONE);
            holder.okBtn.setVisibility(View.VISIBLE);
        } else {
            holder.addBtn.setVisibility(View.VISIBLE);
            holder.okBtn.setVisibility(View.GONE);
        }
        // The tag is reset on each bind, so a recycled button always carries the song now shown
        // and the one shared listener can tell rows apart.
        holder.addBtn.setTag(musicInfo);
        holder.addBtn.setOnClickListener(this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_local_music, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Only stores the list; the caller must notify the adapter itself for rows to redraw.
     */
    public void setMusicList(List<LocalMusicInfo> musicList) {
        this.musicList = musicList;
    }

    @Override
    public int getItemCount() {
        return musicList == null ? 0 : musicList.size();
    }

    @Override
    public void onClick(View v) {
        LocalMusicInfo musicInfo = (LocalMusicInfo) v.getTag();
        PlayerModel.get().addMusicToPlayerList(musicInfo);
    }

    /**
     * Looks up the row's views once per inflated layout so binding does not search the view tree
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView okBtn;
        ImageView addBtn;
        TextView musicName;
        TextView artistName;
        TextView duration;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            okBtn = itemView.findViewById(R.id.ok_btn);
            addBtn = itemView.findViewById(R.id.add_btn);
            musicName = itemView.findViewById(R.id.music_name);
            artistName = itemView.findViewById(R.id.artist_name);
            duration = itemView.findViewById(R.id.duration);
        }
    }
}
