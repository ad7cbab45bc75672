package app.main;

import com.lannevik.dssl.MainActivity;

public final class UpdateErrorConsumer implements g.a.q.c_2 {
    /**
     * Holds no state, so one shared instance serves every subscription.
     */
    public static final UpdateErrorConsumer INSTANCE = new UpdateErrorConsumer();

    @Override // g.a.q.c_2
    public final void e(Object obj) {
        Throwable throwable = (Throwable) obj;
        int initialValue = MainActivity.initialValue;
        o.a.a.c_2 tree = o.a.a.d;
        tree.c("Unable to check app update", new Object[0]);
        tree.d(throwable);
    }
}
