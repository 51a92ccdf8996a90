/*
 * Binds each PkRankInfo of the PK ranking list to a row. The item view, info.getHead() and the
 * rounded head view go through the b_2 call chain. The entry's data and user data go to the row's
 * PkDataLayout. The avatar border uses the app color for the entry whose id is 0 and white for
 * every other entry.
 */
package com.cyvanix.forum.sudoku.adapter;

import android.graphics.Color;
import android.view.View;

import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.info.list.PkRankInfo;
import com.cyvanix.framework.base.BaseRecyclerAdapter;
import com.cyvanix.framework.ui.BaseRecyclerView;
import com.cyvanix.framework.utils.Tools;

import d.d.a.b_2;

/**
 * PK排名适配器
 */
public final class PkRankAdapter extends BaseRecyclerAdapter<PkRankAdapter.Holder, PkRankInfo> {
    public final class Holder extends BaseRecyclerView.BaseViewHolder {
        public final com.makeramen.roundedimageview.RoundedImageView head;
        public final com.cyvanix.forum.sudoku.ui.pk.PkDataLayout dataLayout;
        public Holder(View itemView) {
            super(itemView);
            this.head = itemView.findViewById(R.id.ivHead);
            this.dataLayout = itemView.findViewById(R.id.pkDataLayout);
        }

        @Override
        public void onInitView(View itemView) {

        }

        public final com.makeramen.roundedimageview.RoundedImageView getHead() {
            return head;
        }

        public final com.cyvanix.forum.sudoku.ui.pk.PkDataLayout getDataLayout() {
            return dataLayout;
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, PkRankInfo info, int i) {
        b_2.t(holder.itemView).n(info.getHead()).q0(holder.getHead());
        holder.getDataLayout().setData(info.getData(), info.getUserData());
        int id = info.getId();
        // Only id 0 gets app_color, which is read from resources through Tools. Any other id,
        // including negative ones, gets a white border.
        holder.getHead().setBorderColor(id == 0 ? Tools.getResColor(R.color.app_color) : Color.WHITE);
    }

    @Override
    public Holder onGetHolder(View view, int i) {
        return new Holder(view);
    }

    protected PkRankAdapter() {
        super(null);
    }

}
