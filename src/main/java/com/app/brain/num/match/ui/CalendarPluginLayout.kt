/*
 * Shows a short date from CalendarInfo and one action button. The button's label and click action
 * depend on the GameArchiveInfo saved under the full date string in the "game_config" Paper book.
 * The button is rebuilt at construction and on every refresh(). Each active click forwards that
 * date string to the registered CalendarPluginListener, which IndexLayout connects to its own
 * onStartGame.
 */
package com.app.brain.num.match.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.app.brain.num.match.R
import com.app.brain.num.match.databinding.NmCalendarPluginLayoutBinding
import com.app.brain.num.match.info.GameArchiveInfo
import com.app.brain.num.match.utils.CalendarInfo
import io.paperdb.Book
import io.paperdb.Paper

class CalendarPluginLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr){

    private val gameConfig: Book = Paper.book("game_config")
    private var pluginListener: CalendarPluginListener? = null
    private val binding: NmCalendarPluginLayoutBinding

    init {
        inflate(context, R.layout.nm_calendar_plugin_layout, this)
        binding = NmCalendarPluginLayoutBinding.bind(this)
        // Runs before any listener is registered; the click lambdas read pluginListener only when
        // tapped, so registering later still works.
        this.updateButton()
    }

    /**
     * All three handlers do the same thing; the names only mark which branch of updateButton
     * installed them.
     */
    private fun onContinueClick(date: String, view: View) {
        if (this.pluginListener != null) {
            this.pluginListener!!.onStartGame(date)
        }
    }

    private fun onNewGameClick(date: String, view: View) {
        if (this.pluginListener != null) {
            this.pluginListener!!.onStartGame(date)
        }
    }

    private fun onFirstGameClick(date: String, view: View) {
        if (this.pluginListener != null) {
            this.pluginListener!!.onStartGame(date)
        }
    }

    /**
     * Three outcomes: a completed archive shows the complete label with no click action, and an
     * incomplete one shows continue. A missing key, or a key whose read returns null, shows new
     * game.
     */
    private fun updateButton() {
        val calendarInfo = CalendarInfo.getInfo()
        // dateString is both the storage key and the value sent to the listener; shortDate is only
        // displayed.
        val date = calendarInfo.dateString
        val showDate = calendarInfo.shortDate
        binding.dateText.text = showDate
        val listener: OnClickListener

        if (gameConfig.contains(date)) {
            val info = gameConfig.read<GameArchiveInfo>(date)
            if (info != null) {
                if (info.isComplete) {
                    binding.actionButton.setText(R.string.nm_app_complete_game)
                    // Passing null removes any earlier click listener, so a completed day can no
                    // longer start a game from this button.
                    binding.actionButton.setOnClickListener(null)
                } else {
                    binding.actionButton.setText(R.string.nm_app_continue)
                    listener =
                        OnClickListener { view: View ->
                            this@CalendarPluginLayout.onContinueClick(
                                date,
                                view
                            )
                        }

                    binding.actionButton.setOnClickListener(listener)
                }
            } else {
                binding.actionButton.setText(R.string.nm_app_new_game)
                listener =
                    OnClickListener { view: View ->
                        this@CalendarPluginLayout.onNewGameClick(
                            date,
                            view
                        )
                    }
                binding.actionButton.setOnClickListener(listener)
            }
        } else {
            binding.actionButton.setText(R.string.nm_app_new_game)
            listener =
                OnClickListener { view: View ->
                    this@CalendarPluginLayout.onFirstGameClick(
                        date,
                        view
                    )
                }
            binding.actionButton.setOnClickListener(listener)
        }
    }

    /**
     * Called from IndexLayout.show() so the button reflects any archive saved since the last
     * update.
     */
    fun refresh() {
        this.updateButton()
    }

    fun setOnCalendarPluginListener(listener: CalendarPluginListener) {
        this.pluginListener = listener
    }

    /**
     * onStartGame receives the date string that serves as the archive key.
     */
    interface CalendarPluginListener {
        fun onStartGame(configName: String)
    }
}
