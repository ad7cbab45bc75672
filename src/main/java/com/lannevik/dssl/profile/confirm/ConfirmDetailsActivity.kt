/*
 * A screen on which the student confirms the profile details loaded by StudentDetailsViewModel.
 * onCreate binds the studentDetails LiveData to ConfirmDetailsObserver, starts a load and hands
 * the confirm, not-me and back clicks to listener classes that get this activity. A notification
 * launch is logged once there, and trackConfirmClick logs the confirm click from studentDetails
 * through sendAnalyticsEvent.
 */
package com.lannevik.dssl.profile.confirm

import android.view.View
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import app.analytics.AnalyticsLogger
import app.studentdetails.vm.ConfirmBackClickListener
import app.studentdetails.vm.ConfirmClickListener
import app.studentdetails.vm.ConfirmDetailsObserver
import app.studentdetails.vm.NotMeClickListener
import app.studentdetails.vm.StudentDetailsViewModel
import app.common.CommonUtils
import app.stats.StatsEvent
import app.stats.StatsPriority
import com.lannevik.dssl.R
import com.lannevik.dssl.data.models.local.StudentDetails
import com.lannevik.dssl.data.models.local.StudentDetailsOlap
import com.lannevik.dssl.data.models.remote.City
import com.lannevik.dssl.data.models.remote.School
import com.lannevik.dssl.notification.NotificationClickStatDetails
import com.lannevik.uikit.widget.AppButton
import com.lannevik.uikit.widget.AppGradientTextView
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConfirmDetailsActivity : AppCompatActivity() {
    // The view lookup that kotlin-android-extensions generates; the Java listeners call it.
    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)

    val viewModel: StudentDetailsViewModel by viewModel()
    /**
     * While this is null, trackConfirmClick sends nothing.
     */
    @JvmField var studentDetails: StudentDetails? = null
    /**
     * Written by trackConfirmClick just before each confirm event is sent.
     */
    @JvmField var round = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 1000 reloads the details regardless of the result code or data; any
            // other code is ignored.
            1000 -> {
                viewModel.loadStudentDetails()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_details)
        CommonUtils.setTransparentStatusBar(this)
        // The observer is tied to this activity's lifecycle, so it only gets updates while the
        // activity is started and is removed on destroy.
        viewModel.studentDetails.observe(
            this, ConfirmDetailsObserver(
                this
            )
        )

        viewModel.loadStudentDetails()

        findViewById<AppButton>(R.id.confirm_button).setOnClickListener(
            ConfirmClickListener(
                this
            )
        )

        findViewById<AppGradientTextView>(R.id.confirm_not_me).setOnClickListener(
            NotMeClickListener(
                this
            )
        )

        findViewById<AppCompatImageView>(R.id.confirmation_back).setOnClickListener(
            ConfirmBackClickListener(
                this
            )
        )

        // Only launches that carry a NotificationClickStatDetails extra log a notification click,
        // with HIGH priority and the extra's eventId, counter and tribe.
        if (intent.hasExtra("NotificationStatsDetail")) {
            val notificationStatsDetails =
                intent.getParcelableExtra<NotificationClickStatDetails>("NotificationStatsDetail")

            if (notificationStatsDetails != null) {
                AnalyticsLogger.logEvent(
                    notificationStatsDetails.eventId,
                    StatsPriority.HIGH, "click",
                    notificationStatsDetails.counter, notificationStatsDetails.tribe
                )
            }
        }
    }

    fun trackConfirmClick(tribe: String) {
        studentDetails?.let {
            // For example, a profile whose main test is not yet completed is tagged round1; once
            // it is completed the tag becomes round2.
            round = if (!it.controlFlags.hasMainTestCompleted) "round1" else "round2"

            // A missing section or roll number is sent as an empty string; the model is serialized
            // to JSON and travels as the event's family.
            val model = StudentDetailsOlap(
                it.fullName, City(it.cityId, it.cityName), School(it.schoolUid, it.schoolName),
                it.grade.toInt(), it.section ?: "", it.rollNo ?: ""
            )
            val json = Gson().toJson(model)
            sendAnalyticsEvent(1620720, StatsPriority.HIGH, "click", "click_confirm_details", tribe, json, round)
        }
    }

    fun sendAnalyticsEvent(
        kingdom: Long,
        buildPriority: StatsPriority,
        phylum: String,
        counter: String,
        tribe: String,
        family: String,
        form: String
    ) {
        val builder = StatsEvent.Builder(kingdom, buildPriority)
        // The numeric id goes to the builder constructor, while the kingdom property is set to the
        // fixed "act_dssl" for every event sent here.
        builder.kingdom = "act_dssl"
        builder.phylum = phylum
        builder.counter = counter
        builder.withTribe(tribe)
        builder.withFamily(family)
        builder.withForm(form)
        builder.build().send()
    }

    companion object {

        const val NO_FLAGS = 0
    }
}
