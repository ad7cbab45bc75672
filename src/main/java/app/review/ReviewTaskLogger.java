package app.review;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.tasks.OnCompleteListener;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

/**
 * Logs whether a task has succeeded and completed, and its exception when it has not succeeded.
 */
public final class ReviewTaskLogger implements OnCompleteListener<Void> {

    public static final ReviewTaskLogger INSTANCE = new ReviewTaskLogger();

    @Override
    public final void onComplete(Task<Void> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        StringBuilder append = new StringBuilder().append("Task status : success : ").append(task.isSuccessful()).append(" : complete : ");

        append.append(task.isComplete());

        Timber.d(append.toString(), new Object[0]);
        if (!task.isSuccessful()) Timber.e(task.getException());
    }
}
