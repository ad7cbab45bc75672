/*
 * Declares the data operations the app uses for students, profiles, result keys, practice tests,
 * app version and configuration, cities, schools, OTP and login. Every result comes back as an
 * RxJava Single or Completable, so success and failure both arrive through the stream.
 */
package app.alvelio.repository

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

interface DsslRepository {

    /**
     * Looks up one stored student by id; DsslRepositoryImpl reads it from the local
     * StudentRepository.
     */
    fun getStudentDetails(id: Int): Single<StudentDetails>
    fun getAllStudents(): Single<List<StudentDetails>>

    /**
     * Response<Void> gives the HTTP status and headers but no body, so callers must check
     * isSuccessful themselves.
     */
    fun registerDevice(deviceDetailsBody: DeviceDetailsBody): Single<Response<Void>>
    /**
     * DsslRepositoryImpl sends this to the remote updateProfile call with profileId, not to a
     * create call; createStudentProfile is the one that creates.
     */
    fun createProfile(profileId: String, createProfileRequest: CreateProfileRequest): Single<StudentDetails>
    fun getUserProfiles(): Single<UserProfiles>
    fun createStudentProfile(createProfileRequest: CreateProfileRequest): Single<StudentDetails>
    fun attachResultKey(resultKey: AttachResultKeyBody): Single<AttachResultKey>
    /**
     * Counts stored students in DsslRepositoryImpl. getProfileCount is served by a different local
     * call, getStudentCount.
     */
    fun getCount(): Single<Int>
    fun getResultKeys(schoolUid: String, grade: String): Single<ResultKeys>

    fun getPendingResultKeys(): Single<ResultKeys>
    /**
     * DsslRepositoryImpl serves this with the remote logout call. The Completable reports only
     * completion or an error.
     */
    fun sync(): Completable

    fun getAppVersion(): Single<DsslAppVersion>

    fun getProfileCount(): Single<Int>

    fun getCities(): Single<Cities>

    fun getSchools(cityId: Int): Single<Schools>

    fun getConfiguration(): Single<DsslConfiguration>

    fun requestOtp(phoneNumber: String, type: String): Single<String>

    fun submitPracticeAssignment(assignmentId: Int, practiceAssignmentId: String): Single<Response<Void>>

    /**
     * assignmentDetailsId may be null and is passed on unchanged.
     */
    fun getPracticeTest(assignmentId: Int, assignmentDetailsId: String?): Single<PracticeTestModel>

    /**
     * Emits the Long returned by the local insert; saveStudents emits one Long per list element
     * from insertAll.
     */
    fun saveStudent(studentDetails: StudentDetails): Single<Long>
    fun saveStudents(studentDetailsList: List<StudentDetails>): Single<List<Long>>

    fun login(mobile: String, loginRequest: LoginRequest): Single<UserInfoModel>
}
