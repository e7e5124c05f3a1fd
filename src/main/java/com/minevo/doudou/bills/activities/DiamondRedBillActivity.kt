/*
 * Turns the generic bill screen into the diamond red-packet record list. Its request forwards
 * page, pageSize and the optional day filter to BillModel and ignores isRefresh.
 */
package com.minevo.doudou.bills.activities

import com.minevo.doudou.R
import com.minevo.doudou.bills.adapter.DiamondRedBillAdapter
import com.minevo.xchat_android_core.bills.BillModel
import com.minevo.xchat_android_core.bills.bean.DiamondRedBillItem
import com.minevo.xchat_android_library.utils.ResourceUtils
import io.reactivex.rxjava3.core.Single

class DiamondRedBillActivity : BaseBillActivity<DiamondRedBillItem>() {

    override fun requestData(
        page: Int,
        createTime: String?,
        isRefresh: Boolean,
    ): Single<List<DiamondRedBillItem>> {
        return BillModel.get()
            .getDiamondRedPackageRecord(page, pageSize, createTime)
    }


    override fun getTitleText(): String {
        return ResourceUtils.str(R.string.bills_activities_diamondredbillactivity_01)
    }

    /**
     * The lazy property keeps one adapter instance, so every call to createAdapter returns the
     * same object.
     */
    private val mAdapter: DiamondRedBillAdapter by lazy {
        DiamondRedBillAdapter()
    }

    override fun createAdapter(): DiamondRedBillAdapter {
        return mAdapter
    }


}
