/*
 * Implements the repository by sending the token exchange to the OpenID source and all other calls
 * to the remote source. Fetching an identity takes two steps: user info is loaded with the token,
 * and its subject, stripped of the "urn:identity:" prefix, is used to load the accounts. Updating
 * an identity first runs that same chain, then sends an update built from the identity it found
 * and the caller's verification. A failure at any step ends the returned Single with that error.
 */
package com.lannevik.authlib.data.repository;

import com.lannevik.authlib.data.model.Identity;
import com.lannevik.authlib.data.model.RequestOTPResponse;
import com.lannevik.authlib.data.model.UpdateIdentityRequest;
import com.lannevik.authlib.data.model.UpdateIdentityResponse;
import com.lannevik.authlib.data.model.UserInfo;
import com.lannevik.authlib.data.model.Verification;
import com.lannevik.authlib.data.source.AuthSDKRemoteSource;
import com.lannevik.authlib.data.source.OpenIdAuthSource;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

public final class DefaultAuthSDKRepository implements AuthSDKRepository {
    public final OpenIdAuthSource openIdAuthSource;
    public final AuthSDKRemoteSource remoteSource;

    public DefaultAuthSDKRepository(AuthSDKRemoteSource remoteSource, OpenIdAuthSource openIdAuthSource) {
        Intrinsics.checkParameterIsNotNull(remoteSource, "remoteSource");
        Intrinsics.checkParameterIsNotNull(openIdAuthSource, "openIdAuthSource");
        this.remoteSource = remoteSource;
        this.openIdAuthSource = openIdAuthSource;
    }

    @Override
    public Single<TokenResponse> fetchAuthToken(TokenRequest tokenRequest) {
        Intrinsics.checkParameterIsNotNull(tokenRequest, "tokenRequest");
        return this.openIdAuthSource.fetchToken(tokenRequest);
    }

    @Override
    public Single<Identity> fetchIdentity(final String token) {
        Intrinsics.checkParameterIsNotNull(token, "token");
        // flatMap starts the accounts request only after user info arrives, and both calls use the
        // same token.
        Single single = this.remoteSource.fetchUserInfo(token).flatMap(new Function<UserInfo, Single<Identity>>() {
            @Override
            public Single<Identity> apply(UserInfo userInfo) {
                Intrinsics.checkParameterIsNotNull(userInfo, "it");
                // Example: a sub of "urn:identity:abc123" becomes "abc123"; matching is
                // case-sensitive, every occurrence is removed, and a sub without the prefix is
                // passed on unchanged.
                return DefaultAuthSDKRepository.this.remoteSource.fetchAccountsForUser(kotlin.text.StringsKt.replace(userInfo.getSub(), "urn:identity:", "", false), token);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(single, "remoteSource.fetchUserIn\u2026          )\n            }");
        return single;
    }

    @Override
    public Single<RequestOTPResponse> requestOtp(String phone, String otpType, String appClientId) {
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(otpType, "otpType");
        Intrinsics.checkParameterIsNotNull(appClientId, "appClientId");
        return this.remoteSource.requestOtp(phone, otpType, appClientId);
    }

    @Override
    public Single<UpdateIdentityResponse> updateIdentity(final String token, final Verification verification) {
        Intrinsics.checkParameterIsNotNull(token, "token");
        Intrinsics.checkParameterIsNotNull(verification, "verification");
        // The identity id and names come from a fresh fetch made with the same token.
        Single single = fetchIdentity(token).flatMap(new Function<Identity, Single<UpdateIdentityResponse>>() {
            @Override
            public Single<UpdateIdentityResponse> apply(Identity identity) {
                Intrinsics.checkParameterIsNotNull(identity, "it");
                // The request keeps the current first and last names, passes null as its third
                // argument and attaches the verification; the identity id selects which record to
                // update.
                return DefaultAuthSDKRepository.this.remoteSource.updateIdentity(identity.getId(), token, new UpdateIdentityRequest(identity.getFirstName(), identity.getLastName(), null, verification));
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(single, "fetchIdentity(token)\n   \u2026ityRequest)\n            }");
        return single;
    }
}
