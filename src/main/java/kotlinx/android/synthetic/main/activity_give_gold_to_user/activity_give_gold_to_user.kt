// Stands in for the view properties that kotlin-android-extensions generated from layout activity_give_gold_to_user
// (the generated code is missing): each property looks its view up by id in the activity.
package kotlinx.android.synthetic.main.activity_give_gold_to_user

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.minevo.doudou.R

val Activity.editGold: EditText get() = findViewById(R.id.editGold)
val Activity.ivAvatar: ImageView get() = findViewById(R.id.ivAvatar)
val Activity.tvCoin: TextView get() = findViewById(R.id.tvCoin)
val Activity.tvId: TextView get() = findViewById(R.id.tvId)
val Activity.tvNickname: TextView get() = findViewById(R.id.tvNickname)
val Activity.tvSure: TextView get() = findViewById(R.id.tvSure)
val Activity.tv_desc: TextView get() = findViewById(R.id.tv_desc)
