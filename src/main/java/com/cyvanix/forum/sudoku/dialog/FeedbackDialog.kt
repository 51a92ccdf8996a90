/*
 * Collects feedback text and a phone number, then sends them with device details as a
 * FeedbackRequest. showFeedback sets the tip text and the source tag, clears the text field, and
 * shows the dialog. Continue checks that the content is not empty, then that a phone number is
 * present unless phoneRequired is false. It then fills the request, sends it through UIGoHttp and
 * dismisses the dialog. onInitView limits the text field to maxDataNum characters and keeps a
 * "typed / max" counter updated.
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
import app.ui.AppUiUtil
import com.cyvanix.forum.sudoku.R
import com.cyvanix.forum.sudoku.msg.request.FeedbackRequest
import com.cyvanix.forum.sudoku.msg.response.NullResponse
import com.cyvanix.forum.sudoku.utils.UIGoHttp
import com.cyvanix.framework.utils.DeviceUtil
import com.cyvanix.framework.utils.Tools
import java.util.Locale

class FeedbackDialog(context: Context) : BaseSudokuDialog(context, R.layout.dialog_feedback_layout) {
    companion object {
        /**
         * Used both as the input length cap and as the maximum shown in the counter.
         */
        private val maxDataNum = 120
    }

    /**
     * When false, an empty phone field is accepted.
     */
    var phoneRequired = true
    /**
     * Sent as the request's source tag, and replaced on every showFeedback call.
     */
    var from = "def"
    fun lockInput(){
        findViewById<EditText>(R.id.etData).setFocusableInTouchMode(false)
    }

    fun clearInput(){
        findViewById<EditText>(R.id.etData).setText("")
    }

    fun getContent():String{
        return findViewById<EditText>(R.id.etData).text.toString()
    }

    fun setContent(content:String){
        findViewById<EditText>(R.id.etData).setText(content)
    }

    fun showFeedback(tip:String,from:String){
        findViewById<TextView>(R.id.tvTip).text=tip
        this.from= from
        // Clearing triggers the text watcher, which resets the counter to 0 before the dialog
        // appears.
        clearInput()
        super.show()
    }

    override fun onBtCancelClick(view: View) {
        super.onBtCancelClick(view)
        dismiss()
    }

    override fun onBtContinueClick(view: View) {
        val content = getContent()
        val phone = findViewById<EditText>(R.id.etPhone).text.toString()
        // Content is checked first, so empty content shows feedback_tip_2 even when the phone
        // field is also empty.
        if(content.isNotEmpty()){
            if((phone.isNotEmpty())||!phoneRequired){
                val request = FeedbackRequest()
                val info = request.Info()
                info.content = content
                info.from = from
                info.versionName = DeviceUtil.getAppVersion()
                info.androidVersion= DeviceUtil.getSDKVersion()
                // Manufacturer and model are joined with no separator.
                info.deviceCode= DeviceUtil.getManufacturer()+ DeviceUtil.getPhoneModel()
                info.phone=phone
                request.setInfoFirst(info)
                UIGoHttp.go(request,NullResponse::class.java){
                    AppUiUtil.showToast(context.getString(R.string.success))
                }
                // Dismisses right after sending, without waiting for the response. The success
                // toast is shown later, from the callback.
                dismiss()
            }else{
                AppUiUtil.showToast(context.getString(R.string.feedback_tip_1))
            }
        }else{
            AppUiUtil.showToast(context.getString(R.string.feedback_tip_2))
        }
    }

    override fun onInitView(baseView: View) {
        setBtClickClose(false)
        findViewById<EditText>(R.id.etData).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxDataNum))
        // Shows the initial counter before any typing, with 0 as the current count.
        findViewById<TextView>(R.id.tvTextNum).text = String.format(Locale.getDefault(),Tools.getResString(R.string.comment_text_num),0,maxDataNum)
        findViewById<EditText>(R.id.etData).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = findViewById<EditText>(R.id.etData).text.length
                findViewById<TextView>(R.id.tvTextNum).text = String.format(Locale.getDefault(),Tools.getResString(R.string.comment_text_num),length,maxDataNum)
                // The LengthFilter caps the text at maxDataNum, so the counter turns red only at
                // exactly 120 characters and reverts once text is deleted.
                if(length>=maxDataNum){
                    findViewById<TextView>(R.id.tvTextNum).setTextColor(Color.RED)
                }else{
                    findViewById<TextView>(R.id.tvTextNum).setTextColor(Tools.getResColor(R.color.fw_black_left))
                }
            }
        })
    }
}
