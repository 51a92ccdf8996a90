package host

import com.app.brain.num.match.utils.SoundPoolPlayer

/**
 * A page of NumberMatch's main screen (home, game, calendar): the activity hands each the shared
 * sound player and shows or hides it.
 */
interface CalendarHost {
    fun setSoundPoolPlayer(soundPoolPlayer: SoundPoolPlayer)

    fun show()

    fun hide()
}
