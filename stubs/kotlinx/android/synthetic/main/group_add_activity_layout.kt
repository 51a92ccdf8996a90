// Views of layout group_add_activity_layout by id, as the kotlin-android-extensions plugin gave them.
package kotlinx.android.synthetic.main.group_add_activity_layout

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.appbar.AppBarLayout
import com.cyvanix.forum.sudoku.R

/**
 * Every read calls findViewById anew, whereas the plugin keeps a per-Activity cache of these views
 * and finds each id just once.
 */
val Activity.ivDone: AppCompatImageView get() = findViewById(R.id.ivDone)
val Activity.ivBack: AppCompatImageView get() = findViewById(R.id.ivBack)
val Activity.tvTip: TextView get() = findViewById(R.id.tvTip)
val Activity.tvTip2: TextView get() = findViewById(R.id.tvTip2)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.ratingBar: RatingBar get() = findViewById(R.id.ratingBar)
val Activity.etTitle: EditText get() = findViewById(R.id.etTitle)
val Activity.etDetails: EditText get() = findViewById(R.id.etDetails)
val Activity.tvTitleNum: TextView get() = findViewById(R.id.tvTitleNum)
val Activity.tvDetailsNum: TextView get() = findViewById(R.id.tvDetailsNum)
val Activity.ivBank: ImageView get() = findViewById(R.id.ivBank)
val Activity.appBarLayout: AppBarLayout get() = findViewById(R.id.appBarLayout)
val Activity.rootLayout: LinearLayout get() = findViewById(R.id.rootLayout)
val Activity.tvDataLevel: TextView get() = findViewById(R.id.tvDataLevel)
val Activity.tvDataTitle: TextView get() = findViewById(R.id.tvDataTitle)
val Activity.tvDataDetails: TextView get() = findViewById(R.id.tvDataDetails)
