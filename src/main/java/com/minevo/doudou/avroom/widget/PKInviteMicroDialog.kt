package com.minevo.doudou.avroom.widget

import android.os.Bundle
import com.minevo.doudou.R
import com.minevo.doudou.base.BaseDialog
import com.minevo.doudou.databinding.DialogInviteMicroBinding

/**
 * Invites a user to a free mic in a PK room, where seats are shown by team: red or blue, numbered
 * within the team as on the PK mic grid.
 */
class PKInviteMicroDialog : BaseDialog<DialogInviteMicroBinding>() {

    companion object factory {
        // Per mic position: number within the team, and the red team's mic positions.
        private val pkPositionLabels = arrayOf(1, 2, 1, 2, 3, 4, 3, 4)
        private val redIndexes = arrayOf(0, 1, 4, 5)

        fun newInstance(uid: Long): PKInviteMicroDialog {
            return PKInviteMicroDialog().apply {
                arguments = Bundle().apply { putLong("uid", uid) }
            }
        }

        fun create(uid: Long): PKInviteMicroDialog = newInstance(uid)
    }

    override fun init() {
        bindInviteMicro(this, binding, requireArguments().getLong("uid")) { micPosition ->
            val index = micPosition
            val text = pkPositionLabels.getOrNull(index)?.toString() ?: index.toString()
            text to if (redIndexes.contains(index)) R.drawable.micro_position_red else R.drawable.micro_position_blue
        }
    }
}
