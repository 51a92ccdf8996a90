/*
 * A Continue click in the replay dialog sends a replay request for the current game code. The
 * user-config reply goes to ReplayConfigResponseHandler, and an analytics event is logged.
 */
package com.cyvanix.forum.sudoku.activity.game

import android.view.View
import com.cyvanix.forum.sudoku.msg.request.ReplayRequest
import com.cyvanix.forum.sudoku.msg.response.UserConfigResponse
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.UMengUtil
import com.cyvanix.framework.listener.OnTJDialogListener

class ReplayDialogListener(private val activity: GameActivity) : OnTJDialogListener {
    override fun onBtContinueClick(view: View) {
        ReplayRequest().apply {
            val info = Info()
            info.code = activity.code
            // The request carries a single info that holds only the game code.
            infoFirst = info
            UIGoHttp.go(
                this,
                UserConfigResponse::class.java,
                ReplayConfigResponseHandler(activity)
            )
        }
        // The event is logged by the click itself, not by the response handler.
        UMengUtil.onEvent(activity.getActivity(), "game_more_replay_buy")
    }
}
