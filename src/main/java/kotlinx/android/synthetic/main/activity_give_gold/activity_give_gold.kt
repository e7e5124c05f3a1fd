// Stands in for the view properties that kotlin-android-extensions generated from layout activity_give_gold
// (the generated code is missing): each property looks its view up by id in the activity.
package kotlinx.android.synthetic.main.activity_give_gold

import android.app.Activity
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.minevo.doudou.R

val Activity.llSearch: LinearLayout get() = findViewById(R.id.llSearch)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
