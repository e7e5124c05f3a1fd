/*
 * Searches while the user types and returns the tapped result to the activity that launched it for
 * a result. Each text change sends a roomSearch request. A reply is applied only if the box still
 * holds the query it was sent for, so a slow reply to an older query cannot replace newer results.
 * Tapping a row finishes with RESULT_OK and the SearchRoomInfo under "searchRoomInfo"; Cancel
 * finishes without setting a result.
 */
package com.minevo.doudou.pay.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseActivity
import com.minevo.doudou.ui.EmptyViewHelper
import com.minevo.doudou.pay.adapter.GiveSearchAdapter
import com.minevo.doudou.image.RvDelegate
import com.minevo.xchat_android_core.room.bean.SearchRoomInfo
import com.minevo.xchat_android_core.room.model.AvRoomModel
import com.minevo.xchat_android_library.utils.ResourceUtils
import kotlinx.android.synthetic.main.activity_give_gold_search.*
import java.io.Serializable

class GiveGoldSearchActivity : BaseActivity(), TextWatcher {
    companion object {
        fun startForResult(context: Activity) {
            val intent = Intent(context, GiveGoldSearchActivity::class.java)
            // This request code has to match the one GiveGoldActivity.onActivityResult checks.
            context.startActivityForResult(intent, 65298)
        }
    }

    /**
     * Built in onCreate, then fed results, empty data or an error state by onTextChanged.
     */
    private lateinit var rvDelegate: RvDelegate<SearchRoomInfo>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_give_gold_search)
        val adapter = GiveSearchAdapter()
        val builder = RvDelegate.Builder<SearchRoomInfo>()
        builder.setLimit(Int.MAX_VALUE)
        builder.setEmptyView(EmptyViewHelper.createEmptyView(this, ResourceUtils.getString(R.string.pay_activity_givegoldsearchactivity_01)))
        builder.setLayoutManager(LinearLayoutManager(this))
        builder.setRecyclerView(recyclerView)
        builder.setAdapter(adapter)
        rvDelegate = builder.build()
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            (adapter.getItem(position) as? SearchRoomInfo)?.let {
                // The Serializable cast selects the putExtra overload that the caller reads with
                // getSerializableExtra. If the item is not a SearchRoomInfo, RESULT_OK is still
                // returned, but without the extra.
                intent.putExtra("searchRoomInfo", it as Serializable)
            }
            setResult(RESULT_OK, intent)
            finish()
        }
        editSearch.addTextChangedListener(this)
        tvCancel.setOnClickListener {
            finish()
        }
    }

    @SuppressLint("CheckResult")
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Clearing the box empties the list and sends no request.
        if (s.isNullOrEmpty()) {
            rvDelegate.setData(null)
            return
        }
        val query = s.toString()
        AvRoomModel.get()
                .roomSearch(query)
                .doOnError { if (editSearch.text.toString() == query) rvDelegate.setError(true) }
                .compose(bindToLifecycle())
                .subscribe({ if (editSearch.text.toString() == query) rvDelegate.setData(it) }, { })
    }

    /**
     * Required by TextWatcher. Searching happens only in onTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable?) {

    }
}
