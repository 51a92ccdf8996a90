// Views of layout collection_activity_layout by id, as the kotlin-android-extensions plugin gave them.
package kotlinx.android.synthetic.main.collection_activity_layout

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.framework.ui.BaseRecyclerView

val Activity.ivBack: AppCompatImageView get() = findViewById(R.id.ivBack)
val Activity.recyclerView: BaseRecyclerView get() = findViewById(R.id.recyclerView)
val Activity.tvNoData: TextView get() = findViewById(R.id.tvNoData)
