// Views of layout user_pk_fragment_layout by id, as the kotlin-android-extensions plugin gave them.
package kotlinx.android.synthetic.main.user_pk_fragment_layout

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cyvanix.forum.sudoku.R

val Fragment.tvPkGlory: TextView get() = requireView().findViewById(R.id.tvPkGlory)
val Fragment.tvPkAdvTime: TextView get() = requireView().findViewById(R.id.tvPkAdvTime)
val Fragment.tvPkWinRate: TextView get() = requireView().findViewById(R.id.tvPkWinRate)
val Fragment.tvPkCount: TextView get() = requireView().findViewById(R.id.tvPkCount)
