/*
 * Adapts the result of an identity lookup to the caller's two-argument callback: a found identity
 * is passed on as its account list with a null error, and any failure arrives as an
 * IdServiceException with UNKNOWN_ERROR.
 */
package com.lannevik.authlib.data.helper;

import com.lannevik.authlib.data.model.Identity;
import com.lannevik.authlib.exception.IDServiceErrorCode;
import com.lannevik.authlib.exception.IdServiceException;

import io.reactivex.functions.BiConsumer;

import kotlin.jvm.functions.Function2;

public final class IdentityCallback<T, U> implements BiConsumer<Identity, Throwable> {
    public final Function2 callback;

    public IdentityCallback(Function2 callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Identity identity, Throwable error) {
        // RxJava's Single hands this consumer either a value or an error, so only one branch runs
        // per outcome.
        if (identity != null) {
            this.callback.invoke(identity.getAccounts(), null);
        }
        if (error != null) {
            this.callback.invoke(null, new IdServiceException(IDServiceErrorCode.UNKNOWN_ERROR, error));
        }
    }
}
