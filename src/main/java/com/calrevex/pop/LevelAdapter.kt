/*
 * Binds a list of LevelInfo entries to rows that each show a two-digit level number and up to
 * three star images, and passes row taps to a listener. RecyclerView calls onCreateViewHolder to
 * inflate a row and build a Holder, whose init block attaches the click handler. It then calls
 * onBindViewHolder to fill that row for a position. A tap maps the holder's current adapter
 * position back to its LevelInfo and hands it to the listener most recently stored by
 * setOnLevelClickListener; until one is set, taps do nothing.
 */
package com.calrevex.pop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

class LevelAdapter(private val infoList: List<LevelInfo>) : RecyclerView.Adapter<LevelAdapter.Holder>() {

    private var clickListener: OnLevelClickListener? = null


    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The label is the 1-based position padded to at least two digits: position 0 shows "01",
        // position 11 shows "12", and position 99 shows "100".
        holder.levelText.text = String.format(Locale.getDefault(), "%02d", position+1)
        val levelInfo = infoList[position]
        // Every branch sets all three stars because holders are reused and would otherwise keep an
        // earlier row's images; a starNum of 0, a negative value or anything above 3 leaves all
        // three off.
        if (levelInfo.starNum == 3) {
            holder.star1.setImageResource(R.drawable.num_pop_image_list_item_star_on)
            holder.star2.setImageResource(R.drawable.num_pop_image_list_item_star_on)
            holder.star3.setImageResource(R.drawable.num_pop_image_list_item_star_on)
        } else if (levelInfo.starNum == 2) {
            holder.star1.setImageResource(R.drawable.num_pop_image_list_item_star_on)
            holder.star2.setImageResource(R.drawable.num_pop_image_list_item_star_on)
            holder.star3.setImageResource(R.drawable.num_pop_image_list_item_star_off)
        } else if (levelInfo.starNum == 1) {
            holder.star1.setImageResource(R.drawable.num_pop_image_list_item_star_on)
            holder.star2.setImageResource(R.drawable.num_pop_image_list_item_star_off)
            holder.star3.setImageResource(R.drawable.num_pop_image_list_item_star_off)
        } else {
            holder.star1.setImageResource(R.drawable.num_pop_image_list_item_star_off)
            holder.star2.setImageResource(R.drawable.num_pop_image_list_item_star_off)
            holder.star3.setImageResource(R.drawable.num_pop_image_list_item_star_off)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {

        return Holder(LayoutInflater.from(parent.context).inflate(R.layout.level_list_item_layout, null) )
    }

    /**
     * The listener is read only when a row is tapped, so it can be set before or after rows are
     * created.
     */
    fun setOnLevelClickListener(listener: OnLevelClickListener){
        clickListener = listener
    }

    override fun getItemCount(): Int {
        return infoList.size
    }

    inner class Holder(itemView: View): RecyclerView.ViewHolder(itemView) {

        val levelText = itemView.findViewById<TextView>(R.id.tvLevel)
        val star1 = itemView.findViewById<ImageView>(R.id.ivStar1)
        val star2 = itemView.findViewById<ImageView>(R.id.ivStar2)
        val star3 = itemView.findViewById<ImageView>(R.id.ivStar3)

        init {
            itemView.setOnClickListener {
                onItemClick(this@Holder, this@LevelAdapter, it)
            }
        }

        private fun onItemClick(holder: Holder, adapter: LevelAdapter, view: View) {
            // A tap can arrive while the item is being removed or a layout is pending;
            // adapterPosition is then NO_POSITION (-1), and indexing infoList with it would throw.
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return
            adapter.clickListener?.onClick(adapter.infoList[position])
        }
    }

    interface OnLevelClickListener{
        fun onClick(levelInfo: LevelInfo)
    }

}
