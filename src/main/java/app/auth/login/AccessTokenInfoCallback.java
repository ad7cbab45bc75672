/*
 * Receives the outcome of an identity fetch started by FreshTokensHandler and turns it into an
 * AccessTokenInfo for the callback held by that handler's TokenRefreshHandler. A non-null
 * exception is forwarded unchanged. Otherwise a non-null identity list is bundled with the three
 * tokens taken from the handler's TokenResponse.
 */
package app.auth.login;

import com.lannevik.authlib.data.model.AccessTokenInfo;
import com.lannevik.authlib.exception.IdServiceException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class AccessTokenInfoCallback extends Lambda<Unit> implements Function2<List, IdServiceException, Unit> {
    public final FreshTokensHandler handler;

    @Override
    public Unit invoke(List list, IdServiceException idServiceException) {
        onResult(list, idServiceException);
        return Unit.INSTANCE;
    }

    /**
     * An exception takes precedence over identities, and when both are null nothing is delivered.
     */
    public final void onResult(List identities, IdServiceException exception) {
        Function2 callback;
        if (exception != null) {
            callback = this.handler.handler.callback;
            if (callback != null) {
                callback.invoke(null, exception);
            }
        } else if (identities != null) {
            // The tokens are required here; a missing one throws
            String accessToken = this.handler.response.accessToken;
            // Every token is checked before the callback is looked up, so a null token throws
            // NullPointerException and the callback receives nothing.
            if (accessToken == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            String idToken = this.handler.response.idToken;
            if (idToken == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            String refreshToken = this.handler.response.refreshToken;
            if (refreshToken == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            AccessTokenInfo info = new AccessTokenInfo(accessToken, idToken, refreshToken, identities);
            callback = this.handler.handler.callback;
            if (callback != null) {
                callback.invoke(info, null);
            }
        }
    }

    public AccessTokenInfoCallback(FreshTokensHandler handler) {
        // Arity 2 matches the two arguments of invoke.
        super(2);
        this.handler = handler;
    }
}
