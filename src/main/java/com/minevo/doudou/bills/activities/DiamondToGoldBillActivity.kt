/*
 * Supplies the shared bill screen with diamond-to-gold exchange records, a title and a row
 * adapter; all three hooks are overrides of BaseBillActivity.
 */
package com.minevo.doudou.bills.activities

import com.minevo.doudou.R
import com.minevo.doudou.bills.adapter.DiamondToGoldBillAdapter
import com.minevo.xchat_android_core.bills.BillModel
import com.minevo.xchat_android_core.bills.bean.DiamondToGoldBillItem
import com.minevo.xchat_android_library.utils.ResourceUtils
import io.reactivex.rxjava3.core.Single

class DiamondToGoldBillActivity : BaseBillActivity<DiamondToGoldBillItem>() {
    /**
     * Built once on first access, so every createAdapter call hands back the same instance.
     */
    private val mAdapter: DiamondToGoldBillAdapter by lazy {
        DiamondToGoldBillAdapter()
    }

    /**
     * Pages by number: page, the inherited pageSize and the time filter go straight to BillModel,
     * and isRefresh is not used.
     */
    override fun requestData(page: Int, time: String?, isRefresh: Boolean): Single<List<DiamondToGoldBillItem>> {
        return BillModel.get().getDiamondToGoldRecord(page, pageSize, time)
    }

    override fun getTitleText(): String? {
        return ResourceUtils.getString(R.string.bills_activities_diamondtogoldbillactivity_01)
    }

    override fun createAdapter(): DiamondToGoldBillAdapter {
        return mAdapter
    }
}
