// Views of layout index_tv_activity by id, as the kotlin-android-extensions plugin gave them.
package kotlinx.android.synthetic.main.index_tv_activity

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.ui.HeadProgressImageView
import com.cyvanix.forum.sudoku.ui.ImageRedDotView
import com.cyvanix.forum.sudoku.ui.TextRedDotView

/**
 * No cache here: each property searches the view tree on every read, unlike the plugin, which
 * looks an Activity's view up once and reuses it.
 */
val Activity.ivHead: HeadProgressImageView get() = findViewById(R.id.ivHead)
val Activity.tvName: TextView get() = findViewById(R.id.tvName)
val Activity.tvLevel: TextView get() = findViewById(R.id.tvLevel)
val Activity.tvCoin: TextRedDotView get() = findViewById(R.id.tvCoin)
val Activity.tvTicket: TextView get() = findViewById(R.id.tvTicket)
val Activity.ivUserLevel: AppCompatImageView get() = findViewById(R.id.ivUserLevel)
val Activity.ivPhone: ImageRedDotView get() = findViewById(R.id.ivPhone)
val Activity.ivPk: AppCompatImageView get() = findViewById(R.id.ivPk)
val Activity.ivSpread: AppCompatImageView get() = findViewById(R.id.ivSpread)
val Activity.llCoin: LinearLayout get() = findViewById(R.id.llCoin)
val Activity.llPhone: LinearLayout get() = findViewById(R.id.llPhone)
val Activity.llSpread: LinearLayout get() = findViewById(R.id.llSpread)
val Activity.llLevel1: LinearLayout get() = findViewById(R.id.llLevel1)
val Activity.llLevel2: LinearLayout get() = findViewById(R.id.llLevel2)
val Activity.llLevel3: LinearLayout get() = findViewById(R.id.llLevel3)
val Activity.llLevel4: LinearLayout get() = findViewById(R.id.llLevel4)
val Activity.llLevel5: LinearLayout get() = findViewById(R.id.llLevel5)
val Activity.llLevel6: LinearLayout get() = findViewById(R.id.llLevel6)
