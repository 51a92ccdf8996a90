// Views of layout rank_level_activity_layout by id, as the kotlin-android-extensions plugin gave them.
package kotlinx.android.synthetic.main.rank_level_activity_layout

import android.app.Activity
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.cyvanix.forum.sudoku.R
import com.cyvanix.framework.ui.BaseRecyclerView
import com.zyao89.view.zloading.ZLoadingView

/**
 * Each read repeats findViewById, while the plugin caches an Activity's views after the first
 * lookup.
 */
val Activity.reTitle: RelativeLayout get() = findViewById(R.id.reTitle)
val Activity.coordLayout: CoordinatorLayout get() = findViewById(R.id.coordLayout)
val Activity.ivBack: AppCompatImageView get() = findViewById(R.id.ivBack)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.tvTitleSub: TextView get() = findViewById(R.id.tvTitleSub)
val Activity.llRow: LinearLayoutCompat get() = findViewById(R.id.llRow)
val Activity.recyclerView: BaseRecyclerView get() = findViewById(R.id.recyclerView)
val Activity.loadingView: ZLoadingView get() = findViewById(R.id.loadingView)
val Activity.llNothing: LinearLayoutCompat get() = findViewById(R.id.llNothing)
