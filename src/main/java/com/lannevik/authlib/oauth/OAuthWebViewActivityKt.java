/*
 * Holder class in this package that declares no members.
 */
package com.lannevik.authlib.oauth;

public final class OAuthWebViewActivityKt {
}
