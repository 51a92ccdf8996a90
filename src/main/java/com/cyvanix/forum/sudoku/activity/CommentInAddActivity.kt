/*
 * Screen for writing a comment: the user enters 5 to 180 characters of text and may pick a sudoku
 * through SudokuChooseActivity, whose result fills sudokuData. For the ask type, a coin amount is
 * also chosen and the sudoku is required. Tapping Done checks the input, builds an
 * InCommentRequest from the fields and sends it through UIGoHttp. When that callback runs, the
 * screen finishes with RESULT_OK. onInitValues must set type before onInitView, because onInitView
 * uses it for the default text and for whether the coin row is shown.
 */
package com.cyvanix.forum.sudoku.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import app.sudoku.db.SudokuDao
import app.ui.AppUiUtil
import com.google.gson.Gson
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.group.SudokuChooseActivity
import com.cyvanix.forum.sudoku.msg.request.InCommentRequest
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.ui.SudokuPreView
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.framework.base.BaseActivity
import com.cyvanix.framework.utils.Tools
import java.util.Locale

class CommentInAddActivity : AppActivity() {

    companion object {

        /**
         * Values sent as info.type; only TYPE_ASK changes the screen's behaviour (coin row,
         * required sudoku, prefilled text).
         */
        const val TYPE_NORMAL = 0
        const val TYPE_ASK = 1
        const val TYPE_REPLY = 2
        const val TYPE_OTHER=3

        private const val REQUEST_CODE_SUDOKU_CHOOSE = 1001
        /**
         * Resolved once, when the companion object is first initialised.
         */
        val DEFAULT_ASK_TEXT = Tools.getResString(R.string.app_tip_comment_ask_def)


        /**
         * The type is passed under the extra key "type", which onInitValues reads back; the result
         * comes back to the caller under requestCode.
         */
        fun toActivity(activity: BaseActivity,requestCode: Int,type:Int) {
            activity.startActivityForResult(CommentInAddActivity::class.java, requestCode, arrayOf("type"), type)
        }
    }

    private var type = 0
    /**
     * Used both by the input filter and by the counter shown under the text.
     */
    private val maxTextLength = 180
    /**
     * imageCode, lockType and sudokuData are copied into the request as they are; sudokuData holds
     * the chosen grid as JSON.
     */
    private var imageCode: String? = null
    private var lockType = 0
    private var sudokuData: String? = null


    override fun onInitValues(bundle: Bundle?) {
        // A missing extra gives 0, which is TYPE_NORMAL.
        type = intent.getIntExtra("type", 0)
    }

    override fun onInitView() {
        setContentView(R.layout.comment_in_add_activity_layout)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            if (Tools.cantOnclik()) return@setOnClickListener
            finish()
        }
        findViewById<AppCompatImageView>(R.id.ivDone).setOnClickListener {
            if (Tools.cantOnclik()) return@setOnClickListener
            var errorStr: String? = null
            // Text under 5 characters is rejected first; for example, 4 characters shows the
            // text-count toast and no request is sent.
            if (findViewById<EditText>(R.id.etData).text.length < 5) {
                errorStr = getString(R.string.app_tip_comment_error_text_num)
            } else if (sudokuData.isNullOrEmpty() && type == TYPE_ASK) {
                errorStr = getString(R.string.app_tip_comment_error_sudoku_null)
            }
            if (errorStr != null) {
                AppUiUtil.showToast(errorStr)
                return@setOnClickListener
            }
            val request = InCommentRequest()
            val info = request.Info()
            // Only ask comments carry a coin value; other types leave the Info default.
            if (type == TYPE_ASK) info.coin = selectedCoin
            info.type = type
            info.data = findViewById<EditText>(R.id.etData).text.toString()
            info.sudokuData = sudokuData
            info.imgCode = imageCode
            info.lockType = lockType
            request.setInfoFirst(info)
            UIGoHttp.go(request, NullResponse::class.java) {
                AppUiUtil.showToast(getString(R.string.app_tip_comment_ok_send))
                finish(Activity.RESULT_OK)
            }
        }
        // Tapping the preview reuses tvState's handler, so both open the chooser with the same
        // click debounce.
        findViewById<SudokuPreView>(R.id.sudokuPreView).setOnClickListener {
            findViewById<TextView>(R.id.tvState).callOnClick()
        }

        findViewById<TextView>(R.id.tvState).setOnClickListener {
            if (Tools.cantOnclik()) return@setOnClickListener
            SudokuChooseActivity.toActivity(this, REQUEST_CODE_SUDOKU_CHOOSE)
        }
        // The prefilled ask text counts toward the length check and the counter.
        if (type == TYPE_ASK) findViewById<EditText>(R.id.etData).setText(DEFAULT_ASK_TEXT)

        setupCoinViews()
        setupTextLimit()
    }

    override fun onLoadData() {

    }

    /**
     * Returns early for a null code; if no stored model matches, the preview is left unchanged.
     */
    private fun loadSudokuPreview(code: String?) {
        val model = SudokuDao.findByCode(code ?: return)
        if (model!=null) {
            findViewById<SudokuPreView>(R.id.sudokuPreView).setGridData(model.data, null)
        }
    }


    private fun setupTextLimit(){
        // LengthFilter cuts input beyond 180 characters, so the counter can reach 180 but never go
        // past it.
        findViewById<EditText>(R.id.etData).filters= arrayOf<InputFilter>(InputFilter.LengthFilter(maxTextLength))
        findViewById<TextView>(R.id.tvTextNum).text=String.format(Locale.getDefault(),getString(R.string.comment_text_num),0,maxTextLength)
        findViewById<EditText>(R.id.etData).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(editable: Editable?) {

            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Reads the length from the whole field instead of the callback arguments; for
            // example, 180 of 180 turns the counter red.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                val length=findViewById<EditText>(R.id.etData).text.length
                findViewById<TextView>(R.id.tvTextNum).text=String.format(Locale.getDefault(),getString(R.string.comment_text_num),length,maxTextLength)
                findViewById<TextView>(R.id.tvTextNum).setTextColor(if(length>=maxTextLength){
                    Color.RED
                }else{
                    getColorById(R.color.fw_black_left)
                })
            }
        })
    }

    private fun setupCoinViews() {

        if (type == TYPE_ASK) {
            findViewById<LinearLayoutCompat>(R.id.llAsk).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayoutCompat>(R.id.llAsk).visibility = View.GONE
        }

        // tvCoin2 starts selected, so selectedCoin returns its value unless the user picks
        // another.
        findViewById<TextView>(R.id.tvCoin2).isSelected = true

        findViewById<TextView>(R.id.tvCoin1).setOnClickListener {
            selectCoinView(findViewById<TextView>(R.id.tvCoin1))
        }

        findViewById<TextView>(R.id.tvCoin2).setOnClickListener {
            selectCoinView(findViewById<TextView>(R.id.tvCoin2))
        }

        findViewById<TextView>(R.id.tvCoin3).setOnClickListener {
            selectCoinView(findViewById<TextView>(R.id.tvCoin3))
        }

        findViewById<SudokuPreView>(R.id.sudokuPreView).isDrawRect = true
        findViewById<SudokuPreView>(R.id.sudokuPreView).isShowMask = false
    }

    /**
     * Works like a radio group: after each call, exactly one of the three coin views is selected.
     */
    private fun selectCoinView(view: TextView) {

        findViewById<TextView>(R.id.tvCoin1).isSelected = false
        findViewById<TextView>(R.id.tvCoin2).isSelected = false
        findViewById<TextView>(R.id.tvCoin3).isSelected = false

        view.isSelected = true
    }

    /**
     * Parses the selected coin view's label as an Int, so each label must be a plain integer (for
     * example "20" gives 20); if neither of the first two is selected, tvCoin3 is used.
     */
    private val selectedCoin: Int
        get() {
            val id = findViewById<TextView>(if (findViewById<TextView>(R.id.tvCoin1).isSelected) {
                R.id.tvCoin1
            } else if (findViewById<TextView>(R.id.tvCoin2).isSelected) {
                R.id.tvCoin2
            } else {
                R.id.tvCoin3
            })
            return id.text.toString().toInt()
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // The "data" extra holds the grid JSON, which is parsed as Array<IntArray> for the
            // preview; the hint view is then hidden. A cancelled choice keeps the previous
            // sudokuData.
            if (requestCode == REQUEST_CODE_SUDOKU_CHOOSE && data != null) {
                sudokuData = data.getStringExtra("data")
                findViewById<SudokuPreView>(R.id.sudokuPreView).setGridData(Gson().fromJson(sudokuData, Array<IntArray>::class.java), null)
                findViewById<TextView>(R.id.tvState).visibility = View.GONE
            }
        }
    }

}
