/*
 * Wraps a failure cause together with an IDServiceErrorCode that callers read through the public
 * field or getErrorCode.
 */
package com.lannevik.authlib.exception;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IdServiceException extends Exception {

    public final IDServiceErrorCode errorCode;

    /**
     * Both arguments must be non-null, so a cause is always present.
     */
    public IdServiceException(IDServiceErrorCode errorCode, Throwable cause) {
        super(cause);
        Intrinsics.checkParameterIsNotNull(errorCode, "errorCode");
        Intrinsics.checkParameterIsNotNull(cause, "cause");
        this.errorCode = errorCode;
    }

    /**
     * Bit 1 of mask swaps the given code for UNKNOWN_ERROR: mask 1 gives UNKNOWN_ERROR, mask 0
     * keeps errorCode.
     */
    public IdServiceException(IDServiceErrorCode errorCode, Throwable cause, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? IDServiceErrorCode.UNKNOWN_ERROR : errorCode, cause);
    }

    public final IDServiceErrorCode getErrorCode() {
        return errorCode;
    }

}
