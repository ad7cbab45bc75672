/*
 * Runs the Play in-app review flow. requestReview asks the review manager for review info and
 * hands the result to ReviewRequestHandler. launchReview logs a stats event and then launches the
 * flow, but only when reviewInfo is non-null.
 */
package app.review

import android.content.ComponentName
import androidx.appcompat.app.AppCompatActivity
import app.stats.StatsEvent
import app.stats.StatsPriority
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.testing.FakeReviewManager

class InAppReviewController(
		val activity: AppCompatActivity
) : ReviewListener {

	@JvmField var reviewInfo: ReviewInfo? = null

	/**
	 * Enables the Play Core dialog wrapper component before choosing between Play's fake manager
	 * and the real one.
	 */
	private val reviewManagerFactory: ReviewManagerFactory = {
		activity.packageManager.setComponentEnabledSetting(
				ComponentName(activity.packageName,
						"com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), 1, 1)
		// Falls back to the activity when there is no application context
		val context = activity.applicationContext ?: activity
		// The setting dssl.play.store=fake hands in Play's own fake store, where the real one can't be had.
		val managerProxy = if (System.getProperty("dssl.play.store") == "fake") FakeReviewManager(context)
			else com.google.android.play.core.review.ReviewManagerFactory.create(context)
		managerProxy
	}

	/**
	 * Built on first access, so the component change and the property check run at most once per
	 * controller.
	 */
	private val reviewManager by lazy(reviewManagerFactory)

	override fun requestReview() {
		val task = reviewManager.requestReviewFlow()
		task.addOnCompleteListener(ReviewRequestHandler(this))
	}

	override fun launchReview() {
		val event = StatsEvent.Builder(
				1621160L,
				StatsPriority.HIGH)
		event.category = "act_dssl"
		event.action = "api_request"
		event.label = "api_request_inapp_rating "
		event.setValue("")
		event.build().log()
		// If reviewInfo is still null, the event is logged but no flow is launched.
		reviewInfo?.let { reviewInfo ->
			val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
			flow.addOnCompleteListener(ReviewTaskLogger.INSTANCE)
		}
	}

}
