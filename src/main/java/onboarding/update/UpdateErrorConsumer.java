/*
 * Shared singleton error handler for the app update check that logs a fixed message and then the
 * throwable through Timber, without rethrowing.
 */
package onboarding.update;

import com.lannevik.dssl.onboarding.view.OnBoardingActivity;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class UpdateErrorConsumer implements Consumer {
    public static final UpdateErrorConsumer INSTANCE = new UpdateErrorConsumer();

    @Override
    public final void accept(Object t) {
        Throwable th = (Throwable) t;
        Object[] args = new Object[0];
        Timber.e("Unable to check app update", args);
        Timber.e(th);
    }
}
