/*
 * Plays a short scale-up animation on a tapped index tile, with an overshoot, and then opens the
 * game screen for the puzzle that the tile's index entry holds.
 */
package com.cyvanix.forum.sudoku.activity.tv

import android.view.View
import android.view.animation.OvershootInterpolator
import com.google.gson.Gson
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.activity.game.GameActivity
import com.cyvanix.forum.sudoku.info.list.IndexGameInfo
import app.ui.addEndListenerForProperty
import app.sudoku.model.SudokuObj

/**
 * Works as a zero-argument callback; the view, index entry and activity are fixed when it is built
 * and are read only when it is invoked.
 */
class AnimateAndOpenAction(val view: View, val indexInfo: IndexGameInfo, val activity: TvIndexActivity) : () -> Unit {
    override fun invoke() {
        view.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setInterpolator(OvershootInterpolator())
            .setDuration(100)
            .also {
                it.addEndListenerForProperty {
                    // The cast requires the index entry to wrap a SudokuObj; any other payload
                    // throws ClassCastException inside the listener.
                    val sudokuObj = indexInfo.info as SudokuObj
                    // The puzzle grid goes over as a JSON string, and the level color is read from
                    // the activity's game adapter for this puzzle's level.
                    GameActivity.toActivity(activity.activity as AppActivity, sudokuObj.code, Gson().toJson(sudokuObj.data), sudokuObj.level, sudokuObj.title, sudokuObj.lockType, sudokuObj.price, sudokuObj.type, TvIndexActivity.getGameAdapterOf(activity).getLevelColor(sudokuObj.level))
                }
            }
    }
}
