/*
 * Starts an in-app review: it creates a Play ReviewManager for the activity, requests review info
 * asynchronously, and leaves launching the flow to a ReviewCompleteListener.
 */
package app.review.flow;

import android.app.Activity;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class ReviewHelper {

    public static final void requestReview(final Activity activity, final ReviewCallback callback) {
        Intrinsics.e(activity, "activity");
        Intrinsics.e(callback, "callback");

        ReviewManager manager = ReviewManagerFactory.create(activity);
        Intrinsics.d(manager, "create(activity)");
        Task _request = manager.requestReviewFlow();
        Intrinsics.d(_request, "manager.requestReviewFlow()");
        // The method returns before any review appears; the listener runs when the request task
        // completes.
        _request.addOnCompleteListener(new ReviewCompleteListener(manager, activity, callback));
    }

    public interface ReviewCallback {

    }
}
