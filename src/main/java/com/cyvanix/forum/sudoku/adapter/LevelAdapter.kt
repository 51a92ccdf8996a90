/*
 * Binds a level-select list that uses two layouts: TYPE_ITEM rows are level cells, and all other
 * rows are an unlock/progress row. A level cell is in one of three states: locked and not begun,
 * begun (a board preview), or open and not begun (position number plus price). Two themes are
 * stored in the adapter, a rank theme and an app theme; each setter redraws every row. The base
 * app theme colors cells from the rank theme, while any other app theme uses its own colors.
 * Holder saves the card's layout color at construction so the base theme can restore it on
 * recycled rows.
 */
package com.cyvanix.forum.sudoku.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import com.makeramen.roundedimageview.RoundedImageView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.enums.RankThemeEnum
import com.cyvanix.forum.sudoku.info.list.LevelInfo
import com.cyvanix.forum.sudoku.ui.SudokuPreView
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.ui.BaseRecyclerView

class LevelAdapter(infoList: MutableList<LevelInfo>?) : BaseRecyclerAdapter<LevelAdapter.Holder, LevelInfo>(infoList) {
    /**
     * Default themes apply until setRankTheme or setAppTheme is called.
     */
    private var rankTheme = RankThemeEnum.LEVEL0
    private var appTheme = AppThemeEnum.defTheme
    /**
     * notifyDataSetChanged rebinds every visible row, because colors are only read inside
     * onBindViewHolder.
     */
    fun setRankTheme(theme: RankThemeEnum){
        this.rankTheme = theme
        notifyDataSetChanged()
    }
    public fun setAppTheme(theme: AppThemeEnum){
        this.appTheme = theme
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: Holder, info: LevelInfo, i: Int) {
        if (info.type == LevelInfo.TYPE_ITEM) {
            // A begun level counts as open even when isLock is true; only locked levels that were
            // never begun show the lock.
            if (info.isLock && !info.isBegin) {
                holder.lockIcon.visibility = View.VISIBLE
                holder.positionView.visibility = View.INVISIBLE
                holder.priceLayout.visibility = View.INVISIBLE
                holder.preView.visibility = View.INVISIBLE
                // A locked cell shows its number in positionSubView instead of positionView, so
                // each state sets both views' visibility explicitly for recycled holders.
                holder.positionSubView.visibility = View.VISIBLE
                holder.positionSubView.text = info.position.toString()
            } else {
                holder.positionSubView.visibility = View.INVISIBLE
                holder.positionView.text = info.position.toString()
                // A begun level shows a board preview with its mask off, built from info.data and
                // info.itemArray. The price row is removed with GONE.
                if (info.isBegin) {
                    holder.positionView.visibility = View.INVISIBLE
                    holder.preView.visibility = View.VISIBLE
                    holder.preView.isShowMask = false
                    //属性赋值
                    holder.preView.setGridData(info.data, info.itemArray)
                    holder.priceLayout.visibility = View.GONE
                } else {
                    holder.positionView.visibility = View.VISIBLE
                    holder.preView.visibility = View.INVISIBLE
                    // Any price at or below zero shows the free label; for example, price 30 shows
                    // "30" and price 0 shows the free text.
                    if (info.price > 0) {
                        holder.priceView.text = info.price.toString()
                    } else {
                        holder.priceView.text = "免费"
                    }
                    holder.priceLayout.visibility = View.VISIBLE
                }
                //锁图标
                holder.lockIcon.visibility = View.INVISIBLE
            }

            //应用样式
            if(appTheme.isBaseTheme) {
                holder.preView?.apply {
                    color = rankTheme.colorTextBase
                }
                holder.preView?.apply {
                    colorRight = rankTheme.colorTextOn
                }
                holder.image?.apply {
                    setBackgroundColor(rankTheme.colorSub)
                }
                holder.card.setCardBackgroundColor(holder.cardBaseColor)
            }else{
                //用于处理预览图样式
                holder.preView.applyTheme(appTheme)
                holder.image?.apply {
                    setBackgroundColor(appTheme.levelItemBg)
                }
                holder.card.setCardBackgroundColor(appTheme.textTitleColor)
            }

            // Text colors always come from appTheme, in both theme branches.
            holder.positionView.setTextColor(appTheme.textTitleColor)
            holder.positionSubView.setTextColor(appTheme.textTitleColor)
            holder.priceView.setTextColor(appTheme.textTitleColor)
        } else if (info.beginNum >= info.needNum && info.isEndTitle) {
            holder.videoLayout.setBackgroundResource(R.drawable.app_bt_bg_video)
            holder.videoView.setText(R.string.level_unlock_bt_1)
            holder.tipView.visibility = View.VISIBLE
            holder.tipView.text = "我们将列表广告换成了插屏解锁"
            holder.videoIcon.visibility = View.VISIBLE

        } else {
            // info.info must hold an Int on this path; any other type makes the cast throw.
            val lockNum = info.info as Int
            if (!info.isEndTitle) {
                // A non-end row shows one less than its lock number, so lockNum 10 shows "9".
                holder.videoView.setText((lockNum - 1).toString())
                holder.tipView.visibility = View.GONE
            } else {
                // An end title still short of its goal shows progress as "begun/needed", for
                // example "3/5".
                holder.videoView.setText(info.beginNum.toString() + "/" + info.needNum)
                holder.tipView.visibility = View.VISIBLE
            }
            // These resets undo the button background and icon that the unlock branch may have set
            // on a recycled holder.
            holder.videoLayout.setBackgroundResource(R.color.fw_transparent)
            holder.videoIcon.visibility = View.GONE
        }
    }

    override fun onGetHolder(view: View, viewType: Int): Holder {
        return Holder(view)
    }



    /**
     * Every viewType other than TYPE_ITEM gets the unlock layout, so an unknown type is drawn as
     * an unlock row.
     */
    override fun onGetLayout(viewType: Int): Int {
        return if (viewType == LevelInfo.TYPE_ITEM) {
            R.layout.level_activity_item_layout
        } else {
            R.layout.level_activity_unlock_layout
        }
    }

    inner class Holder(itemView: View) : BaseRecyclerView.BaseViewHolder(itemView) {
        val positionView: TextView
        val preView: SudokuPreView
        val image: RoundedImageView
        val priceView: TextView
        val priceLayout: LinearLayoutCompat
        val videoView:TextView
        val tipView:TextView
        val videoIcon:ImageView
        val videoLayout:LinearLayoutCompat
        val lockIcon:AppCompatImageView
        val card:CardView
        val positionSubView:TextView
        init {
            positionView = itemView.findViewById(R.id.tvPosition)
            preView = itemView.findViewById(R.id.sudokuPreView)
            image = itemView.findViewById(R.id.ivImage)
            priceView = itemView.findViewById(R.id.tvPrice)
            priceLayout = itemView.findViewById(R.id.llPrice)
            videoView = itemView.findViewById(R.id.tvVideo)
            tipView = itemView.findViewById(R.id.tvTip)
            videoIcon = itemView.findViewById(R.id.ivVideo)
            videoLayout = itemView.findViewById(R.id.llVideo)
            lockIcon = itemView.findViewById(R.id.ivLock)
            card = itemView.findViewById(R.id.cardView)
            positionSubView = itemView.findViewById(R.id.tvPositionSub)
        }
        /**
         * This is declared after the init block because initializers run in order; placing it
         * above init would read card before it is assigned. It captures the layout's original card
         * color.
         */
        val cardBaseColor = card.cardBackgroundColor
        override fun onInitView(itemView: View?) {

        }
    }

}
