// Views of layout pk_rank_layout by id, as the kotlin-android-extensions plugin gave them.
package kotlinx.android.synthetic.main.pk_rank_layout.view

import android.view.View
import com.cyvanix.forum.sudoku.R
import com.cyvanix.framework.ui.BaseRecyclerView

val View.recyclerView: BaseRecyclerView get() = findViewById(R.id.recyclerView)
