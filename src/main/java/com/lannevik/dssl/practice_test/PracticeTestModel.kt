/*
 * Holds the practice_tests list of Test items; @Keep stops shrinking tools from renaming or
 * removing it.
 */
package com.lannevik.dssl.practice_test

import androidx.annotation.Keep

@Keep
data class PracticeTestModel(val practice_tests: List<Test>)
