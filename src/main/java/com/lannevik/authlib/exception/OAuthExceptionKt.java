/*
 * Builds the fixed-message OAuthException for a failed token refresh, keeping the cause.
 */
package com.lannevik.authlib.exception;

public final class OAuthExceptionKt {

    public static final OAuthException oauthRefreshFailed(Throwable cause) {
        return new OAuthException("OAUTH Refresh Token failed", cause);
    }

}
