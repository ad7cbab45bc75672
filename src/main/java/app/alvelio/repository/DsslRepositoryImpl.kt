/*
 * Sends each repository call to one of two sources: a RemoteSource for network operations, or a
 * StudentRepository for locally stored student details. Every method forwards its arguments
 * unchanged to a single call and returns that call's Single or Completable as it is. Nothing is
 * cached, merged or retried, and there is no fallback between the sources, so errors reach the
 * caller unaltered. Several methods go to a source call with a different name. Check this mapping
 * before renaming or moving a method on either side.
 */
package app.alvelio.repository

import app.student.dao.StudentRepository
import app.alvelio.data.RemoteSource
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

/**
 * The remote source handles network requests. The local source holds the StudentDetails records
 * that the getters and save methods work on.
 */
class DsslRepositoryImpl(
    private val dsslRemoteSource: RemoteSource,
    private val dsslLocalSource: StudentRepository
) : DsslRepository {

    override fun getStudentDetails(id: Int): Single<StudentDetails> {
        return dsslLocalSource.getStudentDetailsById(id)
    }

    override fun getAllStudents(): Single<List<StudentDetails>> {
        return dsslLocalSource.getAllStudentDetails()
    }

    override fun registerDevice(deviceDetailsBody: DeviceDetailsBody): Single<Response<Void>> {
        return dsslRemoteSource.registerDevice(deviceDetailsBody)
    }

    override fun createProfile(
        profileId: String,
        createProfileRequest: CreateProfileRequest
    ): Single<StudentDetails> {
        // Goes to updateProfile with profileId. The remote createProfile call is used by
        // createStudentProfile instead.
        return dsslRemoteSource.updateProfile(profileId, createProfileRequest)
    }

    override fun getUserProfiles(): Single<UserProfiles> {
        return dsslRemoteSource.getUserProfiles()
    }

    override fun createStudentProfile(createProfileRequest: CreateProfileRequest): Single<StudentDetails> {
        // The remote createProfile needs no id; compare createProfile above, which updates the
        // profile named by profileId.
        return dsslRemoteSource.createProfile(createProfileRequest)
    }

    override fun attachResultKey(resultKey: AttachResultKeyBody): Single<AttachResultKey> {
        return dsslRemoteSource.attachResultKey(resultKey)
    }

    override fun getCount(): Single<Int> {
        // Local getCount. getProfileCount below uses getStudentCount, a separate local call.
        return dsslLocalSource.getCount()
    }

    override fun getResultKeys(schoolUid: String, grade: String): Single<ResultKeys> {
        // Filters result keys by school and grade, while getPendingResultKeys uses the remote
        // getResultKeys, which takes no parameters.
        return dsslRemoteSource.getResultKeysBySchool(schoolUid, grade)
    }

    override fun getPendingResultKeys(): Single<ResultKeys> {
        return dsslRemoteSource.getResultKeys()
    }

    override fun sync(): Completable {
        // sync is served by the remote logout call. Any caller expecting a data sync gets the
        // logout request's completion or error.
        return dsslRemoteSource.logout()
    }

    override fun getAppVersion(): Single<DsslAppVersion> {
        return dsslRemoteSource.getAppVersion()
    }

    override fun getProfileCount(): Single<Int> {
        return dsslLocalSource.getStudentCount()
    }

    override fun getCities(): Single<Cities> {
        return dsslRemoteSource.getCities()
    }

    override fun getSchools(cityId: Int): Single<Schools> {
        return dsslRemoteSource.getSchools(cityId)
    }

    override fun getConfiguration(): Single<DsslConfiguration> {
        return dsslRemoteSource.getConfiguration()
    }

    override fun requestOtp(phoneNumber: String, type: String): Single<String> {
        return dsslRemoteSource.requestOtp(phoneNumber, type)
    }

    override fun submitPracticeAssignment(
        assignmentId: Int,
        practiceAssignmentId: String
    ): Single<Response<Void>> {
        // Submitting goes to the remote unlockPracticeAssignment with the same two ids.
        return dsslRemoteSource.unlockPracticeAssignment(assignmentId, practiceAssignmentId)
    }

    override fun getPracticeTest(
        assignmentId: Int,
        assignmentDetailsId: String?
    ): Single<PracticeTestModel> {
        // A null assignmentDetailsId reaches the remote source as null.
        return dsslRemoteSource.getPracticeTest(assignmentId, assignmentDetailsId)
    }

    override fun saveStudent(studentDetails: StudentDetails): Single<Long> {
        // The Long is whatever StudentRepository.insert emits. The repository adds no meaning of
        // its own.
        return dsslLocalSource.insert(studentDetails)
    }

    override fun saveStudents(studentDetailsList: List<StudentDetails>): Single<List<Long>>{
        return dsslLocalSource.insertAll(studentDetailsList)
    }

    override fun login(mobile: String, loginRequest: LoginRequest): Single<UserInfoModel> {
        // mobile and loginRequest go to idsLogin in that order.
        return dsslRemoteSource.idsLogin(mobile, loginRequest)
    }

}
