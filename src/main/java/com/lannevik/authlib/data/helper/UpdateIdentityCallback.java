/*
 * Maps the result of an identity update onto a Boolean callback, turning HTTP failures into
 * specific IdServiceException codes and reporting true only when the phone in the response matches
 * the requested one.
 */
package com.lannevik.authlib.data.helper;

import com.lannevik.authlib.data.model.UpdateIdentityResponse;
import com.lannevik.authlib.data.model.Verification;
import com.lannevik.authlib.exception.IDServiceErrorCode;
import com.lannevik.authlib.exception.IdServiceException;

import io.reactivex.functions.BiConsumer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;

public final class UpdateIdentityCallback<T, U> implements BiConsumer<UpdateIdentityResponse, Throwable> {
    public final Function2 callback;
    /**
     * The verification that was submitted; its phone is compared with the phone the server
     * returns.
     */
    public final Verification verification;

    public UpdateIdentityCallback(Function2 callback, Verification verification) {
        this.callback = callback;
        this.verification = verification;
    }

    @Override
    public void accept(UpdateIdentityResponse response, Throwable error) {
        IdServiceException idServiceException;
        if (error != null) {
            // Only Retrofit HttpException carries a status code; any other throwable gets
            // UNKNOWN_ERROR.
            if (error instanceof HttpException) {
                int statusCode = ((HttpException) error).code();
                // Status mapping: 403 gives INCORRECT_OTP, 404 IDENTITY_NOT_FOUND, 409
                // IDENTITY_ALREADY_EXISTS, and any other code, such as 500, UNKNOWN_HTTP_ERROR.
                if (statusCode == 403) {
                    idServiceException = new IdServiceException(IDServiceErrorCode.INCORRECT_OTP, error);
                } else if (statusCode == 404) {
                    idServiceException = new IdServiceException(IDServiceErrorCode.IDENTITY_NOT_FOUND, error);
                } else if (statusCode != 409) {
                    idServiceException = new IdServiceException(IDServiceErrorCode.UNKNOWN_HTTP_ERROR, error);
                } else {
                    idServiceException = new IdServiceException(IDServiceErrorCode.IDENTITY_ALREADY_EXISTS, error);
                }
            } else {
                idServiceException = new IdServiceException(IDServiceErrorCode.UNKNOWN_ERROR, error);
            }
            // A failure always reports false, and the return stops the response branch from also
            // running.
            this.callback.invoke(false, idServiceException);
            return;
        }
        if (response != null) {
            // Example: a response phone equal to the verification's phone gives true and a
            // different one gives false; areEqual also counts two nulls as equal.
            this.callback.invoke(Intrinsics.areEqual(response.getPhone(), this.verification.getPhone()), null);
        }
    }
}
