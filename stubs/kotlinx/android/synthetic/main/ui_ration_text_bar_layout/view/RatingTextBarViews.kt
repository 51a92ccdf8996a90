// Views of layout ui_ration_text_bar_layout by id, as the kotlin-android-extensions plugin gave them (on a View).
package kotlinx.android.synthetic.main.ui_ration_text_bar_layout.view

import android.view.View
import android.widget.TextView
import com.cyvanix.forum.sudoku.R

val View.tvProgress1: TextView get() = findViewById(R.id.tvProgress1)
val View.tvProgress2: TextView get() = findViewById(R.id.tvProgress2)
val View.tvProgress3: TextView get() = findViewById(R.id.tvProgress3)
val View.tvProgress4: TextView get() = findViewById(R.id.tvProgress4)
val View.tvProgress5: TextView get() = findViewById(R.id.tvProgress5)
