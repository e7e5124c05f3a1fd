/*
 * Drives the shared CommunityManager playback and CommunityPlayVoiceView against Robolectric's
 * ShadowMediaPlayer. A 1500 ms clip is registered at a fixed path, so no real file is read. The
 * Events listener records callbacks by name and adds "playing" once however many progress ticks
 * arrive, so the compared lists are exact sequences. CommunityManager is used through static
 * calls, so the @After hook releases it after each test. Main-looper time is advanced with idle to
 * let the shadow player prepare, progress and complete.
 */
package com.minevo.doudou.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.ImageView;
import android.widget.TextView;

import com.minevo.doudou.R;
import com.minevo.doudou.community.CommunityPlayVoiceView;
import com.minevo.doudou.community.manager.CommunityManager;
import com.minevo.doudou.community.voice.VoicePlaybackListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A dynamic's voice clip plays to the end, is interrupted by entering a room, and a missing clip fails. */
@RunWith(RobolectricTestRunner.class)
public class CommunityVoiceTest {

    /**
     * The path under which the clip's media info is registered with the shadow player.
     */
    private static final String CLIP = "/sdcard/voice.aac";

    private static class Events implements VoicePlaybackListener {
        final List<String> seen = new ArrayList<>();

        public void onPrepared() { seen.add("prepared"); }
        /**
         * Progress may be reported many times. Recording it once keeps the sequence fixed.
         */
        public void onPlaying(long position) { if (!seen.contains("playing")) seen.add("playing"); }
        public void onCompletion() { seen.add("completed"); }
        public void onInterrupt() { seen.add("interrupted"); }
        public void onError(String error) { seen.add("error"); }
    }

    @After
    public void tearDown() {
        // Releasing after each test keeps one test's listener or playback from reaching the next.
        CommunityManager.release();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void clipPlaysToTheEndOrStopsWhenARoomIsEntered() {
        // MediaInfo(1500, 0) gives a 1500 ms clip with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(1500, 0));
        Events events = new Events();
        CommunityManager.setVoiceListener(events);
        CommunityManager.setVoiceUrl(CLIP);
        CommunityManager.startPlayback();
        assertTrue(CommunityManager.isActive());
        // 3000 ms is twice the clip's length, so playback completes.
        idle(3000);
        assertEquals(List.of("prepared", "playing", "completed"), events.seen);

        events.seen.clear();
        CommunityManager.startPlayback();
        // At 300 ms the clip is mid-play when the room is entered. The further 3000 ms show that
        // no completion follows the interruption.
        idle(300);
        CommunityManager.onEnterRoom();
        idle(3000);
        assertEquals(List.of("prepared", "playing", "interrupted"), events.seen);

        CommunityManager.release();
        // After release the manager reports no active playback.
        assertFalse(CommunityManager.isActive());
    }

    @Test
    public void voiceViewShowsTheLengthAndATapPlaysTheClip() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(1500, 0));
        CommunityPlayVoiceView view = new CommunityPlayVoiceView(RuntimeEnvironment.getApplication(), null);
        view.setVoiceUrl(CLIP);
        // 75 seconds is shown as one minute and fifteen seconds, "01:15".
        view.setVoiceTime(75);
        TextView time = view.findViewById(R.id.tvTime);
        assertEquals("01:15", time.getText().toString());

        ImageView play = view.findViewById(R.id.ivPlay);
        // Tapping the view itself starts playback and swaps the icon to the stop drawable.
        view.performClick();
        assertTrue(CommunityManager.isActive());
        assertEquals(R.drawable.ic_community_stop, shadowOf(play.getDrawable()).getCreatedFromResId());
        idle(3000);
        // Played to the end: the play button and the full length are back.
        assertEquals(R.drawable.ic_community_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertEquals("01:15", time.getText().toString());
    }

    @Test
    public void aDynamicWithoutAClipReportsAnError() {
        Events events = new Events();
        CommunityManager.setVoiceListener(events);
        // With no URL, playback reports only an error, with no prepared event first.
        CommunityManager.setVoiceUrl(null);
        CommunityManager.startPlayback();
        idle(100);
        assertEquals(List.of("error"), events.seen);
    }
}
