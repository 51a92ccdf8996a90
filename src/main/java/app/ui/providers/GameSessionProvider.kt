package app.ui.providers

import app.data.ZoomController
import com.app.brain.num.match.canvas.GameView

/**
 * Each call creates a new ZoomController built from the game view's context.
 */
internal class GameSessionProvider(private val gameView: GameView) : () -> ZoomController {
    override operator fun invoke(): ZoomController = ZoomController(gameView.context)
}
