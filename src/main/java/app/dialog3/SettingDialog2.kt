/*
 * Shows a settings dialog with a sound switch, links to tutorial, rating, feedback, privacy and
 * terms, a cancel button and an optional download row. initView registers each clickable id with
 * the base dialog. refreshView then syncs the view state from stored config and installs one click
 * handler that dispatches on the view id. A tap on the root view also dismisses the dialog.
 */
package app.dialog3

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.app.common.PrivacyDialog
import com.app.config.ConfigStore
import com.weltalia.page.PageActivity
import com.dravorio.island.together.R
import com.dravorio.island.together.databinding.LandDialogSettingBinding
import com.dravorio.island.together.page.TutorialPageActivity
import com.cyvanix.forum.sudoku.dialog.FeedbackDialog
import app.dialog4.AppDialogs
import app.view.AppConfig
import app.base.BaseDialog

class SettingDialog2(private val activity: PageActivity) : BaseDialog(activity, R.layout.land_dialog_setting){

    /**
     * Lazy, so binding happens on first access from refreshView, against contentHolder's root.
     */
    private val binding: LandDialogSettingBinding by lazy {
        LandDialogSettingBinding.bind(contentHolder.root)
    }

    override fun initView() {
        super.initView()
        addClickId(R.id.switchSound)
        addClickId(R.id.llTutorial)
        addClickId(R.id.llRate)
        addClickId(R.id.llFeedback)
        addClickId(R.id.llPrivacy)
        addClickId(R.id.llTerm)
        addClickId(R.id.btCancel)
        addClickId(R.id.llDownload)
    }

    override fun refreshView() {
        super.refreshView()
        // Defaults to false, so the download row stays hidden when the key is absent.
        val canShowDownload = ConfigStore.getBoolean("can_show_download", false)
        binding.llDownload.visibility = if (canShowDownload) View.VISIBLE else View.GONE

        contentHolder.root.setOnClickListener {
            onCloseClick(it)
        }

        // Reset from the stored preference on every refresh, so the switch matches changes made
        // elsewhere.
        binding.switchSound.isChecked = AppConfig.isSoundOn()

        setClickListeners {
            when (it.id) {
                R.id.switchSound -> {
                    // Saves the switch's checked state as read when the click is handled.
                    AppConfig.setSoundOn(binding.switchSound.isChecked)
                }
                R.id.llTutorial -> {
                    activity.startActivity(TutorialPageActivity::class.java)
                }
                R.id.llRate -> {
                    AppDialogs.RateDialogs.showRateDialog(activity.activity)
                }
                R.id.llFeedback -> {
                    FeedbackDialog(activity.activity).showFeedback(context.getString(R.string.feedback_content_1), "主动反馈")
                }
                R.id.llPrivacy -> {
                    PrivacyDialog.startPrivacyActivity(context)
                }
                R.id.llTerm -> {
                    PrivacyDialog.startTermActivity(context)
                }
                R.id.btCancel -> {
                    dismiss()
                }
                R.id.llDownload->{
                    val defaultUrl = "https://apk.cdn.example/together/逻辑岛-1.3.3.apk"
                    // Only a null from ConfigStore falls back to the built-in address.
                    val url = ConfigStore.getString("apk_url", null) ?: defaultUrl
                    tryOpenUrl(context, url)
                }
            }
        }
    }

    private fun onCloseClick(it: View?) {
        dismiss()
    }

    /**
     * Opens the URL with whichever app handles ACTION_VIEW. The new-task flag lets this start from
     * a non-Activity context. Any exception, such as no app matching, is printed and reported as
     * false.
     */
    private fun tryOpenUrl(context: Context, url: String): Boolean{
        try {
            val uri: Uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
