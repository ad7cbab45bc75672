package app.review

/**
 * Declares the request and launch steps of an in-app review.
 */
interface ReviewListener {
	fun requestReview()

	fun launchReview()
}
