/*
 * Shows a two-sided clan PK panel with names, level images, scores, a progress bar and anchor, a
 * countdown and win/lose icons. It gets state in two ways: room events from the IM manager's
 * chat-room observable, handled in onRoomEvent, and full snapshots passed to setClanPkInfo. Both
 * paths store the redScore and blueScore fields, and most of the paths that write them then call
 * updateProgressBar. The countdown is an Rx interval held in countdownSubscription. Starting a new
 * countdown, a result, an end event or detaching from the window disposes it.
 */
package com.minevo.doudou.avroom.widget;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.im.custom.bean.PKProgressAttachment;
import com.minevo.xchat_android_core.im.custom.bean.PKResultAttachment;
import com.minevo.xchat_android_core.im.custom.bean.PKStartAttachment;
import com.minevo.xchat_android_core.manager.IMNetEaseManager;
import com.minevo.xchat_android_core.manager.RoomEvent;
import com.minevo.xchat_android_core.room.bean.ClanPkInfo;
import com.minevo.xchat_android_core.room.bean.ClanPkResult;
import com.minevo.xchat_android_core.room.bean.ClanPkStartInfo;
import com.minevo.xchat_android_core.room.bean.ClanPkTeamInfo;
import com.minevo.xchat_android_library.utils.LogUtil;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.TimeUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ClanPKView extends FrameLayout {
    @BindView(R.id.iv_pk_bg)
    ImageView ivPkBg;
    @BindView(R.id.tv_red_clan_name)
    TextView tvRedClanName;
    @BindView(R.id.tv_blue_clan_name)
    TextView tvBlueClanName;
    @BindView(R.id.iv_red_clan_level)
    ImageView ivRedClanLevel;
    @BindView(R.id.iv_blue_clan_level)
    ImageView ivBlueClanLevel;
    @BindView(R.id.iv_blue_clan_win)
    ImageView ivBlueClanWin;
    @BindView(R.id.iv_red_clan_win)
    ImageView ivRedClanWin;
    @BindView(R.id.tv_red_clan_score)
    TextView tvRedClanScore;
    @BindView(R.id.tv_blue_clan_score)
    TextView tvBlueClanScore;
    @BindView(R.id.clan_pk_anchor)
    ClanPKAnchor clanPKAnchor;
    @BindView(R.id.clan_pk_bar)
    ClanPKBar clanPKBar;
    @BindView(R.id.tv_pk_time_bg)
    TextView pkTimeBg;
    @BindView(R.id.tv_pk_time)
    TextView pkTime;
    /**
     * These are the last stored scores per side. They feed the progress ratio and the win test in
     * showPkResult.
     */
    private float redScore;
    private float blueScore;
    private Context context;
    private Unbinder unbinder;


    /**
     * roomEventSubscription lives from construction until detach. countdownSubscription is
     * replaced on each countdown start. pkTimeAnimator is built once in init.
     */
    private Disposable roomEventSubscription;
    private Disposable countdownSubscription;
    private ObjectAnimator pkTimeAnimator;

    public ClanPKView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClanPKView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view, subscribes to room events and binds views. It then
     * builds a pulse on pkTime that scales from 1 to 1.4 at 30% of the 600 ms run and back to 1 at
     * the end, at linear speed. The pulse is shorter than the 1000 ms countdown tick, so each
     * pulse ends before the next tick can start it again.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_clan_pk_view, this, true);
        roomEventSubscription = IMNetEaseManager.get().getChatRoomEventObservable().subscribe(this::onRoomEvent);
        unbinder = ButterKnife.bind(this);

        Keyframe keyframe0 = Keyframe.ofFloat(0, 1);
        Keyframe keyframe1 = Keyframe.ofFloat(0.3f, 1.4f);
        Keyframe keyframe2 = Keyframe.ofFloat(1, 1);

        PropertyValuesHolder keyframes1 = PropertyValuesHolder.ofKeyframe("scaleX", keyframe0, keyframe1, keyframe2);
        PropertyValuesHolder keyframes2 = PropertyValuesHolder.ofKeyframe("scaleY", keyframe0, keyframe1, keyframe2);
        pkTimeAnimator = ObjectAnimator.ofPropertyValuesHolder(pkTime, keyframes1, keyframes2);
        pkTimeAnimator.setInterpolator(new LinearInterpolator());
        pkTimeAnimator.setDuration(600);

    }

    private void onRoomEvent(RoomEvent event) {
        int action = event.getEvent();
        LogUtil.print("clan pk view RoomEvent=" + action);
        // Codes 66 and 67 fill in or raise scores. Codes 68 and 69 also stop the countdown, even
        // when the result attachment is null. Any other code is only logged.
        switch (action) {

            // PK start
            case 66:
                PKStartAttachment pkStartAttachment = event.getPkStartAttachment();
                if (pkStartAttachment != null) {
                    ClanPkStartInfo data=pkStartAttachment.getClanPkStartInfo();
                    setPkClanInfo(data);
                }
                break;
            // PK progress
            case 67:
                PKProgressAttachment pkProgressAttachment = event.getPkProgressAttachment();
                if (pkProgressAttachment != null) {
                    setPKScore(pkProgressAttachment.getClanPkTeamInfo());
                }
                break;


            // PK result
            case 68:
                PKResultAttachment pkResultAttachment = event.getPkResultAttachment();
                if (pkResultAttachment != null) {
                    showPkResult(pkResultAttachment.getResult());
                }
                cancelCountdown();
                break;

            // PK ended
            case 69:
                resetPk();
                cancelCountdown();
                break;
            default:
                break;
        }
    }
    private void cancelCountdown() {
        // Disposing and clearing the field lets later null checks see no running timer. With no
        // countdown running, the call does nothing.
        if (countdownSubscription != null) {
            countdownSubscription.dispose();
            countdownSubscription = null;
        }
    }
    private void updateScoresFromInfo(ClanPkInfo clanPkInfo) {
        if (clanPkInfo == null) {
            return;
        }
        // Reads only the result field of the snapshot. Each side is copied only when its team is
        // present, and the bar is recomputed only when result exists, so a snapshot without result
        // leaves the panel unchanged.
        if (clanPkInfo.result != null) {
            if (clanPkInfo.result.redTeam != null) {
                ClanPkTeamInfo red = clanPkInfo.result.redTeam;
                redScore = red.teamScore;
                tvRedClanScore.setText(String.valueOf(red.teamScore));
                tvRedClanName.setText(red.clanName);
                ImageLoader.loadImage(context, red.clanPkRankLevelImg, ivRedClanLevel);
            }
            if (clanPkInfo.result.blueTeam != null) {
                ClanPkTeamInfo blue = clanPkInfo.result.blueTeam;
                blueScore = blue.teamScore;
                tvBlueClanScore.setText(String.valueOf(blue.teamScore));
                tvBlueClanName.setText(blue.clanName);
                ImageLoader.loadImage(context, blue.clanPkRankLevelImg, ivBlueClanLevel);
            }
            updateProgressBar();
        }
    }


    /**
     * 根据PK状态更新PKInfo
     *
     * @param clanPkInfo PKInfo
     */
    public void setClanPkInfo(ClanPkInfo clanPkInfo) {
        if (clanPkInfo == null) {
            return;
        }
        // Status 1 resets the panel. Status 2 fills scores and counts down from currentTime, so
        // the first tick shows endTime minus currentTime. Statuses 3 and 4 fill scores, show the
        // result and stop the timer. Any other status is ignored.
        switch (clanPkInfo.status) {
            case 1:
                resetPk();
                break;
            case 2:
                updateScoresFromInfo(clanPkInfo);
                startCountdown(clanPkInfo.currentTime, clanPkInfo.endTime);
                break;
            case 3:
            case 4:
                updateScoresFromInfo(clanPkInfo);
                showPkResult(clanPkInfo.result);
                cancelCountdown();
                break;
            default:
                break;
        }
    }
    /**
     * 设置流帮PK双方数据
     *
     * @param data 双方数据
     */
    private void setPkClanInfo(ClanPkStartInfo data) {

        if (data == null) {
            return;
        }
        // Team type 1 fills the red side and type 2 the blue side, and other types are skipped.
        // The bar is recomputed only when at least one team arrived, but the countdown below
        // starts from beginTime even for an empty list.
        List<ClanPkTeamInfo> teamInfos = data.teamList;
        if (teamInfos != null && teamInfos.size() > 0) {
            for (ClanPkTeamInfo team : data.teamList) {
                if (team.teamType == 1) {
                    redScore = team.teamScore;
                    tvRedClanScore.setText(String.valueOf(team.teamScore));
                    tvRedClanName.setText(team.clanName);
                    ImageLoader.loadImage(context, team.clanPkRankLevelImg, ivRedClanLevel);
                } else if (team.teamType == 2) {
                    blueScore = team.teamScore;
                    tvBlueClanScore.setText(String.valueOf(team.teamScore));
                    tvBlueClanName.setText(team.clanName);
                    ImageLoader.loadImage(context, team.clanPkRankLevelImg, ivBlueClanLevel);
                }
            }
            updateProgressBar();
        }
        startCountdown(data.beginTime, data.endTime);
    }

    /**
     * PK状态重置
     */
    public void resetPk() {
        // Both sides return to zero with placeholder names, so updateProgressBar centres the bar
        // at 0.5. countdownSubscription is left untouched here; the end-event path cancels it
        // separately.
        redScore = 0;
        tvRedClanScore.setText("0");
        tvRedClanName.setText(ResourceUtils.getString(R.string.avroom_widget_clanpkview_04));
        ImageLoader.loadImage(context, "", ivRedClanLevel);
        blueScore = 0;
        tvBlueClanScore.setText("0");
        tvBlueClanName.setText(ResourceUtils.getString(R.string.avroom_widget_clanpkview_05));
        ImageLoader.loadImage(context, "", ivBlueClanLevel);
        pkTimeBg.setText(ResourceUtils.getString(R.string.avroom_widget_clanpkview_06));
        pkTime.setVisibility(GONE);
        ivRedClanWin.setVisibility(GONE);
        ivBlueClanWin.setVisibility(GONE);
        updateProgressBar();
    }
    public void startCountdown(long startTime, long endTime) {
        pkTimeBg.setText("");
        pkTime.setVisibility(VISIBLE);
        // Times are treated as milliseconds, since each tick subtracts 1000. If the end is at or
        // before the start, no timer is created and the finished text shows at once.
        if (endTime <= startTime) {
            cancelCountdown();
            pkTime.setText(ResourceUtils.getString(R.string.avroom_widget_clanpkview_01));
            return;
        }
        long duration = endTime - startTime;
        // Any running countdown is disposed first so that two timers never write to pkTime.
        if (countdownSubscription != null && !countdownSubscription.isDisposed()) {
            countdownSubscription.dispose();
            countdownSubscription = null;
        }
        // The tick count is the duration rounded up to whole seconds, plus one, with ticks at 0,
        // 1000, 2000 ms and so on. For a duration of 2500, (2500 + 999) / 1000 = 3, plus 1 gives 4
        // ticks, with remaining times 2500, 1500, 500 and -500. The last of these shows the
        // finished text; without the extra tick the final remaining value would stay above zero.
        // Ticks are moved to the main thread because the callback writes views.
        countdownSubscription = io.reactivex.rxjava3.core.Observable.intervalRange(0L, (duration + 999) / 1000 + 1, 0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Remaining time is duration minus one second per tick. With duration 30000
                    // and tick 20 it is 10000, which is within the last 10 s, so the pulse plays.
                    // The last tick reaches zero or below, and then the final text is shown.
                    long passTime = duration - aLong * 1000;
                    if (passTime <= 0) {
                        pkTime.setText(ResourceUtils.getString(R.string.avroom_widget_clanpkview_02));
                        return;
                    }
                    String time = TimeUtils.formatTime(passTime);
                    pkTime.setText(time);
                    if (passTime <= 10000 && pkTimeAnimator != null) {
                        pkTimeAnimator.start();
                    }
                });
    }

    /**
     * 更新进度条
     */
    public void updateProgressBar() {
        // The bar shows red's share of the total, so red 30 and blue 10 give 30 / 40 = 0.75. When
        // both scores are zero there is no share to compute, so the bar falls back to an even 0.5
        // instead of dividing by zero.
        if (redScore + blueScore > 0) {
            float progress = redScore / (redScore + blueScore);
            clanPKBar.setProgress(progress);
            clanPKAnchor.setProgress(progress);
        } else {
            clanPKBar.setProgress(0.5f);
            clanPKAnchor.setProgress(0.5f);
        }
    }

    /**
     * 展示PK结果
     */
    public void showPkResult(ClanPkResult clanPkResult) {
        if (clanPkResult == null) {
            return;
        }
        // The result's scores replace the stored ones. The score texts and bar are left as callers
        // last set them.
        redScore = clanPkResult.redTeam.teamScore;
        blueScore = clanPkResult.blueTeam.teamScore;
        // A side gets the win image only when it is strictly ahead, and its icon is visible when
        // it is at least level. With 8 to 3, only red's icon shows, as a win. With a 5 to 5 tie,
        // both icons show, and both use icon_lose.
        ivRedClanWin.setImageResource(redScore > blueScore ? R.drawable.icon_win : R.drawable.icon_lose);
        ivBlueClanWin.setImageResource(blueScore > redScore ? R.drawable.icon_win : R.drawable.icon_lose);
        ivRedClanWin.setVisibility(redScore >= blueScore ? VISIBLE : GONE);
        ivBlueClanWin.setVisibility(blueScore >= redScore ? VISIBLE : GONE);
        pkTimeBg.setText("");
        pkTime.setText(ResourceUtils.getString(R.string.avroom_widget_clanpkview_03));
        pkTime.setVisibility(VISIBLE);
    }

    /**
     * 设置PK双方分数
     *
     * @param pkUserInfo 参与方信息
     */
    public void setPKScore(ClanPkTeamInfo pkUserInfo) {
        // Each call updates one side, chosen by teamType. Math.max keeps a side's score from going
        // down, so an update of 40 after 50 leaves 50. Other team types only recompute the bar.
        // The score text shows the value truncated to int.
        switch (pkUserInfo.teamType) {
            case 1:
                this.redScore = Math.max(redScore, pkUserInfo.teamScore);
                tvRedClanScore.setText(String.valueOf((int) redScore));
                break;
            case 2:
                this.blueScore = Math.max(blueScore, pkUserInfo.teamScore);
                tvBlueClanScore.setText(String.valueOf((int) blueScore));
                break;
        }
        updateProgressBar();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposes the room-event subscription, the countdown and the pulse, then releases the
        // view bindings. The EMPTY check skips the placeholder binder that has nothing to release.
        if (roomEventSubscription != null) {
            roomEventSubscription.dispose();
            roomEventSubscription = null;
        }
        cancelCountdown();
        if (pkTimeAnimator != null) {
            pkTimeAnimator.cancel();
            pkTimeAnimator = null;
        }
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
