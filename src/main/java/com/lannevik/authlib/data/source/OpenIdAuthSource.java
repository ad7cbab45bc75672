/*
 * Hides how an OpenID token request is run behind one method that yields the TokenResponse or an
 * error as a Single.
 */
package com.lannevik.authlib.data.source;

import io.reactivex.Single;

import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

public interface OpenIdAuthSource {
    Single<TokenResponse> fetchToken(TokenRequest tokenRequest);
}
