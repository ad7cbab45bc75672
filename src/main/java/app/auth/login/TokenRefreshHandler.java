/*
 * Handles a token refresh result. On success it asks the SDK instance to run with fresh tokens,
 * which leads through FreshTokensHandler and AccessTokenInfoCallback to an AccessTokenInfo for
 * callback. Errors from the refresh itself are forwarded unchanged, while a failure to get fresh
 * tokens is first wrapped by oauthRefreshFailed.
 */
package app.auth.login;

import com.lannevik.authlib.AuthSDK;
import com.lannevik.authlib.AuthSDKInstance;
import com.lannevik.authlib.exception.OAuthExceptionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import net.openid.appauth.TokenResponse;

public final class TokenRefreshHandler extends Lambda<Unit> implements Function2<TokenResponse, Exception, Unit> {
    public final Function2 callback;

    @Override
    public Unit invoke(TokenResponse tokenResponse, Exception exc) {
        onResult(tokenResponse, exc);
        return Unit.INSTANCE;
    }

    public final void onResult(TokenResponse response, Exception exception) {
        AuthSDKInstance sdkInstance;
        // An exception takes precedence, and when both arguments are null nothing happens.
        if (exception != null) {
            if (this.callback != null) {
                this.callback.invoke(null, exception);
            }
        } else if (response != null) {
            sdkInstance = AuthSDK.INSTANCE.getInstance$authlib_release();
            // With no SDK instance the fresh-token step is skipped and callback never hears back.
            if (sdkInstance != null) {
                // The first lambda is the failure path. The FreshTokensHandler receives this
                // handler so that later steps can reach callback.
                sdkInstance.performWithFreshTokens(failure -> {
                    if (this.callback != null) {
                        this.callback.invoke(null, OAuthExceptionKt.oauthRefreshFailed(failure));
                    }
                    return Unit.INSTANCE;
                }, new FreshTokensHandler(response, this));
            }
        }
    }

    public TokenRefreshHandler(Function2 callback) {
        super(2);
        this.callback = callback;
    }
}
