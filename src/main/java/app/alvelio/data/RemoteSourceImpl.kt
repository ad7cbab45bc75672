/*
 * Implements RemoteSource by reading the stored user id and token from DsslPreferences on each
 * call. It passes them, with the call's own arguments, to the matching DsslApiService method.
 * Credentials are read when the method is called, not when the returned Single is subscribed, so a
 * request built before a new token is stored keeps the old one. requestOtp does not use the API
 * service. It adapts the callback-based AuthSDK to a Single whose results are delivered on the IO
 * scheduler through ScheduledEmitter.
 */
package app.alvelio.data

import timber.log.Timber

import com.lannevik.authlib.AuthSDK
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

import app.prefs.DsslPreferences

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

/**
 * Holds no session state of its own; each call reads prefs again.
 */
class RemoteSourceImpl(val apiService: DsslApiService,
                       val prefs: DsslPreferences): RemoteSource {

    /**
     * Missing preferences fall back to user id -1 and an empty token, and a null stored token also
     * becomes an empty string. Requests are then still sent with those values rather than failing
     * here.
     */
    fun getUserInfo(): UserInfoModel {
        return UserInfoModel(user_id = prefs.getInt("userId", -1),
                token = prefs.getString("token", "") ?: "")

    }

    override fun registerDevice(deviceDetailsBody: DeviceDetailsBody): Single<Response<Void>> {
        val userInfo = getUserInfo()

        return apiService.registerDevice(userInfo.user_id, userInfo.token, deviceDetailsBody)

    }

    override fun updateProfile(profileId: String, createProfileRequest: CreateProfileRequest): Single<StudentDetails> {
        val userInfo = getUserInfo()

        return apiService.updateProfile(userInfo.user_id, userInfo.token, profileId, createProfileRequest )
    }

    override fun getUserProfiles(): Single<UserProfiles> {
        val userInfo = getUserInfo()

        return apiService.getUserProfiles(userInfo.user_id, userInfo.token)
    }

    override fun createProfile(createProfileRequest: CreateProfileRequest): Single<StudentDetails> {
        val userInfo = getUserInfo()

        return apiService.createProfile(userInfo.user_id, userInfo.token, createProfileRequest)
    }

    override fun attachResultKey(resultKey: AttachResultKeyBody): Single<AttachResultKey> {
        val userInfo = getUserInfo()
        // Defaults to -1 when no active profile has been stored, and that value is sent in the
        // X-DSSL-PROFILE-ID header as is.
        val profileId = prefs.getInt("activeProfileId", -1)

        return apiService.attachResultKey(userInfo.user_id, userInfo.token, profileId, resultKey)
    }

    override fun getResultKeysBySchool(schoolUid: String, grade: String): Single<ResultKeys> {
        val userInfo = getUserInfo()
        val profileId = prefs.getInt("activeProfileId", -1)

        return apiService.getResultKeysBySchool(userInfo.user_id, userInfo.token,profileId, schoolUid, grade)
    }

    override fun getResultKeys(): Single<ResultKeys> {
        val userInfo = getUserInfo()
        val profileId = prefs.getInt("activeProfileId", -1)

        return apiService.getResultKeys(userInfo.user_id, userInfo.token, profileId)
    }

    override fun getAppVersion(): Single<DsslAppVersion> {
        val userInfo = getUserInfo()
        // The fixed app identifier is sent as the app_identifier query parameter.
        return apiService.getAppVersion(userInfo.user_id, userInfo.token, "com.lannevik.dssl")
    }

    override fun logout(): Completable {
        val userInfo = getUserInfo()
        return apiService.logout(userInfo.user_id, userInfo.token)
    }

    override fun getCities() : Single<Cities> {
        val userInfo = getUserInfo()
        return apiService.getCities(userInfo.user_id, userInfo.token)
    }

    override fun getSchools(cityId: Int): Single<Schools> {
        val userInfo = getUserInfo()
        return apiService.getSchools(userInfo.user_id, userInfo.token, cityId)
    }

    override fun getConfiguration(): Single<DsslConfiguration> {
        val userInfo = getUserInfo()
        return apiService.getConfiguration(userInfo.user_id, userInfo.token)
    }

    override fun requestOtp(phoneNumber: String, type: String): Single<String> {
        // The same IO scheduler runs the subscription and, through ScheduledEmitter, delivers the
        // result.
        val scheduler = Schedulers.io()
        return Single.create<String> { emitter ->
            val scheduledEmitter = ScheduledEmitter(emitter, scheduler)
            try {
                // The callback receives either a nonce or an exception; an exception takes
                // precedence. A null nonce with no exception is turned into an
                // IllegalArgumentException.
                AuthSDK.requestOtp(phoneNumber, type) { nonce, exception ->
                    Timber.e(exception, "nonce: %s", nonce)
                    if (exception != null) {
                        scheduledEmitter.onError(exception)
                    } else {
                        if (nonce == null) {
                            throw IllegalArgumentException("nonce cannot be null")
                        }
                        scheduledEmitter.onSuccess(nonce)
                    }
                }
            } catch(throwable: Exception) {
                // Covers exceptions thrown while starting the SDK request. They go through the
                // scheduled emitter, so they arrive on the IO scheduler like callback errors.
                Timber.e(throwable,"Error in Auth")
                scheduledEmitter.onError(throwable)
            }
        }.subscribeOn(scheduler)
    }

    /**
     * Unlike the result-key calls, the profile id comes from the caller rather than the stored
     * active profile.
     */
    override fun unlockPracticeAssignment(profileId: Int, practiceAssignmentId: String): Single<Response<Void>> {
        val userInfo = getUserInfo()
        return apiService.unlockPracticeAssignment(userInfo.user_id, userInfo.token, profileId, practiceAssignmentId)
    }

    override fun getPracticeTest(profileId: Int, round: String?): Single<PracticeTestModel> {
        val userInfo = getUserInfo()
        return apiService.getPracticeTests(userInfo.user_id, userInfo.token, profileId, round)
    }

    override fun idsLogin(mobile: String, loginRequest: LoginRequest): Single<UserInfoModel> {
        return apiService.idsLogin(loginRequest)
    }
}
