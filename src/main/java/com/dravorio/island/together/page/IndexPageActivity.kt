/*
 * Home page that turns ten fixed number pairs into LevelType entries named like "6x9" and passes
 * them to the arc selector. The Begin and Levels buttons both read the current selection and send
 * its name as the "type" extra, to GamePageActivity and LevelsPageActivity. The settings icon
 * opens SettingDialog2 and is moved below the status bar once, on the first window attach.
 */
package com.dravorio.island.together.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog3.SettingDialog2
import app.ui.AppUiUtil
import com.weltalia.page.PageActivity
import com.dravorio.island.together.R
import com.dravorio.island.together.databinding.LandIndexPageActivityBinding
import model.LevelType

class IndexPageActivity(context: Context) : PageActivity(context) {

    private val mViewBinding by lazy {
        LandIndexPageActivityBinding.bind(this)
    }
    /**
     * Each pair becomes one selector entry, in this order, and the first pair yields the name
     * "6x9".
     */
    private val arrayType = arrayOf(
        intArrayOf(6, 9),
        intArrayOf(7, 10),
        intArrayOf(8, 12),
        intArrayOf(9, 13),
        intArrayOf(10, 15),

        intArrayOf(11, 16),
        intArrayOf(12, 18),
        intArrayOf(13, 19),
        intArrayOf(14, 21),
        intArrayOf(15, 23),
    )

    private val levelTypeList = mutableListOf<LevelType>()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The flag stops a repeated attach from setting the status bar margin again.
        if (isFirstStart) {
            isFirstStart = false
            val layoutParams =
                mViewBinding.ivSetting.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(0, AppUiUtil.getStatusBarHeight(), 0, 0)
            mViewBinding.ivSetting.layoutParams = layoutParams
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.land_index_page_activity)

        mViewBinding.btBegin.setOnClickListener {
            // The chosen entry's name, such as "8x12", is the only data the next page receives.
            val levelType = mViewBinding.arcSelectList.getSelectInfo()
            val intent = Intent(context, GamePageActivity::class.java)
            intent.putExtra("type", levelType.name)
            startActivity(intent)
        }
        mViewBinding.btLevels.setOnClickListener {
            val levelType = mViewBinding.arcSelectList.getSelectInfo()
            val intent = Intent(context, LevelsPageActivity::class.java)
            intent.putExtra("type", levelType.name)
            startActivity(intent)
        }
        mViewBinding.ivSetting.setOnClickListener {
            SettingDialog2(this).show()
        }

        // The selector gets its entries only here, once per onCreate, after the button listeners
        // are set.
        initLevelTypeData()
    }

    private var isFirstStart: Boolean = true

    private fun initLevelTypeData() {
        arrayType.forEach {
            levelTypeList.add(LevelType().apply {
                name = "${it[0]}x${it[1]}"
            })
        }
        mViewBinding.arcSelectList.setData(levelTypeList)
    }

}
