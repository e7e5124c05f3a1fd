/*
 * Exercises BillingManager's purchase callback and two bill list adapters that are bound by hand,
 * outside any RecyclerView. A recording Callback collects whatever the manager hands over, so each
 * test checks which callback methods ran and with which values. The adapter tests create a view
 * holder for the view type at a position, bind that position, and then read the TextViews by id.
 */
package com.minevo.doudou.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minevo.doudou.R;
import com.minevo.doudou.bills.adapter.ChargeBillsAdapter;
import com.minevo.doudou.bills.adapter.GiveGoldBillAdapter;
import com.minevo.xchat_android_core.bills.bean.BillItemEntity;
import com.minevo.xchat_android_core.bills.bean.ExpendInfo;
import com.minevo.xchat_android_core.bills.bean.GiveGoldBillItem;
import com.minevo.xchat_android_core.community.UserVo;
import com.minevo.xchat_android_library.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Charging with the Play Billing client (no store here: nothing gets paid) and the charge bills list. */
@RunWith(RobolectricTestRunner.class)
public class ChargeAndBillsTest {

    /**
     * Copies each purchase list it receives, so later changes to the manager's list cannot alter
     * what was recorded; error codes are kept in the order they arrive.
     */
    static class Callback implements BillingManager.BillingCallback {
        final List<List<Purchase>> ready = new ArrayList<>();
        final List<Integer> errors = new ArrayList<>();

        @Override
        public void onPurchasesReady(List<Purchase> purchases) {
            ready.add(new ArrayList<>(purchases));
        }

        @Override
        public void onTokenConsumed(String token, int result) {
        }

        @Override
        public void onConnected() {
        }

        @Override
        public void onBillingError(int billingResponse) {
            errors.add(billingResponse);
        }
    }

    /**
     * Builds a BillingResult that carries only a response code; in Play Billing, 0 is OK, 1 is
     * user cancelled and 6 is a general error.
     */
    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    @Test
    public void purchasesWithoutAValidStoreSignatureStayUnpaid() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Callback callback = new Callback();
        BillingManager manager = new BillingManager(activity, callback);

        // The JSON names a product, a token and a purchased state, but its signature does not
        // verify, so the manager must not pass the purchase on.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"gold_60\","
                + "\"purchaseToken\":\"tok\",\"purchaseState\":0}", "c2lnbmF0dXJl");
        // An OK result still produces one onPurchasesReady call, with the unverified purchase
        // filtered out: the list arrives empty instead of the call being skipped.
        manager.onPurchasesUpdated(result(0), Collections.singletonList(purchase));
        assertEquals(1, callback.ready.size());
        assertTrue(callback.ready.get(0).isEmpty());

        // cancelled by the user, or any other failure: the error code goes to the screen
        manager.onPurchasesUpdated(result(1), null);
        manager.onPurchasesUpdated(result(6), null);
        assertEquals(Arrays.asList(1, 6), callback.errors);
        // Still one: failed updates report only through onBillingError and never deliver a
        // purchase list.
        assertEquals(1, callback.ready.size());
    }

    @Test
    public void chargeBillsShowADateRowThenTheCharge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One millisecond timestamp feeds the date row, the record time and the expected strings,
        // so both sides format the same value.
        long time = 1_700_000_000_000L;
        BillItemEntity date = new BillItemEntity(BillItemEntity.ITEM_DATE);
        date.time = String.valueOf(time);
        ExpendInfo info = new ExpendInfo();
        info.setTitle("gold_60");
        info.setShowStr("60");
        info.setRecordTime(time);
        BillItemEntity charge = new BillItemEntity(BillItemEntity.ITEM_NORMAL);
        charge.mChargeExpendInfo = info;
        // A normal row with no ExpendInfo attached, used to show that binding such a row writes
        // nothing.
        BillItemEntity empty = new BillItemEntity(BillItemEntity.ITEM_NORMAL);
        ChargeBillsAdapter adapter = new ChargeBillsAdapter(new ArrayList<>(Arrays.asList(date, charge, empty)));
        FrameLayout parent = new FrameLayout(activity);

        // The date row and the charge row have different view types, so each gets its own holder.
        BaseViewHolder title = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(title, 0);
        assertEquals(TimeUtils.formatTime(time, "yyyy-MM-dd"), ((TextView) title.getView(R.id.tv_date)).getText().toString());

        BaseViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 1);
        assertEquals("gold_60", ((TextView) row.getView(R.id.tv_gold)).getText().toString());
        assertEquals("60", ((TextView) row.getView(R.id.tv_money)).getText().toString());
        assertEquals(TimeUtils.formatDateTime(time), ((TextView) row.getView(R.id.tv_charge_time)).getText().toString());

        // a row without its record leaves the views as they are
        adapter.onBindViewHolder(row, 2);
        // The holder from position 1 was rebound to position 2, so text still left over from
        // position 1 proves position 2 changed nothing.
        assertEquals("gold_60", ((TextView) row.getView(R.id.tv_gold)).getText().toString());
    }

    @Test
    public void giveGoldBillsTellGivenFromReceived() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The nickname is longer than six characters; the rows below expect it cut to six
        // characters followed by an ellipsis.
        UserVo friend = new UserVo(7, 1007, "neo_the_one", "", 1);
        GiveGoldBillItem given = new GiveGoldBillItem("1", friend, "-50", "-50");
        // Of the two amount strings the row shows the second: the received item shows 27, not 30,
        // with a plus sign added, while the given item shows -50 unchanged.
        GiveGoldBillItem received = new GiveGoldBillItem("2", friend, "30", "27");
        GiveGoldBillAdapter adapter = new GiveGoldBillAdapter();
        adapter.setNewData(new ArrayList<>(Arrays.asList(given, received)));
        FrameLayout parent = new FrameLayout(activity);

        BaseViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        TextView gold = row.getView(R.id.tv_gold);
        assertEquals("-50", gold.getText().toString());
        // Given gold is drawn in dark grey, and received gold in purple.
        assertEquals(Color.parseColor("#333333"), gold.getCurrentTextColor());
        assertEquals(activity.getString(R.string.give_gold_01) + "neo_th\u2026",
                ((TextView) row.getView(R.id.tv_nickname)).getText().toString());

        adapter.onBindViewHolder(row, 1);
        assertEquals("+27", gold.getText().toString());
        assertEquals(Color.parseColor("#BB43FF"), gold.getCurrentTextColor());
        assertEquals(activity.getString(R.string.give_gold_02) + "neo_th\u2026",
                ((TextView) row.getView(R.id.tv_nickname)).getText().toString());
        // Neither item carries a time, so the time view stays empty.
        assertEquals("", ((TextView) row.getView(R.id.tv_time)).getText().toString());
    }
}
