package app.auth.login;

import com.lannevik.authlib.AuthSDK;
import com.lannevik.authlib.AuthSDKInstance;
import com.lannevik.authlib.data.helper.AuthDataHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import net.openid.appauth.AuthState;
import net.openid.appauth.TokenResponse;

public final class TokenResponseHandler extends Lambda<Unit> implements Function2<TokenResponse, Exception, Unit> {
    public final Function2 callback;
    public final AuthState authState;

    @Override
    public Unit invoke(TokenResponse tokenResponse, Exception exc) {
        onResult(tokenResponse, exc);
        return Unit.INSTANCE;
    }

    /**
     * An exception takes precedence over the response. When both are null, or callback is null,
     * nothing is delivered.
     */
    public final void onResult(TokenResponse response, Exception exception) {
        AuthSDKInstance sdkInstance;
        if (exception != null) {
            if (this.callback != null) {
                this.callback.invoke(null, exception);
            }
        } else if (response != null) {
            String accessToken = response.accessToken;
            AuthState authState = this.authState;
            // The state is updated and saved before the identity fetch, so it holds the new tokens
            // even if that fetch fails. With no SDK instance it is updated but not saved.
            if (authState != null) {
                // Apply the new tokens to the auth state and persist it
                authState.update(response, null);
                sdkInstance = AuthSDK.INSTANCE.getInstance$authlib_release();
                if (sdkInstance != null) {
                    sdkInstance.saveAuthState(authState);
                }
            }
            // Without an access token no identity fetch starts, so callback is never called.
            if (accessToken != null) {
                AuthDataHelper.INSTANCE.fetchIdentity(accessToken, new LoginResultCallback(response, this));
            }
        }
    }

    public TokenResponseHandler(Function2 callback, AuthState authState) {
        super(2);
        this.callback = callback;
        this.authState = authState;
    }
}
