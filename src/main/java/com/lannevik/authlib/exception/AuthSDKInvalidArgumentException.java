/*
 * Unchecked exception, an IllegalArgumentException, carrying a message; the message is checked for
 * null after the superclass stores it.
 */
package com.lannevik.authlib.exception;

import kotlin.jvm.internal.Intrinsics;

public final class AuthSDKInvalidArgumentException extends IllegalArgumentException {

    public AuthSDKInvalidArgumentException(String errorMessage) {
        super(errorMessage);
        Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
    }

}
