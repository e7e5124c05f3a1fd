/*
 * Declares how callers read the user's account histories as RxJava Singles, and BillModel
 * implements it. Seven methods take a page number, a page size and a long date and return result
 * wrapper classes. The other six take a String createTime and return plain item lists, and the
 * give-gold history is paged by a lastId cursor instead of a page number.
 */
package com.minevo.xchat_android_core.bills;

import com.minevo.xchat_android_core.base.IModel;
import com.minevo.xchat_android_core.bills.bean.DiamondRedBillItem;
import com.minevo.xchat_android_core.bills.bean.DiamondToGoldBillItem;
import com.minevo.xchat_android_core.bills.bean.GiftRedBillItem;
import com.minevo.xchat_android_core.bills.bean.GiveGoldBillItem;
import com.minevo.xchat_android_core.bills.bean.RoomIncomeBillItem;
import com.minevo.xchat_android_core.bills.bean.SendRedBillItem;
import com.minevo.xchat_android_core.bills.result.ChargeResult;
import com.minevo.xchat_android_core.bills.result.ExpendResult;
import com.minevo.xchat_android_core.bills.result.IncomedResult;
import com.minevo.xchat_android_core.bills.result.RedBagResult;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface IBillModel extends IModel {
    /**
     * In BillModel the uid is not a parameter; it is read from the current login, so callers pass
     * only paging and the date.
     */
    Single<ChargeResult> getChargeBills(int pageNo, int pageSize, long date);

    Single<ExpendResult> getGiftExpendBills(int pageNo, int pageSize, long date);

    Single<IncomedResult> getGiftIncomeBills(int pageNo, int pageSize, long date);

    Single<IncomedResult> getWithdrawBills(int pageNo, int pageSize, long date);

    Single<IncomedResult> getChatBills(int pageNo, int pageSize, long date);

    Single<RedBagResult> getRedBagBills(int pageNo, int pageSize, long date);

    Single<RedBagResult> getWithdrawRedBills(int pageNo, int pageSize, long date);

    /**
     * The only method without pageNo: pageSize, together with the createTime and lastId cursor
     * values, selects the next page.
     */
    Single<List<GiveGoldBillItem>> getGiveGoldHistory(int pageSize, String createTime, String lastId);

    Single<List<GiftRedBillItem>> getGiftRedPackageRecord(int pageNo, int pageSize, String createTime);

    Single<List<DiamondRedBillItem>> getDiamondRedPackageRecord(int pageNo, int pageSize, String createTime);

    Single<List<SendRedBillItem>> getSendRdPackageRecord(int pageNo, int pageSize, String createTime);

    Single<List<RoomIncomeBillItem>> getRoomIncomeRecord(int pageNo, int pageSize, String createTime);

    Single<List<DiamondToGoldBillItem>> getDiamondToGoldRecord(int pageNo, int pageSize, String createTime);


}
