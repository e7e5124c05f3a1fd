/*
 * Supplies the shared bill screen with gold-gifting history, a title and a row adapter, and pages
 * by the id of the last loaded row rather than by page number.
 */
package com.minevo.doudou.bills.activities

import com.minevo.doudou.R
import com.minevo.doudou.bills.adapter.GiveGoldBillAdapter
import com.minevo.xchat_android_core.bills.BillModel
import com.minevo.xchat_android_core.bills.bean.GiveGoldBillItem
import com.minevo.xchat_android_library.utils.ResourceUtils
import io.reactivex.rxjava3.core.Single

class GiveGoldBillActivity : BaseBillActivity<GiveGoldBillItem>() {
    /**
     * Created once; requestData also reads its data list to find the paging cursor.
     */
    private val mAdapter: GiveGoldBillAdapter by lazy {
        GiveGoldBillAdapter()
    }

    /**
     * A refresh sends a null cursor, and a load-more sends the id of the adapter's last row (null
     * if empty), so the adapter must already hold the previous page; page is unused.
     */
    override fun requestData(page: Int, time: String?, isRefresh: Boolean): Single<List<GiveGoldBillItem>> {
        return BillModel.get()
            .getGiveGoldHistory(pageSize, time, if (isRefresh) null else mAdapter.data.lastOrNull()?.id)
    }

    override fun getTitleText(): String? {
        return ResourceUtils.getString(R.string.bills_activities_givegoldbillactivity_01)
    }

    override fun createAdapter(): GiveGoldBillAdapter {
        return mAdapter
    }
}
