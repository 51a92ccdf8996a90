/*
 * Shows a date picker, prefilled from a "yyyy-MM-dd" string, and returns the chosen date to the
 * caller as an activity result. go starts the activity for a result and passes the starting date
 * under the "defDate" extra, which onInitValues reads and onInitView parses into the picker.
 * Confirm always returns the picker's date, formatted with the same pattern, under the "data"
 * extra with RESULT_OK. Back finishes without setting a result. onInitTheme styles views from the
 * layout, so it depends on running after onInitView.
 */
package com.cyvanix.forum.sudoku.activity.me

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.appbar.AppBarLayout
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.utils.DateTimeUtil
import com.cyvanix.framework.utils.LogUtil
import com.cyvanix.framework.utils.Tools
import com.solrelin.datepicker.date.DatePicker
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

class DateChooseActivity : AppActivity() {

    var defaultDate: String? = null

    override fun onInitValues(bundle: Bundle?) {
        super.onInitValues(bundle)
        defaultDate = intent.getStringExtra("defDate")
    }

    override fun onInitTheme(theme: AppThemeEnum) {
        super.onInitTheme(theme)
        findViewById<AppBarLayout>(R.id.appBarLayout).setBackgroundColor(theme.titleColor)
        setStatusBarColor(theme.titleColor)
        findViewById<AppCompatImageView>(R.id.ivBack).tintDrawable(theme.textTitleColor)
        findViewById<TextView>(R.id.tvTitle).setTextColor(theme.textTitleColor)
        findViewById<AppCompatImageView>(R.id.ivDone).tintDrawable(theme.textTitleColor)
        findViewById<LinearLayout>(R.id.llLayout).setBackgroundColor(theme.bgColor)
        
        findViewById<DatePicker>(R.id.datePicker).setBackgroundColor(theme.bgSubColor)
        findViewById<DatePicker>(R.id.datePicker).setCurtainColor(theme.bgSubColor)
        findViewById<DatePicker>(R.id.datePicker).setCurtainBorderColor(theme.bgDeepColor)
        findViewById<DatePicker>(R.id.datePicker).setTextColor(theme.textColor)
    }

    override fun onInitView() {
        setContentView(R.layout.date_choose_activity)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            onBackClick(it)
        }
        findViewById<AppCompatImageView>(R.id.ivDone).setOnClickListener {
            onConfirmClick(it)
        }

        // A null or empty default opens the picker on 2000-01-01; the picker takes a 1-based month
        // here, as the +1 below also shows.
        if (defaultDate.isNullOrEmpty()){
            findViewById<DatePicker>(R.id.datePicker).setDate(2000,1,1)
        }else{
            try {
                val date = DateTimeUtil.getDateByStr(defaultDate,"yyyy-MM-dd")
                val calendar = Calendar.getInstance()
                calendar.setTime(date)
                val year = calendar.get(Calendar.YEAR)
                // Calendar.MONTH counts from 0, so "1995-03-07" gives 2, which is passed to the
                // picker as 3.
                val month = calendar.get(Calendar.MONTH) + 1
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                findViewById<DatePicker>(R.id.datePicker).setDate(year,month,day)
            }catch (e:Exception){
                LogUtil.exception(e)
            }
        }
    }

    override fun onLoadData() {
    }

    fun onBackClick(view: View){
        if (Tools.cantOnclik()) return
        finish()
    }
    
    fun onConfirmClick(view: View){
        if (Tools.cantOnclik()) return
        val data = Intent()
        val dateFormat = DateFormat.getDateInstance() as SimpleDateFormat
        // Uses the same pattern the default date is parsed with, so a returned value can be passed
        // back in as defDate.
        dateFormat.applyPattern("yyyy-MM-dd")
        data.putExtra("data",findViewById<DatePicker>(R.id.datePicker).getDate(dateFormat))
        setResult(RESULT_OK, data)
        finish()
    }

    companion object{
        fun go(appActivity: AppActivity, requestCode: Int,defaultDate:String?) {
            appActivity.startActivityForResult(DateChooseActivity::class.java, requestCode, arrayOf("defDate"),defaultDate)
        }
    }
}
