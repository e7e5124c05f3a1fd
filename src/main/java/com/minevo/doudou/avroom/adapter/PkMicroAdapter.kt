/*
 * Lays out the mic seats of a PK room as a four-column grid, with adapter position 0 using the
 * shared boss holder and every other position using a member holder. Member holders colour their
 * background and position badge red for positions in micPositions and blue otherwise, and label
 * the badge from pkPositionLabels by adapter position.
 */
package com.minevo.doudou.avroom.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.minevo.doudou.R
import com.minevo.xchat_android_core.bean.RoomQueueInfo

class PkMicroAdapter(context: Context) : BaseMicroViewAdapter(context) {

    // Position number shown on each mic, per adapter position
    private val pkPositionLabels = arrayOf(1, 2, 1, 2, 3, 4, 3, 4)
    // Mic positions shown with the red team styling
    private val micPositions = arrayOf(0, 1, 4, 5)


    /**
     * View type 1 for position 0 selects the boss layout in onCreateViewHolder; all other
     * positions use the member layout.
     */
    override fun getItemViewType(position: Int): Int {
        if(position==0){
            return 1;
        }else {
            return 0;
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            BossViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_micro_pk_boss, parent, false))
        } else PkMemberViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_micro_pk, parent, false))
    }

    /**
     * Four columns in a vertical grid; the adapter attaches itself to the list here.
     */
    override fun bindToRecyclerView(recyclerView: RecyclerView) {
        val layoutManager: LinearLayoutManager = GridLayoutManager(context, 4)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = this
    }

    private inner class PkMemberViewHolder(itemView: View) : NormalViewHolder(itemView) {
        private val micBg: View

        init {
            micBg = itemView.findViewById(R.id.view_micro_bg)
        }

        @SuppressLint("SetTextI18n")
        override fun bind(info: RoomQueueInfo, position: Int) {
            super.bind(info, position)
              // For example, position 5 is in micPositions, so it gets the red background and
              // badge with the label pkPositionLabels[5], which is 2.
              val isMan = micPositions.contains(position)
            micBg.setBackgroundResource(if (isMan) R.drawable.micro_bg_red else R.drawable.micro_bg_blue)
            positionView.setBackgroundResource(if (isMan) R.drawable.micro_position_red else R.drawable.micro_position_blue)
            positionView.setText(pkPositionLabels[position].toString())
        }
    }


}
