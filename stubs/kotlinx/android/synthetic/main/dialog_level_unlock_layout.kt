// Views of layout dialog_level_unlock_layout by id, as the kotlin-android-extensions plugin gave them.
package kotlinx.android.synthetic.main.dialog_level_unlock_layout

import android.app.Dialog
import android.widget.TextView
import com.cyvanix.forum.sudoku.R

val Dialog.tvTip: TextView get() = findViewById(R.id.tvTip)
