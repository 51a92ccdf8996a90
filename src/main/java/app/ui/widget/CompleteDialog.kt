/*
 * Shows a full-screen level-result dialog that back press and outside taps cannot close. The star
 * count picks the title, which star images are lit and whether the extra-steps button is visible,
 * and the step count fills that button's label. Callers chain setNextAction and setStepAction
 * before show. Each button click goes through a companion function that runs the stored action,
 * which does nothing until one is set. Every show resets the three stars to invisible and zero
 * scale, then animates them in.
 */
package app.ui.widget

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.calrevex.pop.R
import java.util.Locale

/**
 * 关卡完成对话框；
 */
class CompleteDialog(context: Context, starCount: Int, stepCount: Int) :
    Dialog(context, com.app.game.R.style.AppGameDialog) {
    /**
     * Resolved on first access, which in init comes after setContentView, so the lookups find
     * views in the inflated layout.
     */
    private val mNextButton by lazy { findViewById<View>(R.id.btNext) }
    private val mStepButton by lazy { findViewById<View>(R.id.btStep) }

    private val mTitleView:TextView by lazy { findViewById<TextView>(R.id.tvTitle) }

    private val mStar1View by lazy { findViewById<ImageView>(R.id.ivStar1) }
    private val mStar2View by lazy { findViewById<ImageView>(R.id.ivStar2) }
    private val mStar3View by lazy { findViewById<ImageView>(R.id.ivStar3) }

    private val mStarCount:Int = starCount
    private val mStepCount:Int = stepCount;

    /**
     * No-op defaults, so a click before setNextAction or setStepAction does nothing.
     */
    private var mNextAction: () -> Unit = {}
    private var mStepAction: () -> Unit = {}

    init {
        setContentView(LayoutInflater.from(context).inflate(
            R.layout.complete_dialog_layout, null)
        )
        setCancelable(false)
        /*
         * 根据用户设置来调整视图元素；
         */
        if(starCount == 3){
            mStepButton.visibility = View.GONE
            mTitleView.text = "完美通关"
        }else {
            mTitleView.text = "就差一点点了"
            mStepButton.visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tvStep).text =
            String.format(Locale.getDefault(),"增加步数x%d",stepCount)

        /*
             * 添加点击事件;
         */
            mNextButton.setOnClickListener { view: View ->
                onNextClicked(this, view)
            }
            mStepButton.setOnClickListener { view: View ->
                onStepClicked(this, view)
            }
        /*
             * 用来调整对话框的大小;
         */
        val params = window!!.attributes
        // Both dimensions become MATCH_PARENT, and the attributes are assigned back so the window
        // applies them and fills the screen.
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        window!!.attributes = params
    }

    /**
     * Returns this so calls chain, e.g. CompleteDialog(ctx, 2, 5).setNextAction { }.setStepAction
     * { }.show().
     */
    fun setNextAction(_action: () -> Unit):CompleteDialog{
        /*
         * 用来记录设置下一步
         */
        mNextAction = _action;
        /*
         * 设置完成之后，记得返回自己。
         */
        return this;
    }

    fun setStepAction(_action: () -> Unit):CompleteDialog{
        /*
         * 用来设置增加步数的事件；
         */
        mStepAction = _action;
        return this;
    }

    /**
     * Stars start transparent at zero scale so the animations grow them in; because this runs on
     * every show, reopening the dialog replays the effect.
     */
    override fun show() {
        mStar1View.alpha = .0f
        mStar2View.alpha = .0f
        mStar3View.alpha = .0f

        mStar1View.scaleX = .0f
        mStar2View.scaleX = .0f
        mStar3View.scaleX = .0f

        mStar1View.scaleY = .0f
        mStar2View.scaleY = .0f
        mStar3View.scaleY = .0f

        /*
         * 根据真实的得分，来调整对应的星星图片；
         */
        if(mStarCount == 0){
            mStar1View.setImageResource(R.drawable.num_pop_image_list_item_star_off)
            mStar2View.setImageResource(R.drawable.num_pop_image_list_item_star_off)
            mStar3View.setImageResource(R.drawable.num_pop_image_list_item_star_off)
        }else if(mStarCount == 1) {
            mStar1View.setImageResource(R.drawable.num_pop_image_list_item_star_on)
            mStar2View.setImageResource(R.drawable.num_pop_image_list_item_star_off)
            mStar3View.setImageResource(R.drawable.num_pop_image_list_item_star_off)
        }else if(mStarCount == 2) {
            mStar1View.setImageResource(R.drawable.num_pop_image_list_item_star_on)
            mStar2View.setImageResource(R.drawable.num_pop_image_list_item_star_on)
            mStar3View.setImageResource(R.drawable.num_pop_image_list_item_star_off)
        }else if(mStarCount == 3) {
            mStar1View.setImageResource(R.drawable.num_pop_image_list_item_star_on)
            mStar2View.setImageResource(R.drawable.num_pop_image_list_item_star_on)
            mStar3View.setImageResource(R.drawable.num_pop_image_list_item_star_on)
        }

        /*
         * 播放星星的缩放动画；
         */
        mStar1View.animate()
            .setDuration(380)
            .alpha(1.0f)
            .scaleX(1.0f)
            .scaleY(1.0f)
            .setInterpolator(OvershootInterpolator())

        // The middle star grows to 1.5x while the other two end at 1.0x; all three start together
        // and last 380 ms, with the overshoot interpolator going past the end value before
        // settling.
        mStar2View.animate()
            .setDuration(380)
            .alpha(1.0f)
            .scaleX(1.5f)
            .scaleY(1.5f)
            .setInterpolator(OvershootInterpolator())

        mStar3View.animate()
            .setDuration(380)
            .alpha(1.0f)
            .scaleX(1.0f)
            .scaleY(1.0f)
            .setInterpolator(OvershootInterpolator())

        super.show()
    }

    /*
     * 支持对话框的点击事件；
     */
    companion object {
        /**
         * Ignores the clicked view and runs the action the dialog holds at click time, so an
         * action replaced after show still takes effect.
         */
        fun onNextClicked(
            _dialog: CompleteDialog,
            _source: View,) {
            /*
             * 执行用户设置的事件；
             */
            _dialog.mNextAction.invoke()
        }

        fun onStepClicked(
            _dialog: CompleteDialog,
            _source: View,) {
            /*
             * 执行用户设置的事件；
             */
            _dialog.mStepAction.invoke()
        }
    }
}
