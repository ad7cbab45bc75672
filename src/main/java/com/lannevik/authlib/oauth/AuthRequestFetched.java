package com.lannevik.authlib.oauth;

import net.openid.appauth.AuthorizationRequest;

/**
 * The authorization request is built; the activity loads its page.
 */
public final class AuthRequestFetched extends OAuthState {
    private final AuthorizationRequest authRequest;

    public AuthRequestFetched(AuthorizationRequest authRequest) {
        this.authRequest = authRequest;
    }

    public AuthorizationRequest getAuthRequest() {
        return authRequest;
    }
}
