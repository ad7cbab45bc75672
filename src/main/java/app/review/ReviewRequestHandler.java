package app.review;

import com.google.android.play.core.review.ReviewInfo;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.tasks.OnCompleteListener;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

/**
 * Stores the ReviewInfo of a successful request in the InAppReviewController, or logs the request's exception.
 */
public final class ReviewRequestHandler implements OnCompleteListener<ReviewInfo> {
    public final InAppReviewController host;

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        InAppReviewController hostObj = this.host;
        Intrinsics.checkNotNullParameter(hostObj, "this$0");
        Intrinsics.checkNotNullParameter(task, "request");
        if (task.isSuccessful()) {
            Timber.d("ReviewInfo object created, launching the review flow", new Object[0]);
            // Only a successful request sets reviewInfo. On failure it is left as it was, so an
            // earlier value survives.
            hostObj.reviewInfo = task.getResult();
            hostObj.launchReview();
        } else {
            Exception error = task.getException();

            Timber.e(error);
        }
    }

    public ReviewRequestHandler(InAppReviewController host) {
        this.host = host;
    }
}
