/*
 * Level strip on the home screen. It shows three consecutive level numbers from LevelManager's
 * index and, when there is no next level, a row of three difficulty buttons. Tapping a button
 * stores the chosen type in LevelManager and redraws at once. refreshLevelPosition rebuilds the
 * whole strip from LevelManager state. onWindowFocusChanged calls it, then fades in a bouncing tip
 * over the difficulty row while the config flag allows it, and stops the bounce when focus is
 * lost.
 */
package cn.weltalia.app.no.war.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.utils.AppConfigUtil
import cn.weltalia.app.no.war.utils.LevelManager
import com.makeramen.roundedimageview.RoundedImageView
import com.cyvanix.framework.utils.Tools
import com.cyvanix.framework.utils.onEnd

class LevelPositionLayout@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : ConstraintLayout(context,attrs,defStyleAttr){
    /**
     * Lazy because a plain initializer would run before the init block inflates the layout,
     * leaving findViewById with no child to target. The bounce goes from -10 px back to rest.
     */
    private val translateAnimation:ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(
        findViewById<TextView>(R.id.tvLevelTypeTip),
        "translationY",
        *floatArrayOf(-10f,0f)
    )}
    init {
        // Inflate before refreshing, because the refresh looks up the inflated children.
        inflate(context, R.layout.index_level_position_layout,this)
        //刷新等级
        refreshLevelPosition()
        //设置点击事件
        findViewById<RoundedImageView>(R.id.ivLevelType1).setOnClickListener(::onLevel1Click)
        findViewById<RoundedImageView>(R.id.ivLevelType2).setOnClickListener(::onLevel2Click)
        findViewById<RoundedImageView>(R.id.ivLevelType3).setOnClickListener(::onLevel3Click)
    }
    private fun onLevel1Click(view:View){
        if (Tools.cantOnclik()){
            return
        }
        // Storing the type before refreshing makes the refresh pick the matching images straight
        // away; the bounce tip is not restarted here.
        LevelManager.setLevelType(1);
        refreshLevelPosition()
    }
    private fun onLevel2Click(view:View){
        if (Tools.cantOnclik()){
            return
        }
        LevelManager.setLevelType(2);
        refreshLevelPosition()
    }
    private fun onLevel3Click(view:View){
        if (Tools.cantOnclik()){
            return
        }
        LevelManager.setLevelType(3);
        refreshLevelPosition()
    }

    fun refreshLevelPosition(){
        // Skipped in the layout editor preview, where LevelManager state is not used.
        if (isInEditMode){
            return
        }
        // Index 4 shows 4, 5 and 6. At index 0 the first slot still gets "0" but is hidden.
        val position1 = LevelManager.getLevelIndex()
        if (position1 == 0){
            findViewById<LinearLayoutCompat>(R.id.llPosition1).visibility = INVISIBLE
        }else{
            findViewById<LinearLayoutCompat>(R.id.llPosition1).visibility = VISIBLE
        }
        findViewById<TextView>(R.id.tvLevelPosition1).text = position1.toString()
        findViewById<TextView>(R.id.tvLevelPosition2).text = (position1+1).toString()
        findViewById<TextView>(R.id.tvLevelPosition3).text = (position1+2).toString()
        // The tip is hidden on every refresh; only onWindowFocusChanged shows it again.
        findViewById<TextView>(R.id.tvLevelTypeTip).visibility = INVISIBLE
        val type = LevelManager.getLevelType();
        // Difficulty choice is offered only once there is no next level.
        if (!LevelManager.hasNextLevel()){
            findViewById<LinearLayoutCompat>(R.id.llLevelType).visibility = VISIBLE
            // The selected type's button gets its _2 image, and the middle slot background follows
            // the type. A type outside 1..3 leaves the previous images in place.
            when(type) {
                1 -> {
                    findViewById<RoundedImageView>(R.id.ivLevelType1)
                        .setImageResource(R.drawable.img_difficulty_1_2)
                    findViewById<RoundedImageView>(R.id.ivLevelType2)
                        .setImageResource(R.drawable.img_difficulty_2_1)
                    findViewById<RoundedImageView>(R.id.ivLevelType3)
                        .setImageResource(R.drawable.img_difficulty_3_3)
                    findViewById<TextView>(R.id.tvLevelPosition2)
                        .setBackgroundResource(R.drawable.ic_checkpoint_2)

                }
                2 -> {
                    findViewById<RoundedImageView>(R.id.ivLevelType1)
                        .setImageResource(R.drawable.img_difficulty_1_1)
                    findViewById<RoundedImageView>(R.id.ivLevelType2)
                        .setImageResource(R.drawable.img_difficulty_2_2)
                    findViewById<RoundedImageView>(R.id.ivLevelType3)
                        .setImageResource(R.drawable.img_difficulty_3_3)
                    findViewById<TextView>(R.id.tvLevelPosition2)
                        .setBackgroundResource(R.drawable.ic_checkpoint_3)
                }
                3 -> {
                    findViewById<RoundedImageView>(R.id.ivLevelType1)
                        .setImageResource(R.drawable.img_difficulty_1_1)
                    findViewById<RoundedImageView>(R.id.ivLevelType2)
                        .setImageResource(R.drawable.img_difficulty_2_1)
                    findViewById<RoundedImageView>(R.id.ivLevelType3)
                        .setImageResource(R.drawable.img_difficulty_3_2)
                    findViewById<TextView>(R.id.tvLevelPosition2)
                        .setBackgroundResource(R.drawable.ic_checkpoint_red)
                }
            }
            // When the config no longer allows the tip, a running bounce is stopped too.
            if (!(AppConfigUtil.CAN_SHOW_LEVEL_TYPE_TIP.value() as Boolean)){
                findViewById<TextView>(R.id.tvLevelTypeTip).visibility = INVISIBLE
                if (translateAnimation.isRunning){
                    translateAnimation.cancel()
                }
            }
        }else{
            // With a next level the difficulty row is GONE, and the middle slot returns to its
            // default background.
            findViewById<LinearLayoutCompat>(R.id.llLevelType).visibility = GONE
            findViewById<TextView>(R.id.tvLevelPosition2)
                .setBackgroundResource(R.drawable.ic_checkpoint_2)
        }
    }
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            refreshLevelPosition();
            // The tip appears only on the last level and while the config flag is true; it fades
            // in from alpha 0.
            if (!LevelManager.hasNextLevel() && AppConfigUtil.CAN_SHOW_LEVEL_TYPE_TIP.value() as Boolean){
                //开启动画
                findViewById<TextView>(R.id.tvLevelTypeTip).visibility = VISIBLE
                findViewById<TextView>(R.id.tvLevelTypeTip).alpha = 0f
                findViewById<TextView>(R.id.tvLevelTypeTip).animate().alpha(1f)
                //开启上下移动
                if (translateAnimation.isRunning){
                    translateAnimation.cancel()
                }
                // 520 ms per pass with 30 repeats in REVERSE mode gives 31 passes, about 16.1 s of
                // bouncing.
                translateAnimation.duration = 520;
                translateAnimation.repeatCount = 30
                translateAnimation.repeatMode = ValueAnimator.REVERSE
                translateAnimation.interpolator = OvershootInterpolator()
                // Old listeners are cleared first so repeated focus gains do not stack several
                // fade-out callbacks.
                translateAnimation.removeAllListeners()
                translateAnimation.onEnd {
                    findViewById<TextView>(R.id.tvLevelTypeTip).animate().alpha(0f)
                }
                translateAnimation.start()
            }
        }else{
            // Losing focus stops the bounce so it does not run while the screen is covered.
            translateAnimation.cancel()
        }
    }
}
