package com.lannevik.authlib.data.helper;

import com.lannevik.authlib.data.model.Account;
import com.lannevik.authlib.data.model.Verification;
import com.lannevik.authlib.data.repository.AuthSDKRepository;
import com.lannevik.authlib.di.AuthKoinComponent;
import com.lannevik.authlib.exception.IdServiceException;
import com.lannevik.authlib.schedulers.RxSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.CodeVerifierUtil;
import net.openid.appauth.Preconditions;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

/**
 * AuthDataHelper provides methods to fetch auth services for an authorized account.
 */
public final class AuthDataHelper extends AuthKoinComponent {

    /**
     * Single shared instance. All state below is static, so every caller shares the same
     * repository, schedulers and pending subscriptions.
     */
    public static final AuthDataHelper INSTANCE = new AuthDataHelper();
    /**
     * Resolved from the Koin container on the first getRepository() call, not at class load. NONE
     * mode does no locking, so concurrent first calls may each resolve.
     */
    public static final Lazy repository = kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<AuthSDKRepository>() {
        @Override
        public AuthSDKRepository invoke() {
            return (AuthSDKRepository) AuthDataHelper.INSTANCE.getKoin().get(Reflection.getOrCreateKotlinClass(AuthSDKRepository.class), null, null);
        }
    });
    /**
     * Resolved from Koin in the same way, on the first getSchedulers() call.
     */
    public static final Lazy schedulers = kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<RxSchedulers>() {
        @Override
        public RxSchedulers invoke() {
            return (RxSchedulers) AuthDataHelper.INSTANCE.getKoin().get(Reflection.getOrCreateKotlinClass(RxSchedulers.class), null, null);
        }
    });
    /**
     * Shared by every request this helper starts, so clear() cancels all of them, not just one
     * caller's.
     */
    public static final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Fetches an access token for the given authorization response.
     *
     * @param authorizationResponse authorization response needed to exchange token with
     * @param callback              this function will be called when the access token has
     *                              been fetched
     */
    public final void fetchAuthToken(AuthorizationResponse authorizationResponse, Function2<? super TokenResponse, ? super Exception, Unit> callback){
        Intrinsics.checkParameterIsNotNull(authorizationResponse, "authorizationResponse");
        Intrinsics.checkParameterIsNotNull(callback, "callback");

        AuthSDKRepository repository = getRepository();
        // Build the token exchange request for the authorization code
        Map<String, String> additionalParameters = Collections.emptyMap();
        Preconditions.checkNotNull(additionalParameters, "additionalExchangeParameters cannot be null");
        // A response without an authorization code throws here, synchronously, and the callback is
        // never invoked.
        if (authorizationResponse.authorizationCode == null) {
            throw new IllegalStateException("authorizationCode not available for exchange request");
        }
        AuthorizationRequest authorizationRequest = authorizationResponse.request;
        // The token request is built from the original authorization request carried by the
        // response, not from separate configuration.
        TokenRequest.Builder builder = new TokenRequest.Builder(authorizationRequest.configuration, authorizationRequest.clientId);
        builder.setGrantType("authorization_code");
        builder.setRedirectUri(authorizationResponse.request.redirectUri);
        String codeVerifier = authorizationResponse.request.codeVerifier;
        if (codeVerifier != null) {
            CodeVerifierUtil.checkCodeVerifier(codeVerifier);
        }
        // A null verifier is stored as is, so the exchange then carries no code verifier.
        builder.setCodeVerifier(codeVerifier);
        String authorizationCode = authorizationResponse.authorizationCode;
        if (authorizationCode != null) {
            Preconditions.checkNotEmpty(authorizationCode, "authorization code must not be empty");
        }
        builder.setAuthorizationCode(authorizationCode);
        // No extra exchange parameters are sent, because the map is always empty.
        builder.setAdditionalParameters(additionalParameters);
        TokenRequest tokenRequest = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(tokenRequest, "authorizationResponse.createTokenExchangeRequest()");

        // TokenExchangeCallback reports the result, wrapping any failure in OAuthException.
        Disposable disposable = repository.fetchAuthToken(tokenRequest)
                .subscribeOn(getSchedulers().io())
                .observeOn(getSchedulers().ui())
                .subscribe(new TokenExchangeCallback<>(callback));
        Intrinsics.checkExpressionValueIsNotNull(disposable, "repository.fetchAuthToke\u2026          }\n            }");
        // Tracked in the shared compositeDisposable so that clear() can cancel the request.
        compositeDisposable.add(disposable);
    }

    /**
     * Fetches an identity for the given token.
     *
     * @param token    token used to fetch the identity
     * @param callback this function will be called when the list of accounts
     *                 has been fetched
     */
    public final void fetchIdentity(String token, Function2<? super List<Account>, ? super IdServiceException, Unit> callback){
        Intrinsics.checkParameterIsNotNull(token, "token");
        Intrinsics.checkParameterIsNotNull(callback, "callback");

        // Only the identity's account list reaches the callback. Failures of any kind arrive as
        // UNKNOWN_ERROR.
        Disposable disposable = getRepository().fetchIdentity(token).subscribeOn(getSchedulers().io()).observeOn(getSchedulers().ui()).subscribe(new IdentityCallback<>(callback));
        Intrinsics.checkExpressionValueIsNotNull(disposable, "repository.fetchIdentity\u2026          }\n            }");
        compositeDisposable.add(disposable);
    }


    /**
     * Request for an otp.
     *
     * @param mobileNumber mobile number needed to request for an otp
     * @param otpType      otp type needed to request for an otp
     * @param appClientId  app client id needed to request for an otp
     * @param callback     this function will be called when the otp nonce has been fetched
     */
    public final void requestOtp(String mobileNumber, String otpType, String appClientId, Function2<? super String, ? super Exception, Unit> callback){
        Intrinsics.checkParameterIsNotNull(mobileNumber, "mobileNumber");
        Intrinsics.checkParameterIsNotNull(otpType, "otpType");
        Intrinsics.checkParameterIsNotNull(appClientId, "appClientId");
        Intrinsics.checkParameterIsNotNull(callback, "callback");

        // Only the nonce of the OTP response reaches the callback.
        Disposable disposable = getRepository().requestOtp(mobileNumber, otpType, appClientId).subscribeOn(getSchedulers().io()).observeOn(getSchedulers().ui())
                        .subscribe(new OtpCallback<>(callback));
        Intrinsics.checkExpressionValueIsNotNull(disposable, "repository.requestOtp(mo\u2026          }\n            }");
        compositeDisposable.add(disposable);
    }

    /**
     * Updates an identity for the given token.
     *
     * @param token        token used to update the identity
     * @param callback     this function will be called when the identity
     *                     has been updated
     * @param verification verification for update identity
     */
    public final void updateIdentity(String token, Verification verification, Function2<? super Boolean, ? super Exception, Unit> callback){
        Intrinsics.checkParameterIsNotNull(token, "token");
        Intrinsics.checkParameterIsNotNull(verification, "verification");
        Intrinsics.checkParameterIsNotNull(callback, "callback");

        // UpdateIdentityCallback turns the result into a Boolean and maps HTTP failures to
        // specific error codes.
        Disposable disposable = getRepository().updateIdentity(token, verification).subscribeOn(getSchedulers().io()).observeOn(getSchedulers().ui())
                        .subscribe(new UpdateIdentityCallback<>(callback, verification));
        Intrinsics.checkExpressionValueIsNotNull(disposable, "repository.updateIdentit\u2026          }\n            }");
        compositeDisposable.add(disposable);
    }

    public final AuthSDKRepository getRepository() {
        return (AuthSDKRepository) repository.getValue();
    }

    public final RxSchedulers getSchedulers() {
        return (RxSchedulers) schedulers.getValue();
    }

    /**
     * Clear all subscriptions.
     */
    public final void clear() {
        // Cancels every pending request from every caller, because the container is static.
        compositeDisposable.clear();
    }
}
