/*
 * Handles completion of a Play in-app review request, holding the manager and activity needed to
 * start the review flow once review info is available.
 */
package app.review.flow;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public final class ReviewCompleteListener implements OnCompleteListener {

    public final ReviewManager manager;

    public final Activity activity;

    public final ReviewHelper.ReviewCallback callback;

    public ReviewCompleteListener(ReviewManager manager, Activity activity, ReviewHelper.ReviewCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * A successful request launches the review flow with its ReviewInfo; a failed one launches
     * nothing.
     */
    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            // The result is cast to ReviewInfo, as the request task yields one; the task returned
            // by launchReviewFlow is not observed.
            manager.launchReviewFlow(activity, (ReviewInfo) task.getResult());
        }
    }
}
