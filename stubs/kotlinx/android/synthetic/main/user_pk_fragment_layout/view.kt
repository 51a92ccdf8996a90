// Views of layout user_pk_fragment_layout by id, as the kotlin-android-extensions plugin gave them.
package kotlinx.android.synthetic.main.user_pk_fragment_layout.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.framework.ui.BaseRecyclerView

val View.tvPkGlory: TextView get() = findViewById(R.id.tvPkGlory)
val View.tvPkAdvTime: TextView get() = findViewById(R.id.tvPkAdvTime)
val View.tvPkWinRate: TextView get() = findViewById(R.id.tvPkWinRate)
val View.tvPkCount: TextView get() = findViewById(R.id.tvPkCount)
val View.tvPkGlorySub: TextView get() = findViewById(R.id.tvPkGlorySub)
val View.tvPkAdvTimeSub: TextView get() = findViewById(R.id.tvPkAdvTimeSub)
val View.tvPkWinRateSub: TextView get() = findViewById(R.id.tvPkWinRateSub)
val View.tvPkCountSub: TextView get() = findViewById(R.id.tvPkCountSub)
val View.llAnalysis: LinearLayout get() = findViewById(R.id.llAnalysis)
val View.recyclerView: BaseRecyclerView get() = findViewById(R.id.recyclerView)
