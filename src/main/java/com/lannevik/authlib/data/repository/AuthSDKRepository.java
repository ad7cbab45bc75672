/*
 * Declares the four auth operations that AuthDataHelper drives, each returning a Single that emits
 * one result or an error; AuthDataHelper subscribes on the io scheduler and observes on the ui
 * scheduler.
 */
package com.lannevik.authlib.data.repository;

import com.lannevik.authlib.data.model.Identity;
import com.lannevik.authlib.data.model.RequestOTPResponse;
import com.lannevik.authlib.data.model.UpdateIdentityResponse;
import com.lannevik.authlib.data.model.Verification;

import io.reactivex.Single;

import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

public interface AuthSDKRepository {
    Single<TokenResponse> fetchAuthToken(TokenRequest tokenRequest);

    Single<Identity> fetchIdentity(String token);

    Single<RequestOTPResponse> requestOtp(String phone, String otpType, String appClientId);

    Single<UpdateIdentityResponse> updateIdentity(String token, Verification verification);
}
