/*
 * Abstracts the remote calls for the rest of the app with credentials removed from the signatures.
 * RemoteSourceImpl looks up the user id, the token and, for result keys, the active profile
 * itself. Most methods map onto one DsslApiService endpoint each. requestOtp instead yields the
 * nonce from a separate auth SDK.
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

interface RemoteSource {

    fun registerDevice(deviceDetailsBody: DeviceDetailsBody): Single<Response<Void>>

    fun updateProfile(profileId: String, createProfileRequest: CreateProfileRequest): Single<StudentDetails>

    fun getUserProfiles(): Single<UserProfiles>

    fun createProfile(createProfileRequest: CreateProfileRequest): Single<StudentDetails>

    fun attachResultKey(resultKey: AttachResultKeyBody): Single<AttachResultKey>

    fun getResultKeysBySchool(schoolUid: String, grade: String): Single<ResultKeys>

    fun getResultKeys(): Single<ResultKeys>

    fun logout(): Completable

    fun getAppVersion(): Single<DsslAppVersion>

    fun getCities(): Single<Cities>

    fun getSchools(cityId: Int): Single<Schools>

    fun getConfiguration(): Single<DsslConfiguration>

    /**
     * Emits the nonce string produced by the OTP request. The type argument is forwarded
     * unchanged.
     */
    fun requestOtp(phoneNumber: String, type: String): Single<String>

    /**
     * Takes the profile id explicitly, whereas the result-key methods use the stored active
     * profile.
     */
    fun unlockPracticeAssignment(profileId: Int, practiceAssignmentId: String): Single<Response<Void>>

    fun getPracticeTest(profileId: Int, round: String?): Single<PracticeTestModel>

    fun idsLogin(mobile: String, loginRequest: LoginRequest): Single<UserInfoModel>
}
