/*
 * Holds a Context and implements the empty ReviewHelper callback interface, so it can be passed to
 * requestReview.
 */
package app.review;

import android.content.Context;

import app.review.flow.ReviewHelper;

public final class ReviewTrigger implements ReviewHelper.ReviewCallback {

    public final Context context;

    public ReviewTrigger(Context context) {
        this.context = context;
    }

}
