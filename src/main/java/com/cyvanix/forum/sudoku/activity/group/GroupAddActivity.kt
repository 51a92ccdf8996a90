/*
 * Lets the user create a puzzle group or edit one, with a title, details and a difficulty rating.
 * onInitValues reads the intent extras first, and onInitView then uses them to fill in the form,
 * so that order must hold. Both text fields cap their length and show a live character counter.
 * Submitting checks the input, sends an AddSudokuGroupRequest through UIGoHttp, and closes the
 * screen in the callback. The difficulty is one-based in the rating bar and zero-based in the
 * extras and the request.
 */
package com.cyvanix.forum.sudoku.activity.group

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.activity.AppActivity
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum
import com.cyvanix.forum.sudoku.msg.request.AddSudokuGroupRequest
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.utils.ParameterManager
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.forum.sudoku.utils.tintDrawable
import com.cyvanix.framework.utils.Tools
import kotlinx.android.synthetic.main.group_add_activity_layout.*
import app.ui.AppUiUtil
import java.util.Locale

class GroupAddActivity : AppActivity() {
    var groupId = 0
    var title = ""
    var details:String? = null
    var level = 0
    override fun onLoadData() {
    }
    override fun onInitValues(savedInstanceState: Bundle?) {
        super.onInitValues(savedInstanceState)
        groupId = intent.getIntExtra("groupId",0)
        title = intent.getStringExtra("title")?:""
        details = intent.getStringExtra("details")
        // The extra is zero-based and the rating bar is one-based. For example, extra 2 becomes
        // rating 3, and a missing extra (-1) becomes 0, which means no rating is filled in.
        level = intent.getIntExtra("level",-1) + 1
    }

    override fun onInitView() {
        setContentView(R.layout.group_add_activity_layout)
        ivDone.setOnClickListener {
            if (Tools.cantOnclik()) {
                return@setOnClickListener
            }
            submitGroup()
        }
        ivBack.setOnClickListener {
            if (Tools.cantOnclik()) {
                return@setOnClickListener
            }
            finish()
        }

        // The built-in tip text is used only when ParameterManager returns null for this key.
        tvTip.text = ParameterManager.getString("group_add_tip_text")?:"用户购买了题目后会奖励10%金币\n（单题目奖励上限为500金币）"

        // A positive groupId means an existing group is being edited, so the rating bar becomes
        // display-only and the difficulty cannot be changed here.
        if(groupId > 0){
            tvTitle.setText("编辑题库")
            ratingBar.setIsIndicator(true)
        }

        if(title.isNotEmpty()){
            etTitle.setText(title)
        }
        if(!details.isNullOrEmpty()){
            etDetails.setText(details)
        }

        // Level 0 means no difficulty was passed in, so the rating bar keeps its default and the
        // icon is not updated.
        if(level > 0){
            ratingBar.rating = level.toFloat()
            updateLevelIcon(ratingBar.rating)
        }

        ratingBar.setOnRatingBarChangeListener { _, rating, _ -> updateLevelIcon(rating) }

        // 标题输入框
        etTitle.filters = arrayOf(InputFilter.LengthFilter(12))
        // The counter starts at 0/12, and the updateCount call after the listeners are added
        // replaces it with the real count of any filled-in title.
        tvTitleNum.text = String.format(Locale.getDefault(),getString(R.string.comment_text_num),0,12)
        etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                updateCount(etTitle, tvTitleNum, 12)
            }
            override fun afterTextChanged(editable: Editable?) {}
        })
        // 详情输入框
        etDetails.filters = arrayOf(InputFilter.LengthFilter(64))
        tvDetailsNum.text = String.format(Locale.getDefault(),getString(R.string.comment_text_num),0,64)
        etDetails.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                updateCount(etDetails, tvDetailsNum, 64)
            }
            override fun afterTextChanged(editable: Editable?) {}
        })
        // The filled-in text was set before the watchers were attached, so those calls never
        // fired; these calls sync both counters with the current text.
        updateCount(etTitle, tvTitleNum, 12)
        updateCount(etDetails, tvDetailsNum, 64)
    }

    /**
     * Formats the counter as current length against max using comment_text_num, and uses red only
     * when the length is over max.
     */
    private fun updateCount(editText: EditText, textView: TextView, max: Int) {
        val length = editText.text.length
        textView.text = String.format(Locale.getDefault(),getString(R.string.comment_text_num),length,max)
        if (length > max) {
            textView.setTextColor(Color.RED)
        } else {
            textView.setTextColor(getColorById(R.color.fw_black_left))
        }
    }

    fun submitGroup(){
        val title = etTitle.text.toString()
        val details = etDetails.text.toString()
        val level = ratingBar.rating.toInt()
        // Titles shorter than 3 characters stop the submit; for example, "ab" shows the toast and
        // returns.
        if(title.isEmpty() || title.length < 3){
            AppUiUtil.showToast("标题字数不能少于3个")
            return
        }
        if(title.length > 12) AppUiUtil.showToast("标题字数不能大于12个")
        if(details.length > 32) AppUiUtil.showToast("详情字数不能大于32个")
        // A rating of 0 means no difficulty was chosen; toInt truncates, so 2.5 would become 2.
        if(level <= 0) {
            AppUiUtil.showToast("请选择难度")
            return
        }
        // level-1 turns the rating back into the zero-based value, and groupId is 0 when a new
        // group is being created.
        val request = AddSudokuGroupRequest(etTitle.text.toString(),etDetails.text.toString(),level-1,groupId)
        // The callback shows the success toast and closes the screen.
        UIGoHttp.go(request, NullResponse::class.java) {
            AppUiUtil.showToast(getString(R.string.success))
            finish()
        }
    }

    /**
     * Matches exact whole ratings 1 through 6; any other value leaves the current icon as it is.
     */
    private fun updateLevelIcon(rating: Float) {
        when (rating) {
            1.0f -> ivBank.setImageResource(R.drawable.ic_level_1)
            2.0f -> ivBank.setImageResource(R.drawable.ic_level_2)
            3.0f -> ivBank.setImageResource(R.drawable.ic_level_3)
            4.0f -> ivBank.setImageResource(R.drawable.ic_level_4)
            5.0f -> ivBank.setImageResource(R.drawable.ic_level_5)
            6.0f -> ivBank.setImageResource(R.drawable.ic_level_6)
            else -> {
            }
        }
    }

    /**
     * Title bar views take titleColor and textTitleColor, body text takes textColor, and the
     * second tip takes textSubColor.
     */
    override fun onInitTheme(theme: AppThemeEnum) {
        super.onInitTheme(theme)
        // 标题部分
        appBarLayout.setBackgroundColor(theme.titleColor)
        setStatusBarColor(theme.titleColor)
        ivBack.tintDrawable(theme.textTitleColor)
        tvTitle.setTextColor(theme.textTitleColor)
        ivDone.tintDrawable(theme.textTitleColor)

        rootLayout.setBackgroundColor(theme.bgColor)
        tvTitleNum.setTextColor(theme.textColor)
        tvDetailsNum.setTextColor(theme.textColor)
        etDetails.setTextColor(theme.textColor)
        etTitle.setTextColor(theme.textColor)
        tvDataLevel.setTextColor(theme.textColor)
        tvDataTitle.setTextColor(theme.textColor)
        tvDataDetails.setTextColor(theme.textColor)


        tvTip.setTextColor(theme.textColor)
        tvTip2.setTextColor(theme.textSubColor)
    }
}
