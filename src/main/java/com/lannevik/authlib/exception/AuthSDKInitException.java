/*
 * Unchecked exception, an IllegalStateException, carrying a message; a null message fails the
 * non-null check.
 */
package com.lannevik.authlib.exception;

import kotlin.jvm.internal.Intrinsics;

public final class AuthSDKInitException extends IllegalStateException {

    public AuthSDKInitException(String errorMessage) {
        super(errorMessage);
        Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
    }

}
