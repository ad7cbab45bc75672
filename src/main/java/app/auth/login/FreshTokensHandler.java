/*
 * Runs once fresh tokens are available: it fetches the identity with the fresh access token and
 * hands the result to an AccessTokenInfoCallback. That callback builds its AccessTokenInfo from
 * the response stored here, not from these fresh tokens.
 */
package app.auth.login;

import com.lannevik.authlib.data.helper.AuthDataHelper;
import com.lannevik.authlib.data.model.Tokens;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import net.openid.appauth.TokenResponse;

public final class FreshTokensHandler extends Lambda<Unit> implements Function1<Tokens, Unit> {
    public final TokenResponse response;
    public final TokenRefreshHandler handler;

    @Override
    public Unit invoke(Tokens tokens) {
        onResult(tokens);
        return Unit.INSTANCE;
    }

    public void onResult(Tokens tokens) {
        AuthDataHelper.INSTANCE.fetchIdentity(tokens.getAccessToken(), new AccessTokenInfoCallback(this));
    }

    public FreshTokensHandler(TokenResponse response, TokenRefreshHandler handler) {
        // Arity 1 matches the single Tokens argument.
        super(1);
        this.response = response;
        this.handler = handler;
    }
}
