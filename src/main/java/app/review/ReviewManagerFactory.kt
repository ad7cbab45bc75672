package app.review

import f.h.a.f.a.g.a

/**
 * Builds the review manager on demand; used as a lazy initializer.
 */
typealias ReviewManagerFactory = () -> a
