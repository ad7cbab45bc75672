/*
 * Adapts AuthSDKRemoteSource onto the Retrofit-generated AuthSDKApiService. Each method rejects
 * null arguments eagerly and then forwards them. Only fetchUserInfo reshapes its inputs. The
 * returned Singles are the service's own, so no request is sent until a caller subscribes.
 */
package com.lannevik.authlib.data.source;

import com.lannevik.authlib.data.model.Identity;
import com.lannevik.authlib.data.model.RequestOTPResponse;
import com.lannevik.authlib.data.model.UpdateIdentityRequest;
import com.lannevik.authlib.data.model.UpdateIdentityResponse;
import com.lannevik.authlib.data.model.UserInfo;
import com.lannevik.authlib.util.SDKConstants;

import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultAuthSDKRemoteSource implements AuthSDKRemoteSource {
    public final AuthSDKApiService apiService;

    public DefaultAuthSDKRemoteSource(AuthSDKApiService apiService) {
        // Null checks throw at call time, before any Single exists, rather than arriving as an
        // error signal inside the stream.
        Intrinsics.checkParameterIsNotNull(apiService, "apiService");
        this.apiService = apiService;
    }

    @Override
    public Single<Identity> fetchAccountsForUser(String id, String token) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(token, "token");
        return apiService.fetchAccountsForUser(id, token);
    }

    @Override
    public Single<UserInfo> fetchUserInfo(String token) {
        Intrinsics.checkParameterIsNotNull(token, "token");
        // Adds the Bearer scheme here, so callers pass only the raw token: token abc becomes the
        // header value "Bearer abc". The address comes from SDKConstants rather than the Retrofit
        // base URL.
        return apiService.fetchUserInfo(SDKConstants.Url.INSTANCE.getAuthGetUserInfoUrl(), "Bearer " + token);
    }

    @Override
    public Single<RequestOTPResponse> requestOtp(String phone, String otpType, String appClientId) {
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(otpType, "otpType");
        Intrinsics.checkParameterIsNotNull(appClientId, "appClientId");
        return apiService.requestOtp(phone, otpType, appClientId);
    }

    @Override
    public Single<UpdateIdentityResponse> updateIdentity(String identityId, String token, UpdateIdentityRequest updateIdentityRequest) {
        Intrinsics.checkParameterIsNotNull(identityId, "identityId");
        Intrinsics.checkParameterIsNotNull(token, "token");
        Intrinsics.checkParameterIsNotNull(updateIdentityRequest, "updateIdentityRequest");
        // The token is passed unchanged and ends up as the access_token query parameter, not as a
        // header.
        return apiService.updateIdentity(identityId, token, updateIdentityRequest);
    }
}
