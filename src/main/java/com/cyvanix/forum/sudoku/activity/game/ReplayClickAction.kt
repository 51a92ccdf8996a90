/*
 * Logs the replay click event and attaches a new ReplayDialogListener for the activity before
 * showing the replay dialog with half the screen width.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.utils.UMengUtil

internal class ReplayClickAction(private val activity: GameActivity) : Function0<Unit> {
    override fun invoke() {
        UMengUtil.onEvent(activity.getActivity(), "game_more_replay_click")
        activity.replayDialog.setOnTJDialogListener(ReplayDialogListener(activity))
        activity.replayDialog.show(activity.screenWidth / 2)
    }
}
