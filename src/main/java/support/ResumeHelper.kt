package support

/**
 * Called when NoWar's screen comes back to the front. The app's activity bookkeeping on resume
 * (ActivityManager, ad and analytics sessions) runs through AppSdk's lifecycle callbacks and
 * AppActivity, so nothing is left for this hook to do.
 */
object ResumeHelper {
    fun onResume() {
    }
}
