// Views of layout game_create_activity_layout by id, as the kotlin-android-extensions plugin gave them.
package kotlinx.android.synthetic.main.game_create_activity_layout

import android.app.Activity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.cyvanix.forum.sudoku.ui.DialogNumKeyboardView
import com.cyvanix.forum.sudoku.ui.NumKeyboardView
import com.cyvanix.forum.sudoku.ui.SudokuView
import com.cyvanix.forum.sudoku.R

/**
 * Each read runs findViewById again; the plugin instead caches an Activity's views by id and looks
 * each one up only once until the cache is cleared.
 */
val Activity.sudokuView: SudokuView get() = findViewById(R.id.sudokuView)
val Activity.numKeyboardView: NumKeyboardView get() = findViewById(R.id.numKeyboardView)
val Activity.dialogKeyboardView: DialogNumKeyboardView get() = findViewById(R.id.dialogKeyboardView)
val Activity.ivKeyboard: AppCompatImageView get() = findViewById(R.id.ivKeyboard)
val Activity.ivTineMod: AppCompatImageView get() = findViewById(R.id.ivTineMod)
val Activity.ivBack: AppCompatImageView get() = findViewById(R.id.ivBack)
val Activity.ivClean: AppCompatImageView get() = findViewById(R.id.ivClean)
val Activity.ivImport: AppCompatImageView get() = findViewById(R.id.ivImport)
val Activity.ivDone: AppCompatImageView get() = findViewById(R.id.ivDone)
val Activity.ivSignSee: AppCompatImageView get() = findViewById(R.id.ivSignSee)
val Activity.llSeekbar: LinearLayout get() = findViewById(R.id.llSeekbar)
val Activity.seekBar: SeekBar get() = findViewById(R.id.seekBar)
val Activity.rlTitle: RelativeLayout get() = findViewById(R.id.rlTitle)
val Activity.conLayout: LinearLayout get() = findViewById(R.id.conLayout)
val Activity.llBottom: LinearLayout get() = findViewById(R.id.llBottom)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
