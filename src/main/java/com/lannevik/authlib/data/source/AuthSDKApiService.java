package com.lannevik.authlib.data.source;

import com.lannevik.authlib.data.model.Identity;
import com.lannevik.authlib.data.model.RequestOTPResponse;
import com.lannevik.authlib.data.model.UpdateIdentityRequest;
import com.lannevik.authlib.data.model.UpdateIdentityResponse;
import com.lannevik.authlib.data.model.UserInfo;

import g.a.Single;

import n.i0.Body;
import n.i0.Header;
import n.i0.Path;
import n.i0.Query;
import n.i0.Url;
import n.i0.f_2;
import n.i0.n_2;

/**
 * <p>
 * An interface describing rest api interactions.
 * This interface will be implemented by retrofit.
 * </p>
 */
public interface AuthSDKApiService {
  /**
   * The URL is passed in full on each call, and the token goes out as the Authorization header, so
   * the caller must add the scheme prefix.
   */
  @f_2
  Single<UserInfo> fetchUserInfo(
      @Url String url,
      @Header("Authorization") String token);

  /**
   * The token travels as the access_token query parameter, not as a header.
   */
  @f_2("identities/{id}")
  Single<Identity> fetchAccountsForUser(
      @Path("id") String id,
      @Query("access_token") String token
  );

  @n_2("identities/{identity_id}")
  Single<UpdateIdentityResponse> updateIdentity(
      @Path("identity_id") String id,
      @Query("access_token") String token,
      @Body UpdateIdentityRequest updateIdentityRequest);

  /**
   * No token is sent; the phone, OTP type and client id all go out as query parameters.
   */
  @f_2("request_otp")
  Single<RequestOTPResponse> requestOtp(
      @Query("phone") String phone,
      @Query("type") String otpType,
      @Query("app_client_id") String appClientId
  );
}
