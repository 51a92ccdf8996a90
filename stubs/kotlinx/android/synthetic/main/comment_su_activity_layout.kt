// Views of layout comment_su_activity_layout by id, as the kotlin-android-extensions plugin gave them.
package kotlinx.android.synthetic.main.comment_su_activity_layout

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.cyvanix.framework.ui.BaseRecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.cyvanix.forum.sudoku.R

/**
 * Fetches each comment screen view anew on every read, without the plugin's per-activity cache.
 */
val Activity.recyclerView: BaseRecyclerView get() = findViewById(R.id.recyclerView)
val Activity.ivBack: AppCompatImageView get() = findViewById(R.id.ivBack)
val Activity.ivAdd: AppCompatImageView get() = findViewById(R.id.ivAdd)
val Activity.conLayout: CoordinatorLayout get() = findViewById(R.id.conLayout)
val Activity.appBarLayout: AppBarLayout get() = findViewById(R.id.appBarLayout)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
