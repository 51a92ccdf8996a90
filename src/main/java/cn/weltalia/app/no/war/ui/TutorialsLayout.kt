/*
 * Runs a guided tutorial as an overlay above the game screen: each step marks rectangles on a
 * CourseLayerBgView overlay, pops up a tip text and animates a hand image over the board. showStep
 * records the group and step number and dispatches to a showStepN method. That method reads grid
 * geometry from the GameViewNew's canvasConfig, restricts play through blocked points and the
 * mustBePopRow or mustBePopCol fields, and passes showTip a callback that in steps 1 to 8 calls
 * showStep again to advance. showTip arms the next button only after its pop-in animation, and
 * hideTip runs that callback once the tip has shrunk away, so steps follow one another through
 * animation end events. Child views come from findCachedView, and the skip button,
 * cancelAnimations and the final step undo the game view restrictions and stop the hand animators.
 */
package cn.weltalia.app.no.war.ui

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.canvas.GameViewNew
import com.cyvanix.framework.listener.TJAnimatorListener
import com.cyvanix.framework.utils.Tools
import com.cyvanix.framework.utils.animOnEnd

class TutorialsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Group id that showStep handles; autoAdvanceA and autoAdvanceB compare group against the
         * literal 1, which equals this value.
         */
        const val GROUP_WELCOME = 1
        const val GROUP_UPDATE_KILL = 2
    }
    /**
     * Pulse animator for the hand, shared by every call to moveHandTo, which reconfigures and
     * restarts it; cancelAnimations stops it.
     */
    private val scaleAnimator = ValueAnimator.ofFloat(0.9f, 1.0f)
    private var group = 0
    /**
     * Current step as set by showStep; it is the base for showStep's default next step and is
     * reset to 0 by skip.
     */
    private var step = 0
    /**
     * Kept from the last showStep so the skip listener can reach the game view and clear its
     * restrictions; null until the first showStep.
     */
    private var gameLayout: GameLayout?=null

    /**
     * Current swipe animator from startHandAnimation; a null value tells the pending restart in
     * its end listener to stop looping.
     */
    private var handAnimator: ValueAnimator? = null
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    init {
        // Inflating attaches the tutorial layout as children of this view, so the lookups below
        // find its views.
        inflate(context, R.layout.tutorials_layout, this)
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).hasBg = false
        (findCachedView(R.id.conTutorialsTipLayout) as ConstraintLayout).visibility = View.GONE
        Tools.setOnclickBackground(findCachedView(R.id.btTutorialsNext) as TextView, false)
        (findCachedView(R.id.tvSkip) as TextView).setOnClickListener {
            // Skip hides the whole overlay and undoes every game view restriction a step may have
            // set (blocked points and the forced row and column, where -1 means none), then stops
            // the hand animations and removes the arrows.
            visibility = View.GONE
            (findCachedView(R.id.conTutorialsTipLayout) as ConstraintLayout).visibility = View.GONE
            (findCachedView(R.id.courseLayer) as CourseLayerBgView).hasBg = false
            (findCachedView(R.id.courseLayer) as CourseLayerBgView).canTouch = true
            // With step at 0, a later showStep without an explicit step starts again at 1.
            step = 0
            (gameLayout?.findViewCached(R.id.gameView) as GameViewNew?)?.clearBlockedPoints()
            (gameLayout?.findViewCached(R.id.gameView) as GameViewNew?)?.mustBePopRow = -1
            (gameLayout?.findViewCached(R.id.gameView) as GameViewNew?)?.mustBePopCol = -1
            cancelAnimations()
            (findCachedView(R.id.lineArrowView) as LineArrowView).clearArrows()
        }
        // The overlay starts hidden and the hand transparent until showStep and a hand animation
        // make them visible.
        visibility = View.GONE
        (findCachedView(R.id.ivHand) as AppCompatImageView).alpha = 0f
    }

    /**
     * Posting defers the measurement until the button has been laid out, so its window location is
     * valid when moveHandToNext reads it.
     */
    fun alignHand() {
        (findCachedView(R.id.btTutorialsNext) as TextView).post { moveHandToNext() }
    }

    private fun moveHandToNext() {
        // getLocationInWindow fills index 0 with x and index 1 with y; both are used directly as
        // the hand's translation values.
        val location = IntArray(2)
        (findCachedView(R.id.btTutorialsNext) as TextView).getLocationInWindow(location)
        moveHandTo(location[0].toFloat(), location[1].toFloat())
    }

    fun hideTip(onEnd: () -> Unit) {
        // Stopping the hand animations first makes the hand fade out together with the tip.
        cancelAnimations()
        (findCachedView(R.id.conTutorialsTipLayout) as ConstraintLayout).animate()
            .alpha(0f)
            .scaleX(0f)
            .scaleY(0f)
            .animOnEnd {
                (findCachedView(R.id.conTutorialsTipLayout) as ConstraintLayout).clearAnimation()
                (findCachedView(R.id.courseLayer) as CourseLayerBgView).clearRects()
                // Runs in the block given to animOnEnd, after the shrink and after the marked
                // rects are cleared; the callers' onEnd blocks rely on this to start the next step
                // only once the tip is gone.
                onEnd()
            }
    }

    /**
     * Invokes the next button's current click listener in welcome steps 5, 6 and 8, where the
     * button itself is hidden. The advancing listener exists only once showTip's pop-in has
     * finished; before that the button holds the empty listener left by the previous tap, so an
     * early call does nothing.
     */
    fun autoAdvanceA() {
        if(group == 1){
            when(step) {
                5, 6, 8 -> {
                    (findCachedView(R.id.btTutorialsNext) as TextView).callOnClick()
                }
            }

        }
    }

    /**
     * Same as autoAdvanceA, for welcome steps 7 and 9.
     */
    fun autoAdvanceB() {
        if(group == 1){
            when(step) {
                7, 9 -> {
                    (findCachedView(R.id.btTutorialsNext) as TextView).callOnClick()
                }
            }
        }
    }

    /**
     * Places the hand at the given translation, fades it in and starts an endless pulse of its
     * scale.
     */
    fun moveHandTo(x: Float, y: Float) {
        (findCachedView(R.id.ivHand) as AppCompatImageView).translationX = x
        (findCachedView(R.id.ivHand) as AppCompatImageView).translationY = y
        (findCachedView(R.id.ivHand) as AppCompatImageView).animate()
            .alpha(1f)
        // A repeat count of -1 is ValueAnimator.INFINITE; with REVERSE the scale runs 0.9 to 1.0
        // and back, 560 ms each way, until cancelAnimations cancels it.
        scaleAnimator.repeatCount = -1
        scaleAnimator.repeatMode = ValueAnimator.REVERSE
        scaleAnimator.duration = 560
        // Clearing first keeps repeated calls from stacking duplicate update listeners on the
        // shared animator.
        scaleAnimator.removeAllUpdateListeners()
        scaleAnimator.addUpdateListener { animation ->
            val scale = animation.animatedValue as Float
            (findCachedView(R.id.ivHand) as AppCompatImageView).scaleX = scale
            (findCachedView(R.id.ivHand) as AppCompatImageView).scaleY = scale
        }
        scaleAnimator.start()
    }

    /**
     * Starts the tip collapsed and transparent, sets its text from an HTML string resource and
     * grows it to full size. The next button's listener is installed only when the pop-in ends, so
     * taps or autoAdvance calls during the animation have no effect.
     */
    fun showTip(resId: Int, onEnd: () -> Unit) {
        (findCachedView(R.id.conTutorialsTipLayout) as ConstraintLayout).alpha = 0f
        (findCachedView(R.id.conTutorialsTipLayout) as ConstraintLayout).scaleX = 0f
        (findCachedView(R.id.conTutorialsTipLayout) as ConstraintLayout).scaleY = 0f
        (findCachedView(R.id.conTutorialsTipLayout) as ConstraintLayout).visibility = View.VISIBLE
        (findCachedView(R.id.tvTutorialsTip) as TextView).text = Html.fromHtml(resources.getString(resId))
        (findCachedView(R.id.conTutorialsTipLayout) as ConstraintLayout).animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .animOnEnd {
                (findCachedView(R.id.btTutorialsNext) as TextView).setOnClickListener {
                    (findCachedView(R.id.btTutorialsNext) as TextView).setOnClickListener {  }
                    // The listener first swaps itself for an empty one, so a second tap or
                    // autoAdvance call during the shrink cannot run hideTip and onEnd twice.
                    hideTip(onEnd)
                }
            }
    }

    /**
     * Runs the skip button's listener, giving the same reset as a user tap.
     */
    fun clickSkip() {
        (findCachedView(R.id.tvSkip) as TextView).callOnClick()
    }

    fun cancelAnimations() {
        scaleAnimator.cancel()
        // ValueAnimator.cancel also delivers onAnimationEnd to the swipe's listener, which posts a
        // restart; setting handAnimator to null below makes that restart's check fail, ending the
        // swipe loop.
        handAnimator?.cancel()
        handAnimator?.removeAllUpdateListeners()
        handAnimator?.removeAllListeners()
        handAnimator = null
        (findCachedView(R.id.ivHand) as AppCompatImageView).animate().alpha(0f)
    }

    fun clearViewCache() {
        // Following lookups go back to findViewById and refill the map.
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        // Returns the cached view if present, otherwise searches with findViewById and caches a
        // non-null result; an id that isn't found returns null, is not cached and is searched
        // again next time.
        return viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }
    }

    /**
     * The default step is read before this.step is overwritten, so a call without step advances by
     * one: after step 3, showStep(gameLayout, group) shows step 4. Welcome steps 2, 3 and 4 map to
     * showStep4, showStep2 and showStep3, so the paint selection step comes second; any other
     * group or step only makes the overlay visible with its rects cleared.
     */
    fun showStep(gameLayout: GameLayout, group: Int, step: Int = this.step + 1){
        this.gameLayout = gameLayout
        this.visibility = View.VISIBLE
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).clearRects()
        this.group = group
        this.step = step
        when(group){
            GROUP_WELCOME -> when(step){
                1 -> showStep1(gameLayout)
                2 -> showStep4(gameLayout)
                3 -> showStep2(gameLayout)
                4 -> showStep3(gameLayout)
                5 -> showStep5(gameLayout)
                6 -> showStep6(gameLayout)
                7 -> showStep7(gameLayout)
                8 -> showStep8(gameLayout)
                9 -> showStep9(gameLayout)
            }
        }
    }

    /**
     * Turns on the overlay background, marks the whole game view, sets canTouch false and shows
     * the next and skip buttons; tapping next moves on to step 2.
     */
    fun showStep1(gameLayout: GameLayout){
        val gameView = gameLayout.findViewCached(R.id.gameView) as GameViewNew
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).hasBg = true
        // left, top, right and bottom are the game view's bounds within its parent.
        val rectF = RectF(gameView.left.toFloat(), gameView.top.toFloat(),
            gameView.right.toFloat(), gameView.bottom.toFloat())
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).addRect(rectF)
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).canTouch = false
        (findCachedView(R.id.btTutorialsNext) as TextView).visibility = View.VISIBLE
        (findCachedView(R.id.tvSkip) as TextView).visibility = View.VISIBLE
        showTip(R.string.tutorials_welcome_step1){
            showStep(gameLayout, this.group)
        }
    }
    /**
     * Marks two strips offset by the game view's left and top: the row header column and the
     * column header row. Each stops short of the grid's far edge by cellSpace plus borderWidth,
     * e.g. with gridTop 120, gridHeight 600, cellSpace 4 and borderWidth 2 the row strip ends 714
     * pixels below the game view's top.
     */
    fun showStep2(gameLayout: GameLayout){
        val gameView = gameLayout.findViewCached(R.id.gameView) as GameViewNew
        val canvasConfig = gameView.canvasConfig
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).clearRects()
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).canTouch = false
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).addRect(
            RectF(
                gameView.left+canvasConfig.rowHeaderLeft(), gameView.top+canvasConfig.gridTop(),
                canvasConfig.rowHeaderLeft()+canvasConfig.rowHeaderWidth()+gameView.left,
                gameView.top+canvasConfig.gridHeight()+canvasConfig.gridTop()-canvasConfig.cellSpace()-canvasConfig.borderWidth()
            )
        )
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).addRect(RectF(
            gameView.left+canvasConfig.gridLeft(),
            gameView.top+canvasConfig.colHeaderTop(),
            gameView.left+canvasConfig.gridWidth()+canvasConfig.gridLeft()-canvasConfig.cellSpace()-canvasConfig.borderWidth(),
            gameView.top+canvasConfig.colHeaderTop()+canvasConfig.colHeaderHeight()
        ))
        showTip(R.string.tutorials_welcome_step2){
            showStep(gameLayout, this.group)
        }
    }
    /**
     * Marks only the grid area, trimmed at its right and bottom edges by cellSpace plus
     * borderWidth in the same way as step 2.
     */
    fun showStep3(gameLayout: GameLayout){
        val gameView = gameLayout.findViewCached(R.id.gameView) as GameViewNew
        val canvasConfig = gameView.canvasConfig
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).canTouch = false
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).clearRects()
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).addRect(
            RectF(
                gameView.left+canvasConfig.gridLeft(), gameView.top+canvasConfig.gridTop(),
                gameView.left+canvasConfig.gridWidth()+canvasConfig.gridLeft()-canvasConfig.cellSpace()-canvasConfig.borderWidth(),
                canvasConfig.gridTop()+canvasConfig.gridHeight()+gameView.top-canvasConfig.borderWidth()-canvasConfig.cellSpace()
            )
        )
        showTip(R.string.tutorials_welcome_step3){
            showStep(gameLayout, this.group)
        }
    }
    /**
     * Marks the paint selection bar, measured in window coordinates by getViewRectInWindow rather
     * than from canvasConfig.
     */
    fun showStep4(gameLayout: GameLayout){
        val gameView = gameLayout.findViewCached(R.id.gameView) as GameViewNew?
        val paintSelectView = gameLayout.findViewCached(R.id.llPaintSelect) as LinearLayout
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).canTouch = false
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).clearRects()
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).addRect(
            getViewRectInWindow(paintSelectView)
        )
        showTip(R.string.tutorials_welcome_step4){
            showStep(gameLayout, this.group)
        }
    }
    /**
     * Sets canTouch true, marks row 2 from the row header to the grid's right edge, blocks its
     * five cells and hides the next button, so this step advances through autoAdvanceA rather than
     * a tap.
     */
    fun showStep5(gameLayout: GameLayout){
        val gameView = gameLayout.findViewCached(R.id.gameView) as GameViewNew
        val canvasConfig = gameView.canvasConfig
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).canTouch = true
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).clearRects()
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).addRect(
            RectF(
                gameView.left+canvasConfig.rowHeaderLeft(), gameView.top+canvasConfig.rowTop(2),
                gameView.left+canvasConfig.gridLeft()+canvasConfig.gridWidth()-canvasConfig.cellSpace(),
                gameView.top+canvasConfig.rowBottom(2)
            )
        )
        for (col in 0 until 5) {
            // Columns 0 to 4 of row 2 are blocked here.
            gameView.addBlockedPoint(col, 2)
        }
        (findCachedView(R.id.btTutorialsNext) as TextView).visibility = View.GONE
        // showTip hands this block to hideTip, so it runs after the tip has already shrunk; it
        // then clears canTouch and calls hideTip a second time, whose end clears the blocked
        // points and shows step 6 500 ms later.
        showTip(R.string.tutorials_welcome_step5){
            (findCachedView(R.id.courseLayer) as CourseLayerBgView).canTouch = false
            hideTip {
                gameView.clearBlockedPoints()
                handler.postDelayed({
                    showStep(gameLayout, this.group)
                }, 500)
            }

        }
        // The hand sweeps along row 2's vertical center: with gameView.left 20, gridLeft 100,
        // gridWidth 500 and cellSpace 4 it moves from x 120 to x 616.
        startHandAnimation(gameView.left+canvasConfig.gridLeft(),
            gameView.left+canvasConfig.gridLeft()+canvasConfig.gridWidth()-canvasConfig.cellSpace(),
            gameView.top+canvasConfig.rowTop(2)+canvasConfig.cellSize()/2)
    }

    /**
     * Blocks columns 0, 1, 2 and 4 of row 1, leaving column 3 free, marks the row header (A),
     * columns 0 to 2 (B) and column 4 (C), and draws two arrows from the header to B and C.
     */
    fun showStep6(gameLayout: GameLayout){
        val gameView = gameLayout.findViewCached(R.id.gameView) as GameViewNew
        val canvasConfig = gameView.canvasConfig
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).canTouch = true
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).clearRects()
        for (col in 0 until 3) {
            gameView.addBlockedPoint(col, 1)
        }
        gameView.addBlockedPoint(4, 1)
        // Rect A spans the row header up to the grid's left edge less one cell space.
        val windowRectA = RectF(
            gameView.left+canvasConfig.rowHeaderLeft(), gameView.top+canvasConfig.rowTop(1),
            canvasConfig.gridLeft()-canvasConfig.cellSpace()+gameView.left,
            gameView.top+canvasConfig.rowBottom(1)
        )
        val windowRectB = RectF(
            gameView.left+canvasConfig.gridLeft(), gameView.top+canvasConfig.rowTop(1),
            gameView.left+canvasConfig.colRight(2), gameView.top+canvasConfig.rowBottom(1)
        )
        // The arrows below start on A's bottom edge a quarter of its width left and right of its
        // center, e.g. x 40 and 80 for a header spanning 20 to 100, and end at the bottom centers
        // of B and C, with ids 1 and 2.
        val windowRectC = RectF(
            canvasConfig.colLeft(4), gameView.top+canvasConfig.rowTop(1),
            canvasConfig.colRight(4), gameView.top+canvasConfig.rowBottom(1)
        )
        (findCachedView(R.id.lineArrowView) as LineArrowView).addArrow(
            PointF(windowRectA.centerX()-windowRectA.width()/4,windowRectA.bottom),
            PointF(windowRectB.centerX(), windowRectB.bottom)
        , 1)
        (findCachedView(R.id.lineArrowView) as LineArrowView).addArrow(
            PointF(windowRectA.centerX()+windowRectA.width()/4,windowRectA.bottom),
            PointF(windowRectC.centerX(), windowRectC.bottom)
        , 2)
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).addRect(windowRectA)
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).addRect(windowRectB)
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).addRect(windowRectC)
        (findCachedView(R.id.btTutorialsNext) as TextView).animate()
            .alpha(0f)
            .animOnEnd {
                (findCachedView(R.id.btTutorialsNext) as TextView).visibility  = View.GONE
            }
        // When the tip closes, the next button's alpha is set back to 1 because the fade above
        // left it transparent; the blocked points and arrows are then cleared and step 7 follows
        // 500 ms later.
        showTip(R.string.tutorials_welcome_step6){
            hideTip {
                (findCachedView(R.id.btTutorialsNext) as TextView).apply {
                    alpha = 1f
                    visibility = View.VISIBLE
                }
                gameView.clearBlockedPoints()
                (findCachedView(R.id.lineArrowView) as LineArrowView).clearArrows()
                handler.postDelayed({
                    showStep(gameLayout, this.group)
                }, 500)
            }
        }
        // Same horizontal sweep as in step 5, along row 1.
        startHandAnimation(gameView.left+canvasConfig.gridLeft(),
            gameView.left+canvasConfig.gridLeft()+canvasConfig.gridWidth()-canvasConfig.cellSpace(),
            gameView.top+canvasConfig.rowTop(1)+canvasConfig.cellSize()/2)
    }

    /**
     * Marks the row 1 header and column 2 of row 1, blocks cell (2, 1) and holds the pulsing hand
     * over that cell's center instead of sweeping.
     */
    fun showStep7(gameLayout: GameLayout){
        val gameView = gameLayout.findViewCached(R.id.gameView) as GameViewNew
        val canvasConfig = gameView.canvasConfig
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).canTouch = true
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).clearRects()
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).addRect(RectF(
            gameView.left+canvasConfig.rowHeaderLeft(), gameView.top+canvasConfig.rowTop(1),
            canvasConfig.gridLeft(), gameView.top+canvasConfig.rowBottom(1)
        ))
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).addRect(RectF(
            canvasConfig.colLeft(2), gameView.top+canvasConfig.rowTop(1),
            canvasConfig.colRight(2), gameView.top+canvasConfig.rowBottom(1)
        ))
        gameView.addBlockedPoint(2, 1)
        (findCachedView(R.id.btTutorialsNext) as TextView).visibility = View.GONE
        showTip(R.string.tutorials_welcome_step7){
            hideTip {
                handler.postDelayed({
                    showStep(gameLayout, this.group)
                }, 500)
            }
        }
        moveHandTo(canvasConfig.colLeft(2)+canvasConfig.cellSize()/2,
            gameView.top+canvasConfig.rowTop(1)+canvasConfig.cellSize()/2)
    }

    /**
     * Same layout as step 6 on row 0: columns 0, 1, 3 and 4 are blocked so only column 2 stays
     * free, B ends at column 1's right edge and C covers columns 3 and 4.
     */
    fun showStep8(gameLayout: GameLayout){
        val gameView = gameLayout.findViewCached(R.id.gameView) as GameViewNew
        val canvasConfig = gameView.canvasConfig
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).canTouch = true
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).clearRects()
        for(col in 0 until 2){
            gameView.addBlockedPoint(col, 0)
        }
        for(col in 3 until 5){
            gameView.addBlockedPoint(col, 0)
        }
        // The forced row, like the blocked points and arrows, is reset when the tip closes; -1 is
        // the value skip and this step's end use when no row is forced.
        gameView.mustBePopRow = 0
        val windowRectA = RectF(
            gameView.left+canvasConfig.rowHeaderLeft(), gameView.top+canvasConfig.rowTop(0),
            canvasConfig.gridLeft()-canvasConfig.cellSpace()+gameView.left,
            gameView.top+canvasConfig.rowBottom(0)
        )
        val windowRectB = RectF(
            gameView.left+canvasConfig.gridLeft(), gameView.top+canvasConfig.rowTop(0),
            canvasConfig.colRight(1), gameView.top+canvasConfig.rowBottom(0)
        )
        val windowRectC = RectF(
            canvasConfig.colLeft(3), gameView.top+canvasConfig.rowTop(0),
            canvasConfig.colRight(4), gameView.top+canvasConfig.rowBottom(0)
        )
        (findCachedView(R.id.lineArrowView) as LineArrowView).addArrow(
            PointF(windowRectA.centerX()-windowRectA.width()/4,windowRectA.bottom),
            PointF(windowRectB.centerX(), windowRectB.bottom)
        , 1)
        (findCachedView(R.id.lineArrowView) as LineArrowView).addArrow(
            PointF(windowRectA.centerX()+windowRectA.width()/4,windowRectA.bottom),
            PointF(windowRectC.centerX(), windowRectC.bottom)
            , 2)
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).addRect(windowRectA)
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).addRect(windowRectB)
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).addRect(windowRectC)
        (findCachedView(R.id.btTutorialsNext) as TextView).visibility = View.GONE
        showTip(R.string.tutorials_welcome_step8){
            hideTip {
                (findCachedView(R.id.lineArrowView) as LineArrowView).clearArrows()
                gameView.clearBlockedPoints()
                gameView.mustBePopRow = -1
                handler.postDelayed({
                    showStep(gameLayout, this.group)
                }, 500)
            }
        }
        startHandAnimation(gameView.left+canvasConfig.gridLeft(),
            gameView.left+canvasConfig.gridLeft()+canvasConfig.gridWidth()-canvasConfig.cellSpace(),
            gameView.top+canvasConfig.rowTop(0)+canvasConfig.cellSize()/2)
    }

    /**
     * Final welcome step: forces column 2 through mustBePopCol, marks column 2 from the column
     * header down to row 1, blocks cell (2, 1) and pulses the hand on it.
     */
    fun showStep9(gameLayout: GameLayout){
        val gameView = gameLayout.findViewCached(R.id.gameView) as GameViewNew
        val canvasConfig = gameView.canvasConfig
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).canTouch = true
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).clearRects()
        gameView.mustBePopCol = 2
        (findCachedView(R.id.courseLayer) as CourseLayerBgView).addRect(
            RectF(
                canvasConfig.colLeft(2), gameView.top+canvasConfig.colHeaderTop(),
                canvasConfig.colRight(2), gameView.top+canvasConfig.rowBottom(1)
            )
        )
        gameView.addBlockedPoint(2, 1)
        (findCachedView(R.id.btTutorialsNext) as TextView).visibility = View.GONE
        showTip(R.string.tutorials_welcome_step9){
            // The forced column is reset first; the shrink's end then hides the overlay, its
            // background and the skip button without calling showStep, so the welcome sequence
            // ends here with step left at 9.
            gameView.mustBePopCol = -1
            hideTip {
                gameView.clearBlockedPoints()
                (findCachedView(R.id.courseLayer) as CourseLayerBgView).clearRects()
                (findCachedView(R.id.courseLayer) as CourseLayerBgView).hasBg = false
                visibility = View.GONE
                (findCachedView(R.id.tvSkip) as TextView).visibility = View.GONE
            }
        }
        moveHandTo(canvasConfig.colLeft(2)+canvasConfig.cellSize()/2,
            gameView.top+canvasConfig.rowTop(1)+canvasConfig.cellSize()/2)
    }

    /**
     * Returns the view's bounds from its window location. On API 28 and above, when the root
     * window insets report at least one cutout rect, the top moves up by the status bar height,
     * e.g. a window y of 1800 with a 96 pixel status bar gives a rect from 1704 to 1704 plus the
     * view height; otherwise the location is used unchanged.
     */
    fun getViewRectInWindow(view: View): RectF{
        if (Build.VERSION.SDK_INT >= 28) {
            rootWindowInsets.displayCutout?.let { displayCutout ->
                val cutouts = displayCutout.boundingRects
                if (!cutouts.isEmpty()) {
                    // With a display cutout the window position is shifted by the status bar height
                    val rect = IntArray(2)
                    view.getLocationInWindow(rect)
                    val x = rect[0] - 0f
                    val y = rect[1] - getStatusBarHeight(context).toFloat()
                    return RectF(x, y, x+view.width, y+view.height)
                }
            }
        }
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val x = location[0] - 0f
        val y = location[1] - 0f
        return RectF(x, y, x+view.width, y+view.height)
    }

    private fun getStatusBarHeight(context: Context): Int {
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when no such resource exists, which gives a height of 0.
        val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    /**
     * Sweeps the hand once along x from startPos to endPos at height center over 1260 ms, fading
     * it in at the start and out at the end. With repeatCount left at its default of 0 each
     * animator plays once; the loop comes from the end listener, which starts a new sweep 800 ms
     * later.
     */
    private fun startHandAnimation(startPos: Float, endPos: Float, center: Float){
        (findCachedView(R.id.ivHand) as AppCompatImageView).translationY = center
        // Each restart creates a new animator and stores it here, so cancelAnimations reaches the
        // one currently running.
        handAnimator = ValueAnimator.ofFloat(startPos, endPos).apply {
            (findCachedView(R.id.ivHand) as AppCompatImageView).animate()
                .alpha(1f)
            repeatMode = ValueAnimator.RESTART
            duration = 1260
            removeAllUpdateListeners()
            removeAllListeners()
            addUpdateListener { animator ->
                (findCachedView(R.id.ivHand) as AppCompatImageView).translationX = animator.animatedValue as Float
            }
            addListener(object: TJAnimatorListener(){
                override fun onAnimationEnd(animation: Animator) {
                    (findCachedView(R.id.ivHand) as AppCompatImageView).animate()
                        .alpha(0f)
                    // Replay the swipe until the animation is cancelled
                    handler?.postDelayed({
                        // handAnimator is null after cancelAnimations, which stops the loop;
                        // handler is null while the view isn't attached to a window, and then no
                        // restart is posted.
                        if(handAnimator != null){
                            startHandAnimation(startPos, endPos, center)
                        }
                    }, 800)
                }
            })
            start()
        }
    }
}
