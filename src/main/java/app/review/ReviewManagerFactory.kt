/*
 * Names a no-argument function that builds a ReviewManager, which is used for lazy creation.
 */
package app.review

import com.google.android.play.core.review.ReviewManager

typealias ReviewManagerFactory = () -> ReviewManager
