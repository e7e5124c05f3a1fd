/*
 * Floating music control: a small spinning tab that expands into a box with the song name,
 * play/pause, next, a volume bar and a button that opens AddMusicListActivity. The view registers
 * with EventBus when built, and the current-music, pause, playing and stop events all run
 * refreshPlayState on the main thread, which re-reads PlayerModel. Expanding and collapsing are
 * two chained 150 ms translationX animations, and the full-size root takes taps only while the box
 * is open, so a tap outside closes it. Both release and onDetachedFromWindow stop the spin and
 * unregister from EventBus.
 */
package com.minevo.doudou.audio.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.minevo.doudou.R;
import com.minevo.doudou.audio.activity.AddMusicListActivity;
import com.minevo.doudou.base.BaseMvpActivity;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.xchat_android_core.player.PlayerModel;
import com.minevo.xchat_android_core.player.bean.LocalMusicInfo;
import com.minevo.xchat_android_core.player.event.CurrentMusicUpdateEvent;
import com.minevo.xchat_android_core.player.event.MusicPauseEvent;
import com.minevo.xchat_android_core.player.event.MusicPlayingEvent;
import com.minevo.xchat_android_core.player.event.MusicStopEvent;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicPlayerView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private RelativeLayout musicBoxLayout;
    private LinearLayout musicFlagLayout;
    private ImageView musicFlag;
    private ImageView packUp;
    private ImageView musicListMore;
    private ImageView musicPlayPause;
    private View flRoot;
    /**
     * Volume bar on a 0–100 scale that mirrors PlayerModel's current volume.
     */
    private SeekBar voiceSeek;
    private TextView musicName;
    private ImageView musicPlayNext;

    public MusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Registering here pairs with the unregister calls in release and onDetachedFromWindow;
        // the inflated child views are looked up right after.
        EventBus.getDefault().register(this);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_music_player_view, this, true);
        flRoot = findViewById(R.id.fl_root);
        flRoot.setOnClickListener(this);
        // The box starts collapsed, so the root ignores taps until the tab is opened.
        flRoot.setClickable(false);

        musicFlagLayout = findViewById(R.id.music_flag_layout);
        musicFlagLayout.setOnClickListener(this);

        musicFlag = findViewById(R.id.music_flag);

        packUp = findViewById(R.id.pack_up);
        packUp.setOnClickListener(this);

        musicBoxLayout = findViewById(R.id.music_box_layout);
        musicBoxLayout.setOnClickListener(this);
        musicListMore = findViewById(R.id.music_list_more);
        musicListMore.setOnClickListener(this);
        musicPlayPause = findViewById(R.id.music_play_pause);
        musicPlayPause.setOnClickListener(this);
        voiceSeek = findViewById(R.id.voice_seek);
        voiceSeek.setMax(100);
        // The progress is set before the listener is attached, so this first value is not sent
        // back to seekVolume.
        voiceSeek.setProgress(PlayerModel.get().getCurrentVolume());
        voiceSeek.setOnSeekBarChangeListener(this);
        musicName = findViewById(R.id.music_name);

        musicPlayNext = findViewById(R.id.music_play_next);
        musicPlayNext.setOnClickListener(this);

        // Brings the name, icon and spin in line with the player as soon as the view is built.
        refreshPlayState();
    }

    private void startFlagAnimation() {
        // The rotation is loaded fresh each time; the linear interpolator gives it a constant
        // speed.
        Animation rotate_quick_anim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_quick_anim);
        rotate_quick_anim.setInterpolator(new LinearInterpolator());
        musicFlag.startAnimation(rotate_quick_anim);
    }

    /**
     * 展开
     */
    private void expandMusicBox() {
        // In right-to-left layouts every offset changes sign, so both parts slide the other way;
        // the tab first moves 90dp out of view in 150 ms.
        boolean isRTl = musicFlagLayout.getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        // music flag layout
        ObjectAnimator flagAnimator = ObjectAnimator.ofFloat(musicFlagLayout, "translationX", 0.0f, -DisplayUtils.dip2px(getContext(), isRTl ? -90 : 90))
                .setDuration(150);
        flagAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        flagAnimator.start();

        // music box layout
        float destX = (DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(getContext(), 287)) / 2.0f;
        // destX centres the 287dp box on screen: with a 1080 px screen and 287dp = 861 px, destX =
        // (1080 - 861) / 2 = 109.5 px. The box slides from a full box width off-screen to that
        // point.
        ObjectAnimator boxAnimator = ObjectAnimator.ofFloat(musicBoxLayout, "translationX", -DisplayUtils.dip2px(getContext(), isRTl ? -287 : 287), isRTl ? -destX : destX)
                .setDuration(150);
        boxAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The delay lets the tab finish leaving before the box starts to move in.
        boxAnimator.setStartDelay(150);
        boxAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The box becomes visible only when its delayed animation starts, so it never
                // shows at its untranslated layout position.
                musicBoxLayout.setVisibility(VISIBLE);
            }
        });
        boxAnimator.start();
    }

    /**
     * 缩小
     */
    private void collapseMusicBox() {
        // Runs the expand steps in reverse: the box slides out at once, and the tab returns after
        // a 150 ms delay.
        boolean isRTl = musicFlagLayout.getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        // music box layout
        float destX = (DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(getContext(), 287)) / 2.0f;
        ObjectAnimator boxAnimator = ObjectAnimator.ofFloat(musicBoxLayout, "translationX", isRTl ? -destX : destX, -DisplayUtils.dip2px(getContext(), isRTl ? -287 : 287))
                .setDuration(150);
        boxAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        boxAnimator.start();

        // music flag layout
        ObjectAnimator flagAnimator = ObjectAnimator.ofFloat(musicFlagLayout, "translationX", -DisplayUtils.dip2px(getContext(), isRTl ? -90 : 90), 0.0f)
                .setDuration(150);
        flagAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        flagAnimator.setStartDelay(150);
        flagAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // GONE is set when the delayed tab animation starts, which is when the box has
                // already reached its off-screen position.
                musicBoxLayout.setVisibility(GONE);
            }
        });
        flagAnimator.start();
    }

    private void stopFlagAnimation() {
        musicFlag.clearAnimation();
    }

    /**
     * Only state 1 sets the playing icon and starts the spin. Any other state, or having no
     * current song, sets the other icon and stops it, and with no song a placeholder string
     * replaces the name.
     */
    private void refreshPlayState(){
        LocalMusicInfo musicInfo = PlayerModel.get().getCurrent();
        if (musicInfo != null){
            musicName.setText(musicInfo.getSongName());
            // state 1: playing
            if (PlayerModel.get().getState() == 1){
                musicPlayPause.setImageResource(R.drawable.icon_music_play);
                startFlagAnimation();
            } else {
                musicPlayPause.setImageResource(R.drawable.icon_music_pause_small);
                stopFlagAnimation();
            }
        }else {
            musicName.setText(ResourceUtils.getString(R.string.audio_widget_musicplayerview_05));
            musicPlayPause.setImageResource(R.drawable.icon_music_pause_small);
            stopFlagAnimation();
        }
    }

    /**
     * Public teardown for owners that finish with the view before it is detached.
     */
    public void release(){
        stopFlagAnimation();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the bar from PlayerModel after the volume was changed elsewhere; setProgress also
     * runs onProgressChanged, which passes that same value to seekVolume.
     */
    public void refreshVolume(){
        voiceSeek.setProgress(PlayerModel.get().getCurrentVolume());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_root:
            case R.id.pack_up:
                // The root stops taking taps once the box closes, so outside taps no longer reach
                // this listener.
                flRoot.setClickable(false);
                collapseMusicBox();
                break;
            case R.id.music_flag_layout:
                flRoot.setClickable(true);
                expandMusicBox();
                break;
            case R.id.music_list_more:
                AddMusicListActivity.start(getContext());
                break;
            case R.id.music_play_pause:
                List<LocalMusicInfo> list = PlayerModel.get().getPlayerListMusicInfos();
                // With no songs in the player list, both play/pause and next open the song picker
                // instead of touching the player.
                if (list == null || list.size() <= 0){
                    AddMusicListActivity.start(getContext());
                    break;
                }
                // state 1: playing, 2: paused
                int playerState = PlayerModel.get().getState();
                if (playerState == 1){
                    PlayerModel.get().pause();
                } else if (playerState == 2){
                    PlayerModel.get().play(null);
                } else {
                    // In any state other than playing or paused, the button starts playback
                    // through playNext. A negative result shows a toast, with -3 getting one
                    // message and every other negative value another.
                    int result = PlayerModel.get().playNext();
                    if (result < 0){
                        if (result == -3){
                            ((BaseMvpActivity)getContext()).toast(ResourceUtils.getString(R.string.audio_widget_musicplayerview_01));
                        } else {
                            ((BaseMvpActivity)getContext()).toast(ResourceUtils.getString(R.string.audio_widget_musicplayerview_02));
                        }
                    }
                }
                break;
            case R.id.music_play_next:
                list = PlayerModel.get().getPlayerListMusicInfos();
                if (list == null || list.size() <= 0){
                    AddMusicListActivity.start(getContext());
                    break;
                }
                // Skips ahead whatever the current state, and reports failures the same way as
                // play/pause but with its own pair of messages.
                int result = PlayerModel.get().playNext();
                if (result < 0){
                    if (result == -3){
                        ((BaseMvpActivity)getContext()).toast(ResourceUtils.getString(R.string.audio_widget_musicplayerview_03));
                    } else {
                        ((BaseMvpActivity)getContext()).toast(ResourceUtils.getString(R.string.audio_widget_musicplayerview_04));
                    }
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every change goes to the player, including programmatic ones such as refreshVolume,
        // because fromUser is not checked.
        PlayerModel.get().seekVolume(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Like the other event handlers, it ignores the event's contents and re-reads the state from
     * PlayerModel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentMusicUpdate(CurrentMusicUpdateEvent event){
        refreshPlayState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unregisters on detach so a view removed without release stops getting player events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPause(MusicPauseEvent event){
        refreshPlayState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPlaying(MusicPlayingEvent event){
        refreshPlayState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicStop(MusicStopEvent event){
        refreshPlayState();
    }
}
