/*
 * Checks two small views on their own, without a backend. The first test drives the voice recorder
 * view through record, stop, save and delete by clicking its buttons and reading its status text.
 * The second shows the gift-wall adapter in a RecyclerView that has been measured and laid out by
 * show, and reads the first row.
 */
package com.minevo.doudou.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.doudou.community.RecordView;
import com.minevo.doudou.user.adapter.GiftAdapter;
import com.minevo.xchat_android_core.user.bean.GiftWallInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Recording a voice clip for a new dynamic; the profile gift wall. */
@RunWith(RobolectricTestRunner.class)
public class RecordAndGridTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the text of a TextView found by id under root; the cast fails if the id names any
     * other kind of view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Without an exact measure and layout the RecyclerView creates no child rows, and
     * getChildAt(0) would return null.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView;
    }

    @Test
    public void recordingAClipOffersSaveAndSavingHandsItOn() throws Exception {
        RecordView recordView = new RecordView(context, Robolectric.buildAttributeSet().build());
        boolean[] saved = {false};
        // The flag lives in a one-element array because a lambda can only capture effectively
        // final locals. The callback returns Unit because it is a Kotlin function type.
        recordView.setOnSaveVoiceClick(() -> {
            saved[0] = true;
            return kotlin.Unit.INSTANCE;
        });

        // The first tap starts recording and switches the status text to the recording state.
        recordView.findViewById(R.id.ibRecord).performClick();
        assertEquals(context.getString(R.string.doudou_community_recordview_01), text(recordView, R.id.tvRecordStatus));
        // This is a real sleep, so the recorder's timer can pass one second; the idle that follows
        // delivers its updates, and getAudioSecond must then be at least 1.
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recordView.getAudioSecond() >= 1);

        // The second tap stops recording, which shows the stopped status and the save button and
        // leaves a recorded file path.
        recordView.findViewById(R.id.ibRecord).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.doudou_community_recordview_09), text(recordView, R.id.tvRecordStatus));
        assertEquals(View.VISIBLE, recordView.findViewById(R.id.ivSave).getVisibility());
        assertTrue(recordView.getAudioPath() != null);

        // Saving calls the callback and hides the whole recorder view.
        recordView.findViewById(R.id.ivSave).performClick();
        assertTrue(saved[0]);
        assertEquals(View.GONE, recordView.getVisibility());

        // Deleting after a save clears the path and puts the status back to its initial text.
        recordView.findViewById(R.id.ivDelete).performClick();
        assertEquals(null, recordView.getAudioPath());
        assertEquals(context.getString(R.string.doudou_community_recordview_06), text(recordView, R.id.tvRecordStatus));
    }

    @Test
    public void giftWallShowsEachGiftWithItsCount() {
        GiftWallInfo rose = new GiftWallInfo();
        rose.setGiftName("Rose");
        // A receive count of 3 must show as "X 3": an upper-case X, a space, then the number.
        rose.setReciveCount(3);
        GiftAdapter adapter = new GiftAdapter();
        adapter.setNewData(new ArrayList<>(Arrays.asList(rose)));
        View row = show(adapter).getChildAt(0);
        assertEquals("Rose", text(row, R.id.gift_name));
        assertEquals("X 3", text(row, R.id.gift_num));
    }
}
