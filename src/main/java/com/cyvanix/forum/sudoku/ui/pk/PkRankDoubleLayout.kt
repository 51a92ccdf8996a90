/*
 * Shows both sides of a match next to each other, each with an avatar, a name and a PkDataLayout
 * board. Each side's state lives in a PkRankInfo object: id 0 for the local user and id 1 for the
 * opponent. bindPlayers sets the ids and boards that bindRankInfo routes on. applyStep then
 * replays one recorded step onto a side's userData and refreshes that side through bindRankInfo.
 * The state labels show the result text, and applyTheme recolours the boards and labels.
 */
package com.cyvanix.forum.sudoku.ui.pk

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.info.PkPlayerInfo
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.list.PkRankInfo
import com.cyvanix.forum.sudoku.info.ui.GameStepDefInfo
import com.cyvanix.forum.sudoku.utils.AppConfigUtil

class PkRankDoubleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)  {
    private val cachedViews = mutableMapOf<Int, View>()
    /**
     * Created on first access. The private getters getRankInfo0 and getRankInfo1 return this same
     * object every time, so each side keeps one state object.
     */
    private val myRankInfo by lazy {
        PkRankInfo()
    }
    private val opponentRankInfo by lazy {
        PkRankInfo()
    }
    /**
     * Set to false by bindPlayers when there is no opponent, which stops showWinState from
     * overwriting the "无人" label.
     */
    var opponentPresent = true

    init {
        inflate(context, R.layout.pk_rank_double_layout,this)
    }

    fun clearViews() {
        cachedViews.clear()
    }

    fun findCachedView(id: Int): View? {
        var view = cachedViews[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                cachedViews[id] = view
            }
        }
        return view
    }

    private fun getRankInfo0() = myRankInfo
    private fun getRankInfo1() = opponentRankInfo

    /**
     * Index 0 targets the local side and any other index targets the opponent. TYPE_TINT writes
     * num into one cell, TYPE_CLEAN_ALL zeroes all 81 cells, and other types leave the data
     * unchanged. In every case the side is rebound, which also reloads its avatar and name.
     */
    fun applyStep(index: Int,stepDefInfo: GameStepDefInfo){
        val rankInfo = when(index){
            0-> getRankInfo0()
            else-> getRankInfo1()
        }
        // 0：填入数字，1：清空棋盘
        when(stepDefInfo.type){
            GameStepDefInfo.TYPE_TINT->{
                rankInfo.userData[stepDefInfo.row][stepDefInfo.col] = stepDefInfo.num
            }
            GameStepDefInfo.TYPE_CLEAN_ALL->{
                for (y in 0 until 9){
                    for (x in 0 until 9){
                        rankInfo.userData[y][x] = 0
                    }
                }
            }
        }
        bindRankInfo(rankInfo)
    }

    /**
     * Marks the local side 获胜 (win), and marks the opponent 败北 (defeat) only if one is present.
     */
    fun showWinState(){
        (findCachedView(R.id.tvState1) as TextView).apply {
            visibility = VISIBLE
            text = "获胜"
        }
        if (opponentPresent){
            (findCachedView(R.id.tvState2) as TextView).apply {
                visibility = VISIBLE
                text = "败北"
            }
        }
    }

    /**
     * Applies the same labels with the sides swapped, whether or not an opponent is present.
     */
    fun showReversedState(){
        (findCachedView(R.id.tvState2) as TextView).apply {
            visibility = VISIBLE
            text = "获胜"
        }
        (findCachedView(R.id.tvState1) as TextView).apply {
            visibility = VISIBLE
            text = "败北"
        }
    }

    fun applyTheme(theme: AppThemeEnum){
        (findCachedView(R.id.pkDataLayout1) as PkDataLayout).setBackgroundColor(theme.bgSubColor)
        (findCachedView(R.id.pkDataLayout2) as PkDataLayout).setBackgroundColor(theme.bgSubColor)

        (findCachedView(R.id.pkDataLayout1) as PkDataLayout).applyTheme(theme)
        (findCachedView(R.id.pkDataLayout2) as PkDataLayout).applyTheme(theme)

        (findCachedView(R.id.tvVS) as TextView).setTextColor(theme.textColor)
        (findCachedView(R.id.tvTime) as TextView).setTextColor(theme.textColor)
    }

    /**
     * Both sides get the same given-number array, so only their userData can differ. The local
     * name and avatar come from AppConfigUtil and the opponent's come from playInfo. Without
     * playInfo, the second label reads 无人 (nobody) and opponentPresent becomes false.
     */
    fun bindPlayers(playInfo: PkPlayerInfo?, data:Array<IntArray>){
        with(getRankInfo0()) {
            id = 0
            name = AppConfigUtil.USER_NAME.get()
            head = AppConfigUtil.USER_HEAD_URL.get()
            rank = 0
            this.data = data
        }
        with(getRankInfo1()){
            id = 1
            rank = 1
            this.data = data
        }

        if (playInfo != null){
            getRankInfo1().head = playInfo.userHead
            getRankInfo1().name = playInfo.userName
            val tvState2 = (findCachedView(R.id.tvState2) as TextView)
            tvState2.visibility = INVISIBLE
        }else{
            opponentPresent = false
            (findCachedView(R.id.tvState2) as TextView).apply {
                visibility = VISIBLE
                text = "无人"
            }
        }
        bindRankInfo(getRankInfo0())
        bindRankInfo(getRankInfo1())
    }

    /**
     * Routes by id: 0 fills the first board, avatar and name, 1 fills the second, and any other id
     * binds nothing. setBoards hands over the arrays and redraws the board, and a null name is
     * shown as "- -".
     */
    fun bindRankInfo(info: PkRankInfo){
        when(info.id){
            0->{
                (findCachedView(R.id.pkDataLayout1) as PkDataLayout).setBoards(info.data,info.userData)
                Glide.with(context).load(info.head).placeholder(R.drawable.signin_no).into(findCachedView(R.id.ivHead1) as RoundedImageView)
                (findCachedView(R.id.tvName1) as TextView).text = info.name ?: "- -"

            }
            1->{
                (findCachedView(R.id.pkDataLayout2) as PkDataLayout).setBoards(info.data,info.userData)
                Glide.with(context).load(info.head).placeholder(R.drawable.signin_no).into(findCachedView(R.id.ivHead2) as RoundedImageView)
                (findCachedView(R.id.tvName2) as TextView).text = info.name ?: "- -"
            }
        }
    }
}
