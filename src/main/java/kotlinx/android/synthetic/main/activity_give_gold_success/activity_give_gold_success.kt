// Stands in for the view properties that kotlin-android-extensions generated from layout activity_give_gold_success
// (the generated code is missing): each property looks its view up by id in the activity.
package kotlinx.android.synthetic.main.activity_give_gold_success

import android.app.Activity
import android.widget.TextView
import com.minevo.doudou.R

val Activity.tvGold: TextView get() = findViewById(R.id.tvGold)
val Activity.tvNickname: TextView get() = findViewById(R.id.tvNickname)
val Activity.tvSure: TextView get() = findViewById(R.id.tvSure)
