package dialogs

import android.app.AlertDialog
import android.content.Context
import com.app.common.R

/** Shown by RateDialog after a rating of 3 or less (instead of the store): thanks the user, OK closes it. */
class RatingPromptDialog(context: Context) : AlertDialog(context) {
    init {
        setMessage(context.getString(R.string.app_common_rate_prompt))
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok)) { dialog, _ -> dialog.dismiss() }
    }
}
