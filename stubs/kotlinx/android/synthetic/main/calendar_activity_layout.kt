// Views of layout calendar_activity_layout by id, as the kotlin-android-extensions plugin gave them.
package kotlinx.android.synthetic.main.calendar_activity_layout

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.ui.CalendarView
import com.cyvanix.framework.ui.BaseRecyclerView

/**
 * Each calendar screen view is looked up by id on every read, whereas the plugin's Activity
 * properties keep found views in a per-activity cache.
 */
val Activity.rlTitle: View get() = findViewById(R.id.rlTitle)
val Activity.ivBack: ImageView get() = findViewById(R.id.ivBack)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.ivRefresh: ImageView get() = findViewById(R.id.ivRefresh)
val Activity.llLayout: View get() = findViewById(R.id.llLayout)
val Activity.llIndex: View get() = findViewById(R.id.llIndex)
val Activity.appBgColor: View get() = findViewById(R.id.appBgColor)
val Activity.viewBgColor1: View get() = findViewById(R.id.viewBgColor1)
val Activity.viewBgColor2: View get() = findViewById(R.id.viewBgColor2)
val Activity.viewBgColor3: View get() = findViewById(R.id.viewBgColor3)
val Activity.ivNextMonth: ImageView get() = findViewById(R.id.ivNextMonth)
val Activity.ivLastMonth: ImageView get() = findViewById(R.id.ivLastMonth)
val Activity.tvDate: TextView get() = findViewById(R.id.tvDate)
val Activity.llWeek: LinearLayout get() = findViewById(R.id.llWeek)
val Activity.calendarView: CalendarView get() = findViewById(R.id.calendarView)
val Activity.recyclerView: BaseRecyclerView get() = findViewById(R.id.recyclerView)
