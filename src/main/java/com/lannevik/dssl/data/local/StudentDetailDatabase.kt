/*
 * Abstract Room database type whose single member hands out the StudentDao.
 */
package com.lannevik.dssl.data.local

import androidx.room.RoomDatabase
import app.student.dao.StudentDao

abstract class StudentDetailDatabase : RoomDatabase() {
    abstract fun getStudentDao(): StudentDao
}
