/*
 * Binds PK ranking rows: each row loads an avatar with Glide and passes info.data and
 * info.userData to PkDataLayout.setBoards. The avatar border marks the entry with id 0 in the app
 * color, and every other entry gets a white border.
 */
package com.cyvanix.forum.sudoku.adapter

import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.info.list.PkRankInfo
import com.cyvanix.forum.sudoku.ui.pk.PkDataLayout
import com.cyvanix.framework.base.BaseRecyclerAdapter
import com.cyvanix.framework.ui.BaseRecyclerView
import com.cyvanix.framework.utils.Tools

class PkRankAdapter(infoList: List<PkRankInfo>?) :
    BaseRecyclerAdapter<PkRankAdapter.Holder, PkRankInfo>(infoList, R.layout.pk_rank_item_layout) {
    override fun onBindViewHolder(viewHolder: Holder, info: PkRankInfo, i: Int) {
          // The Glide request is tied to the item view, so the load follows that view's lifecycle.
          Glide.with(viewHolder.itemView).load(info.head).into(viewHolder.head)
            viewHolder.dataLayout.setBoards(
            info.data,
            info.userData
        )
        // The border is set on every bind in both branches, so a recycled holder never keeps the
        // highlight from an id 0 row.
        viewHolder.head.setBorderColor(
            if (info.id == 0) {
                Tools.getResColor(R.color.app_color)
            } else {
                Color.WHITE
            }
        )
    }

    override fun onGetHolder(view: View, viewType: Int): Holder {
        return Holder(view)
    }


    inner class Holder(itemView: View) : BaseRecyclerView.BaseViewHolder(itemView) {
        val head: RoundedImageView = itemView.findViewById(R.id.ivHead)
        val dataLayout: PkDataLayout = itemView.findViewById(R.id.pkDataLayout)
        override fun onInitView(itemView: View?) {

        }
    }

}
