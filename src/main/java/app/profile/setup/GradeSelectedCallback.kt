/*
 * Reports the Grade a user tapped in GradeSelectionDialog to the caller.
 */
package app.profile.setup

import app.alvelio.grade.Grade

interface GradeSelectedCallback {
    fun onGradeSelected(gradeTitle: Grade)
}
