/*
 * Renders the mic seats of a dating room as a four-column grid: adapter position 0 gets the boss
 * layout and every other position gets the member layout, chosen through getItemViewType and
 * onCreateViewHolder. Both holders call the base bind first and then read the current room from
 * AvRoomDataManager, so their extra styling depends on that shared room state, chiefly
 * blindDateState. The boss holder mirrors that state in a radio group that opens the rule page
 * when tapped. Member holders use micPositions to pick man or woman styling and show each member's
 * selection and cap.
 */
package com.minevo.doudou.avroom.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.minevo.doudou.R
import com.minevo.doudou.image.loadUrl
import com.minevo.doudou.ui.webview.DatingRuleWebViewActivity
import com.minevo.xchat_android_core.UriProvider
import com.minevo.xchat_android_core.UserUtils
import com.minevo.xchat_android_core.bean.RoomQueueInfo
import com.minevo.xchat_android_core.manager.AvRoomDataManager
import com.minevo.xchat_android_library.utils.ResourceUtils

class DatingMicroAdapter(context: Context) : BaseMicroViewAdapter(context) {

    // Mic positions shown with the male styling
    private val micPositions = arrayOf(0, 1, 4, 5)

    /**
     * Position 0 returns view type 1, which onCreateViewHolder turns into the boss holder; every
     * other position returns 0 for a member holder.
     */
    override fun getItemViewType(position: Int): Int {
        if(position==0){
            return 1;
        }else {
            return 0;
        }
    }

    inner class DatingBossViewHolder(itemView: View)  : BossViewHolder(itemView) {
        private val radioGroup: RadioGroup

        init {

            radioGroup = itemView.findViewById(R.id.radio_group)
        }

        /**
         * Extra boss styling runs only when a current room exists; without one, only the base bind
         * applies.
         */
        override fun bind(info: RoomQueueInfo, position: Int) {
            super.bind(info, position)
            val room = AvRoomDataManager.get().mCurrentRoomInfo
            if (room != null) {
                // States "1", "2" and "3" check the rb_step_free, rb_step_select and
                // rb_step_public buttons; any other value leaves whatever button the recycled
                // holder last checked.
                when (room.blindDateState) {
                    "1" ->
                        radioGroup.check(R.id.rb_step_free)
                    "2" ->
                        radioGroup.check(R.id.rb_step_select)
                    "3" ->
                        radioGroup.check(R.id.rb_step_public)
                }
                // The listener is set again on every bind, replacing the previous one, and opens
                // the dating rule page whose address comes from UriProvider.
                radioGroup.setOnClickListener {
                    val url = UriProvider.getDatingRule()
                    DatingRuleWebViewActivity.start(context, url)
                }
                // An empty boss seat gets a fixed nick text at full alpha, written after
                // super.bind so it takes precedence.
                if (info.mChatRoomMember == null) {
                    nickView.alpha = 1F
                    nickView.text = ResourceUtils.getString(R.string.dating_micro_08)
                }
            }
        }

    }

    private inner class DatingMemberViewHolder(itemView: View) : NormalViewHolder(itemView) {
        private val genderBg: View
        private val selectedStatus: TextView
        private val capImage: ImageView
        private val valueIcon: ImageView

        init {
            genderBg = itemView.findViewById(R.id.view_gender_bg)
            selectedStatus = itemView.findViewById(R.id.tv_selected_status)
            capImage = itemView.findViewById(R.id.iv_cap)
            valueIcon = itemView.findViewById(R.id.iv_value_icon)
        }

        @SuppressLint("SetTextI18n")
        override fun bind(info: RoomQueueInfo, position: Int) {
            super.bind(info, position)
            // With no current room the method stops after the base bind, leaving gender colours
            // and badges as last set.
            val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo ?: return
            val roomMicInfo = info.mRoomMicInfo
            val isMan = micPositions.contains(position)
            val currentUid = UserUtils.getUserUid()
            // Gender colours are applied only when mic info exists, so a seat without it keeps the
            // styling from its previous binding.
            if (roomMicInfo != null) {
                genderBg.setBackgroundResource(if (isMan) R.drawable.shape_circle_micro_man_bg else R.drawable.shape_circle_micro_woman_bg)
                selectedStatus.setBackgroundResource(if (isMan) R.drawable.selector_dating_select_man_bg else R.drawable.selector_dating_select_woman_bg)
                valueIcon.setImageResource(if (isMan) R.drawable.icon_gift_value_man else R.drawable.icon_gift_value)
            }
            val roomQueueMemberInfo = info.mChatRoomMember
            if (roomQueueMemberInfo != null) {
                // In state "1" the selection badge is hidden; in every other state it is shown as
                // selected or not.
                val isFreeState = roomInfo.blindDateState == "1"

                if (isFreeState) {
                    selectedStatus.visibility = View.GONE
                } else {
                    selectedStatus.visibility = View.VISIBLE
                    if (roomQueueMemberInfo.isHasSelectUser()) {
                        selectedStatus.isSelected = true
                        // The chosen seat number is shown when the state is "3", when the viewer
                        // is this member, or when isPreside is true for the viewer; anyone else
                        // sees only the generic selected text.
                        if (roomInfo.blindDateState == "3" || (currentUid == roomQueueMemberInfo.uid) || AvRoomDataManager.get().isPreside(currentUid)) {
                            // selectMicPosition is zero-based, so a value of 2 is shown as 3
                            // between the two strings.
                            val selectedPosition = roomQueueMemberInfo.selectMicPosition + 1
                            selectedStatus.text = ResourceUtils.getString(R.string.dating_micro_03) + selectedPosition + ResourceUtils.getString( R.string.dating_micro_04)
                        } else {
                            selectedStatus.text = ResourceUtils.getString(R.string.dating_micro_01)
                        }
                    } else {
                        selectedStatus.isSelected = false
                        selectedStatus.text = ResourceUtils.getString(R.string.dating_micro_02)
                    }
                }
                // The cap image is loaded and shown only for a non-empty capUrl and hidden
                // otherwise, so recycled holders don't keep an old cap.
                if (!roomQueueMemberInfo.capUrl.isNullOrEmpty()) {
                    loadUrl(capImage, roomQueueMemberInfo.capUrl, 0f, 0)
                    capImage.visibility = View.VISIBLE
                } else {
                    capImage.visibility = View.GONE
                }
            } else {
                selectedStatus.visibility = View.GONE
                capImage.visibility = View.GONE
                // At position -1 the nick text from the base bind is kept; otherwise the empty
                // seat gets a three-part label whose middle piece depends on isMan.
                if (position == -1) {
                    return
                }
                nickView.text =( ResourceUtils.getString(R.string.dating_micro_04)
                        +(if (isMan) ResourceUtils.getString(R.string.dating_micro_05)else ResourceUtils.getString( R.string.dating_micro_06))
                        + ResourceUtils.getString( R.string.dating_micro_07))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            DatingBossViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_micro_dating_boss, parent, false))
        } else DatingMemberViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_micro_dating, parent, false))
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so the vertical orientation applies to the
     * four-column grid, and the adapter attaches itself to the list here.
     */
    override fun bindToRecyclerView(recyclerView: RecyclerView) {
        val layoutManager: LinearLayoutManager = GridLayoutManager(context, 4)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = this
    }
}
