/*
 * Runs the practice test list screen. onCreate sets up the layout and click listeners, sends the
 * user to NoInternetActivity when offline, and observes the view model's test list. It also stores
 * a "test_olap_family" value in preferences based on how the screen was opened. onResume asks the
 * view model to reload the tests. Adapter callbacks check connectivity and log analytics, then
 * either open WebViewActivity with the chosen test or build a share sheet. When the web view
 * returns, the stored family is switched to "practice_more".
 */
package com.lannevik.dssl.practice_test

import android.view.View
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsLogger
import app.common.AndroidUtils
import app.common.CommonUtils
import app.network.sheet.ShareBottomSheetDialog
import app.practicetest.ui.BackButtonClickListener
import app.practicetest.ui.PracticeTestAdapter
import app.practicetest.ui.PracticeTestLinkClickListener
import app.practicetest.ui.PracticeTestStateObserver
import app.practicetest.ui.PracticeTestViewModel
import app.practicetest.ui.ReferralShareDismissListener
import app.prefs.DsslPreferences
import app.stats.StatsEvent
import app.stats.StatsPriority
import app.webview.WebLinkType
import com.lannevik.dssl.NoInternetActivity
import com.lannevik.dssl.R
import com.lannevik.dssl.webview.ui.WebViewActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class PracticeTestActivity : AppCompatActivity(), PracticeTestAdapter.TestActionListener {
    // The view lookup that kotlin-android-extensions generates; the Java listeners call it.
    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)


    /**
     * Koin resolves the view model lazily on first access and scopes it to this activity.
     */
    val viewModel: PracticeTestViewModel by viewModel()
    @JvmField val tag = PracticeTestActivity::class.java.simpleName
    /**
     * Assigned in onCreate; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPrefUtil: DsslPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_practice_test)
        CommonUtils.setTransparentStatusBar(this)
        sharedPrefUtil = DsslPreferences(this)

        findViewById<ImageView>(R.id.backIcon).setOnClickListener(BackButtonClickListener(this))

        // onCreate does not return after this, so the observer, preferences and listeners below
        // are still set up while NoInternetActivity opens on top.
        if (!AndroidUtils.isNetworkConnected(this)) {
            startActivity(Intent(this, NoInternetActivity::class.java))
        }

        // The observer is bound to this activity's lifecycle, so it only gets list updates while
        // the screen is started.
        viewModel.practiceTests.observe(this, PracticeTestStateObserver(this))

        // A missing extra defaults to 1003, which takes the else branch. Only an explicit 1002
        // stores "practice_more"; any other value stores "sample_test".
        val navigatedFrom = intent.getIntExtra("test_navigation", 1003)
        if (navigatedFrom == 1002) {
            sharedPrefUtil.putString(key = "test_olap_family", value = "practice_more")
        } else {
            sharedPrefUtil.putString(key = "test_olap_family", value = "sample_test")
        }

        findViewById<ImageView>(R.id.lannevik_app).setOnClickListener(PracticeTestLinkClickListener(this))
        AndroidUtils.cancelNotification(applicationContext, 1007, 21)
        AndroidUtils.cancelNotification(applicationContext, 1008, 21)
    }

    override fun onResume() {
        super.onResume()
        // This runs on first start and again on every return, including from WebViewActivity or
        // NoInternetActivity, so the list is refetched each time.
        viewModel.loadPracticeTests()
    }

    /**
     * Builds one StatsEvent under the fixed kingdom "act_dssl". The action becomes the phylum, the
     * name the counter, contentId the record, the arbitrary value the tribe, the group the family
     * and pageName the genus. Omitted optional values are sent as empty strings, and the event is
     * sent right away.
     */
    fun trackEvent(
        eventId: Long,
        priority: StatsPriority?,
        eventAction: String?, eventName: String?, eventArbitrary: String? = "",
        eventGroup: String? = "", pageName: String? = "",
        contentId: String? = ""
    ) {
        StatsEvent.Builder(eventId, priority)
            .withKingdom("act_dssl")
            .withPhylum(eventAction)
            .withCounter(eventName)
            .withRecord(contentId)
            .withTribe(eventArbitrary)
            .withFamily(eventGroup)
            .withGenus(pageName)
            .build().send()
    }

    companion object{
        const val DEFAULT_CODE = 0
    }

    override fun onTestAction(linkType: WebLinkType, test: Test, family: String) {
        if (!AndroidUtils.isNetworkConnected(this)) {
            startActivity(Intent(this, NoInternetActivity::class.java))
        } else {
            // The family goes in as the genus, the test title as the species and the test id as a
            // string record.
            AnalyticsLogger.instance.logEvent(
                1620680L,
                StatsPriority.HIGH,
                "click",
                "click_start_sample_test",
                genus = family,
                species = test.title!!,
                record = test.id.toString()
            )
            // This can be null; when it is, the bundle carries only the test details.
            val studentDetails = viewModel.studentDetails
            val webViewIntent = Intent(this, WebViewActivity::class.java)

            val bundle = Bundle()
            // The link type goes straight onto the intent. putExtras below then merges the bundle
            // in, so all extras arrive together.
            webViewIntent.putExtra("link_type", linkType)
            bundle.putParcelable("test_details",test)
            studentDetails?.let { bundle.putParcelable("student_Details",it) }

            webViewIntent.putExtras(bundle)
            // Request code 1002 is the one onActivityResult checks for.
            startActivityForResult(webViewIntent, 1002)
        }
    }

    override fun onTestIdSelected(practiceAssignmentId: String) {
        if (!AndroidUtils.isNetworkConnected(this)) {
            startActivity(Intent(this, NoInternetActivity::class.java))
        } else {
            AnalyticsLogger.instance.logEvent(
                1621177L,
                StatsPriority.HIGH,
                "click",
                "invite_and_unlock_test",
                record = practiceAssignmentId
            )

            // The sheet takes its title and description from string resources, plus a fixed link
            // and the analytics fields it reports with.
            val sheet = ShareBottomSheetDialog.Builder(this).apply {
                title = getString(R.string.invite_friends_share_title)
                firstLine = getString(R.string.invite_friends_share_desc)
                secondLine = "https://links.example/invite"
                eventId = 1620500L
                setPriority(StatsPriority.HIGH)
                setEventAction("click")
                setEventName("click_invite_friends_app")
                eventValue = "home_screen"
            }.build()

            // A separate low-priority event with the same assignment id records that the share
            // sheet was viewed.
            AnalyticsLogger.instance.logEvent(
                eventId = 1621178L,
                priority = StatsPriority.LOW,
                phylum = "view",
                counter = "bottom_sheet_share_app",
                record = practiceAssignmentId
            )
            // The listener gets the sheet, this activity and the assignment id, so dismissal can
            // be handled for this specific test.
            sheet.setOnDismissListener(ReferralShareDismissListener(sheet, this, practiceAssignmentId))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code and data are ignored. Any return from request 1002 overwrites the family
        // that onCreate stored.
        if (requestCode == 1002) {
            sharedPrefUtil.putString(key = "test_olap_family", value = "practice_more")
        }
    }
}
