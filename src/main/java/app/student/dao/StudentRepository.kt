package app.student.dao

import com.lannevik.dssl.data.models.local.StudentDetails
import g.a.i_2

/**
 * Data access for student_details. Results stay wrapped in i_2, as returned by StudentDao.
 */
interface StudentRepository {
   fun getStudentDetailsById(studentId: Int): i_2<StudentDetails>
   fun getAllStudentDetails(): i_2<List<StudentDetails>>
   fun insertAll(details: List<StudentDetails>): i_2<List<Long>>
   fun getCount(): i_2<Int>
   fun getStudentCount(): i_2<Int>
    fun insert(profile: StudentDetails): i_2<Long>
}
