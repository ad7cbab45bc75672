package app.auth.login;

import com.lannevik.authlib.exception.IDServiceErrorCode;
import com.lannevik.authlib.exception.IdServiceException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.List;

/**
 * Adapts an identity fetch to callback; failures reach it wrapped as UNKNOWN_ERROR.
 */
public final class IdentityCallback extends Lambda<Unit> implements Function2<List, IdServiceException, Unit> {
    public final Function2 callback;

    @Override
    public Unit invoke(List list, IdServiceException idServiceException) {
        onResult(list, idServiceException);
        return Unit.INSTANCE;
    }

    public final void onResult(List identities, IdServiceException exception) {
        // The two checks are independent: each non-null argument causes its own call, and when
        // both are null callback is never invoked.
        if (exception != null) {
            // The original exception is kept as the cause of the wrapper.
            this.callback.invoke(null, new IdServiceException(IDServiceErrorCode.UNKNOWN_ERROR, exception));
        }
        if (identities != null) {
            this.callback.invoke(identities, null);
        }
    }

    public IdentityCallback(Function2 callback) {
        super(2);
        this.callback = callback;
    }
}
