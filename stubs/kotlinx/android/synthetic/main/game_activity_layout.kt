// Views of layout game_activity_layout by id, as the kotlin-android-extensions plugin gave them.
package kotlinx.android.synthetic.main.game_activity_layout

import android.app.Activity
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.ui.SudokuView

val Activity.sudokuView: SudokuView get() = findViewById(R.id.sudokuView)
