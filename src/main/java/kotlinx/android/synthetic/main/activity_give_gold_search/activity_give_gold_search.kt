// Stands in for the view properties that kotlin-android-extensions generated from layout activity_give_gold_search
// (the generated code is missing): each property looks its view up by id in the activity.
package kotlinx.android.synthetic.main.activity_give_gold_search

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.minevo.doudou.R

val Activity.editSearch: EditText get() = findViewById(R.id.editSearch)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.tvCancel: TextView get() = findViewById(R.id.tvCancel)
