// Views of layout rank_pk_activity_layout by id, as the kotlin-android-extensions plugin gave them.
package kotlinx.android.synthetic.main.rank_pk_activity_layout

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager2.widget.ViewPager2
import com.cyvanix.forum.sudoku.R
import com.google.android.material.tabs.TabLayout

/**
 * Looked up anew on each read; the plugin caches an Activity's views.
 */
val Activity.ivBack: AppCompatImageView get() = findViewById(R.id.ivBack)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.llLayout: LinearLayout get() = findViewById(R.id.llLayout)
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Activity.viewPager: ViewPager2 get() = findViewById(R.id.viewPager)
