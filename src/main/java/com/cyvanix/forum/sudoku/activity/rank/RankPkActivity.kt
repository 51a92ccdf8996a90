/*
 * Shows a tabbed ranking screen with six pages, each a RankPkLayout. The same position serves both
 * as the page index and as the level index: the adapter passes it to loadRanking, and the tab
 * mediator passes it to IndexGameLevelEnum.getTitleId for the tab title. onLoadData does nothing
 * here, because each page loads its own data when it is bound.
 */
package com.cyvanix.forum.sudoku.activity.rank

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.enums.IndexGameLevelEnum
import com.cyvanix.forum.sudoku.ui.RankPkLayout
import com.cyvanix.forum.sudoku.utils.tintDrawable
import kotlinx.android.synthetic.main.rank_pk_activity_layout.*

class RankPkActivity : AppActivity() {
    override fun onInitTheme(theme: AppThemeEnum) {
        ivBack.tintDrawable(theme.textTitleColor)
        tvTitle.setTextColor(theme.textTitleColor)
        setStatusBarColor(theme.titleColor)
        llLayout.setBackgroundColor(theme.titleColor)
        tabLayout.setBackgroundColor(theme.bgSubColor)
        viewPager.setBackgroundColor(theme.bgColor)
        // Unselected tabs use the secondary text colour, and the selected tab uses the main text
        // colour.
        tabLayout.setTabTextColors(theme.textSubColor,theme.textColor)
    }

    override fun onInitValues(savedInstanceState: Bundle?) {
        super.onInitValues(savedInstanceState)
    }

    override fun onInitView() {
        setContentView(R.layout.rank_pk_activity_layout)
        // The adapter must be set before TabLayoutMediator.attach, which fails on a ViewPager2
        // that has no adapter.
        viewPager.adapter = Adapter()
        TabLayoutMediator(tabLayout,viewPager) {tab, position->
            tab.setText(IndexGameLevelEnum.getTitleId(position))
        }.attach()
        ivBack.setOnClickListener {
            finish()
        }
    }

    override fun onLoadData() {

    }

    inner class Adapter : RecyclerView.Adapter<Adapter.Holder>() {
        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * This cast holds because onCreateViewHolder only ever creates RankPkLayout views.
             */
            val layout = itemView as RankPkLayout
        }
        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Runs on every bind, including recycled holders, so a page reloads its ranking
            // whenever it is rebound to a position.
            holder.layout.loadRanking(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val layout = RankPkLayout(context)
            // ViewPager2 requires pages to fill the whole pager, so both dimensions must be
            // MATCH_PARENT.
            layout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
            return Holder(layout)
        }

        /**
         * Fixed at six, so positions 0 to 5 reach both getTitleId and loadRanking; this count must
         * stay in line with the levels those methods accept.
         */
        override fun getItemCount(): Int = 6
    }
}
