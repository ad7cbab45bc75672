/*
 * Implements StudentRepository by passing every call straight to StudentDao. Nothing is cached or
 * mapped, so each Single behaves exactly like the DAO's and does its work only when subscribed.
 */
package app.student.dao

import com.lannevik.dssl.data.models.local.StudentDetails
import io.reactivex.Single

class StudentRepositoryImpl(private val studentDetailsDao: StudentDao) : StudentRepository {

    override fun getStudentDetailsById(studentId: Int): Single<StudentDetails> = studentDetailsDao.getStudentDetailsById(studentId)

    override fun getAllStudentDetails(): Single<List<StudentDetails>> =  studentDetailsDao.getAllStudentDetails()

    /**
     * The returned row IDs follow the order of the input list.
     */
    override fun insertAll(studentDetailsList: List<StudentDetails>): Single<List<Long>> =  studentDetailsDao.insertAll(studentDetailsList)

    override fun getCount(): Single<Int> =  studentDetailsDao.getCount()

    override fun getStudentCount(): Single<Int> = studentDetailsDao.getStudentCount()

    override fun insert(studentDetails: StudentDetails): Single<Long> = studentDetailsDao.insert(studentDetails)
}
