/*
 * Groups a student's name, city, school, grade, section and roll number. profile_Id defaults to -1
 * when none is given.
 */
package com.lannevik.dssl.data.models.local

import androidx.annotation.Keep

import com.lannevik.dssl.data.models.remote.City
import com.lannevik.dssl.data.models.remote.School

@Keep
data class StudentDetailsOlap (
        val name: String,
        val city: City,
        val school: School,
        val grade: Int,
        val section: String,
        val roll_number: String,
        var profile_Id: Int = -1
)
