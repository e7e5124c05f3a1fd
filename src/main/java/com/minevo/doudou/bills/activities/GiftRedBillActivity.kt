/*
 * Supplies the shared bill screen with gift red packet records, a title and a row adapter, all as
 * overrides of BaseBillActivity.
 */
package com.minevo.doudou.bills.activities

import com.minevo.doudou.R
import com.minevo.doudou.bills.adapter.GiftRedBillAdapter
import com.minevo.xchat_android_core.bills.BillModel
import com.minevo.xchat_android_core.bills.bean.GiftRedBillItem
import com.minevo.xchat_android_library.utils.ResourceUtils
import io.reactivex.rxjava3.core.Single

class GiftRedBillActivity : BaseBillActivity<GiftRedBillItem>() {
    /**
     * Lazy and created once, so createAdapter always returns this same instance.
     */
    private val mAdapter: GiftRedBillAdapter by lazy {
        GiftRedBillAdapter()
    }

    /**
     * Page-number paging: page, pageSize and time pass through to BillModel unchanged, and
     * isRefresh is ignored.
     */
    override fun requestData(page: Int, time: String?, isRefresh: Boolean): Single<List<GiftRedBillItem>> {
        return BillModel.get().getGiftRedPackageRecord(page, pageSize, time)
    }

    override fun getTitleText(): String? {
        return ResourceUtils.getString(R.string.bills_activities_giftredbillactivity_01)
    }

    override fun createAdapter(): GiftRedBillAdapter {
        return mAdapter
    }
}
