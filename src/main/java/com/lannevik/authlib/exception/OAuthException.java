/*
 * Checked exception for OAuth failures with a required message and an optional cause.
 */
package com.lannevik.authlib.exception;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OAuthException extends Exception {

    public OAuthException(String message) {
        // A message-only exception has a null cause.
        this(message, null);
    }

    public OAuthException(String message, Throwable cause) {
        super(message, cause);
        Intrinsics.checkParameterIsNotNull(message, "message");
    }

    /**
     * Bit 2 of mask drops the cause: mask 2 gives a null cause, mask 0 keeps it.
     */
    public OAuthException(String message, Throwable cause, int mask, DefaultConstructorMarker marker) {
        this(message, (mask & 2) != 0 ? null : cause);
    }

}
