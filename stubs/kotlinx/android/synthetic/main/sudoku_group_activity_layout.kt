// Views of layout sudoku_group_activity_layout by id, as the kotlin-android-extensions plugin gave them.
package kotlinx.android.synthetic.main.sudoku_group_activity_layout

import android.app.Activity
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.forum.sudoku.R

/**
 * Each read repeats the lookup; the plugin caches views found on an Activity.
 */
val Activity.rlTitle: RelativeLayout get() = findViewById(R.id.rlTitle)
val Activity.coordLayout: CoordinatorLayout get() = findViewById(R.id.coordLayout)
val Activity.recyclerView: BaseRecyclerView get() = findViewById(R.id.recyclerView)
val Activity.ivUserHome: TextView get() = findViewById(R.id.ivUserHome)
val Activity.ivBack: AppCompatImageView get() = findViewById(R.id.ivBack)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
