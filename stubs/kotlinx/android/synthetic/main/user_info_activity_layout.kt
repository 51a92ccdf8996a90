// Views of layout user_info_activity_layout by id, as the kotlin-android-extensions plugin gave them.
package kotlinx.android.synthetic.main.user_info_activity_layout

import android.app.Activity
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager
import com.cyvanix.forum.sudoku.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.makeramen.roundedimageview.RoundedImageView
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * No view is cached: each read calls findViewById again, while the plugin stores an Activity's
 * views after looking each id up once.
 */
val Activity.appBarLayout: AppBarLayout get() = findViewById(R.id.appBarLayout)
val Activity.rlTitle: RelativeLayout get() = findViewById(R.id.rlTitle)
val Activity.ivBack: AppCompatImageView get() = findViewById(R.id.ivBack)
val Activity.ivHead: RoundedImageView get() = findViewById(R.id.ivHead)
val Activity.tvUserName: TextView get() = findViewById(R.id.tvUserName)
val Activity.ivSex: AppCompatImageView get() = findViewById(R.id.ivSex)
val Activity.ivLevel: AppCompatImageView get() = findViewById(R.id.ivLevel)
val Activity.tvDrade: TextView get() = findViewById(R.id.tvDrade)
val Activity.tvUserDesc: TextView get() = findViewById(R.id.tvUserDesc)
val Activity.rlLike: RelativeLayout get() = findViewById(R.id.rlLike)
val Activity.ivLike: AppCompatImageView get() = findViewById(R.id.ivLike)
val Activity.tvLikeNum: TextView get() = findViewById(R.id.tvLikeNum)
val Activity.magicIndicator: MagicIndicator get() = findViewById(R.id.magicIndicator)
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
val Activity.fab: FloatingActionButton get() = findViewById(R.id.fab)
