/*
 * Builds and posts app notifications through one lazily created NotificationCenter that holds the
 * application context and the system NotificationManager. showNotification picks expanded and
 * collapsed RemoteViews content by notification id. It attaches a click-stat payload chosen by
 * stat code to an Intent for SplashActivity, posts the notification through
 * NotificationManagerCompat, and then logs a view event for the same stat code. postNotification
 * instead builds a framework Notification from ShareData and posts it under shareData.colorIndex.
 * Both entry points create the instance on first call and reuse it afterwards, so the context
 * passed on that first call decides which application context is kept.
 */
package app.notification

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.analytics.AnalyticsLogger
import app.stats.StatsEvent
import app.stats.StatsPriority
import com.lannevik.dssl.R
import com.lannevik.dssl.notification.NotificationClickStatDetails
import com.lannevik.dssl.splash.SplashActivity

/**
 * The constructor is private, so instances come only from the companion's instance field.
 */
class NotificationCenter private constructor(context: Context) {
    private val context: Context

    private val notificationManager: NotificationManager

    init {
        // Keeps the application context rather than the caller's, which may be an Activity, so the
        // long-lived shared instance does not hold on to a screen.
        this.context = context.applicationContext
        // Only postNotification posts through this manager; showNotification goes through
        // NotificationManagerCompat instead.
        notificationManager = this.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Maps ShareData onto a framework builder: when thumbnail is null the large icon is decoded
     * from the resource id in shareData.level, and the big-picture style shows icon with subtitle
     * as summary. No content intent is set here; postNotification adds it before building.
     */
    private fun createBuilder(shareData: ShareData): Notification.Builder {
        val builder = Notification.Builder(context)
                .setContentTitle(shareData.title)
                .setSmallIcon(shareData.size)
                .setLargeIcon(shareData.thumbnail ?: BitmapFactory.decodeResource(context.resources, shareData.level))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setStyle(Notification.BigPictureStyle()
                        .setSummaryText(shareData.subtitle)
                        .bigPicture(shareData.icon))
        // setChannelId exists only from Android 8.0, where a notification must name a channel to
        // be shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID) // Channel ID
        }

        return builder
    }

    /**
     * FLAG_UPDATE_CURRENT makes a repeat request with the same request code and matching intent
     * replace the extras of the existing PendingIntent. From Android 12 a PendingIntent must state
     * its mutability, hence FLAG_IMMUTABLE there.
     */
    private val pendingIntentFlags: Int = if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

    /**
     * Sends one HIGH-priority stats event with kingdom "act_dssl", phylum "view", the round as
     * tribe and statsConst as counter.
     */
    private fun logStat(statsCode: Long, statsConst: String, currentRound: String) {
        val statsBuilder = StatsEvent.Builder(statsCode, StatsPriority.HIGH)
        statsBuilder.setKingdom("act_dssl")
                .setPhylum("view")
                .putTribe(currentRound)
                .setCounter(statsConst)
        // The event is built and sent at once; nothing is queued or returned.
        statsBuilder.build().send()

    }

    /**
     * Fills the collapsed layout's image and single text line.
     */
    private fun setCollapsedContent(contentView: RemoteViews, res: Int, subText: String) {
        contentView.setImageViewResource(R.id.image_view_collapsed, res)
        contentView.setTextViewText(R.id.notification_coll_subtitle, subText)
    }

    /**
     * Fills the expanded layout's image, title, subtitle and button label; all four views live in
     * R.layout.notification_expanded.
     */
    private fun setExpandedContent(contentView: RemoteViews, title: String, subText: String, btnText: String, res: Int) {
        contentView.setImageViewResource(R.id.image_view_expanded, res)
        contentView.setTextViewText(R.id.notification_title, title)
        contentView.setTextViewText(R.id.notification_subtitle, subText)
        contentView.setTextViewText(R.id.btnClick, btnText)
    }

    companion object {
        private const val CHANNEL_ID = "dssl_notifications_channel"

        /**
         * Set by the first call to either entry point and never cleared afterwards.
         */
        private var instance: NotificationCenter? = null

        /**
         * notificationId picks the layouts' content and is also the posted notification id and
         * PendingIntent request code; statCode independently picks the click payload and the view
         * event. For example id 16 with statCode 1004 shows the NASA texts, attaches 1621120L
         * "nc_take_test_again_click" and logs 1621110L "nc_take_test_again_view".
         */
        fun showNotification(context: Context, notificationId: Int, statCode: Int, currentRound: String) {
            if (instance == null) {
                instance = NotificationCenter(context)
            }
            val notificationAdapter = instance
            notificationAdapter?.let { adapter ->
                val notificationManagerCompat = NotificationManagerCompat.from(adapter.context)
                val notificationViewExpanded = RemoteViews(adapter.context.packageName, R.layout.notification_expanded)

                // Ids 12 and 19 produce the same expanded content, as do 13 and 20; 17, 18 and 16
                // share the take_test button label.
                when (notificationId) {
                    12 -> {
                        adapter.setExpandedContent(notificationViewExpanded,
                                adapter.context.getString(R.string.check_your_test_analysis), adapter.context.getString(R.string.evaluation_done),
                                adapter.context.getString(R.string.check_now), R.drawable.ic_noti_test_analy_exp)
                    }
                    13 -> {
                        adapter.setExpandedContent(notificationViewExpanded,
                                adapter.context.getString(R.string.your_earned_rewards), adapter.context.getString(R.string.congratulation_on_completing_the_test_we_are_got_some_rewards),
                                adapter.context.getString(R.string.check_rewards), R.drawable.ic_noti_gift_exp)
                    }
                    14 -> {
                        adapter.setExpandedContent(notificationViewExpanded,
                                adapter.context.getString(R.string.we_are_waiting_for_you), adapter.context.getString(R.string.sign_in_with_your_phone_number),
                                adapter.context.getString(R.string.login), R.drawable.ic_noti_man_with_mobile_exp)
                    }
                    15 -> {
                        adapter.setExpandedContent(notificationViewExpanded,
                                adapter.context.getString(R.string.you_are_just_step_away), adapter.context.getString(R.string.set_up_profile_take_discovery_test),
                                adapter.context.getString(R.string.set_up_profile), R.drawable.ic_noti_dssl_exp)
                    }
                    16 -> {
                        adapter.setExpandedContent(notificationViewExpanded,
                                adapter.context.getString(R.string.how_about_a_trip_nasa), adapter.context.getString(R.string.take_the_test_now_win_a_chance_to_go_to_nasa),
                                adapter.context.getString(R.string.take_test), R.drawable.ic_noti_nasa_exp)
                    }
                    17 -> {
                        adapter.setExpandedContent(notificationViewExpanded,
                                adapter.context.getString(R.string.mins_is_all_that_it_takes), adapter.context.getString(R.string.takes_the_test_in_and_complete),
                                adapter.context.getString(R.string.take_test), R.drawable.ic_noti_stopwatch_exp)
                    }
                    18 -> {
                        adapter.setExpandedContent(notificationViewExpanded,
                                adapter.context.getString(R.string.one_more_chance_for_you), adapter.context.getString(R.string.dont_worry_still_have_chance),
                                adapter.context.getString(R.string.take_test), R.drawable.ic_noti_sand_watch_exp)
                    }
                    19 -> {
                        adapter.setExpandedContent(notificationViewExpanded,
                                adapter.context.getString(R.string.check_your_test_analysis), adapter.context.getString(R.string.evaluation_done),
                                adapter.context.getString(R.string.check_now), R.drawable.ic_noti_test_analy_exp)
                    }
                    20 -> {
                        adapter.setExpandedContent(notificationViewExpanded,
                                adapter.context.getString(R.string.your_earned_rewards), adapter.context.getString(R.string.congratulation_on_completing_the_test_we_are_got_some_rewards),
                                adapter.context.getString(R.string.check_rewards), R.drawable.ic_noti_gift_exp)
                    }
                    21 -> {
                        adapter.setExpandedContent(notificationViewExpanded,
                                adapter.context.getString(R.string.take_sample_test_now), adapter.context.getString(R.string.the_more_you_practice_better_you_get),
                                adapter.context.getString(R.string.practice_now), R.drawable.ic_noti_sample_test_exp)
                    }
                    22 -> {
                        adapter.setExpandedContent(notificationViewExpanded,
                                adapter.context.getString(R.string.participation_certificate_noti), adapter.context.getString(R.string.congratulations_on_completing_test_show_your_certificate_to_friends),
                                adapter.context.getString(R.string.share_now), R.drawable.ic_noti_certificate_exp)
                    }
                    else -> {
                        // Unknown ids set only the image, so title, subtitle and button keep
                        // whatever the layout itself defines.
                        notificationViewExpanded.setImageViewResource(R.id.image_view_expanded, R.drawable.ic_noti_nasa_exp)
                    }
                }

                val notificationViewCollapsed = RemoteViews(adapter.context.packageName, R.layout.notification_collapsed)
                // Id 22 uses R.string.participation_certificate here but
                // participation_certificate_noti in the expanded view; unknown ids get the same
                // collapsed content as id 16.
                when (notificationId) {
                    12 -> {
                        adapter.setCollapsedContent(notificationViewCollapsed,
                                R.drawable.ic_noti_test_analysis_coll, adapter.context.getString(R.string.check_your_test_analysis))
                    }
                    13 -> {
                        adapter.setCollapsedContent(notificationViewCollapsed,
                                R.drawable.ic_noti_gift_coll, adapter.context.getString(R.string.your_earned_rewards))
                    }
                    14 -> {
                        adapter.setCollapsedContent(notificationViewCollapsed,
                                R.drawable.ic_noti_man_coll, adapter.context.getString(R.string.we_are_waiting_for_you))
                    }
                    15 -> {
                        adapter.setCollapsedContent(notificationViewCollapsed,
                                R.drawable.ic_noti_dssl_col, adapter.context.getString(R.string.you_are_just_step_away))
                    }
                    16 -> {
                        adapter.setCollapsedContent(notificationViewCollapsed,
                                R.drawable.ic_noti_nasa_col, adapter.context.getString(R.string.how_about_a_trip_nasa))
                    }
                    17 -> {
                        adapter.setCollapsedContent(notificationViewCollapsed,
                                R.drawable.ic_noti_stopwatch_col, adapter.context.getString(R.string.mins_is_all_that_it_takes))
                    }
                    18 -> {
                        adapter.setCollapsedContent(notificationViewCollapsed,
                                R.drawable.ic_noti_sand_clock_coll, adapter.context.getString(R.string.one_more_chance_for_you))
                    }
                    19 -> {
                        adapter.setCollapsedContent(notificationViewCollapsed,
                                R.drawable.ic_noti_test_analysis_coll, adapter.context.getString(R.string.check_your_test_analysis))
                    }
                    20 -> {
                        adapter.setCollapsedContent(notificationViewCollapsed,
                                R.drawable.ic_noti_gift_coll, adapter.context.getString(R.string.your_earned_rewards))
                    }
                    21 -> {
                        adapter.setCollapsedContent(notificationViewCollapsed,
                                R.drawable.ic_noti_sample_test_col, adapter.context.getString(R.string.take_sample_test_now))
                    }
                    22 -> {
                        adapter.setCollapsedContent(notificationViewCollapsed,
                                R.drawable.ic_noti_certificate_coll, adapter.context.getString(R.string.participation_certificate))
                    }
                    else -> {
                        adapter.setCollapsedContent(notificationViewCollapsed,
                                R.drawable.ic_noti_nasa_col, adapter.context.getString(R.string.how_about_a_trip_nasa))
                    }
                }

                val openNotificationActivity = Intent(adapter.context, SplashActivity::class.java)
                // SplashActivity receives the notification id under this key.
                openNotificationActivity.putExtra("NOTIFICATION_ID", notificationId)
                // Click event handed to the opened activity, chosen by the stat code
                val notificationStatsDetails: NotificationClickStatDetails? = when (statCode) {
                    // Stat codes 1995 and 995 yield identical details. For 996 through 1001 the
                    // round is replaced by an empty string; any code not listed gives null.
                    1995 -> {
                        NotificationClickStatDetails(1621122L, "nc_rewards_earned_click", currentRound)
                    }
                    993, 994 -> {
                        NotificationClickStatDetails(1621126L, "nc_check_test_analysis_click", currentRound)
                    }
                    995 -> {
                        NotificationClickStatDetails(1621122L, "nc_rewards_earned_click", currentRound)
                    }
                    996, 997 -> {
                        NotificationClickStatDetails(1621040L, "nc_drop_off_login_page_click", "")
                    }
                    998, 999 -> {
                        NotificationClickStatDetails(1621060L, "nc_drop_off_profile_setup_page_click", "")
                    }
                    1000, 1001 -> {
                        NotificationClickStatDetails(1621080L, "nc_drop_off_homepage_click", "")
                    }
                    1002, 1003 -> {
                        NotificationClickStatDetails(1621100L, "nc_drop_off_instruction_page_click", currentRound)
                    }
                    1004, 1005 -> {
                        NotificationClickStatDetails(1621120L, "nc_take_test_again_click", currentRound)
                    }
                    1006 -> {
                        NotificationClickStatDetails(1621126L, "nc_check_test_analysis_click", currentRound)
                    }
                    1007, 1008 -> {
                        NotificationClickStatDetails(1621133L, "nc_take_sample_test_click", currentRound)
                    }
                    1009 -> {
                        NotificationClickStatDetails(1621137L, "nc_view_certificate_click", currentRound)
                    }
                    else -> {
                        null
                    }
                }
                // The extra is added only when a payload was chosen, so for unlisted stat codes
                // the activity sees no "NotificationStatsDetail".
                notificationStatsDetails?.let { statsDetails ->
                    openNotificationActivity.putExtra("NotificationStatsDetail", statsDetails)
                }
                // Starting an activity from a non-Activity context needs a new task.
                openNotificationActivity.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // Distinct ids give distinct PendingIntents; reusing an id updates the earlier
                // one's extras through FLAG_UPDATE_CURRENT.
                val pendingOpenIntent = PendingIntent.getActivity(adapter.context, notificationId, openNotificationActivity, adapter.pendingIntentFlags)

                // Title and text are empty because the two custom views carry all visible content;
                // on Android 8.0 and later the notification goes to CHANNEL_ID.
                val notificationBuilder = NotificationCompat.Builder(adapter.context, CHANNEL_ID)
                        .setContentText("")
                        .setContentTitle("")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(pendingOpenIntent)
                        .setAutoCancel(true)
                        .setCustomBigContentView(notificationViewExpanded)
                        .setCustomContentView(notificationViewCollapsed)
                val mNotification = notificationBuilder.build()
                // Posting with an id already shown replaces that notification rather than adding a
                // second one.
                notificationManagerCompat.notify(notificationId, mNotification)

                // View event for the notification just shown
                when (statCode) {
                    // View events mirror the click table by stat code, but 996 and 997 log with
                    // the round here while their click payload uses an empty string.
                    1995 -> {
                        adapter.logStat(1621121L, "nc_rewards_earned_view", currentRound)
                    }
                    993, 994 -> {
                        adapter.logStat(1621125L, "nc_check_test_analysis_view", currentRound)
                    }
                    995 -> {
                        adapter.logStat(1621121L, "nc_rewards_earned_view", currentRound)
                    }
                    996, 997 -> {
                        adapter.logStat(1621030L, "nc_drop_off_login_page_view", currentRound)
                    }
                    998, 999 -> {
                        // Codes 998 through 1001 log with an empty round, matching their click
                        // payloads.
                        adapter.logStat(1621050L, "nc_drop_off_profile_setup_page_view", "")
                    }
                    1000, 1001 -> {
                        adapter.logStat(1621070L, "nc_drop_off_homepage_view", "")
                    }
                    1002, 1003 -> {
                        adapter.logStat(1621090L, "nc_drop_off_instruction_page_view", currentRound)
                    }
                    1004, 1005 -> {
                        adapter.logStat(1621110L, "nc_take_test_again_view", currentRound)
                    }
                    1006 -> {
                        adapter.logStat(1621125L, "nc_check_test_analysis_view", currentRound)
                    }
                    1007, 1008 -> {
                        // Codes 1007 through 1009 log through AnalyticsLogger instead of logStat,
                        // still at HIGH priority with phylum "view".
                        AnalyticsLogger.logEvent(1621132L, StatsPriority.HIGH, "view", "nc_take_sample_test_view", currentRound)
                    }
                    1009 -> {
                        AnalyticsLogger.logEvent(1621136L, StatsPriority.HIGH, "view", "nc_view_certificate_view", currentRound)
                    }
                    else -> {
                    }
                }
            }
        }

        /**
         * shareData.intent is wrapped as the content intent, and shareData.colorIndex serves both
         * as request code and notification id, so a later post with the same colorIndex replaces
         * the earlier notification.
         */
        fun postNotification(context: Context, shareData: ShareData) {
            if (instance == null) {
                instance = NotificationCenter(context)
            }
            val notificationAdapter = instance
            if (notificationAdapter != null) {
                try {
                    // Any exception from building or posting is printed and swallowed; the caller
                    // gets no signal and nothing is shown.
                    val builder = notificationAdapter.createBuilder(shareData)
                    // The notification id is the request code, so each notification keeps its own
                    // PendingIntent and extras.
                    builder.setContentIntent(
                            PendingIntent.getActivity(notificationAdapter.context, shareData.colorIndex,
                                    shareData.intent, notificationAdapter.pendingIntentFlags))
                    notificationAdapter.notificationManager.notify(shareData.colorIndex, builder.build())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

}
