// Views of layout pk_history_activity_layout by id, as the kotlin-android-extensions plugin gave them.
package kotlinx.android.synthetic.main.pk_history_activity_layout

import android.app.Activity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.framework.ui.BaseRecyclerView

/**
 * These getters search by id on every read; the plugin caches each Activity view after its first
 * lookup.
 */
val Activity.rlTitle: RelativeLayout get() = findViewById(R.id.rlTitle)
val Activity.ivBack: AppCompatImageView get() = findViewById(R.id.ivBack)
val Activity.ivRank: AppCompatImageView get() = findViewById(R.id.ivRank)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.recyclerView: BaseRecyclerView get() = findViewById(R.id.recyclerView)
val Activity.llAnalysis: LinearLayout get() = findViewById(R.id.llAnalysis)
val Activity.tvPkGlory: TextView get() = findViewById(R.id.tvPkGlory)
val Activity.tvPkAdvTime: TextView get() = findViewById(R.id.tvPkAdvTime)
val Activity.tvPkWinRate: TextView get() = findViewById(R.id.tvPkWinRate)
val Activity.tvPkCount: TextView get() = findViewById(R.id.tvPkCount)
val Activity.tvPkGlorySub: TextView get() = findViewById(R.id.tvPkGlorySub)
val Activity.tvPkAdvTimeSub: TextView get() = findViewById(R.id.tvPkAdvTimeSub)
val Activity.tvPkWinRateSub: TextView get() = findViewById(R.id.tvPkWinRateSub)
val Activity.tvPkCountSub: TextView get() = findViewById(R.id.tvPkCountSub)
