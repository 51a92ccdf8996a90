/*
 * Shows ranking pages, one per game level, in a swipeable pager with matching tabs. The adapter
 * reports six pages. TabLayoutMediator gives tab n the IndexGameLevelEnum title for index n, and
 * the page at n is a RankPkLayout that loads data for that same n, so tabs and pages are paired by
 * index. onInitTheme colours only the toolbar, the tabs and the pager background.
 */
package com.cyvanix.forum.sudoku.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.info.enums.IndexGameLevelEnum
import com.cyvanix.forum.sudoku.ui.RankPkLayout
import common.kit.ui.view.ext.ImageTintUtil

class RankPkActivity :AppActivity(){

    override fun onInitView() {
        setContentView(R.layout.activity_rank_pk)
        val viewPager2 = rId<ViewPager2>(R.id.viewPager)
        viewPager2.adapter = Adapter()
        // Tab titles come from the page position, so IndexGameLevelEnum must provide a title id
        // for each of the six positions.
        TabLayoutMediator(rId(R.id.tabLayout),viewPager2){tab,position->
            tab.setText(IndexGameLevelEnum.getTitleId(position))
        }.attach()
        rId<AppCompatImageView>(R.id.ivBack).setOnClickListener { finish() }
    }

    override fun onInitTheme(theme: AppThemeEnum) {
        ImageTintUtil.tintImage(rId<AppCompatImageView>(R.id.ivBack),theme.textTitleColor)
        rId<TextView>(R.id.tvTitle).setTextColor(theme.textTitleColor)
        setStatusBarColor(theme.titleColor)
        rId<LinearLayoutCompat>(R.id.llLayout).setBackgroundColor(theme.titleColor)
        rId<TabLayout>(R.id.tabLayout).setBackgroundColor(theme.bgSubColor)
        rId<ViewPager2>(R.id.viewPager).setBackgroundColor(theme.bgColor)
        // Unselected tabs use the sub text colour and the selected tab uses the main text colour.
        rId<TabLayout>(R.id.tabLayout).setTabTextColors(theme.textSubColor,theme.textColor)
    }

    /**
     * Nothing is loaded here, because each page loads its own data when it is bound.
     */
    override fun onLoadData() {}

    override fun onInitValues(savedInstanceState: Bundle?) {
        super.onInitValues(savedInstanceState)
        // 此页面关闭广告
        getAdEasy().closeAD()
    }

    inner class Adapter : RecyclerView.Adapter<Adapter.Holder>() {
        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val rankPkLayout = itemView as RankPkLayout
        }

        /**
         * This fixed count sets how many tabs and pages exist.
         */
        override fun getItemCount(): Int = 6
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            // Each page is created in code and fills the whole pager, because ViewPager2 requires
            // full-size pages.
            return RankPkLayout(context).also {
                it.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
            }.run {
                Holder(this)
            }
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Rebinding a recycled page calls loadData again with the new position.
            holder.rankPkLayout.loadData(position)
        }
    }

}
