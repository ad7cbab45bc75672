package app.student.dao

import com.lannevik.dssl.data.models.local.StudentDetails
import io.reactivex.Single

/**
 * Data access for student_details. Results stay wrapped in Single, as returned by StudentDao.
 */
interface StudentRepository {
   fun getStudentDetailsById(studentId: Int): Single<StudentDetails>
   fun getAllStudentDetails(): Single<List<StudentDetails>>
   fun insertAll(details: List<StudentDetails>): Single<List<Long>>
   fun getCount(): Single<Int>
   fun getStudentCount(): Single<Int>
    fun insert(profile: StudentDetails): Single<Long>
}
