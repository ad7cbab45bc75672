/*
 * Room DAO for the student_details table. Every method returns an RxJava Single, so Room runs the
 * statement only when subscribed, and an insert replaces any row it conflicts with on a key.
 */
package app.student.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lannevik.dssl.data.models.local.StudentDetails
import io.reactivex.Single

@Dao
interface StudentDao {
    /**
     * With no row for the ID, the Single fails instead of emitting.
     */
    @Query("SELECT * FROM student_details where profile_id = :studentId")
    fun getStudentDetailsById(studentId: Int): Single<StudentDetails>

    @Query("SELECT * FROM student_details")
    fun getAllStudentDetails(): Single<List<StudentDetails>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(details: List<StudentDetails>): Single<List<Long>>

    @Query("select count(profile_id) from student_details")
    fun getStudentCount(): Single<Int>

    /**
     * Runs the same query as getStudentCount.
     */
    @Query("select count(profile_id) from student_details")
    fun getCount(): Single<Int>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(profile: StudentDetails): Single<Long>
}
