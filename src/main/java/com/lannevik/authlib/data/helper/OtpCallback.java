/*
 * Turns the result of an OTP request into the caller's callback: on success only the response's
 * nonce is delivered, and on failure the throwable is wrapped as an IdServiceException with
 * UNKNOWN_ERROR and a null nonce.
 */
package com.lannevik.authlib.data.helper;

import com.lannevik.authlib.data.model.RequestOTPResponse;
import com.lannevik.authlib.exception.IDServiceErrorCode;
import com.lannevik.authlib.exception.IdServiceException;

import io.reactivex.functions.BiConsumer;

import kotlin.jvm.functions.Function2;

public final class OtpCallback<T, U> implements BiConsumer<RequestOTPResponse, Throwable> {
    public final Function2 callback;

    public OtpCallback(Function2 callback) {
        this.callback = callback;
    }

    @Override
    public void accept(RequestOTPResponse response, Throwable error) {
        // Error and response are checked separately; a Single supplies just one of them.
        if (error != null) {
            this.callback.invoke(null, new IdServiceException(IDServiceErrorCode.UNKNOWN_ERROR, error));
        }
        if (response != null) {
            this.callback.invoke(response.getNonce(), null);
        }
    }
}
