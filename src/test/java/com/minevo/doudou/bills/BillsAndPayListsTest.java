package com.minevo.doudou.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minevo.doudou.R;
import com.minevo.doudou.bills.activities.DiamondRedBillActivity;
import com.minevo.doudou.bills.activities.RoomIncomeBillActivity;
import com.minevo.doudou.bills.activities.SendRedBillActivity;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.redpackage.RedPackageModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Bill screens and wallet lists as a user reads them, with records the backend stand-in keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class BillsAndPayListsTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    @After
    public void logout() {
        AuthModel.get().logout();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens a bill screen and hands back its first row once the backend's records are shown. */
    private static View firstBillRow(Class<? extends Activity> screen) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }

    @Test
    public void sentAndOpenedRedPacketsShowInTheirBills() throws Exception {
        long sender = backend.store.register("86", "13900910001", "pw");
        backend.store.openRoom(sender, 3, "Tea");
        long me = TestBackend.login();
        backend.store.addGold(me, 500);
        TestBackend.await(RedPackageModel.INSTANCE.sendRedPackage("100", "hi", "1", String.valueOf(sender), 1, "")).assertNoErrors();

        View sent = firstBillRow(SendRedBillActivity.class);
        assertEquals("-100.0", text(sent, R.id.tv_gold));
        assertEquals(sent.getContext().getString(R.string.m11) + "Tea", text(sent, R.id.tv_send_name));
        assertEquals(sent.getContext().getString(R.string.m12), text(sent, R.id.tv_title));

        // another user opens the packet: the income bill names who sent it
        String packet = (String) backend.store.bills.get(0).get("redEnvelopeId");
        AuthModel.get().logout();
        TestBackend.login();
        TestBackend.await(RedPackageModel.INSTANCE.openRedPackage(packet)).assertNoErrors();
        View got = firstBillRow(DiamondRedBillActivity.class);
        assertEquals("+100", text(got, R.id.tv_gold));
        assertTrue(text(got, R.id.tv_send_name).startsWith(got.getContext().getString(R.string.send_red_user) + "user"));
    }

    @Test
    public void roomIncomeBillsNameGiverAndReceiverOfEachGift() throws Exception {
        long me = TestBackend.login();
        backend.store.openRoom(me, 3, "Mine");
        long giver = backend.store.register("86", "13900910002", "pw");
        backend.store.addGold(giver, 100);
        backend.store.user(giver).put("nick", "Ann");
        backend.store.user(me).put("nick", "Bob");
        backend.store.sendGift(giver, 2, Collections.singletonList(me), 1, me, false);

        View row = firstBillRow(RoomIncomeBillActivity.class);
        assertEquals("+10.0", text(row, R.id.tv_gold));
        assertEquals("gift2", text(row, R.id.tv_gift_name));
        assertEquals("Ann" + row.getContext().getString(R.string.m9) + "Bob", text(row, R.id.tv_send_name));
    }
}
