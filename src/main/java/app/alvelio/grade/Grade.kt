/*
 * Pairs a numeric grade with its title, exposed as plain Java fields.
 */
package app.alvelio.grade

data class Grade(@JvmField val grade: Int,
                 @JvmField val gradeTitle: String)
