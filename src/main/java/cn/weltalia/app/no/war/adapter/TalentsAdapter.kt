/*
 * Binds each TalentsInfo to one row of a talents list: icon, title, subtitle, level, upgrade cost
 * and upgrade button state. Holder looks up the row's views once and records the layout's title
 * and subtitle text sizes. onBindViewHolder sets each changed property in both branches of every
 * check, so a recycled row keeps nothing from its previous entry. The button look uses
 * CoinManager's coin total at bind time, so a row changes only when it is bound again.
 */
package cn.weltalia.app.no.war.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.zip.CoinManager
import cn.weltalia.app.no.war.R
import cn.weltalia.app.no.war.info.TalentsInfo
import cn.weltalia.app.no.war.ui.LevelProgressView
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.Tools

class TalentsAdapter(infoList: MutableList<TalentsInfo>) :
    BaseRecyclerAdapter<TalentsAdapter.Holder, TalentsInfo>(infoList, R.layout.talents_item_layout) {

    inner class Holder(itemView: View) : BaseRecyclerView.BaseViewHolder(itemView) {
        val icon: AppCompatImageView
        val progressBar: LevelProgressView
        val progressText: TextView
        val coinText: TextView
        val updateText: TextView
        val subTitleText: TextView
        val titleText: TextView
        val conLayout: ConstraintLayout
        val updateLayout: RelativeLayout
        val maxText: TextView
        val coinLayout:LinearLayoutCompat
        /**
         * Pixel sizes read in init, before any bind can change the text size; binds restore them
         * with COMPLEX_UNIT_PX.
         */
        val titleTextSize: Float
        val subTitleTextSize: Float
        override fun onInitView(view: View?) {}

        init {
            icon = itemView.findViewById(R.id.ivIcon)
            progressBar = itemView.findViewById(R.id.progressBar)
            progressText = itemView.findViewById(R.id.tvProgress)
            coinText = itemView.findViewById(R.id.tvCoin)
            updateText = itemView.findViewById(R.id.tvUpdate)
            subTitleText = itemView.findViewById(R.id.tvSubTitle)
            titleText = itemView.findViewById(R.id.tvTitle)
            conLayout = itemView.findViewById(R.id.conLayout)
            updateLayout = itemView.findViewById(R.id.llUpdate)
            coinLayout = itemView.findViewById(R.id.llCoin)
            maxText = itemView.findViewById(R.id.tvMax)
            titleTextSize = titleText.textSize
            subTitleTextSize = subTitleText.textSize
            Tools.setOnclickBackground(updateLayout,false)
        }
    }

    override fun onBindViewHolder(holder: Holder, info: TalentsInfo, position: Int) {
        holder.icon.setImageResource(info.iconId)
        holder.subTitleText.setText(info.subTitleId)
        // Restored first, because the posted check below may have set 11sp on this holder for an
        // earlier entry.
        holder.subTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.subTitleTextSize)
        holder.titleText.setText(info.titleId)
        // Titles longer than 7 characters are set to 16sp. Other titles get the layout's size back.
        if(holder.titleText.text.length>7){
            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16f)
        }else{
            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.titleTextSize)
        }
        // Posted so the check runs after the new text is laid out and lineCount is known; more
        // than two lines shrinks the subtitle to 11sp.
        holder.subTitleText.post {
            if(holder.subTitleText.lineCount>2){
                holder.subTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,11f)
            }
        }
        // A level at or above maxLevel shows LvMAX; otherwise the number is shown, e.g. level 3
        // shows Lv3.
        if(info.level>=info.maxLevel){
            holder.progressText.text = "LvMAX"
        }else{
            holder.progressText.text = "Lv" + info.level
        }
        // Enabled only once at least one level is owned; level 0 disables the row.
        holder.conLayout.isEnabled = info.level>0

        // A one-level talent hides the bar with INVISIBLE, which keeps its space, removes the
        // level text with GONE and labels the button for learning.
        if(info.maxLevel ==1){
            holder.progressBar.visibility = View.INVISIBLE
            holder.updateText.setText(R.string.talents_item_learning)
            holder.progressText.visibility = View.GONE
        }else{
            holder.progressBar.visibility = View.VISIBLE
            holder.updateText.setText(R.string.talents_item_update)
            holder.progressText.visibility = View.VISIBLE
        }

        if(info.maxLevel == info.level){
            holder.coinLayout.visibility = View.INVISIBLE
            holder.maxText.visibility = View.VISIBLE
        }else{
            holder.coinLayout.visibility = View.VISIBLE
            holder.maxText.visibility = View.INVISIBLE
        }

        // Fill fraction, e.g. level 3 of maxLevel 10 gives 0.3.
        holder.progressBar.setProgress(info.level.toFloat() / info.maxLevel)
        holder.coinText.text = CoinManager.formatCoin(info.coin)

        // Affordable and not maxed gives the active background, maxed gives none, and anything
        // else is gray. With 500 coins, a cost of 800 and level 2 of 5, the row is gray.
        if (CoinManager.getCoin() >= info.coin && info.level<info.maxLevel) {
            holder.updateLayout.setBackgroundResource(R.drawable.pop_btn_ad)
        } else {
            if(info.maxLevel == info.level){
                holder.updateLayout.setBackgroundColor(Color.TRANSPARENT)
            }else{
                holder.updateLayout.setBackgroundResource(R.drawable.pop_btn_gray)
            }
        }
    }

    override fun onGetHolder(view: View, viewType: Int): Holder {
        return Holder(view)
    }
}
