package com.minevo.doudou.avroom.goldbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minevo.doudou.R;
import com.minevo.doudou.avroom.goldbox.activity.GoldBoxMoreActivity;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.room.box.BoxModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The voice room's extras (gold box pages, red packets, faces, first charge) as a user reaches them, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class RoomExtrasTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    @After
    public void logout() {
        AuthModel.get().logout();
    }

    /** Idles the main looper until the condition holds (answers come from Rx io threads). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the view out on a phone-sized area, so that lists bind their rows. */
    private static <V extends View> V layOut(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        return view;
    }

    /** The texts the view tree shows. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Starts the activity the app just asked for, built with the app's own Intent. */
    private static <A extends Activity> A startedActivity(Class<A> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts shown in the page's list. */
    private static List<String> rows(View page) {
        List<String> shown = texts(layOut(page.findViewById(R.id.recycler_view)));
        shown.removeIf(String::isEmpty);
        return shown;
    }

    /** The backend's worth of the prize of this name. */
    private static long worth(String name) {
        return backend.store.prizes.stream().filter(p -> name.equals(p.get("prizeTypeDesc")))
                .mapToLong(p -> ((Number) p.get("platformValue")).longValue()).findFirst().orElseThrow();
    }

    @Test
    public void goldBoxPrizeListShowsTheBoxsPrizes() throws Exception {
        TestBackend.login();
        GoldBoxMoreActivity.GoldBoxMoreActivityStarter.start(RuntimeEnvironment.getApplication(), 1, 1);
        GoldBoxMoreActivity more = startedActivity(GoldBoxMoreActivity.class);
        View page = more.getSupportFragmentManager().findFragmentById(R.id.fl_container).requireView();
        waitFor(() -> rows(page).contains("prize1"));

        assertEquals(more.getString(R.string.goldbox_activity_goldboxmoreactivity_02), ((TextView) more.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(rows(page).containsAll(List.of("prize1", "prize2", "prize3")));
    }

    @Test
    public void prizeRecordsShowMyDrawsByTimeAndByWorth() throws Exception {
        long me = TestBackend.login();
        backend.store.addGold(me, 100);
        List<String> won = new ArrayList<>();
        for (int i = 0; i < 3; i++) { // three draws of one key each, bought with gold
            won.add(0, TestBackend.await(BoxModel.get().openBox(1, false, 1, true)).values().get(0).getPrizeItemList().get(0).getPrizeTypeDesc());
        }

        GoldBoxMoreActivity.GoldBoxMoreActivityStarter.start(RuntimeEnvironment.getApplication(), 0, 1);
        GoldBoxMoreActivity more = startedActivity(GoldBoxMoreActivity.class);
        PrizeRecordTabFragment tabs = (PrizeRecordTabFragment) more.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        View byTime = tabs.getChildFragmentManager().getFragments().get(0).requireView();
        waitFor(() -> rows(byTime).size() == 3);

        assertEquals(won, rows(byTime)); // latest first
        tabs.mBinding.tabLayout.getChildAt(1).performClick();
        assertEquals(1, tabs.mBinding.viewPager.getCurrentItem()); // the pager follows the tab
        View byWorth = tabs.getChildFragmentManager().getFragments().get(1).requireView();
        waitFor(() -> rows(byWorth).size() == 3);
        List<String> dearestFirst = new ArrayList<>(won);
        dearestFirst.sort(java.util.Comparator.comparingLong(name -> -worth(name)));
        assertEquals(dearestFirst, rows(byWorth));
    }
}
