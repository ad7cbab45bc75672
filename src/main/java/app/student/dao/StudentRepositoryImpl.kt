package app.student.dao

import com.lannevik.dssl.data.models.local.StudentDetails
import g.a.i_2

/**
 * Forwards every call straight to StudentDao, with no caching or extra logic.
 */
class StudentRepositoryImpl(private val studentDetailsDao: StudentDao) : StudentRepository {

    override fun getStudentDetailsById(studentId: Int): i_2<StudentDetails> = studentDetailsDao.getStudentDetailsById(studentId)

    override fun getAllStudentDetails(): i_2<List<StudentDetails>> =  studentDetailsDao.getAllStudentDetails()

    /**
     * The parameter name differs from the interface. Named arguments must use the interface's name
     * when the call goes through StudentRepository.
     */
    override fun insertAll(studentDetailsList: List<StudentDetails>): i_2<List<Long>> =  studentDetailsDao.insertAll(studentDetailsList)

    override fun getCount(): i_2<Int> =  studentDetailsDao.getCount()

    override fun getStudentCount(): i_2<Int> = studentDetailsDao.getStudentCount()

    override fun insert(studentDetails: StudentDetails): i_2<Long> = studentDetailsDao.insert(studentDetails)
}
