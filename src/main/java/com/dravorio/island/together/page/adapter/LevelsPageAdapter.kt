/*
 * Binds a list of level records to cells inflated from one layout. Each cell shows a tick image, a
 * lock image or the level's one-based number. Which one is decided on each bind from the record's
 * completion flag and the unlocked level stored for this adapter's page type. Taps are forwarded
 * to the single listener registered through setListener.
 */
package com.dravorio.island.together.page.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppCore
import app.view.LevelRepository
import com.dravorio.island.together.R
import model.LevelInfo
import java.util.Locale

internal class LevelsPageAdapter(
    private val pageType: String,
    private val infoList: List<LevelInfo>
) : RecyclerView.Adapter<LevelsPageAdapter.Holder>() {

    /**
     * Stays null until setListener is called, and the safe call in the click lambda drops taps
     * made before then.
     */
    private var listener: ItemClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.land_levels_page_item_layout,
            parent,
            false
        )
        return Holder(view)
    }


    override fun onBindViewHolder(holder: Holder, position: Int) {
        val info: LevelInfo = infoList.get(position)
        if (info.isCompleted) {
            holder.completeIcon.visibility = View.VISIBLE
            holder.textView.visibility = View.GONE
            holder.completeIcon.setImageResource(R.drawable.land_levels_right)
        } else {
            // The lock appears only when both the version code check passes and the level's index
            // lies beyond the page's unlocked level; any other unfinished level shows its number.
            if (AppCore.getSdkManager().versionCode > 3102
                && info.index > LevelRepository.getUnlockedLevel(pageType)
            ) {
                holder.completeIcon.visibility = View.VISIBLE
                holder.textView.visibility = View.GONE
                holder.completeIcon.setImageResource(R.drawable.land_ic_lock)

            } else {
                holder.completeIcon.visibility = View.GONE
                holder.textView.visibility = View.VISIBLE
                // The index is zero-based, so index 0 shows "001" and index 41 shows "042".
                holder.textView.text =
                    String.format(Locale.getDefault(), "%03d", (info.index + 1))
            }
        }
        // The lambda captures the position from this bind, and that is the value the listener
        // receives.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(position, info)
        }
    }

    override fun getItemCount(): Int {
        return infoList.size
    }

    internal interface ItemClickListener {
        /**
         * 点击item回调
         *
         * @param position 位置
         * @param info     关卡信息
         */
        fun onItemClick(position: Int, info: LevelInfo)
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView
        val completeIcon: ImageView

        init {
            textView = view.findViewById(R.id.tvText)
            completeIcon = view.findViewById(R.id.ivIsComplete)
        }
    }


    fun setListener(listener: ItemClickListener) {
        this.listener = listener
    }

}
