// Views of layout dialog_share_layout by id, as the kotlin-android-extensions plugin gave them.
package kotlinx.android.synthetic.main.dialog_share_layout

import android.app.Dialog
import android.widget.ImageView
import com.cyvanix.forum.sudoku.R

val Dialog.ivImage: ImageView get() = findViewById(R.id.ivImage)
