package app.review;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.tasks.OnCompleteListener;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

/**
 * Logs whether a task has succeeded and completed, and its exception when it has not succeeded.
 */
public final class ReviewTaskLogger implements a {

    public static final ReviewTaskLogger INSTANCE = new ReviewTaskLogger();

    @Override
    public final void a(r task) {
        Intrinsics.checkNotNullParameter(task, "task");
        StringBuilder append = new StringBuilder().append("Task status : success : ").append(task.i()).append(" : complete : ");

        // Holding task.a's monitor makes task.c's value visible here if other threads write it
        // under the same lock.
        synchronized (task.a) {

            append.append(task.c);

        }

        Timber.d.a(append.toString(), new Object[0]);
        if (!task.i()) Timber.d.d(task.g());
    }
}
