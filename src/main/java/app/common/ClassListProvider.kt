/*
 * Supplies, as a no-argument function, a new list on every call holding eight Grade entries for
 * classes 3 through 10 in ascending order.
 */
package app.common

import android.content.Context
import app.alvelio.grade.Grade

/**
 * Provides list of all the classes.
 */
class ClassListProvider(val context: Context) : () -> List<Grade> {


    override fun invoke(): List<Grade> =
        ArrayList<Grade>().apply {
            add(Grade(3, "Class 3"))
            add(Grade(4, "Class 4"))
            add(Grade(5, "Class 5"))
            add(Grade(6, "Class 6"))
            add(Grade(7, "Class 7"))
            add(Grade(8, "Class 8"))
            add(Grade(9, "Class 9"))
            add(Grade(10, "Class 10"))
        }
}
