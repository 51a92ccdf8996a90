/*
 * Hosts the game screen: a puzzle canvas, an HP bar, a coin counter and the prompt and bomb skill
 * buttons. loadLevel looks up the current level's stored record, builds a SudokuInfo with an
 * all-zero user grid for the canvas, and installs a fresh GameEventHandler. That handler turns
 * canvas events into coin and score changes, skill use, analytics events and GameLayoutListener
 * calls. The fields coin, score, model and isContinue are shared by the layout and the handler,
 * and loadLevel resets them on each load. setSoundPool must run before the canvas reports a block
 * change or pop end, because soundPoolPlayer is lateinit.
 */
package cn.weltalia.app.no.war.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.canvas.CoinAddAnimView
import cn.weltalia.app.no.war.canvas.GameViewNew
import cn.weltalia.app.no.war.canvas.ParticleAnimView
import cn.weltalia.app.no.war.database.TbImageDAO
import cn.weltalia.app.no.war.info.GameBlockInfo
import cn.weltalia.app.no.war.info.LevelConfigInfo
import cn.weltalia.app.no.war.info.SudokuInfo
import cn.weltalia.app.no.war.utils.AppConfigUtil
import cn.weltalia.app.no.war.utils.LevelManager
import cn.weltalia.app.no.war.utils.SoundPoolPlayer
import com.app.config.ConfigStore
import com.ew.nativead.card.NativeAdCardHelper
import com.google.gson.Gson
import com.cyvanix.framework.utils.Tools
import com.selvinor.ab.test.ABTest
import kotlinx.android.synthetic.main.game_layout.view.*
import app.zip.CoinManager
import app.zip.HpManager
import app.zip.TalentManager
import app.ui.AppUiUtil
import java.util.Arrays
import java.util.Locale
import kotlin.math.max

class GameLayout : ConstraintLayout {

    /**
     * Set only through setSoundPool; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var soundPoolPlayer: SoundPoolPlayer
    /**
     * Every use is a safe call, so while this is null the game callbacks do nothing and both skill
     * dialogs see false.
     */
    var listener: GameLayoutListener? = null
    /**
     * True when the loaded level was already finished. It cuts coins per tap to a tenth and is
     * passed to onLevelComplete.
     */
    private var isContinue = false
    /**
     * MODEL_POP or MODEL_CLASSIC; onPopEnd picks its payout rule from it.
     */
    private var model = MODEL_POP
    /**
     * Refreshed on each loadLevel, so continueLevel replays the stage of the last load.
     */
    private var levelStage = LevelManager.getLevelType()
    private val abTest = ABTest.getInstance(context)
    /**
     * Running total, seeded from CoinManager on load and written back to CoinManager after every
     * payout.
     */
    private var coin = CoinManager.getCoin()
    /**
     * Coins earned in the current level only; reset by loadLevel and by onComplete.
     */
    private var score = 0

    interface GameLayoutListener {
        fun onInit(config: GameViewNew.CanvasConfig)
        fun onClick(view: View)
        fun onTintDone()
        fun onCoinsAdded()
        fun onLevelComplete(score: Int, isContinue: Boolean)
        fun onLevelFailed()
        fun isTipAvailable(): Boolean
        fun isBombAvailable(): Boolean
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Must come before any findViewById or synthetic view access below, because those views
        // only exist once the layout is inflated.
        inflate(getContext(), R.layout.game_layout, this)

        // Paint buttons: ivPaint1 sets the canvas to paintModel true and ivPaint2 to false. Each
        // shows its own selection marker and hides the other.
        findViewById<AppCompatImageView>(R.id.ivPaint1).setOnClickListener {
            gameView.paintModel = true
            ivPaintSelect1.visibility = View.VISIBLE
            ivPaintSelect2.visibility = View.INVISIBLE
        }
        findViewById<AppCompatImageView>(R.id.ivPaint2).setOnClickListener {
            gameView.paintModel = false
            ivPaintSelect1.visibility = View.INVISIBLE
            ivPaintSelect2.visibility = View.VISIBLE
        }

        findViewById<AppCompatImageView>(R.id.ivPause).setOnClickListener {
            // Clicks are dropped whenever Tools.cantOnclik() returns true. Otherwise pause and
            // skip go straight to the host through the listener.
            if (Tools.cantOnclik()) return@setOnClickListener
            listener?.onClick(it)
        }
        findViewById<AppCompatImageView>(R.id.ivSkip).setOnClickListener {
            if (Tools.cantOnclik()) return@setOnClickListener
            listener?.onClick(it)
        }


        // Three cases: a locked skill shows a toast, an empty stock opens the purchase dialog, and
        // otherwise fill mode is toggled, with the icon showing the state returned by the canvas.
        // The stock is only decremented later, in onDeselectMode.
        findViewById<AppCompatImageView>(R.id.ivPrompt).setOnClickListener {
            if (Tools.cantOnclik()) return@setOnClickListener
            if (TalentManager.isSkill1Enabled()) {
                if (AppConfigUtil.SKILL_TIP_NUM.value<Int>() > 0) {
                    if (findViewById<GameViewNew>(R.id.gameView).toggleFillMode()) {
                        ivPrompt.setImageResource(R.drawable.ic_prompt_2)
                    } else {
                        ivPrompt.setImageResource(R.drawable.ic_prompt_1)
                    }
                } else {
                    PromptSkillDialog(this, context).show()
                }
            } else {
                AppUiUtil.showToast(getContext().getString(R.string.skill_unlock_tip))
            }
        }
        // Same three cases as the prompt button, using mark mode. The bomb stock drops only when
        // the canvas reports onFillRegion.
        findViewById<AppCompatImageView>(R.id.ivBomb).setOnClickListener {
            if (Tools.cantOnclik()) return@setOnClickListener
            if (TalentManager.isSkill2Enabled()) {
                if (AppConfigUtil.SKILL_BOMB_NUM.value<Int>() > 0) {
                    if (findViewById<GameViewNew>(R.id.gameView).toggleMarkMode())
                        ivBomb.setImageResource(R.drawable.ic_bomb_2)
                    else ivBomb.setImageResource(
                        R.drawable.ic_bomb_1
                    )
                } else {

                    BombSkillDialog(this, context).show()
                }
            } else {
                AppUiUtil.showToast(getContext().getString(R.string.skill_unlock_tip))
            }
        }

        // 显示现有提示卡数量/炸弹数量（根据天赋开关自动显示或隐藏）
        updatePromptNum()
        updateBombNum()
    }

    /**
     * 加载关卡
     *
     * @param model 游戏模式 [MODEL_POP] / [MODEL_CLASSIC]
     */
    fun loadLevel(model: Int) {
        // Captures the stage before loading, so a later continueLevel replays this stage.
        levelStage = LevelManager.getLevelType()
        this.model = model
        coin = CoinManager.getCoin()
        score = 0

        gameView.model = model
        // The handler reads isContinue on each payout, so it sees the value assigned from the
        // record below.
        gameView.listener = GameEventHandler()
        // An empty HP pool is refilled with the talent HP level divided by the configured minHp
        // (default 2), using integer division and a floor of 1. For example, level 5 gives 2 and
        // level 1 gives 0, which is raised to 1.
        if (HpManager.getHp() == 0) {
            HpManager.setHp(
                max(
                    1, TalentManager.getTalentHpLevel() / ConfigStore.getInt(
                        "minHp", 2
                    )
                )
            )
        }
        findViewById<GameCoinLayout>(R.id.gameCoinLayout).showCoinCount()
        findViewById<HpProgressView>(R.id.hpProgressView).resetHp()
        val imageObj = TbImageDAO.getListByName(LevelManager.getCurrentLevelName())
        // With no stored record, or with LevelManager reporting all levels finished, the pass
        // panel is shown and the canvas is not loaded. A native ad appears only if one is ready.
        // In this branch isContinue keeps whatever value it had before.
        if(imageObj==null||LevelManager.isFinished()){
            llPassLevel.visibility=View.VISIBLE
            if(NativeAdCardHelper.hasAd(context)){
                NativeAdCardHelper.show(context)
            }
            abTest.event("level_begin","noLevel")
        } else {
            llPassLevel.visibility=View.GONE
            // Title holds the stage name and the 1-based level number, so index 0 shows as 1.
            tvGameLevel.text=String.format(Locale.getDefault(),context.getString(R.string.game_level_name),context.getString(LevelManager.getLevelNameRes()),LevelManager.getLevelIndex()+1)
            val sudokuInfo = SudokuInfo()
            sudokuInfo.code = imageObj.code
            // The record's data is JSON for a grid of ints. The column count is taken from the
            // first row, so at least one row is needed.
            val data = Gson().fromJson(imageObj.data, Array<IntArray>::class.java)
            sudokuInfo.data = data
            sudokuInfo.sizeRow = data.size
            sudokuInfo.sizeCol = data[0].size
            // The player's grid has the same size as the puzzle and starts all zero; for example,
            // a 3×4 puzzle gives three rows of four zeros.
            val userData = Array(sudokuInfo.sizeRow) { IntArray(0) }
            for (i in 0 until sudokuInfo.sizeRow) {
                val values = IntArray(sudokuInfo.sizeCol)
                Arrays.fill(values, 0)
                userData[i] = values
            }
            sudokuInfo.userData = userData
            findViewById<GameViewNew>(R.id.gameView).loadSudoku(sudokuInfo)
            // Overrides the value set by restartLevel or continueLevel: a record already marked
            // finished always loads as a continue.
            isContinue = imageObj.isFinish
            // The begin event is only sent on a first play of the level.
            if (!isContinue) {
                abTest.event(
                    "new_level_begin",mapOf(
                    "data" to getNowLevelString()+"_" + getModelName(model), "coin" to (getNowLevelString()+"_${CoinManager.getCoinHint()}")
                ))
            }
        }


        // Stage types other than the three known ones fall back to the default background.
        val iconRes = when (LevelManager.getLevelType()) {
            LevelConfigInfo.LEVEL_1 -> R.drawable.game_level_bg_1
            LevelConfigInfo.LEVEL_2 -> R.drawable.game_level_bg_2
            LevelConfigInfo.LEVEL_3 -> R.drawable.game_level_bg_3
            else -> R.drawable.game_level_bg_0
        }
        tvGameLevel.setBackgroundResource(iconRes)

        // Resets each skill icon to idle (_1) or locked (_0), which also clears an active-mode
        // icon left over from the previous level.
        if(TalentManager.isSkill1Enabled()){
            ivPrompt.setImageResource(R.drawable.ic_prompt_1)
            tvPromptNum.visibility=View.VISIBLE
        }else{
            ivPrompt.setImageResource(R.drawable.ic_prompt_0)
            tvPromptNum.visibility=View.INVISIBLE
        }
        if(TalentManager.isSkill2Enabled()){
            tvBombNum.visibility=View.VISIBLE
            ivBomb.setImageResource(R.drawable.ic_bomb_1)
        }else{
            ivBomb.setImageResource(R.drawable.ic_bomb_0)
            tvBombNum.visibility=View.INVISIBLE
        }
        updatePromptNum()
        updateBombNum()
    }

    /** 重新开始当前关卡 */
    fun restartLevel() {
        isContinue = false
        // Moves LevelManager forward before reloading, so the level loaded is whatever
        // advanceLevel leaves as current.
        LevelManager.advanceLevel()
        loadLevel(model)
    }

    fun continueLevel() {
        isContinue = true
        // Replays the stage captured at the last loadLevel, not the one current in LevelManager
        // now.
        LevelManager.replay(levelStage)
        loadLevel(model)
    }

    /** 重置生命值 */
    fun resetHp() {
        val hp = HpManager.getMaxHp()
        HpManager.setHp(hp)
        findViewById<HpProgressView>(R.id.hpProgressView).restoreHp()
        // Keeps HpManager, the HP bar and the canvas's hpNow all at the same maximum.
        findViewById<GameViewNew>(R.id.gameView).hpNow = hp
    }

    /** 更新炸弹数量显示 */
    fun updateBombNum(bomb: Int = AppConfigUtil.SKILL_BOMB_NUM.value<Int>()) {
        // The default count is read from stored config on each call. A count of 0 shows "+" as a
        // buy hint, and a locked skill hides the count.
        if(TalentManager.isSkill2Enabled()){
            if(bomb==0){
                findViewById<TextView>(R.id.tvBombNum).text = "+"
            }else{
                findViewById<TextView>(R.id.tvBombNum).text = bomb.toString()
            }
            findViewById<TextView>(R.id.tvBombNum).visibility=View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tvBombNum).visibility=View.INVISIBLE
        }

    }

    /** 更新提示卡数量显示 */
    fun updatePromptNum(num: Int = AppConfigUtil.SKILL_TIP_NUM.value<Int>()) {
        if(TalentManager.isSkill1Enabled()){
            if(num==0){
                findViewById<TextView>(R.id.tvPromptNum).text = "+"
            }else{
                findViewById<TextView>(R.id.tvPromptNum).text = num.toString()
            }
            findViewById<TextView>(R.id.tvPromptNum).visibility=View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tvPromptNum).visibility=View.INVISIBLE
        }
    }

    /**
     * Analytics label only; any value other than MODEL_POP is reported as classic.
     */
    private fun getModelName(model: Int): String =
        if (MODEL_POP == model) "消除" else "经典"

    /** 放弃当前关卡 */
    fun abandonLevel() {
        isContinue = false
        // Only moves the level pointer forward; nothing is shown until the next loadLevel.
        LevelManager.advanceLevel()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
    }

    /**
     * Calls findViewById on each call; nothing is stored.
     */
    fun findViewCached(id: Int): View? = findViewById(id)

    fun setSoundPool(soundPool: SoundPoolPlayer) {
        soundPoolPlayer = soundPool
    }

    private fun getNowLevelString(): String {
        return LevelManager.getCurrentLevelName()
    }

    /**
     * 游戏画布事件处理器
     */
    inner class GameEventHandler : GameViewNew.GameListener {
        /**
         * A getter, so it is recomputed on each use. Replays pay a tenth with integer division,
         * for example a rate of 25 gives 2 and a rate of 5 gives 0.
         */
        private val coinPerTap get() = if (!isContinue) TalentManager.getOnlineCoinRate() else TalentManager.getOnlineCoinRate()/10
        /**
         * Coins from tinted blocks since the last pop; onPopEnd may pay this amount again.
         */
        private var comboCoin = 0
        /**
         * Set by onPopEnd, so the next block change starts a new combo from zero.
         */
        private var comboActive = false

        override fun onInit() {
            listener?.onInit(findViewById<GameViewNew>(R.id.gameView).canvasConfig)
        }

        override fun onBlockChanged(info: GameBlockInfo, tinted: Boolean) {
            soundPoolPlayer.play(R.raw.tint_more, 0.5f)
            if (comboActive) {
                comboActive = false
                comboCoin = 0
            }
            // A tint pays coinPerTap right away and adds it to the combo. An untint earns nothing
            // and breaks the combo.
            if (tinted) {
                comboCoin += coinPerTap
                coin += coinPerTap
                score += coinPerTap
                CoinManager.setCoin(coin)
                findViewById<GameCoinLayout>(R.id.gameCoinLayout).setCoin(coin)
                findViewById<CoinAddAnimView>(R.id.coinAddAnimView).enqueueCoinAdd(coinPerTap)
            } else {
                comboCoin = 0
            }
            listener?.onTintDone()
        }

        override fun onPopEnd() {
            soundPoolPlayer.play(R.raw.pop, 0.5f)
            comboActive = true
            // Pop mode pays the combo a second time as a bonus. For example, three tints at 10
            // give 30 during play and 30 more here. Classic mode always pays 2 × coinPerTap and
            // stores it in comboCoin, so the animation shows that amount.
            if (MODEL_POP == model) {
                coin += comboCoin
                score += comboCoin
            } else {
                comboCoin = coinPerTap * 2
                score += coinPerTap * 2
                coin += coinPerTap * 2
            }
            CoinManager.setCoin(coin)
            findViewById<GameCoinLayout>(R.id.gameCoinLayout).setCoin(coin)
            findViewById<CoinAddAnimView>(R.id.coinAddAnimView).enqueueCoinAdd(comboCoin)
            listener?.onCoinsAdded()
        }

        override fun onPop(info: GameBlockInfo) {
            findViewById<ParticleAnimView>(R.id.particleAnimView).emitParticles(
                info.getX(),
                info.getY(),
                if (info.isRight()) 1 else 2,
                findViewById<GameViewNew>(R.id.gameView).canvasConfig.cellSize
            )
        }

        override fun onComplete() {
            // The listener gets the score before it is reset below.
            listener?.onLevelComplete(score, isContinue)
            comboCoin = 0
            score = 0
            comboActive = false

            val levelName = LevelManager.getCurrentLevelName()
            val imageObj = TbImageDAO.getListByName(levelName)
            // The end event is sent only on the first completion; the record is then marked
            // finished, so later loads count as continues.
            if (imageObj != null && !imageObj.isFinish) {
                TbImageDAO.changeFinish(levelName, true)
                abTest.event(
                    "new_level_end",
                    getNowLevelString()+"_" + getModelName(findViewById<GameViewNew>(R.id.gameView).model)
                )
            }
            abTest.event("user_coin", CoinManager.getCoin().toInt())

            // Comes last, so the lookups above still use the level just completed.
            LevelManager.addLevel()
        }

        override fun onHpChanged(hp: Int) {
            // The level fails when the HP bar reports it cannot lose more, or when hp reaches 0. A
            // failed level is also marked finished, so reloading it pays the reduced replay rate.
            if (!findViewById<HpProgressView>(R.id.hpProgressView).loseHp() || hp == 0) {
                listener?.onLevelFailed()
                abTest.event("new_level_fail", getNowLevelString()+"_" + getModelName(findViewById<GameViewNew>(R.id.gameView).model))
                val levelName = LevelManager.getCurrentLevelName()
                val imageObj = TbImageDAO.getListByName(levelName)
                if (imageObj != null && !imageObj.isFinish) {
                    TbImageDAO.changeFinish(levelName, true)
                }
            }
        }

        override fun onDeselectMode() {
            ivPrompt.setImageResource(R.drawable.ic_prompt_1)
            // Spends one prompt from the stored count. The display is given the new value
            // directly, and the icon returns to idle.
            val num = AppConfigUtil.SKILL_TIP_NUM.value<Int>()
            AppConfigUtil.SKILL_TIP_NUM.setValue((num - 1))
            updatePromptNum(num-1)
            abTest.event("skill_use_details", mapOf("type" to "magnifier","magnifier" to (getNowLevelString()), "detailsMagnifier" to getNowLevelString()))

        }

        override fun onFillRegion() {
            ivBomb.setImageResource(R.drawable.ic_bomb_1)
            // Spends one bomb the same way onDeselectMode spends a prompt.
            val num = AppConfigUtil.SKILL_BOMB_NUM.value<Int>()
            AppConfigUtil.SKILL_BOMB_NUM.setValue((num - 1))
            updateBombNum(num-1)
            abTest.event("skill_use_details", mapOf("type" to "bomb","bomb" to (getNowLevelString()), "detailsBomb" to getNowLevelString()))

        }

    }

    /**
     * Values for model, passed to loadLevel and to the canvas.
     */
    companion object {
        const val MODEL_POP = 1
        const val MODEL_CLASSIC = 2
    }
}
