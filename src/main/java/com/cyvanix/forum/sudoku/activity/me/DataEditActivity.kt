/*
 * Lets the user edit one short text value and returns it to the caller as the "data" extra with
 * RESULT_OK. go starts it for a result, passing the current value as "defText". onInitValues reads
 * that into defaultText, and onInitView places it in the field with the cursor at the end, so the
 * field shows it only if onInitValues ran first. Input is capped at maxLength characters and a
 * counter shows the current length. The done button returns only non-empty text that passes
 * ChinaWordChecker.isValid; otherwise a toast is shown.
 */
package com.cyvanix.forum.sudoku.activity.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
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

class DataEditActivity : AppActivity() {
    /**
     * Shared by the LengthFilter, the done check and the counter; a change only takes effect on
     * the filter if made before onInitView installs it.
     */
    var maxLength = 16

    var defaultText : String? = null

    /**
     * Lazy, so the string resource is read only when first used in onInitView.
     */
    val titleText :String by lazy { getString(R.string.data_edit_activity_title) }

    override fun onInitView() {
        setContentView(R.layout.data_edit_activity)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            if (Tools.cantOnclik()) return@setOnClickListener
            finish()
        }
        findViewById<EditText>(R.id.etData).apply {
            addTextChangedListener(LengthTextWatcher())
            // The filter cuts typed or pasted text beyond maxLength, so the length check on done
            // is a second guard.
            filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }
        findViewById<TextView>(R.id.tvTitle).setText(titleText)

        findViewById<AppCompatImageView>(R.id.ivDone).setOnClickListener {
            if (Tools.cantOnclik()) return@setOnClickListener
            val data = findViewById<EditText>(R.id.etData).text.toString()
            // Empty text does nothing: no result is set and the screen stays open.
            if (data.isNullOrEmpty() || data.length > maxLength) return@setOnClickListener
            // Invalid text shows a toast and keeps the screen open for editing.
            if (ChinaWordChecker.isValid(data)) {
                val intent = Intent().apply {
                    putExtra("data", data)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else AppUiUtil.showToast("不允许包含敏感字符")
        }
        // setText runs the text watcher, so the counter is filled from the default text; a default
        // longer than maxLength is cut by the filter.
        findViewById<EditText>(R.id.etData).setText(defaultText)
        // Places the cursor after the last character.
        findViewById<EditText>(R.id.etData).setSelection(findViewById<EditText>(R.id.etData).length())
    }

    override fun onLoadData() {

    }

    inner class LengthTextWatcher :TextWatcher{
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            updateLengthFromActivity()
        }

    }

    /**
     * Shows the current length over the limit, e.g. five characters with the default limit gives
     * "5/16".
     */
    private fun updateLengthFromActivity(){
        findViewById<TextView>(R.id.tvLengthMax).
            setText("${findViewById<EditText>(R.id.etData).text.length}/$maxLength")
    }

    override fun onInitValues(bundle: Bundle?) {
        super.onInitValues(bundle)
        defaultText = intent.getStringExtra("defText")
    }

    override fun onInitTheme(theme: AppThemeEnum) {
        super.onInitTheme(theme)
        findViewById<AppBarLayout>(R.id.appBarLayout).setBackgroundColor(theme.titleColor)
        setStatusBarColor(theme.titleColor)
        findViewById<AppCompatImageView>(R.id.ivBack).run {
            tintDrawable(this,theme.textTitleColor)
        }
        findViewById<TextView>(R.id.tvTitle).setTextColor(theme.textTitleColor)

        findViewById<AppCompatImageView>(R.id.ivDone).run {
            tintDrawable(this,theme.textTitleColor)
        }

        findViewById<LinearLayout>(R.id.llLayout).setBackgroundColor(theme.bgColor)
        findViewById<TextView>(R.id.tvLengthMax).setTextColor(theme.textColor)
        findViewById<EditText>(R.id.etData).setTextColor(theme.textColor)
    }

    companion object {
        /**
         * code is the request code the caller receives with the result; defText is sent under the
         * key that onInitValues reads.
         */
        fun go(appActivity: AppActivity,code:Int,defText:String?){
            appActivity.startActivityForResult(
                DataEditActivity::class.java, code, arrayOf("defText"),defText)
        }
    }
}
