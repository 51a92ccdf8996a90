// Views of layout user_post_fragment_layout by id, as the kotlin-android-extensions plugin gave them.
package kotlinx.android.synthetic.main.user_post_fragment_layout

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import com.cyvanix.forum.sudoku.R

val Fragment.llNothing: LinearLayoutCompat get() = requireView().findViewById(R.id.llNothing)
