/*
 * Shows a completion dialog: with a next step it relabels the next button and hides the time,
 * otherwise it shows the elapsed time. The caller builds it, then calls refreshContent with
 * elapsed milliseconds, and the cancel button dismisses it.
 */
package app.dialog3

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.weltalia.page.BasePageActivity
import com.dravorio.island.together.R
import app.base.BaseDialog
import java.util.Locale

class CompleteDialog(
    pageActivity: BasePageActivity,
    private val hasNextStep: Boolean,
): BaseDialog(pageActivity, R.layout.land_dialog_complete) {
    override fun initView() {
        super.initView()
        addClickId(R.id.btNext)
        findViewById<FrameLayout?>(R.id.btCancel)?.setOnClickListener {
            onCancelClick(it)
        }
    }

    /**
     * Truncates to whole seconds: 3,725,000 ms gives 3725 s, so 1 h, 2 min, 5 s and "01:02:05".
     * Hours are not wrapped, so 100 hours prints "100:00:00".
     */
    private fun formatTime(millis: Long): String {
        val seconds = millis / 1000
        val hours = seconds / 3600
        val minutes = (seconds / 60) % 60
        val secs = seconds % 60
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs)
    }

    fun refreshContent(timeMs: Long): CompleteDialog {
        super.refreshView()

        if (hasNextStep){
            findViewById<TextView?>(R.id.tvNext)?.setText(R.string.land_dialog_complete_begin)
        }
        if (!hasNextStep) {
            val timeStr = formatTime(timeMs)
            findViewById<TextView?>(R.id.tvTime)?.setText(timeStr)
        }else{
            findViewById<View?>(R.id.tvTime)?.visibility = View.GONE
        }
        return this
    }

    private fun onCancelClick(it: View) {
        dismiss()
    }

}
