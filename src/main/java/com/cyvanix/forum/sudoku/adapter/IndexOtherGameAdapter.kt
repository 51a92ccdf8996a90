/*
 * Binds the rows of a list of other games: each row gets an image, a tinted tip text, a "new"
 * badge and a no-ads marker. The no-ads marker's visibility comes from one config flag per game,
 * picked by matching the row's name string. Each Holder looks up its child views once when it is
 * built. It then installs a touch listener that dims the row while pressed and fires the click
 * itself when the finger lifts. Nothing is shared between rows except those config flags.
 */
package com.cyvanix.forum.sudoku.adapter

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.info.list.IndexOtherGameInfo
import com.cyvanix.forum.sudoku.utils.AppConfigUtil
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.ui.BaseRecyclerView

/**
 * 其他游戏列表数据适配器
 *
 */
class IndexOtherGameAdapter(infoList: MutableList<IndexOtherGameInfo>?) :
    BaseRecyclerAdapter<IndexOtherGameAdapter.Holder, IndexOtherGameInfo>(
        infoList,
        R.layout.index_other_game_item_layout
    ) {

    override fun onBindViewHolder(viewHolder: Holder, info: IndexOtherGameInfo, i: Int) {
        viewHolder.image.setImageResource(info.imgResId)
        viewHolder.tip.setTextColor(info.tipColor)
        //判断是否为新
        if( info.isNew){
            // INVISIBLE rather than GONE keeps the badge's space reserved, so rows with and
            // without the badge line up the same.
            viewHolder.newBadge.visibility = View.VISIBLE
        }else{
            viewHolder.newBadge.visibility = View.INVISIBLE
        }
        // Only these four names touch noAds; for any other name the marker keeps whatever
        // visibility the last bind of this recycled holder left on it.
        when (info.name) {
            "other_game_together" -> {
                // A true flag hides the marker with GONE, so it takes no space; false shows it.
                // The other three branches follow the same pattern with their own flag.
                if (AppConfigUtil.OTHER_GAME_NOADS_TOGETHER.get()) {
                    viewHolder.noAds.visibility = View.GONE
                } else {
                    viewHolder.noAds.visibility = View.VISIBLE
                }
            }
            "other_game_number_match" -> {
                if (AppConfigUtil.OTHER_GAME_NOADS_NUMBER_MATCH.get()) {
                    viewHolder.noAds.visibility = View.GONE
                } else {
                    viewHolder.noAds.visibility = View.VISIBLE
                }
            }
            "other_game_noads_nowar" -> {
                if (AppConfigUtil.OTHER_GAME_NOADS_NO_WAR.get()) {
                    viewHolder.noAds.visibility = View.GONE
                } else {
                    viewHolder.noAds.visibility = View.VISIBLE
                }
            }
            "other_game_num_pop" -> {
                if (AppConfigUtil.OTHER_GAME_NOADS_NUM_POP.get()) {
                    viewHolder.noAds.visibility = View.GONE
                } else {
                    viewHolder.noAds.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onGetHolder(view: View, viewType: Int): Holder {
        return Holder(view)
    }

    /**
     * Field initializers run before the init block, so all four child views are already found when
     * the touch listener is attached.
     */
    inner class Holder(itemView: View) : BaseRecyclerView.BaseViewHolder(itemView) {
        override fun onInitView(itemView: View?) {

        }
        val image: AppCompatImageView =  itemView.findViewById(R.id.ivImage)
        val noAds: AppCompatImageView = itemView.findViewById(R.id.ivNoads)
        val tip: TextView = itemView.findViewById(R.id.tvTip)
        val newBadge: ImageView = itemView.findViewById(R.id.ivNew)
        init {
            // The listener returns handleTouch's result, which is true for every event, so the row
            // consumes the whole gesture itself.
            itemView.setOnTouchListener { v, event -> handleTouch( v, event) }
        }

        /**
         * Press feedback and click dispatch. ACTION_DOWN dims the row to 0.7 alpha. ACTION_UP
         * restores full alpha and calls performClick, so click listeners only fire from here.
         * ACTION_CANCEL restores alpha without clicking. Other actions such as MOVE leave alpha as
         * it is. Returning true on every event keeps the rest of the gesture coming to this view.
         */
        private fun handleTouch(view:View, event: MotionEvent):Boolean{
            //触摸按压动画
            if (event.action == MotionEvent.ACTION_DOWN) {
                view.alpha = 0.7f
            } else if (event.action == MotionEvent.ACTION_UP) {
                view.alpha = 1f
                view.performClick()
                return true
            } else if (event.action == MotionEvent.ACTION_CANCEL) {
                view.alpha = 1f
            }
            return true
        }
    }

}
