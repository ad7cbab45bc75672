/*
 * Error callback for the RxJava app-update check. It logs a fixed message and then the throwable
 * through Timber. It holds no state, so the single shared INSTANCE serves every subscription.
 */
package app.main;

import com.lannevik.dssl.MainActivity;

import io.reactivex.functions.Consumer;
import timber.log.Timber;

public final class UpdateErrorConsumer implements Consumer<Throwable> {
    public static final UpdateErrorConsumer INSTANCE = new UpdateErrorConsumer();

    @Override
    public final void accept(Throwable throwable) {
        Timber.Tree tree = Timber.asTree();
        tree.e("Unable to check app update", new Object[0]);
        tree.e(throwable);
    }
}
