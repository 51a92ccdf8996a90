// Views of layout rank_pk_activity_item_layout by id, as the kotlin-android-extensions plugin gave them.
package kotlinx.android.synthetic.main.rank_pk_activity_item_layout.view

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.cyvanix.forum.sudoku.R
import com.cyvanix.framework.ui.BaseRecyclerView
import com.zyao89.view.zloading.ZLoadingView

val View.recyclerView: BaseRecyclerView get() = findViewById(R.id.recyclerView)
val View.llNothing: LinearLayoutCompat get() = findViewById(R.id.llNothing)
val View.loadingView: ZLoadingView get() = findViewById(R.id.loadingView)
