/*
 * Home screen view that inflates the index layout and wires its buttons to handlers. Most handlers
 * first pass the Tools.cantOnclik debounce, then forward to the host's IndexActionListener. The
 * view also keeps the top coin counter and the talents red dot in step with CoinManager and
 * TalentManager. refreshTopInfo is the shared refresh path for init, the offline reward tap and
 * startAnim; it animates the counter from the value currently on screen to the stored total. The
 * host must supply a SoundPoolPlayer through setSoundPool before the offline coin view can be
 * tapped, and calls startAnim and stopAnim as the home is shown and left.
 */
package cn.weltalia.app.no.war.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.utils.AppConfigUtil
import cn.weltalia.app.no.war.utils.LevelManager
import cn.weltalia.app.no.war.utils.SoundPoolPlayer
import com.app.config.ConfigStore
import com.ew.nativead.card.NativeAdCardHelper
import com.cyvanix.framework.utils.Tools
import app.zip.CoinManager
import app.zip.TalentManager
import app.zip.OfflineReward
import app.ui.AppUiUtil

class IndexLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ) : ConstraintLayout(context,attrs,defStyleAttr){
    /**
     * Set only by setSoundPool; a successful offline coin tap before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var soundPoolPlayer: SoundPoolPlayer;
    /**
     * While null, taps on settings, talents and both mode buttons are consumed without effect.
     */
    var listener:IndexActionListener? = null
    interface IndexActionListener{
        fun onModeSelected(type: Int);
        fun onClick(view: View);
    }
    /**
     * A val with no initializer, so the init block must assign it on every path; it is fetched
     * last because nothing earlier in init vibrates.
     */
    private val vibrator: Vibrator
    init {
        // Inflation must come first, since every findViewById below looks into the inflated
        // children.
        inflate(context, R.layout.index_layout,this);
        //设置点击事件
        findViewById<ConstraintLayout>(R.id.conBuyTopCoin).setOnClickListener(::onBuyCoinClick)
        findViewById<AppCompatImageView>(R.id.ivIndexSetting).setOnClickListener(::onSettingClick)
        findViewById<AppCompatImageView>(R.id.ivIndexGame).setOnClickListener(::onGameClick)
        findViewById<TextView>(R.id.ivTalents).setOnClickListener(::onTalentsClick)
        findViewById<OffLineCoinView>(R.id.offLineCoinView).setOnClickListener(::onOfflineCoinClick)
        findViewById<LinearLayoutCompat>(R.id.llModelPop).setOnClickListener(::onPopModeClick)
        findViewById<LinearLayoutCompat>(R.id.llModelClassic).setOnClickListener(::onClassicModeClick)
        //设置点击背景
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.ivIndexSetting), false)
        Tools.setOnclickBackground(findViewById<AppCompatImageView>(R.id.ivIndexGame), false)
        Tools.setOnclickBackground(findViewById<LinearLayoutCompat>(R.id.llModelPop), false)
        Tools.setOnclickBackground(findViewById<LinearLayoutCompat>(R.id.llModelClassic), false)
        //设置占位
        setupPlaceholderB();
        //设置顶部信息
        refreshTopInfo()
        //获取震动
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }
    private fun onBuyCoinClick(view: View){
        if (Tools.cantOnclik()){
            return
        }
    }
    private fun onSettingClick(view:View){
        if (Tools.cantOnclik()){
            return
        }
        listener?.onClick(view)
    }
    private fun onGameClick(view:View){
        if (Tools.cantOnclik()){
            return
        }
        // The stored card config is passed on even when absent (null), and the helper is
        // configured before show so it uses the latest value.
        var card = ConfigStore.getString("native_ad_card_config",null);
        NativeAdCardHelper.initConfig(card);
        NativeAdCardHelper.show(context);
    }
    private fun onTalentsClick(view:View){
        if (Tools.cantOnclik()){
            return
        }
        listener?.onClick(view)
    }
    private fun onOfflineCoinClick(view:View){
        // Sound and refresh run only when the view reports that its animation started, so tapping
        // with nothing to collect does nothing.
        if (findViewById<OffLineCoinView>(R.id.offLineCoinView).tryStartCoinAnimation()){
            soundPoolPlayer.playSound(R.raw.reward)
            refreshTopInfo()
        }
    }
    private fun onPopModeClick(view:View){
        listener?.onModeSelected(GameLayout.MODEL_POP)
    }
    private fun onClassicModeClick(view:View){
        // A longer debounce window of 1550 ms than the default used by the other handlers.
        if (Tools.cantOnclik(1550)){
            return
        }
        // Level 10 shows the locked toast and level 11 enters classic mode; refreshModelBackground
        // uses the same threshold so the lock image matches.
        if (LevelManager.getLevelNumber()>10) {
            listener?.onModeSelected(GameLayout.MODEL_CLASSIC)
        }else{
            AppUiUtil.showToast("10关之后开启")
        }
    }

    /**
     * The home shows again: coins earned while away are added (whole offline intervals since the
     * offline clock last ran), and the coin counters and the talents red dot are refreshed.
     */
    fun startAnim() {
        OfflineReward.accrueOfflineCoin()
        findViewById<TextView>(R.id.tvOffLineCoin).text = OfflineReward.getOfflineCoin().toString()
        refreshTopInfo()
    }

    /**
     * The home is left: the coin counter animation stops where it is.
     */
    fun stopAnim() {
        textAnimator?.cancel()
    }

    /**
     * Must be called before the offline coin view is tapped, because onOfflineCoinClick plays
     * through this player.
     */
    fun setSoundPool(soundPool: SoundPoolPlayer){
        soundPoolPlayer = soundPool
    }

    /**
     * Shared by every setTextByAnim call, so a new count-up replaces the old one instead of two
     * animators writing the same TextView.
     */
    private var textAnimator: ValueAnimator? = null
    private fun setTextByAnim(textView: TextView){
        var old = 0
        try {
             // Reads back what is shown: "12k" becomes 12000, and any text that does not parse as
             // an integer leaves the start at 0.
             old = if (textView.text.contains("k")){
                textView.text.toString().replace("k","").toInt()*1000
            }else {
                textView.text.toString().toInt()
            }
        }catch (e:Exception){

        }
        // 如果之前的动画还在运行，可以选择取消它
        textAnimator?.cancel()

        // 1. 创建 ValueAnimator，定义起始值、结束值
        textAnimator = ValueAnimator.ofInt(old, CoinManager.getCoin().toInt()).apply {
            // A short 128 ms count-up, so rapid refreshes still settle quickly on the final total.
            duration = 128 // 动画时长，可按需调整（毫秒）

            // 2. 添加动画更新监听器，每一帧刷新 TextView 内容
            addUpdateListener { valueAnimator ->
                updateTextFromAnimator(textView, valueAnimator)
            }

            // 3. 开始动画
            start()
        }
    }
    /**
     * Each frame's interpolated integer is formatted through CoinManager, the same formatter whose
     * "k" form setTextByAnim parses back.
     */
    private fun updateTextFromAnimator(textView: TextView, animator: ValueAnimator) {
        val currentValue = animator.animatedValue as Int
        textView.text = CoinManager.formatCoin(currentValue)
    }
    /**
     * Also refreshes the top info, so the host can use this one call whenever the level may have
     * changed.
     */
    fun refreshModelBackground(){
        refreshTopInfo()
        if (LevelManager.getLevelNumber()>10) {
            findViewById<LinearLayoutCompat>(R.id.llModelClassic).setBackgroundResource(R.drawable.ic_model_jingdian)
        }else {
            findViewById<LinearLayoutCompat>(R.id.llModelClassic).setBackgroundResource(R.drawable.ic_model_jingdian_lock)
        }
    }
    private fun startDrawableAnimation(imageView: ImageView) {
        val drawable = imageView.drawable
        if (drawable is AnimationDrawable) {
            drawable.start()
        }
    }
    private fun setupPlaceholderA(){

    }
    /**
     * The red dot uses INVISIBLE rather than GONE, so hiding it keeps its layout space.
     */
    fun refreshTopInfo(){
        setTextByAnim(findViewById<TextView>(R.id.tvTopCoin))

        if (TalentManager.hasAnyTalentAvailable()){
            findViewById<AppCompatImageView>(R.id.ivRedDot).visibility = VISIBLE
        }else{
            findViewById<AppCompatImageView>(R.id.ivRedDot).visibility = INVISIBLE
        }
    }
    private fun setupPlaceholderB(){

    }

    /**
     * 核心震动函数
     * @param duration 震动时长（毫秒）
     * @param amplitude 震动强度（1-255，仅Android 8.0+生效）
     */
    fun vibrate(duration: Long, amplitude: Int) {
        // The cast assumes the shock setting holds a Boolean; when it is off, or the device has no
        // vibrator, nothing happens.
        val shockSwitch = AppConfigUtil.SETTING_SHOCK_SWITCH.value() as Boolean
        if (shockSwitch && vibrator.hasVibrator()) {
            // On API 26+ a one-shot effect honours amplitude, which must be 1 to 255 or
            // DEFAULT_AMPLITUDE; older devices use the pattern {0 ms delay, duration} with repeat
            // -1, which plays once and ignores amplitude.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8.0+ 使用自定义效果
                val effect = VibrationEffect.createOneShot(duration, amplitude)
                vibrator.vibrate(effect)
            } else {
                // Android 8.0以下使用传统方式
                vibrator.vibrate(longArrayOf(0, duration), -1)
            }
        }
    }

    /**
     * 短促震动
     */
    fun vibrateShort() {
        // 短促点击震动（默认强度）
        vibrate(10,VibrationEffect.DEFAULT_AMPLITUDE)
    }

    /**
     * Each time the window regains focus the game image is hidden again, even if something made it
     * visible meanwhile.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            findViewById<AppCompatImageView>(R.id.ivIndexGame).visibility = GONE
        }
    }
}
