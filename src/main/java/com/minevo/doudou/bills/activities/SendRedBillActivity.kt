/*
 * Supplies the shared bill screen with sent red packet records, a title and a row adapter, all as
 * overrides of BaseBillActivity.
 */
package com.minevo.doudou.bills.activities

import com.minevo.doudou.R
import com.minevo.doudou.bills.adapter.SendRedBillAdapter
import com.minevo.xchat_android_core.bills.BillModel
import com.minevo.xchat_android_core.bills.bean.SendRedBillItem
import com.minevo.xchat_android_library.utils.ResourceUtils
import io.reactivex.rxjava3.core.Single

class SendRedBillActivity : BaseBillActivity<SendRedBillItem>() {
    /**
     * Lazy and created once, so every createAdapter call returns this instance.
     */
    private val mAdapter: SendRedBillAdapter by lazy {
        SendRedBillAdapter()
    }

    /**
     * Page-number paging: page, pageSize and time pass straight through, and isRefresh is unused.
     */
    override fun requestData(page: Int, time: String?, isRefresh: Boolean): Single<List<SendRedBillItem>> {
        return BillModel.get().getSendRdPackageRecord(page, pageSize, time)
    }

    override fun getTitleText(): String? {
        return ResourceUtils.getString(R.string.bills_activities_sendredbillactivity_01)
    }

    override fun createAdapter(): SendRedBillAdapter {
        return mAdapter
    }
}
