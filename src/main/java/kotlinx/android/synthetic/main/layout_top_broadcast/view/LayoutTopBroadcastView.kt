// Stands in for the Kotlin Android Extensions synthetic properties of layout_top_broadcast (view
// variant), which the compiler plugin generated: each one looks the view up by its id.
package kotlinx.android.synthetic.main.layout_top_broadcast.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.minevo.doudou.R

val View.root_top_broadcast: LinearLayout get() = findViewById(R.id.root_top_broadcast)
val View.iv_gender: ImageView get() = findViewById(R.id.iv_gender)
val View.message_item_nickname: TextView get() = findViewById(R.id.message_item_nickname)
val View.top_broadcast_avatar: ImageView get() = findViewById(R.id.top_broadcast_avatar)
val View.tv_content: TextView get() = findViewById(R.id.tv_content)
val View.tv_online: TextView get() = findViewById(R.id.tv_online)
val View.tv_protect_second: TextView get() = findViewById(R.id.tv_protect_second)
val View.tv_room_tag: TextView get() = findViewById(R.id.tv_room_tag)
val View.tv_top_second: TextView get() = findViewById(R.id.tv_top_second)
