// Views of layout theme_bg_activity_layout by id, as the kotlin-android-extensions plugin gave them.
package kotlinx.android.synthetic.main.theme_bg_activity_layout

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.framework.ui.BaseRecyclerView

/**
 * Every property here runs findViewById on each read, unlike the plugin, which caches an
 * Activity's views in a map keyed by id after the first lookup.
 */
val Activity.appBgColor: View get() = findViewById(R.id.appBgColor)
val Activity.rlTitle: RelativeLayout get() = findViewById(R.id.rlTitle)
val Activity.ivBack: AppCompatImageView get() = findViewById(R.id.ivBack)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.ivGallery: AppCompatImageView get() = findViewById(R.id.ivGallery)
val Activity.ivDel: AppCompatImageView get() = findViewById(R.id.ivDel)
val Activity.imgBg: ImageView get() = findViewById(R.id.imgBg)
val Activity.viewBg: View get() = findViewById(R.id.viewBg)
val Activity.dayItemLayout: View get() = findViewById(R.id.dayItemLayout)
val Activity.levelRecyclerView: BaseRecyclerView get() = findViewById(R.id.levelRecyclerView)
val Activity.llChooseBg: LinearLayout get() = findViewById(R.id.llChooseBg)
val Activity.tvChooseBg: TextView get() = findViewById(R.id.tvChooseBg)
val Activity.llToolsBottom: LinearLayout get() = findViewById(R.id.llToolsBottom)
val Activity.tvTitle1: TextView get() = findViewById(R.id.tvTitle1)
val Activity.tvTitle2: TextView get() = findViewById(R.id.tvTitle2)
val Activity.seekBar1: SeekBar get() = findViewById(R.id.seekBar1)
val Activity.seekBar2: SeekBar get() = findViewById(R.id.seekBar2)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
