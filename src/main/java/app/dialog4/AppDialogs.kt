/*
 * Groups the app's dialog and ranking entry points into nested objects by feature. Each method
 * forwards straight to a dialog class or to RankingService and keeps no state of its own.
 * @JvmStatic lets Java code call, for example, AppDialogs.RateDialogs.showRateDialog(context)
 * without going through INSTANCE. Kotlin callers get the default arguments. Java callers must pass
 * every parameter, because there is no @JvmOverloads.
 */
package app.dialog4

import android.content.Context
import app.service.RankingService
import com.app.common.AgeTipDialog
import com.app.common.AppRankingDialog
import com.app.common.PrivacyDialog
import com.app.common.RateDialog
import com.app.common.RealnameDialog
import com.app.common.UpdateDialog
import com.app.common.api.response.UpdateCheckResponse

object AppDialogs {

    object PrivacyDialogs {

        @JvmStatic
        fun showPrivacy(context: Context, showSub: Boolean = true, callback: PrivacyDialog.Callback) {
            PrivacyDialog.show(context, showSub, callback)
        }

        @JvmStatic
        fun startPrivacyActivity(context: Context) {
            PrivacyDialog.startPrivacyActivity(context)
        }

        @JvmStatic
        fun startTermActivity(context: Context) {
            PrivacyDialog.startTermActivity(context)
        }
    }

    object ExitDialogs {

        @JvmStatic
        fun showExitDialog(context: Context, callback: ExitDialog.Callback) {
            // Each call builds a new ExitDialog, so repeated calls stack separate dialogs.
            ExitDialog(context)
                .showWithListener(callback)
        }
    }

    object AgeTipDialogs {

        @JvmStatic
        fun showAgeTip(context: Context, callback: AgeTipDialog.Callback) {
            AgeTipDialog.show(context, callback)
        }
    }

    object RankingDialogs {

        @JvmStatic
        fun saveUuid(uuid: String, userName: String?) {
            RankingService.registerRank(uuid, userName)
        }

        @JvmStatic
        fun saveUserName(name: String) {
            RankingService.saveAndRegister(name)
        }

        @JvmStatic
        fun showRankingDialog(
            context: Context,
            rankingCode: String,
            rankingName: String,
            forceRefresh: Boolean = false,
        ): AppRankingDialog {
            return AppRankingDialog(context)
                .showRanking(rankingCode, rankingName, forceRefresh)
        }

        @JvmStatic
        fun saveRankingCode(rankingCode: String, score: Int) {
            RankingService.submitScore(rankingCode, score)
        }
    }

    object RateDialogs {

        @JvmStatic
        fun checkAndShowRate(context: Context, threshold: Int): Boolean {
            return RateDialog.checkAndShow(context, threshold)
        }

        @JvmStatic
        fun showRateDialog(context: Context) {
            RateDialog(context)
                .show()
        }
    }

    object RealnameDialogs {

        @JvmStatic
        fun checkRealname(context: Context, callback: ResultCallback<Boolean>) {
            RealnameDialog.check(context, callback)
        }

        @JvmStatic
        fun isRealName(): Boolean {
            return RealnameDialog.isRealName()
        }

        @JvmStatic
        fun showRealnameDialog(context: Context, callback: RealnameDialog.Callback) {
            RealnameDialog(context, callback)
                .show()
        }
    }

    object UpdateDialogs {

        @JvmStatic
        fun checkUpdate(function: (UpdateCheckResponse.Info) -> Unit) {
            UpdateDialog.check(function)
        }

        @JvmStatic
        fun checkAndShowUpdate(context: Context) {
            UpdateDialog.checkAndShow(context)
        }
    }
}
