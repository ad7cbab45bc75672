/*
 * Declares the Retrofit HTTP endpoints of the remote service, each exposed as an RxJava Single or
 * Completable that performs its request when subscribed. Every call except idsLogin sends the
 * caller's user id and token as the X-DSSL-USER-ID and X-DSSL-TOKEN headers. The result-key and
 * practice calls also send X-DSSL-PROFILE-ID. RemoteSourceImpl fills these header values from
 * stored preferences, so code above it never passes credentials.
 */
package app.alvelio.data

import com.lannevik.dssl.data.models.local.StudentDetails
import com.lannevik.dssl.data.models.remote.Cities
import com.lannevik.dssl.data.models.remote.CreateProfileRequest
import com.lannevik.dssl.data.models.remote.DeviceDetailsBody
import com.lannevik.dssl.data.models.remote.DsslAppVersion
import com.lannevik.dssl.data.models.remote.DsslConfiguration
import com.lannevik.dssl.data.models.remote.Schools
import com.lannevik.dssl.data.models.remote.UserProfiles
import com.lannevik.dssl.login.model.LoginRequest
import com.lannevik.dssl.login.model.UserInfoModel
import com.lannevik.dssl.offline_to_online.model.AttachResultKey
import com.lannevik.dssl.offline_to_online.model.AttachResultKeyBody
import com.lannevik.dssl.offline_to_online.model.ResultKeys
import com.lannevik.dssl.practice_test.PracticeTestModel

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit generates the implementation of this interface at runtime, and each relative path is
 * resolved against the base URL of that Retrofit instance.
 */
interface DsslApiService {
    /**
     * The only endpoint without auth headers: the credentials travel in the request body, and the
     * reply is decoded into UserInfoModel.
     */
    @POST ("authentication/ids_login")
    fun idsLogin(@Body loginRequest: LoginRequest): Single<UserInfoModel>

    @GET ("cities")
    fun getCities(@Header("X-DSSL-USER-ID")userId: Int,
                  @Header("X-DSSL-TOKEN") token: String): Single<Cities>

    /**
     * The cityId replaces the {city_id} segment, so cityId 7 requests cities/7/schools.
     */
    @GET ("cities/{city_id}/schools")
    fun getSchools(@Header("X-DSSL-USER-ID")userId: Int,
                   @Header("X-DSSL-TOKEN") token: String,
                   @Path("city_id") cityId: Int): Single<Schools>

    @GET ("configurations")
    fun getConfiguration(@Header("X-DSSL-USER-ID") userId: Int,
                         @Header("X-DSSL-TOKEN") token: String): Single<DsslConfiguration>

    /**
     * The identifier goes out as a query parameter, giving
     * version_check?app_identifier=<identifier>.
     */
    @GET("version_check")
    fun getAppVersion(@Header("X-DSSL-USER-ID") userId: Int,
                      @Header("X-DSSL-TOKEN") token: String,
                      @Query("app_identifier") appIdentifier: String): Single<DsslAppVersion>

    /**
     * Declared with Response<Void> so the status code reaches the caller. Retrofit's RxJava
     * adapter emits a Response even for non-2xx codes instead of failing the Single, and no body
     * is parsed.
     */
    @POST("mobile_devices/upsert")
    fun registerDevice(@Header("X-DSSL-USER-ID") userId: Int,
                       @Header("X-DSSL-TOKEN") token: String,
                         @Body deviceDetailsBody: DeviceDetailsBody): Single<Response<Void>>

    @GET("user_profiles")
    fun getUserProfiles(@Header("X-DSSL-USER-ID") userId: Int,
                 @Header("X-DSSL-TOKEN") token: String): Single<UserProfiles>

    /**
     * The trailing slash is kept in the request path, unlike the user_profiles GET. updateProfile
     * reuses the same request type and puts the profile id in the path.
     */
    @POST("user_profiles/")
    fun createProfile(@Header("X-DSSL-USER-ID") userId: Int,
               @Header("X-DSSL-TOKEN") token: String,
               @Body createProfileRequest: CreateProfileRequest
    ): Single<StudentDetails>

    @PUT("user_profiles/{profile_id}")
    fun updateProfile(@Header("X-DSSL-USER-ID") userId: Int,
                      @Header("X-DSSL-TOKEN") token: String,
                      @Path("profile_id") profileId: String,
                      @Body updateProfileRequest: CreateProfileRequest
    ): Single<StudentDetails>

    /**
     * Same endpoint as getResultKeys; this variant narrows the result with the school_uid and
     * grade query parameters.
     */
    @GET("result_keys")
    fun getResultKeysBySchool(
            @Header("X-DSSL-USER-ID") userId: Int,
            @Header("X-DSSL-TOKEN") token: String,
            @Header("X-DSSL-PROFILE-ID") profileId: Int,
            @Query("school_uid") schoolUid: String,
            @Query("grade") grade: String): Single<ResultKeys>

    @GET("result_keys")
    fun getResultKeys(@Header("X-DSSL-USER-ID") userId: Int,
                      @Header("X-DSSL-TOKEN") token: String,
                      @Header("X-DSSL-PROFILE-ID") profileId: Int
    ): Single<ResultKeys>

    @PUT("result_keys/attach")
    fun attachResultKey(@Header("X-DSSL-USER-ID") userId: Int,
                        @Header("X-DSSL-TOKEN") token: String,
                        @Header("X-DSSL-PROFILE-ID") profileId: Int,
                        @Body attachResultKey: AttachResultKeyBody): Single<AttachResultKey>

    /**
     * A Completable ignores any response body and only signals completion or the HTTP or network
     * error.
     */
    @DELETE("authentication/logout")
    fun logout(@Header("X-DSSL-USER-ID") userId: Int,
               @Header("X-DSSL-TOKEN") token: String): Completable

    /**
     * Same Response<Void> shape as registerDevice, so a rejected unlock arrives as a success
     * carrying an error status.
     */
    @POST("practice_assignments/{assignmentId}/unlock")
    fun unlockPracticeAssignment(@Header("X-DSSL-USER-ID") userId: Int,
                     @Header("X-DSSL-TOKEN") token: String,
                     @Header("X-DSSL-PROFILE-ID") profileId: Int,
                     @Path("assignmentId") assignmentId: String): Single<Response<Void>>

    @GET("practice_tests")
    fun getPracticeTests(@Header("X-DSSL-USER-ID") userId: Int,
                         @Header("X-DSSL-TOKEN") token: String,
                         @Header("X-DSSL-PROFILE-ID") profileId: Int,
                         @Query("round") round: String?): Single<PracticeTestModel>
}
