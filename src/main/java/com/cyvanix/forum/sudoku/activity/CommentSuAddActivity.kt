/*
 * Lets the user write a comment on a sudoku puzzle and send it as a SuCommentRequest. The type and
 * code extras read in onInitValues control which widgets are shown and which puzzle is attached.
 * onLoadData fills sudokuData from SudokuDao by code, and picking a grid in SudokuChooseActivity
 * replaces it through onActivityResult. For help comments, the user must also pick one of three
 * coin amounts. Tapping done checks the text length and whether a grid is present, sends the
 * request through UIGoHttp, and on success finishes with RESULT_OK.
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
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.group.SudokuChooseActivity
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.msg.request.SuCommentRequest
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.ui.SudokuPreView
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.base.BaseActivity
import com.cyvanix.framework.utils.Tools
import app.ui.AppUiUtil
import app.sudoku.db.SudokuDao
import java.util.Locale

/**
 * 评论公式创建界面
 */
class CommentSuAddActivity : AppActivity(){
    /**类型*/
    var type = 0

    /**公式CODE*/
    lateinit var code: String

    /**
     * Grid as JSON text; null until onLoadData finds a stored puzzle or the chooser returns one;
     * only help comments require it.
     */
    var sudokuData:String? = null

    /**
     * 最大文本字数
     */
    private val maxTextLength = 180
    override fun onInitValues(savedInstanceState: Bundle?) {
        // A missing extra gives type 0 and code "", so the lateinit code is always set before
        // onLoadData reads it.
        type = intent.getIntExtra("type",0)
        code = intent.getStringExtra("code")?:""
    }

    override fun onInitView() {
        setContentView(R.layout.comment_su_add_activity_layout)

        //返回按钮
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            // Returns early when Tools.cantOnclik reports true, so the tap does nothing.
            if(Tools.cantOnclik()) return@setOnClickListener
            finish()
        }
        //完成
        findViewById<AppCompatImageView>(R.id.ivDone).setOnClickListener {
            if(Tools.cantOnclik()) return@setOnClickListener
            val etText = findViewById<EditText>(R.id.etData)
            val errorTip:String
            // Fewer than 5 characters is rejected, e.g. "good" (4) shows the text-count tip; the
            // 180 upper bound is enforced by the input filter, not here.
            if(etText.text.length<5){
                errorTip = getString(R.string.app_tip_comment_error_text_num)
            }else{
                // Only help comments need a grid; other types are sent even when sudokuData is
                // null.
                if(sudokuData.isNullOrEmpty() && type==SuCommentRequest.TYPE_HELP){
                    errorTip = getString(R.string.app_tip_comment_error_sudoku_null)
                }else{
                    val request = SuCommentRequest()
                    val info = request.Info()
                    if(type==SuCommentRequest.TYPE_HELP) {
                        // Coin is filled only for help comments; other types leave the Info
                        // default.
                        info.coin = getSelectedCoin()
                    }
                    info.type = type
                    info.data = findViewById<EditText>(R.id.etData).text.toString()
                    info.sudokuCode = code
                    info.sudokuData = sudokuData
                    request.infoFirst = info
                    // Success callback shows a toast and closes with RESULT_OK for the caller.
                    UIGoHttp.go(request,NullResponse::class.java){
                        AppUiUtil.showToast(getString(R.string.app_tip_comment_ok_send))
                        finish(Activity.RESULT_OK)
                    }
                    // Skips the error toast below once the request is sent.
                    return@setOnClickListener
                }
            }
            // Reached only when a validation check failed.
            AppUiUtil.showToast(errorTip)
        }


        initViewState()
        initCommentInput()
    }

    /**
     * 获取选择的币数
     */
    fun getSelectedCoin():Int{
        // Checks tvCoin1, then tvCoin2, and falls back to tvCoin3 without checking it; the label
        // text is parsed with toInt, so it must be a plain integer or NumberFormatException is
        // thrown.
        var id = R.id.tvCoin1
        if(!findViewById<TextView>(id).isSelected){
            id = R.id.tvCoin2
            if(!findViewById<TextView>(id).isSelected){
                id = R.id.tvCoin3
            }
        }
        return findViewById<TextView>(id).text.toString().toInt()
    }

    fun selectCoin(textView: TextView){
        // Clears all three before selecting the tapped one, so exactly one coin stays selected.
        findViewById<TextView>(R.id.tvCoin1).isSelected = false
        findViewById<TextView>(R.id.tvCoin2).isSelected = false
        findViewById<TextView>(R.id.tvCoin3).isSelected = false
        textView.isSelected = true
    }

    /**
     * 初始化界面状态
     */
    fun initViewState(){
        if(type==SuCommentRequest.TYPE_HELP){
            findViewById<LinearLayoutCompat>(R.id.llAsk).visibility = View.VISIBLE
        }else{
            findViewById<LinearLayoutCompat>(R.id.llAsk).visibility = View.GONE
        }
        // tvCoin2 starts selected, so getSelectedCoin has a selection even if the user never taps
        // a coin.
        findViewById<TextView>(R.id.tvCoin2).isSelected = true

        findViewById<TextView>(R.id.tvCoin1).setOnClickListener {
            selectCoin(findViewById(R.id.tvCoin1))
        }
        findViewById<TextView>(R.id.tvCoin2).setOnClickListener {
            selectCoin(findViewById(R.id.tvCoin2))
        }
        findViewById<TextView>(R.id.tvCoin3).setOnClickListener {
            selectCoin(findViewById(R.id.tvCoin3))
        }
        findViewById<SudokuPreView>(R.id.sudokuPreView).apply {
            isDrawRect = true
            isShowMask = false
            // Tapping the preview opens the chooser under REQUEST_CODE_CHOOSE; its result is
            // handled in onActivityResult.
            setOnClickListener {
                if(Tools.cantOnclik()) return@setOnClickListener
                SudokuChooseActivity.toActivity(this@CommentSuAddActivity,
                    REQUEST_CODE_CHOOSE
                )
            }
        }
    }

    /**
     * 初始化内容输入框
     */
    fun initCommentInput(){
        val etData = findViewById<EditText>(R.id.etData)
        // LengthFilter stops input at 180 characters, so the counter never goes above 180.
        etData.filters = arrayOf(InputFilter.LengthFilter(maxTextLength))
        val tvTextNum = findViewById<TextView>(R.id.tvTextNum)
        // Counter starts at 0 of 180 before any typing.
        tvTextNum.text = String.format(
            Locale.getDefault(),getString(R.string.comment_text_num),
            0,maxTextLength)
        etData.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val currentNum = findViewById<EditText>(R.id.etData).text.length
                val counterView = findViewById<TextView>(R.id.tvTextNum)
                counterView.text = String.format(
                    Locale.getDefault(),getString(R.string.comment_text_num),
                    currentNum,maxTextLength)
                // Because the filter caps the length, red appears only at exactly 180, e.g.
                // 180/180 is red and 179/180 uses the normal color.
                if(currentNum>=maxTextLength){
                    counterView.setTextColor(Color.RED)
                }else{
                    // Resets to the default color after typing has turned the counter red; a theme
                    // text color set in onInitTheme is replaced here on the first edit.
                    counterView.setTextColor(getColorById(R.color.fw_black_left))
                }
            }

        })

    }
    override fun onInitTheme(theme: AppThemeEnum) {
        super.onInitTheme(theme)
        // Applies the theme's colors to background, title bar, icons and text.
        findViewById<LinearLayout>(R.id.llLayout).setBackgroundColor(theme.bgColor)

        val ivBack = findViewById<AppCompatImageView>(R.id.ivBack)
        ivBack.tintDrawable(theme.textTitleColor)
        findViewById<TextView>(R.id.tvTitle).setTextColor(theme.textTitleColor)
        val ivDone = findViewById<AppCompatImageView>(R.id.ivDone)
        ivDone.tintDrawable(theme.textTitleColor)
        setStatusBarColor(theme.titleColor)
        findViewById<AppBarLayout>(R.id.appBarLayout).setBackgroundColor(theme.titleColor)
        findViewById<EditText>(R.id.etData).setTextColor(theme.textColor)
        findViewById<TextView>(R.id.tvTextNum).setTextColor(theme.textColor)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores results from other request codes and cancelled picks.
        if(resultCode==RESULT_OK && requestCode== REQUEST_CODE_CHOOSE){
            if (data!=null){
                // The "data" extra is grid JSON decoded as Array<IntArray>; the raw string is kept
                // so the request sends the same grid the preview shows.
                sudokuData = data.getStringExtra("data")
                findViewById<SudokuPreView>(R.id.sudokuPreView)
                    .setGridData(Gson().fromJson(sudokuData,Array<IntArray>::class.java),null)
            }
        }
    }

    override fun onLoadData() {
        // A null result leaves the preview empty and sudokuData unchanged; a found puzzle is shown
        // and serialized to JSON for sending.
        SudokuDao.findByCode(code)?.apply {
            findViewById<SudokuPreView>(R.id.sudokuPreView).setGridData(data, null)
            sudokuData = Gson().toJson(data)
        }
    }


    companion object{
        /**
         * Request code that links the chooser launch to its result.
         */
        const val REQUEST_CODE_CHOOSE = 1001

        /**
         * 启动界面
         */
        fun toActivity(baseActivity: BaseActivity,requestCode:Int,type:Int,
                             code:String){
            // The keys are listed in the same order as the values, type then code, matching the
            // extras read in onInitValues.
            baseActivity.startActivityForResult(CommentSuAddActivity::class.java,
                requestCode, arrayOf("type", "code"), type, code
            )
        }
    }
}
