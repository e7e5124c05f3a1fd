/*
 * Supplies the shared bill screen with room income records, a title and a row adapter, all as
 * overrides of BaseBillActivity.
 */
package com.minevo.doudou.bills.activities

import com.minevo.doudou.R
import com.minevo.doudou.bills.adapter.RoomIncomeBillAdapter
import com.minevo.xchat_android_core.bills.BillModel
import com.minevo.xchat_android_core.bills.bean.RoomIncomeBillItem
import com.minevo.xchat_android_library.utils.ResourceUtils
import io.reactivex.rxjava3.core.Single

class RoomIncomeBillActivity : BaseBillActivity<RoomIncomeBillItem>() {
    /**
     * Lazy and created once, so createAdapter always returns the same adapter.
     */
    private val mAdapter: RoomIncomeBillAdapter by lazy {
        RoomIncomeBillAdapter()
    }

    /**
     * Page-number paging: page, pageSize and the time filter go straight to BillModel, and
     * isRefresh is ignored.
     */
    override fun requestData(page: Int, time: String?, isRefresh: Boolean): Single<List<RoomIncomeBillItem>> {
        return BillModel.get().getRoomIncomeRecord(page, pageSize, time)
    }

    override fun getTitleText(): String? {
        return ResourceUtils.getString(R.string.bills_activities_roomincomebillactivity_01)
    }

    override fun createAdapter(): RoomIncomeBillAdapter {
        return mAdapter
    }
}
