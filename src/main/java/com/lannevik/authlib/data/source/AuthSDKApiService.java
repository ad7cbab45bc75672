/*
 * Declares the SDK's HTTP calls as Retrofit methods that return RxJava Singles, so each call emits
 * one decoded body or an error. Relative paths resolve against the Retrofit base URL.
 * fetchUserInfo is the exception and takes its address per call.
 */
package com.lannevik.authlib.data.source;

import com.lannevik.authlib.data.model.Identity;
import com.lannevik.authlib.data.model.RequestOTPResponse;
import com.lannevik.authlib.data.model.UpdateIdentityRequest;
import com.lannevik.authlib.data.model.UpdateIdentityResponse;
import com.lannevik.authlib.data.model.UserInfo;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;
import retrofit2.http.GET;
import retrofit2.http.PATCH;

/**
 * <p>
 * An interface describing rest api interactions.
 * This interface will be implemented by retrofit.
 * </p>
 */
public interface AuthSDKApiService {
  @GET
  Single<UserInfo> fetchUserInfo(
      @Url String url,
      @Header("Authorization") String token);

  @GET("identities/{id}")
  Single<Identity> fetchAccountsForUser(
      @Path("id") String id,
      @Query("access_token") String token
  );

  /**
   * PATCH sends updateIdentityRequest as the body through Retrofit's converter, and id fills
   * {identity_id}.
   */
  @PATCH("identities/{identity_id}")
  Single<UpdateIdentityResponse> updateIdentity(
      @Path("identity_id") String id,
      @Query("access_token") String token,
      @Body UpdateIdentityRequest updateIdentityRequest);

  /**
   * Takes no token, and all three values go out as query parameters:
   * request_otp?phone=…&type=…&app_client_id=….
   */
  @GET("request_otp")
  Single<RequestOTPResponse> requestOtp(
      @Query("phone") String phone,
      @Query("type") String otpType,
      @Query("app_client_id") String appClientId
  );
}
