/*
 * Finishes a login after TokenResponseHandler has requested the identity. The fetched identity
 * list is paired with the response's ID token into a LoginResult and passed to that handler's
 * callback, while an error is passed through unchanged.
 */
package app.auth.login;

import com.lannevik.authlib.data.model.LoginResult;
import com.lannevik.authlib.exception.IdServiceException;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import net.openid.appauth.TokenResponse;

public final class LoginResultCallback extends Lambda<Unit> implements Function2<List, IdServiceException, Unit> {
    /**
     * Only its idToken is read, only on success, and without a null check.
     */
    public final TokenResponse response;
    public final TokenResponseHandler handler;

    @Override
    public Unit invoke(List list, IdServiceException idServiceException) {
        onResult(list, idServiceException);
        return Unit.INSTANCE;
    }

    /**
     * An exception takes precedence over identities. When both are null, or callback is null, the
     * result is dropped.
     */
    public final void onResult(List identities, IdServiceException exception) {
        Function2 callback;
        if (exception != null) {
            // The callback is read from the handler at call time, not copied here at construction.
            callback = this.handler.callback;
            if (callback != null) {
                callback.invoke(null, exception);
            }
        } else if (identities != null) {
            callback = this.handler.callback;
            if (callback != null) {
                callback.invoke(new LoginResult(this.response.idToken, identities), null);
            }
        }
    }

    public LoginResultCallback(TokenResponse response, TokenResponseHandler handler) {
        super(2);
        this.response = response;
        this.handler = handler;
    }
}
