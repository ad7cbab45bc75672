/*
 * Abstract base for states the OAuth view model publishes, such as AuthRequestFetched.
 */
package com.lannevik.authlib.oauth;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class OAuthState {

    public OAuthState() {
    }

    public OAuthState(DefaultConstructorMarker marker) {
        this();
    }

}
