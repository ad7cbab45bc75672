/*
 * Puts the remote auth calls behind plain String parameters, so callers need not know about
 * Retrofit annotations, header formats or URLs, and each call yields a Single.
 */
package com.lannevik.authlib.data.source;

import com.lannevik.authlib.data.model.Identity;
import com.lannevik.authlib.data.model.RequestOTPResponse;
import com.lannevik.authlib.data.model.UpdateIdentityRequest;
import com.lannevik.authlib.data.model.UpdateIdentityResponse;
import com.lannevik.authlib.data.model.UserInfo;

import io.reactivex.Single;

public interface AuthSDKRemoteSource {

    /**
     * Takes the bare token, and implementations decide how it is sent.
     */
    Single<UserInfo> fetchUserInfo(String token);

    Single<Identity> fetchAccountsForUser(String lannevikId, String accessToken);

    Single<UpdateIdentityResponse> updateIdentity(
            String identityId, String identityToken, UpdateIdentityRequest updateIdentityRequest
    );

    Single<RequestOTPResponse> requestOtp(String phone, String otpType, String app_client);
}
