// Views of layout dialog_login_layout by id, as the kotlin-android-extensions plugin gave them.
package kotlinx.android.synthetic.main.dialog_login_layout

import android.app.Dialog
import android.widget.TextView
import com.cyvanix.forum.sudoku.R

/**
 * Each login dialog button is looked up by id on every read.
 */
val Dialog.tvLoginQQ: TextView get() = findViewById(R.id.tvLoginQQ)
val Dialog.tvLoginFast: TextView get() = findViewById(R.id.tvLoginFast)
val Dialog.tvLoginWeixin: TextView get() = findViewById(R.id.tvLoginWeixin)
val Dialog.tvLoginFacebook: TextView get() = findViewById(R.id.tvLoginFacebook)
val Dialog.tvLoginGoogle: TextView get() = findViewById(R.id.tvLoginGoogle)
val Dialog.tvLoginOppo: TextView get() = findViewById(R.id.tvLoginOppo)
val Dialog.tvLoginTapTap: TextView get() = findViewById(R.id.tvLoginTapTap)
