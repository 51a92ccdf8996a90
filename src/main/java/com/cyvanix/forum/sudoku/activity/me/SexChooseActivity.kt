/*
 * Offers two choices, returns the picked one as an integer activity result and then closes. Each
 * choice's click handler passes its code to selectSex, which puts it under the "data" extra with
 * RESULT_OK. Back finishes without setting a result. onInitTheme styles views from the layout, so
 * it depends on running after onInitView.
 */
package com.cyvanix.forum.sudoku.activity.me

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.appbar.AppBarLayout
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.utils.Tools

class SexChooseActivity : AppActivity() {

    override fun onInitTheme(theme: AppThemeEnum) {
        super.onInitTheme(theme)
        findViewById<AppBarLayout>(R.id.appBarLayout).setBackgroundColor(theme.titleColor)
        setStatusBarColor(theme.titleColor)
        findViewById<AppCompatImageView>(R.id.ivBack).tintDrawable(theme.textTitleColor)
        findViewById<TextView>(R.id.tvTitle).setTextColor(theme.textTitleColor)
        findViewById<AppCompatImageView>(R.id.ivDone).tintDrawable(theme.textTitleColor)
        findViewById<LinearLayout>(R.id.llLayout).setBackgroundColor(theme.bgColor)

        findViewById<TextView>(R.id.tvBoy).setTextColor(theme.textColor)
        findViewById<TextView>(R.id.tvGirl).setTextColor(theme.textColor)

        // Dark themes get the black ripple backgrounds and all other themes get the light ones,
        // applied to both choices alike.
        if(theme.isBlack){
            findViewById<TextView>(R.id.tvBoy).setBackgroundResource(R.drawable.user_activity_ripple_black)
            findViewById<TextView>(R.id.tvGirl).setBackgroundResource(R.drawable.user_activity_ripple_black)
        }else{
            findViewById<TextView>(R.id.tvBoy).setBackgroundResource(R.drawable.user_activity_ripple_while)
            findViewById<TextView>(R.id.tvGirl).setBackgroundResource(R.drawable.user_activity_ripple_while)
        }
    }

    override fun onInitView() {
        setContentView(R.layout.sex_choose_activity)
        findViewById<TextView>(R.id.tvBoy).setOnClickListener {
            onBoyClick(it)
        }
        findViewById<TextView>(R.id.tvGirl).setOnClickListener {
            onGirlClick(it)
        }
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            onBackClick(it)
        }
    }

    override fun onLoadData() {

    }

    fun onBoyClick(view: View){
        // Skipped when Tools.cantOnclik() is true, so the click neither sets a result nor
        // finishes.
        if(Tools.cantOnclik()) return
        // tvBoy yields code 1 and tvGirl yields code 2; the caller reads these from the int "data"
        // extra.
        selectSex(1)
    }

    fun onGirlClick(view: View){
        if(Tools.cantOnclik()) return
        selectSex(2)
    }

    fun onBackClick(view: View){
        if(Tools.cantOnclik()) return
        finish()
    }

    /**
     * Sets the result before finish so that it reaches the caller; both choices end the activity
     * here.
     */
    fun selectSex(sex:Int){
        val data = Intent()
        data.putExtra("data", sex)
        setResult(RESULT_OK, data)
        finish()
    }
}
