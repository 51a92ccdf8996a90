/*
 * Draws a number pad of nine digit keys, a delete key, a sign key and a reset key. It tracks which
 * key is selected and how often each digit is placed, and reports presses to a
 * NumKeyboardListener. Every redraw goes through refreshHighlight, which first resets all ten keys
 * through updateViews and then, in number mode, marks the selected key again; setNumBackground
 * picks each key's drawable. The number-mode, auto-gray, theme and count setters each end in that
 * refresh, so the keys always match the latest of them. All child lookups go through
 * findCachedView, which needs the layout inflated by the constructor first.
 */
package com.cyvanix.forum.sudoku.ui

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.forum.sudoku.utils.tintDrawable

class NumKeyboardView: LinearLayout {
    /**
     * Receives key presses; onNumberClick gets 1 to 9 for a digit key and 0 for the delete key.
     */
    interface NumKeyboardListener {
        fun onNumberClick(num: Int)
        /**
         * Gets the new sign state only after it has been written to the stored setting.
         */
        fun onSignToggle(isSign: Boolean)
        fun onResetClick()
    }

    companion object {
        private const val DEF_VALUE = 0
    }

    /**
     * Child views by id. Only views that were found are stored, so a lookup that returned null is
     * tried again on the next call.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private fun clearViewCache() { viewCache.clear() }
    private fun findCachedView(id: Int): View? {
        val cachedView = viewCache[id]
        if (cachedView != null)  return cachedView

        val view = findViewById<View>(id)
        if (view != null) {
            viewCache[id] = view
        }
        return view
    }

    private val numViews = arrayOf<TextView?>(
        findCachedView(R.id.tvNum1) as TextView?,
        findCachedView(R.id.tvNum2) as TextView?,
        findCachedView(R.id.tvNum3) as TextView?,
        findCachedView(R.id.tvNum4) as TextView?,
        findCachedView(R.id.tvNum5) as TextView?,
        findCachedView(R.id.tvNum6) as TextView?,
        findCachedView(R.id.tvNum7) as TextView?,
        findCachedView(R.id.tvNum8) as TextView?,
        findCachedView(R.id.tvNum9) as TextView?
    )

    // 0 selects the delete key, 1..9 a number key
    private var selectedNum = DEF_VALUE + 1
    var onItemClickListener: NumKeyboardListener? = null
        @JvmName("onItemClickListener") set
    // how often each number is already placed on the board
    private val numCounts = mutableMapOf<Int, Int>()
    /**
     * In number mode the selected key keeps a highlight; changing this redraws all ten keys at
     * once.
     */
    var isNumMod: Boolean = false
        @JvmName("numMod") set(value) {
            field = value
            refreshHighlight(
                findCachedView(R.id.tvNum1) as TextView, findCachedView(R.id.tvNum2) as TextView, findCachedView(R.id.tvNum3) as TextView,
                findCachedView(R.id.tvNum4) as TextView, findCachedView(R.id.tvNum5) as TextView, findCachedView(R.id.tvNum6) as TextView,
                findCachedView(R.id.tvNum7) as TextView, findCachedView(R.id.tvNum8) as TextView, findCachedView(R.id.tvNum9) as TextView,
                findCachedView(R.id.tvNumDel) as AppCompatImageView
            )
        }

    /**
     * isEasy and isTutorialMod each pass their own value to hideSignAndReset, so the sign and
     * reset keys follow whichever of the two was set last.
     */
    var isEasy:Boolean = false
        @JvmName("easy") set(value) {
            field = value
            hideSignAndReset(value)
        }
    var isTutorialMod:Boolean = false
        @JvmName("tutorialMod") set(value) {
            field = value
            hideSignAndReset(value)
        }

    /**
     * Hides the sign and reset keys, or shows them again. In landscape the keys stay INVISIBLE so
     * they keep their space in the row; in portrait GONE removes their space.
     */
    private fun hideSignAndReset(hide: Boolean) {
        if (hide) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                (findCachedView(R.id.tvNumSign) as AppCompatImageView).visibility = View.INVISIBLE
                (findCachedView(R.id.tvNumReset) as AppCompatImageView).visibility = View.INVISIBLE
            } else {
                (findCachedView(R.id.tvNumSign) as AppCompatImageView).visibility = View.GONE
                (findCachedView(R.id.tvNumReset) as AppCompatImageView).visibility = View.GONE
            }
        } else {
            (findCachedView(R.id.tvNumSign) as AppCompatImageView).visibility = View.VISIBLE
            (findCachedView(R.id.tvNumReset) as AppCompatImageView).visibility = View.VISIBLE
        }
    }
    /**
     * When false, digits placed nine times are drawn like any other key.
     */
    var autoGray:Boolean = true
        @JvmName("autoGray") set(value) {
            field = value
            refreshHighlight(
                findCachedView(R.id.tvNum1) as TextView, findCachedView(R.id.tvNum2) as TextView, findCachedView(R.id.tvNum3) as TextView,
                findCachedView(R.id.tvNum4) as TextView, findCachedView(R.id.tvNum5) as TextView, findCachedView(R.id.tvNum6) as TextView,
                findCachedView(R.id.tvNum7) as TextView, findCachedView(R.id.tvNum8) as TextView, findCachedView(R.id.tvNum9) as TextView,
                findCachedView(R.id.tvNumDel) as AppCompatImageView
            )
        }

    /**
     * Starts as ThemeBlack, so keys drawn before applyTheme runs use the black drawables and tint.
     */
    private var theme: AppThemeEnum = AppThemeEnum.ThemeBlack

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Inflates the layout before init, since every lookup in init needs those child views.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.app_keyboard_layout, this)
        init(context)
    }

    // The setters under the names the screens call them by.
    fun setOnItemClickListener(listener: NumKeyboardListener?) { onItemClickListener = listener }
    fun setNumMod(numMod: Boolean) { isNumMod = numMod }
    fun setEasy(easy: Boolean) { isEasy = easy }
    fun setTutorialMod(tutorialMod: Boolean) { isTutorialMod = tutorialMod }
    fun setAutoGray(autoGray: Boolean) { this.autoGray = autoGray }
    fun setTheme(theme: AppThemeEnum) = applyTheme(theme)
    /**
     * Forwards the map unchanged to updateNumCounts.
     */
    fun updateSurplus(counts: Map<Int, Int>) = updateNumCounts(counts)

    fun applyTheme(theme: AppThemeEnum) {
        this.theme = theme
        if (theme == AppThemeEnum.ThemeBlack) {
            (findCachedView(R.id.tvNumReset) as AppCompatImageView).setBackgroundResource(R.drawable.app_num_ripple_black)
            (findCachedView(R.id.tvNumSign) as AppCompatImageView).setBackgroundResource(R.drawable.app_num_ripple_black)
        } else {
            (findCachedView(R.id.tvNumReset) as AppCompatImageView).setBackgroundResource(R.drawable.app_num_ripple_gray)
            (findCachedView(R.id.tvNumSign) as AppCompatImageView).setBackgroundResource(R.drawable.app_num_ripple_gray)
        }
        (findCachedView(R.id.tvNumReset) as AppCompatImageView).tintDrawable(theme.textColor)
        // The sign icon is tinted only while signing is off; updateSignIcon shows the on icon
        // without a tint.
        if (!AppConfigUtil.GAME_CONFIG_IS_SIGN.get<Boolean>()) {
            (findCachedView(R.id.tvNumSign) as AppCompatImageView).tintDrawable(theme.textColor)
        }
        // Redraws the digit and delete keys so their drawables switch to the new theme's set.
        refreshHighlight(
            findCachedView(R.id.tvNum1) as TextView, findCachedView(R.id.tvNum2) as TextView, findCachedView(R.id.tvNum3) as TextView,
            findCachedView(R.id.tvNum4) as TextView, findCachedView(R.id.tvNum5) as TextView, findCachedView(R.id.tvNum6) as TextView,
            findCachedView(R.id.tvNum7) as TextView, findCachedView(R.id.tvNum8) as TextView, findCachedView(R.id.tvNum9) as TextView,
            findCachedView(R.id.tvNumDel) as AppCompatImageView
        )
        requestLayout()
    }

    /**
     * Merges counts into numCounts: keys of 0 or below are skipped, and digits missing from the
     * map keep their old count. For example, {0:5, 4:9} leaves entry 0 untouched, sets digit 4 to
     * 9 and so draws key 4 as full.
     */
    fun updateNumCounts(counts: Map<Int, Int>) {
        for(key in counts.keys) {
            if (key <= 0) continue

            val newValue = counts[key] ?: 0
            val currentValue = numCounts[key] ?: 0
            if (currentValue != newValue) numCounts[key] = newValue
        }

        refreshHighlight(
            findCachedView(R.id.tvNum1) as TextView, findCachedView(R.id.tvNum2) as TextView, findCachedView(R.id.tvNum3) as TextView,
            findCachedView(R.id.tvNum4) as TextView, findCachedView(R.id.tvNum5) as TextView, findCachedView(R.id.tvNum6) as TextView,
            findCachedView(R.id.tvNum7) as TextView, findCachedView(R.id.tvNum8) as TextView, findCachedView(R.id.tvNum9) as TextView,
            findCachedView(R.id.tvNumDel) as AppCompatImageView
        )
    }

    /**
     * Resets each view to its unselected background. A TextView's fullness comes from its own
     * label, so that text must parse as an Int or toInt throws.
     */
    fun updateViews(vararg views: View) {
        for (view in views) {
            if (view is TextView) {
                setNumBackground(view, false, isNumFull(view.text.toString().toInt()))
            } else {
                setNumBackground(view, false, false)
            }
        }
    }

    /**
     * Callers pass the keys in the order tvNum1 to tvNum9, then tvNumDel, so index selectedNum - 1
     * finds a digit key and index 9 the delete key; selectedNum 3 gives views[2], which is tvNum3.
     * The reset pass always redraws the cached keys, not the arguments.
     */
    fun refreshHighlight(vararg views: View) {
        if (isNumMod) {
            this.updateViews(
                findCachedView(R.id.tvNum1) as TextView, findCachedView(R.id.tvNum2) as TextView, findCachedView(R.id.tvNum3) as TextView,
                findCachedView(R.id.tvNum4) as TextView, findCachedView(R.id.tvNum5) as TextView, findCachedView(R.id.tvNum6) as TextView,
                findCachedView(R.id.tvNum7) as TextView, findCachedView(R.id.tvNum8) as TextView, findCachedView(R.id.tvNum9) as TextView,
                findCachedView(R.id.tvNumDel) as AppCompatImageView
            )
            if (selectedNum == 0) {
                setNumBackground(views[9], true, false)
            } else {
                val matrixView = views[selectedNum - 1]
                setNumBackground(matrixView, true, isNumFull(selectedNum))
            }
        } else {
            this.updateViews(
                findCachedView(R.id.tvNum1) as TextView, findCachedView(R.id.tvNum2) as TextView, findCachedView(R.id.tvNum3) as TextView,
                findCachedView(R.id.tvNum4) as TextView, findCachedView(R.id.tvNum5) as TextView, findCachedView(R.id.tvNum6) as TextView,
                findCachedView(R.id.tvNum7) as TextView, findCachedView(R.id.tvNum8) as TextView, findCachedView(R.id.tvNum9) as TextView,
                findCachedView(R.id.tvNumDel) as AppCompatImageView
            )
        }
    }

    fun updateSignIcon() {
        // In the layout editor the stored setting is not read and the off icon is shown.
        val isSign = if (isInEditMode) false else AppConfigUtil.GAME_CONFIG_IS_SIGN.get()
        if (isSign) {
            (findCachedView(R.id.tvNumSign) as AppCompatImageView).setImageResource(R.drawable.black_ic_sign_yes)
        } else {
            (findCachedView(R.id.tvNumSign) as AppCompatImageView).setImageResource(R.drawable.black_ic_sign_off)
            (findCachedView(R.id.tvNumSign) as AppCompatImageView).tintDrawable(theme.textColor)
        }
    }

    private fun init(context: Context) {
        // Routes the ten digit and delete keys through the private vararg setOnClickListener, so
        // each press reaches onNumClick.
        this.setOnClickListener(
            findCachedView(R.id.tvNum1) as TextView, findCachedView(R.id.tvNum2) as TextView, findCachedView(R.id.tvNum3) as TextView,
            findCachedView(R.id.tvNum4) as TextView, findCachedView(R.id.tvNum5) as TextView, findCachedView(R.id.tvNum6) as TextView,
            findCachedView(R.id.tvNum7) as TextView, findCachedView(R.id.tvNum8) as TextView, findCachedView(R.id.tvNum9) as TextView,
            findCachedView(R.id.tvNumDel) as AppCompatImageView
        )
        (findCachedView(R.id.tvNumSign) as AppCompatImageView).setOnClickListener { onSignClick(it) }
        (findCachedView(R.id.tvNumReset) as AppCompatImageView).setOnClickListener { onResetClick(it) }
        // The theme is still ThemeBlack here, so the off icon gets that theme's tint until
        // applyTheme runs.
        updateSignIcon()
    }

    private fun onSignClick(view: View) {
        // Flips and saves the setting before redrawing the icon and notifying, so updateSignIcon
        // and the listener both see the new value.
        val isSign = !AppConfigUtil.GAME_CONFIG_IS_SIGN.get<Boolean>()
        AppConfigUtil.GAME_CONFIG_IS_SIGN.set(isSign)
        updateSignIcon()
        onItemClickListener?.onSignToggle(isSign)
    }

    private fun onResetClick(view: View) {
        onItemClickListener?.onResetClick()
    }

    /**
     * it and view are the same clicked key, because the vararg setOnClickListener passes both the
     * key and the view the click delivers. All keys are unhighlighted first, so outside number
     * mode no key stays marked after a press.
     */
    private fun onNumClick(it: View, view: View) {
        updateViews(
            findCachedView(R.id.tvNum1) as TextView, findCachedView(R.id.tvNum2) as TextView, findCachedView(R.id.tvNum3) as TextView,
            findCachedView(R.id.tvNum4) as TextView, findCachedView(R.id.tvNum5) as TextView, findCachedView(R.id.tvNum6) as TextView,
            findCachedView(R.id.tvNum7) as TextView, findCachedView(R.id.tvNum8) as TextView, findCachedView(R.id.tvNum9) as TextView,
            findCachedView(R.id.tvNumDel) as AppCompatImageView
        )
        if (view is TextView) {
            // The key's label is the digit it reports, so a label of 7 sets selectedNum to 7.
            selectedNum = view.text.toString().toInt()
            onItemClickListener?.onNumberClick(selectedNum)
            if (isNumMod) {
                setNumBackground(it, true, isNumFull(selectedNum))
            }
        } else if (view.id == R.id.tvNumDel) {
            // Delete is reported as number 0 and kept as selectedNum 0, which refreshHighlight
            // maps to views[9].
            selectedNum = 0
            onItemClickListener?.onNumberClick(selectedNum)
            if (isNumMod) {
                setNumBackground(it, true, false)
            }
        }
    }

    /**
     * A digit is full only at exactly nine placements; a count of ten or more is not full.
     */
    private fun isNumFull(num: Int): Boolean {
        val currentCount = (numCounts[num] ?: 0)
        return currentCount == 9
    }

    /**
     * Picks one of eight drawables from selection, theme and fullness; the display variants apply
     * only when the key is full and autoGray is on. For example, a selected full key under
     * ThemeBlack with autoGray gives app_num_ripple_black_select_display, and with autoGray off
     * gives app_num_ripple_black_select.
     */
    private fun setNumBackground(view: View, isSelected: Boolean, isFull:Boolean) {
        if (view is TextView) {
            // Sets the label color to the theme's text color on every redraw, so a theme change
            // reaches the digit labels through refreshHighlight.
            view.setTextColor(theme.textColor)
        }
        view.setBackgroundResource(if(isSelected) {
            if (theme == AppThemeEnum.ThemeBlack) {
                if (isFull && autoGray) R.drawable.app_num_ripple_black_select_display else R.drawable.app_num_ripple_black_select
            } else {
                if (isFull && autoGray) R.drawable.app_num_ripple_gray_select_display else R.drawable.app_num_ripple_gray_select
            }
        } else {
            if (theme == AppThemeEnum.ThemeBlack) {
                if (isFull && autoGray) R.drawable.app_num_ripple_black_display else R.drawable.app_num_ripple_black
            } else {
                if (isFull && autoGray) R.drawable.app_num_ripple_gray_display else R.drawable.app_num_ripple_gray
            }
        })
    }

    /**
     * Overloads the View method through its vararg parameter; each key gets its own lambda that
     * captures that key.
     */
    private fun setOnClickListener(vararg view: View) {
        for (i in view) {
            i.setOnClickListener { onNumClick(i, it) }
        }
    }
}
