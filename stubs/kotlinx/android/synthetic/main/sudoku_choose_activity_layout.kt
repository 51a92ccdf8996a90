// Views of layout sudoku_choose_activity_layout by id, as the kotlin-android-extensions plugin gave them.
package kotlinx.android.synthetic.main.sudoku_choose_activity_layout

import android.app.Activity
import androidx.appcompat.widget.AppCompatImageView
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.forum.sudoku.R

val Activity.recyclerView: BaseRecyclerView get() = findViewById(R.id.recyclerView)
val Activity.ivBack: AppCompatImageView get() = findViewById(R.id.ivBack)
val Activity.ivAdd: AppCompatImageView get() = findViewById(R.id.ivAdd)
