/*
 * Checked exception, an IllegalAccessException, carrying a message; a null message fails the
 * non-null check.
 */
package com.lannevik.authlib.exception;

import kotlin.jvm.internal.Intrinsics;

public final class AuthSDKException extends IllegalAccessException {

    public AuthSDKException(String errorMessage) {
        super(errorMessage);
        Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
    }

}
