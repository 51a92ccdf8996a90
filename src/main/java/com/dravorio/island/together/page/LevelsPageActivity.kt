/*
 * Level grid for one board type, read from the "type" extra, showing 500 LevelInfo entries whose
 * data comes from LevelRepository. Tapping an entry opens GamePageActivity for a result with
 * request code 1001. A returning result code of 1001 rebuilds the list so new progress appears.
 * The reset dialog clears the type's saved data and rebuilds the list the same way. mInfoList is
 * the one list shared by the adapter and SpacingDecoration, so it is refilled in place and never
 * replaced.
 */
package com.dravorio.island.together.page

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppCore
import app.dialog3.ResetDialog
import app.ui.AppUiUtil
import app.view.LevelRepository
import com.weltalia.page.PageActivity
import com.dravorio.island.together.R
import com.dravorio.island.together.databinding.LandLevelsPageActivityBinding
import com.dravorio.island.together.page.adapter.LevelsPageAdapter
import model.LevelInfo
import java.util.Locale

class LevelsPageActivity(context: Context) : PageActivity(context) {
    private val mViewBinding by lazy {
        LandLevelsPageActivityBinding.bind(this)
    }
    private val mInfoList = ArrayList<LevelInfo>()
    /**
     * init sets this to 8 columns on tablets and 5 otherwise, before the grid and
     * SpacingDecoration read it.
     */
    private var spanCount = 5
    private var type: String = ""
    /**
     * The adapter copies type when it is first accessed, at the adapter assignment in onCreate
     * after type is read. Accessing it earlier would keep the initial value.
     */
    private val mInfoAdapter by lazy {
        LevelsPageAdapter(
            type,
            this.mInfoList
        )
    }

    init {
        spanCount = if (AppUiUtil.isTablet()) {
            8
        } else {
            5
        }
    }

    private var isFirstStart: Boolean = true

    /**
     * Refills all 500 entries and notifies the adapter, which still holds this same list.
     */
    private fun reloadData() {
        mInfoList.clear()
        for (i in 0 until 500) {
            mInfoList.add(LevelInfo(i).apply {
                data = LevelRepository.getLevelData(type, i)
            })
        }
        mInfoAdapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result code of 1001 reloads the list. Any other result leaves the grid unchanged.
        if (resultCode == 1001) {
            reloadData()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isFirstStart) {
            isFirstStart = false
            mViewBinding.llContent.setPadding(0, AppUiUtil.getStatusBarHeight(), 0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableAnim(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.land_levels_page_activity)
        mViewBinding.ivBack.setOnClickListener { finish() }
        // Throws if the page was opened without a "type" extra.
        type = intent.getStringExtra("type")!!
        // Same fill as reloadData, but no notify is needed because the adapter is not attached
        // yet.
        for (i in 0 until 500) {
            mInfoList.add(LevelInfo(i).apply {
                data = LevelRepository.getLevelData(type, i)
            })
        }
        mViewBinding.ivReset.setOnClickListener {
            if (AppUiUtil.isFastClick()) {
                return@setOnClickListener
            }
            val dialog: ResetDialog = ResetDialog(this)
            dialog.setOnConfirmListener {
                LevelRepository.reset(type)
                reloadData()
                dialog.dismiss()
            }.show()
        }
        // Underscores in type become "x", and a name like "6x9" is shown unchanged.
        mViewBinding.tvTitle.text = String.format(
            Locale.getDefault(),
            "关卡列表(%s)",
            type.replace("_", "x")
        )
        mViewBinding.recyclerView.layoutManager = GridLayoutManager(context, spanCount)
        // Built after the list is filled, so its last-row start is based on 500 entries.
        mViewBinding.recyclerView.addItemDecoration(SpacingDecoration())
        mViewBinding.recyclerView.adapter = mInfoAdapter
        mInfoAdapter.setListener(object : LevelsPageAdapter.ItemClickListener {
            override fun onItemClick(position: Int, item: LevelInfo) {
                // Above version 130301, levels past the furthest reached one stay locked
                if (AppCore.getSdkManager().versionCode > 130301) {
                    // A level whose index equals the max level stays open, and only higher indexes
                    // are blocked.
                    if (item.index > LevelRepository.getMaxLevel(type)) {
                        AppUiUtil.showToast("请先完成前方的关卡")
                        return
                    }
                }
                val intent = Intent(context, GamePageActivity::class.java)
                intent.putExtra("type", type)
                intent.putExtra("level", item.index)
                startActivityForResult(intent, 1001)
            }
        })
        mViewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops at the bottom, the frameYun overlay fades out. When it
                // stops anywhere else, the overlay fades back in.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(1)) {
                        mViewBinding.frameYun.animate().alpha(0f)
                    } else {
                        mViewBinding.frameYun.animate().alpha(1f)
                    }
                }
            }
        })
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
    }

    // Extra top spacing for the first row and extra bottom spacing for the last row
    inner class SpacingDecoration : RecyclerView.ItemDecoration() {
        val spacing: Int = AppUiUtil.dpToPxInt(8)
        /**
         * Index of the first item in the bottom row, computed once. 500 % 5 is 0, which gives 495
         * with five columns, and 500 % 8 is 4, which gives 496 with eight.
         */
        val lastRowStart: Int = if ((mInfoList.size % spanCount) == 0)
            mInfoList.size - spanCount
        else mInfoList.size - (mInfoList.size % spanCount)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val itemPosition = parent.getChildAdapterPosition(view)
            val firstRow = itemPosition < spanCount
            val lastRow = itemPosition >= lastRowStart

            // With 8 dp spacing, first-row items get 16 dp on top and last-row items get 40 dp
            // below.
            var top = spacing
            if (firstRow) {
                top *= 2
            }

            var bottom = spacing
            if (lastRow) {
                bottom *= 5
            }

            // Every branch yields spacing, so all columns get the same start and end offsets.
            var start = spacing
            if (itemPosition % spanCount != 0) {
                start = if (itemPosition % spanCount == spanCount - 1) {
                    spacing
                } else {
                    spacing
                }
            }

            val end = spacing
            outRect.set(start, top, end, bottom)
        }
    }

}
