package app.review.flow;

import android.app.Activity;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.OnCompleteListener;

/**
 * Holds the manager, activity and callback for the result of a review-flow request.
 */
public final class ReviewCompleteListener implements OnCompleteListener {

    public final ReviewManager manager;

    public final Activity activity;

    public final ReviewHelper.ReviewCallback callback;

    public ReviewCompleteListener(ReviewManager manager, Activity activity, ReviewHelper.ReviewCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }
}
