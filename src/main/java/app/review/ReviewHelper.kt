package app.review

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task

object ReviewHelper {
    /**
     * Request an in-app review.
     *
     * @param _activity The current activity has to be a non-null value.
     * @param _onComplete The callback when a review was completed.
     */
    @JvmStatic
    fun requestReview(
        _activity: Activity, _onComplete: ReviewCallback
    ) {
        /*
         * 根据用户指定的页面来请求回复；
         */
        val manager = ReviewManagerFactory.create(_activity)
        // The request runs asynchronously, and the callback fires on both success and failure.
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { response ->
            launchReviewFlow(
                manager, _activity, _onComplete, response
            )
        }
    }

    /// Launch the in-App review.
    fun launchReviewFlow(
        _manager: ReviewManager,
        _activity: Activity,
        _onComplete: ReviewCallback,
        _rRespone: Task<*>
    ) {
        // A failed request reports false at once, without launching the flow.
        if (_rRespone.isSuccessful) /// 成功，才执行进一步的操作；
        {
            // The result holds the ReviewInfo that launchReviewFlow needs.
            val rReviewInfo = _rRespone.result as ReviewInfo
            val oFlow = _manager.launchReviewFlow(_activity, rReviewInfo)
            oFlow.addOnCompleteListener { response ->
                onReviewFlowComplete(
                    _onComplete, response
                )
            }
        } else {
            _onComplete.onResult(false)
        }
    }

    /// After review flow be completed.
    fun onReviewFlowComplete(_onComplete: ReviewCallback, _response: Task<*>) {
        // True means only that the flow task completed, not that a review was submitted.
        _onComplete.onResult(_response.isSuccessful)
    }

    /**
     * Being a fun interface lets callers pass a lambda.
     */
    fun interface ReviewCallback {
        /// This is fired with whether the review flow succeeded.
        fun onResult(
            _isOK: Boolean
        )
    }
}
