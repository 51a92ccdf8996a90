/*
 * Logs the replay-click event, attaches a new ReplayDialogListener to the replay dialog, and then
 * shows the dialog.
 */
package com.cyvanix.forum.sudoku.activity.game

import com.cyvanix.forum.sudoku.utils.UMengUtil

class ShowReplayDialogAction(private val activity: GameActivity) : () -> Unit {
    override fun invoke() {
        UMengUtil.onEvent(activity.getActivity(), "game_more_replay_click")
        activity.replayDialog.setOnTJDialogListener(ReplayDialogListener(activity))
        // show is given half the screen width.
        activity.replayDialog.show(activity.screenWidth / 2)
    }
}
