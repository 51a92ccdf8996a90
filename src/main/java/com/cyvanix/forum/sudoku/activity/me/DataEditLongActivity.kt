/*
 * Lets the user edit free text of up to maxLength characters and hands it back to the caller as an
 * activity result. go starts the activity for a result and passes the starting text under the
 * "defText" extra, which onInitValues reads. onInitView builds the layout, attaches the length
 * filter and the counter watcher, and then fills the field. Done returns the text under the "data"
 * extra with RESULT_OK if it is non-empty and passes ChinaWordChecker, while back finishes without
 * setting a result. onInitTheme looks up views from the layout, so it depends on running after
 * onInitView has called setContentView.
 */
package com.cyvanix.forum.sudoku.activity.me

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.appbar.AppBarLayout
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.utils.ChinaWordChecker
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.utils.Tools
import app.ui.AppUiUtil

class DataEditLongActivity : AppActivity() {

    /**
     * Refreshes the length counter after every edit, including the setText call in onInitView.
     */
    inner class EditTextWatcher : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            updateLengthCounter()
        }
    }

    /**
     * Read once in onInitView to build the LengthFilter, so changing it later alters the counter
     * text and the done check but not the input limit.
     */
    var maxLength: Int = 128
    val title: String by lazy {
        getString(R.string.data_edit_activity_title)
    }
    var defaultText: String? = null

    override fun onInitValues(bundle: Bundle?) {
        super.onInitValues(bundle)
        defaultText = intent.getStringExtra("defText")
    }

    override fun onInitTheme(theme: AppThemeEnum) {
        super.onInitTheme(theme)
        findViewById<AppBarLayout>(R.id.appBarLayout).setBackgroundColor(theme.titleColor)
        setStatusBarColor(theme.titleColor)
        findViewById<AppCompatImageView>(R.id.ivBack).tintDrawable(theme.textTitleColor)
        findViewById<TextView>(R.id.tvTitle).setTextColor(theme.textTitleColor)
        findViewById<AppCompatImageView>(R.id.ivDone).tintDrawable(theme.textTitleColor)
        findViewById<LinearLayout>(R.id.llLayout).setBackgroundColor(theme.bgColor)

        findViewById<TextView>(R.id.tvLengthMax).setTextColor(theme.textColor)
        findViewById<EditText>(R.id.etData).setTextColor(theme.textColor)
    }

    override fun onInitView() {
        setContentView(R.layout.data_edit_long_activity)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            onBackClick(it)
        }
        findViewById<EditText>(R.id.etData).addTextChangedListener(EditTextWatcher())
        // The filter is attached before setText, so a default text longer than maxLength is cut to
        // maxLength characters.
        findViewById<EditText>(R.id.etData).filters = arrayOf(InputFilter.LengthFilter(maxLength))
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<AppCompatImageView>(R.id.ivDone).setOnClickListener {
            onDoneClick(it)
        }
        // The watcher is already attached, so this also sets the counter; for example, a
        // 5-character default shows "5/128", and a null default leaves the field empty.
        findViewById<EditText>(R.id.etData).setText(defaultText)
        // Places the cursor at the end of the prefilled text.
        findViewById<EditText>(R.id.etData).setSelection(findViewById<EditText>(R.id.etData).length())
    }

    override fun onLoadData() {

    }

    fun onBackClick(view: View) {
        if (Tools.cantOnclik()) return
        finish()
    }

    fun onDoneClick(view: View) {
        if (Tools.cantOnclik()) return
        val et = findViewById<EditText>(R.id.etData)
        val text = et.text.toString()
        // If the text is empty, the done button does nothing and shows no message.
        if (text.isNotEmpty() && text.length <= maxLength) {
            if (ChinaWordChecker.isValid(text)) {
                val data = Intent()
                data.putExtra("data", text)
                setResult(RESULT_OK, data)
                finish()
            } else {
                AppUiUtil.showToast("不允许包含敏感字符")
            }
        }
    }

    fun updateLengthCounter() {
        val et = findViewById<EditText>(R.id.etData)
        val length = et.text.length
        findViewById<TextView>(R.id.tvLengthMax).text = "${length}/$maxLength"
    }

    companion object{
        fun go(appActivity: AppActivity, requestCode: Int, defaultText: String?) {
            appActivity.startActivityForResult(DataEditLongActivity::class.java, requestCode, arrayOf("defText"), defaultText)
        }
    }
}
