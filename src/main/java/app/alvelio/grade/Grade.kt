package app.alvelio.grade

/**
 * Pairs a numeric grade with its title text.
 */
data class Grade(val grade: Int,
                 val gradeTitle: String)
