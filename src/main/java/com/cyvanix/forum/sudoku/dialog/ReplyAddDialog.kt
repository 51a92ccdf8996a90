/*
 * Shows a reply input dialog whose text is capped at 120 characters and paired with a live
 * "current/max" counter that turns red once the cap is reached. Callers read the text through
 * getInputText() and reset it with clearInput(), which also updates the counter through the same
 * text watcher.
 */
package com.cyvanix.forum.sudoku.dialog

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.dialog.BaseSudokuDialog
import com.cyvanix.forum.sudoku.R
import com.cyvanix.framework.utils.Tools
import java.util.Locale

class ReplyAddDialog(context: Context) : BaseSudokuDialog(context, R.layout.dialog_reply_add_layout) {

    fun getInputText(): String {
        return findViewById<EditText>(R.id.etData).text.toString()
    }

    override fun onInitView(baseView: View) {
        findViewById<EditText>(R.id.etData).let {
            // The length filter blocks typing or pasting beyond maxDataNum, so the counter can
            // never exceed its maximum.
            it.filters = arrayOf(InputFilter.LengthFilter(maxDataNum))
        }
        findViewById<TextView>(R.id.tvTextNum).apply {
            // Shows 0 of the maximum before any typing, since the watcher only fires on changes.
            text = String.format(Locale.getDefault(),Tools.getResString(R.string.comment_text_num),0, maxDataNum)
        }

        findViewById<EditText>(R.id.etData).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 统计字符数量
                val length = findViewById<EditText>(R.id.etData).text.length

                // 显示当前字符数量
                findViewById<TextView>(R.id.tvTextNum).apply {
                    text = String.format(Locale.getDefault(),Tools.getResString(R.string.comment_text_num),length, maxDataNum)
                    // Because of the filter, the counter turns red exactly when the length equals
                    // 120 and goes back to the normal color after any deletion.
                    if (length >= maxDataNum) {
                        setTextColor(Color.RED)
                    } else {
                        setTextColor(Tools.getResColor(R.color.fw_black_left))
                    }

                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    fun clearInput() {
        findViewById<EditText>(R.id.etData).setText("")
    }

    companion object {
        private const val maxDataNum = 120
    }
}
