package com.minevo.doudou.module_hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;
import org.robolectric.RuntimeEnvironment;

import com.minevo.doudou.R;
import com.minevo.doudou.hall.contract.HallDetailView;
import com.minevo.doudou.module_hall.hall.presenter.RemoveMemberPresenter;
import com.minevo.xchat_android_core.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Removing a hall member through the presenter, HallModel and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemoveMemberPresenterTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.get();
    }

    @Test
    public void aRefusedRemovalReachesTheViewAsAWarning() throws Exception {
        RemoveMemberPresenter presenter = new RemoveMemberPresenter();
        presenter.onCreatePresenter(null);
        List<String> toasts = new ArrayList<>();
        List<String> warnings = new ArrayList<>();
        presenter.attachMvpView(new HallDetailView() {
            @Override
            public void showToast(String message) {
                toasts.add(message);
            }

            @Override
            public void showWarning(String warning) {
                warnings.add(warning);
            }
        });

        // nobody is signed in: the server refuses with its message
        presenter.removeMember(100001);
        for (int i = 0; i < 500 && warnings.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("ticket invalid", warnings.get(0));
        assertTrue(toasts.isEmpty());
    }

    @Test
    public void confirmTitleColoursTheNameByRoleType() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        RemoveMemberPresenter presenter = new RemoveMemberPresenter();
        int app = ContextCompat.getColor(context, R.color.appColor);

        SpannableString manager = presenter.buildTitleSpan(context, 2, "neo");
        ForegroundColorSpan[] spans = manager.getSpans(0, manager.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(app, spans[0].getForegroundColor());
        assertEquals(3, manager.getSpanEnd(spans[0]));

        SpannableString member = presenter.buildTitleSpan(context, 3, "neo");
        ForegroundColorSpan name = member.getSpans(2, 3, ForegroundColorSpan.class)[0];
        assertEquals(app, name.getForegroundColor());
        assertEquals(5, member.getSpanEnd(name));

        assertEquals(0, presenter.buildTitleSpan(context, 1, "neo").length());
    }
}
