/*
 * Builds the home tab as a vertical stack of reusable card views, whose choice and order depend on
 * where the student stands in a two-round contest. onCreateView applies the saved locale and shows
 * a default stack, onViewCreated wires the click listeners, and onStart registers an observer on
 * the view model's details LiveData and then asks it to load. handleHomeState takes a loading,
 * error or success resource; on success it fills the round 1 cards and calls bindRoundState, which
 * picks one of the layout builders from server time, the round windows and the student's flags.
 * Most view lookups go through a per-view cache that onDestroyView clears.
 */
package com.lannevik.dssl.bottom_tabs.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lannevik.dssl.NoInternetActivity
import com.lannevik.dssl.R
import app.analytics.AnalyticsLogger
import com.lannevik.dssl.bootcamp.BootCampTracker
import com.lannevik.dssl.bootcamp.BootCampTrackerImpl
import com.lannevik.dssl.common.views.AppToolBar
import com.lannevik.dssl.common.views.ObservableScrollView
import com.lannevik.dssl.data.models.local.StudentDetails
import com.lannevik.dssl.data.models.remote.Configurations
import app.prefs.DsslPreferences as SharedPrefUtil
import app.webview.WebLinkType as LinkType
import app.webview2.WebViewLauncher as Router
import app.common.CommonUtils as AppUtils
import app.common.Resource
import app.common.AndroidUtils as Utils
import app.network.sheet.ShareBottomSheetDialog
import com.lannevik.dssl.webview.ui.WebViewActivity
import app.stats.StatsPriority
import app.stats.StatsPriority as Priority
import app.stats.StatsEvent
import app.dialog.sheet.AlertSheet as AppDialog
import com.lannevik.uikit.widget.AppButton
import com.lannevik.dssl.common.views.AppProgressWheel
import com.lannevik.uikit.widget.AppTextView
import com.clevertap.android.sdk.CleverTapAPI
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.home.listeners.AnalyticsCardAdapter as AnalyticsAdapter
import app.home.listeners.AnalyticsCard as AnalyticsItem
import app.home.listeners.ViewButtonClickedReference as AnalyticsItemClickListener
import app.home.listeners.CopyCodeClickedReference as AnalyticsItemCopyListener
import app.home.listeners.BranchCardClickListener as ViewResultClickListener
import app.home.listeners.BtcClaimDialogClickListener as RedeemCouponClickListener
import app.home.listeners.CouponRedeemClickListener as BtcDialogResultClickListener
import app.home.listeners.DialogCloseClickListener as CloseBtcDialogClickListener
import app.home.listeners.CopyCodeClickListener as CopyResultKeyClickListener
import app.home.listeners.PreviousSeasonClickListener as PreviousSeasonWinnersClickListener
import app.home.listeners.HomeDataObserver as HomeStateObserver
import app.home.listeners.DialogStateObserver as RefreshHomeStateObserver
import app.home.listeners.CombinedUserRoundData as HomeData
import app.home.listeners.StartTestClickListener
import app.home.listeners.StartDsslTestClickListener
import app.home.listeners.DSSLTestCardView as Round2TestState
import app.home.listeners.Round2State as Round2TestStatus
import app.home.listeners.Round2AnalyticsCardView as Round2ResultData
import app.home.listeners.Round2WinnersCardView as Round2WinnerData
import app.home.listeners.AlternateLoginView as MissedRoundData
import app.home.listeners.Round2DetailsView as Round2DetailsData
import app.home.listeners.WinnerListClickListener as WinnersListClickListener
import app.home.listeners.TestCardClickListener as Round2TestClickListener
import app.home.listeners.ResultKeysClickListener as OfflineResultKeyClickListener
import app.home.listeners.FirstItemSpacingDecoration as TopMarginItemDecoration
import app.home.listeners.InviteFriendsClickListener as HomeShareClickListener
import app.home.listeners.CertificateClickListener as ViewCertificateClickListener
import app.home.listeners.DsslTestButtonClickListener
import app.home.listeners.BookFreeClassClickListener
import app.home.listeners.FaqClickableSpan
import app.home.listeners.WhatsAppSubscribeClickListener
import app.home.listeners.SampleTestClickListener
import app.home.listeners.SyllabusClickListener
import app.home.listeners.HomeViewModel
import app.locale.LocaleManager
import androidx.recyclerview.widget.LinearSnapHelper
import kotlin.jvm.internal.Ref
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class HomeFragment : Fragment() {

    /**
     * These four are assigned only on the success paths of handleHomeState; description is set
     * only on the post-test path. Reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var description: String
    lateinit var btcDialogTitle: String
    lateinit var btcDialogBtnText: String
    lateinit var pointsBTCDialog: Array<String>
    /**
     * Holds the profile from the last successful load. bindRoundState reads the btc type, offline
     * result key and full name from this field rather than from its students parameter.
     */
    @JvmField var studentDetails: StudentDetails? = null

    /**
     * Makes the homepage view event fire once per fragment instance. Nothing resets it, so later
     * reloads and refreshes do not log that event again.
     */
    var homeViewLogged = false

    /**
     * bindRoundState overwrites both flags from the server configuration each time it gets past
     * its null checks. It does this before any layout builder runs, because the builders read
     * these fields to decide whether to add the offline result card or the round 2 winner card.
     */
    var round1ResultAnnounced: Boolean = false
    var round2ResultAnnounced: Boolean = false
    @JvmField var alertDialog: AppDialog? = null

    @JvmField var shareSheet: ShareBottomSheetDialog? = null
    lateinit var sharedPrefUtil: SharedPrefUtil
    lateinit var myRoot: ViewGroup
    lateinit var rootView: ViewGroup
    @JvmField var resultDialog: AppDialog? = null
    @JvmField var btcDialog: AppDialog? = null
    /**
     * Each layout builder that adds the WhatsApp card writes "Shortlisted" or "Notshortlisted"
     * here. When the card is left out, the last value stays.
     */
    @JvmField var shortlistStatus: String = " "
    /**
     * Set by bindRoundState only once the round 2 test is done. handleHomeState passes it into the
     * round 1 analytics card before calling bindRoundState, so on the first load that card gets an
     * empty string, and on later loads it gets the value from the previous run.
     */
    var round2Status: String = ""

    private val homeViewModel: HomeViewModel by viewModel()

    /**
     * Both are no-ops until onActivityCreated replaces them with closures that log the winner list
     * click.
     */
    var winnerListTrackerA: () -> Unit = {}

    var winnerListTrackerB: () -> Unit = {}

    /**
     * Each card is inflated once, lazily and with no parent, and every layout builder reuses the
     * same instance. A view can have only one parent, so each builder empties llinearLayout before
     * adding cards; otherwise addView would throw IllegalStateException. The cards are fragment
     * properties, so they outlive onDestroyView, and a recreated view hierarchy gets the same card
     * objects.
     */
    private val preTest by lazy { layoutInflater.inflate(R.layout.home_pre_test_layout, null)}
    private val freeSample by lazy {layoutInflater.inflate(R.layout.free_sample_test_card, null)}
    private val teacherAdvantage by lazy {layoutInflater.inflate(R.layout.layout_two_teacher_advantage, null)}
    private val share by lazy {layoutInflater.inflate(R.layout.share_layout, null)}
    private val previousSeason by lazy {layoutInflater.inflate(R.layout.previous_season_highlights_layout, null)}
    private val round2Winner by lazy {layoutInflater.inflate(R.layout.round2_winner_layout, null)}
    private val existingOffer by lazy {layoutInflater.inflate(R.layout.excisting_offer_layout, null)}
    private val analytics by lazy {layoutInflater.inflate(R.layout.analytics_layout, null)}
    private val certificate by lazy {layoutInflater.inflate(R.layout.participation_certificate_layout, null)}
    private val dsslTest by lazy {layoutInflater.inflate(R.layout.dssl_test_layout, null)}
    private val offlineResult by lazy {layoutInflater.inflate(R.layout.layout_ofline_result_card, null)}
    private val whatsApp by lazy {layoutInflater.inflate(R.layout.whats_app_update_layout, null)}

    /**
     * One adapter for all analytics cards. This class only ever appends to it: one round 1 card
     * per successful post-test load, and one round 2 card whenever updateRound2DetailsUI finds
     * that card visible.
     */
    private val analyticsListAdapter by lazy {
        AnalyticsAdapter(ArrayList(), AnalyticsItemCopyListener(this), AnalyticsItemClickListener(this))
    }
    /**
     * The single vertical container that every layout builder fills and then attaches to myRoot.
     * onCreateView creates it with the activity as context.
     */
    lateinit var llinearLayout : LinearLayout
    /**
     * Maps a view id to the view first found for it; getViewById fills it and onDestroyView
     * empties it.
     */
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Created on first use. The cast requires the fragment to be attached to an AppCompatActivity
     * at that moment. The first caller is onViewCreated, through initialize().
     */
    private val bootCampTracker : BootCampTracker by lazy { BootCampTrackerImpl(activity as AppCompatActivity, null) }

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Fills a stats event through its property setters rather than the chained with-calls, then
     * builds and sends it right away. attributeB may be null and is passed on unchanged.
     */
    fun trackEventWithDetails(
        logEventId: Long,
        priority: Priority,
        eventType: String,
        action: String,
        org1: String,
        attributeA: String = "",
        attributeB: String? = ""
    ) {
        val tracker = StatsEvent.Builder(logEventId, priority)
        tracker.category = "act_dssl"
        tracker.eventType = eventType
        tracker.eventName = action
        tracker.setPageName(org1)
        tracker.setAttributeA(attributeA)
        tracker.setAttributeB(attributeB)
        tracker.build().send()
    }

    /**
     * Logs a view of the WhatsApp card at high priority, passing the shortlist status text as the
     * last argument. The layout builders call it each time they add the card, so every rebuild
     * that includes the card logs again.
     */
    fun trackWhatsAppCardView(eventAction : String){
        AnalyticsLogger.logEvent(
            1621203,
            Priority.HIGH,
            "view",
            "whatsapp_subscription_card_view",
            eventAction
        )
    }

    /**
     * Returns the cached view for the id if there is one. Otherwise it searches the current
     * fragment view, caches a hit and returns it; it returns null on a miss or when there is no
     * view. Misses are not cached, so an id inside a card attached later is found at that point. A
     * cached view is still returned after its card has been removed from the stack. Because the
     * cast is unchecked, a wrong type argument only fails where the caller uses the result as that
     * type.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> getViewById(id: Int): T? {
        val cachedView = viewCache[id]
        if (cachedView != null) {
            return cachedView as T
        }
        // If not in the cache, find it and then cache it for future use
        val viewRef = view?.findViewById<View>(id)
        viewRef?.apply {
            viewCache[id] = this
            return this as T
        }
        return null
    }

    // Clear the cache when the view is destroyed
    override fun onDestroyView() {
        super.onDestroyView()
        // A new view hierarchy brings new view objects for the same ids. Without this clear, the
        // cache would keep returning views from the destroyed hierarchy.
        viewCache.clear()
    }

    /**
     * Builds the claim dialog only while btcDialog is null. The listeners therefore keep the
     * arguments from the first call, and later calls leave the existing dialog untouched. Its
     * lookups go to the dialog's own inflated view, because that view is not part of the fragment
     * hierarchy that getViewById searches.
     */
    fun showBtcClaimDialog(btnCode: String?, certificateUrl: String?, uniqueCode: Long, couponCode: String, studentId: String) {
        if (btcDialog == null) {

            val view: View = LayoutInflater.from(activity).inflate(R.layout.layout_btc_claim_dialog, null, false)
            val dialogBuilder = AppDialog.Builder(requireActivity())
            dialogBuilder.customView = view
            btcDialog = dialogBuilder.create()
            val viewResultBtn = view.findViewById<AppButton>(R.id.redeem_coupon_btn)
            val closeDialog = view.findViewById<AppCompatImageView>(R.id.close_btc_dialog)
            val redeem_coupon_copy = view.findViewById<LinearLayout>(R.id.redeem_coupon_copy)
            val redeem_coupon_code = view.findViewById<AppTextView>(R.id.redeem_coupon_code1)
            val btnDialogHeader = view.findViewById<AppTextView>(R.id.btc_dialog_header)
            val views5 = view.findViewById<View>(R.id.for_four_ten_grade)
            val views1 = view.findViewById<AppCompatTextView>(R.id.dialog_text1)
            val views3 = view.findViewById<AppCompatTextView>(R.id.dialog_text6)
            val views2 = view.findViewById<AppCompatTextView>(R.id.dialog_text5)
            val views4 = view.findViewById<AppCompatTextView>(R.id.dialog_text8)
            btnDialogHeader.text = resources.getString(R.string.view_analysis)
            views5.visibility = View.GONE
            // The result key field shows the certificateUrl argument. The same value also goes to
            // the result button's listener below.
            redeem_coupon_code?.run {
                redeem_coupon_code.text = certificateUrl
            }

            views4.text = """Voila! You can now view your test analysis!"""
            views2.text = """Click on “Season 5 test analysis”"""
            views1.text = """Copy the below result key"""
            views3.text = """Paste the result key"""


            Timber.d("Coupon Code :::" + redeem_coupon_code.text)
            redeem_coupon_copy.setOnClickListener(CopyResultKeyClickListener(this, redeem_coupon_code))
            // The button label is chosen once, when the dialog is first built, from whether the
            // learning app's package is installed at that moment.
            if (isLearningAppInstalled()){
                viewResultBtn.text = "View Result"
            }else{
                viewResultBtn.text = "Download BTLA"
            }
            viewResultBtn.setOnClickListener(BtcDialogResultClickListener(this, uniqueCode, studentId, certificateUrl, couponCode, btnCode))
            closeDialog.setOnClickListener(CloseBtcDialogClickListener(this))
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The stored language is applied before inflation so that every string resource in the
        // home layout resolves in it. A missing preference value falls back to "en".
        context?.let { context ->
            val localeHelper = LocaleManager.getInstance()
            val sharedPreferences: SharedPreferences = context.getSharedPreferences("dsslPref", Context.MODE_PRIVATE)
            val language = sharedPreferences.getString("language_key", "en") ?: "en"
            localeHelper.setLocale(context, Locale(language))
        }
        // sharedPrefUtil is set only when an activity is present. buildDefaultViews, a few steps
        // below, reads it, so it has to be set by then.
        activity?.let{
            sharedPrefUtil = SharedPrefUtil(it)
        }
        rootView = inflater.inflate(R.layout.fragment_home, container, false) as ViewGroup
        // The content container inside the inflated layout. Every layout builder empties it and
        // then re-adds llinearLayout.
        myRoot = rootView.findViewById<View>(R.id.llDefaultContentLayout) as LinearLayout
        llinearLayout = LinearLayout(activity)
        llinearLayout.orientation = LinearLayout.VERTICAL
        buildDefaultViews()
        return rootView
    }


    /**
     * Default stack used on first creation, after every activity result and on refreshHome, before
     * any data arrives. The order is sample test, pre-test, offer, analytics, test, certificate,
     * the optional WhatsApp card and share.
     */
    fun buildDefaultViews(){
        llinearLayout.removeAllViews()
        myRoot.removeAllViews()
        llinearLayout.addView(getFreeSampleView())
        llinearLayout.addView(getPreTestView())
        llinearLayout.addView(getExistingOfferView())
        llinearLayout.addView(getAnalyticsView())
        llinearLayout.addView(getDsslTestView())
        llinearLayout.addView(getCertificateView())
        // The same opt-in check appears in every builder. After removeAllViews the remove branch
        // has nothing to remove, so for a user who opted in through the app the card is simply
        // left out.
        if (sharedPrefUtil.getBoolean("whatsapp_opt_in_app", false)){
            llinearLayout.removeView(getWhatsAppView())
        }else{
            llinearLayout.addView(getWhatsAppView())
        }
        llinearLayout.addView(getShareView())
        myRoot.addView(llinearLayout)

    }

    /**
     * bindRoundState uses this after round 2 closes, for a student who missed round 1, while round
     * 2 results are not announced. The stack is previous season highlights, teacher card, WhatsApp
     * and share.
     */
    fun afterRound2NotParticipatedR1() {
        Timber.d("HomeFragment afterRound2NotParticipatedR1 ")
        llinearLayout.removeAllViews()
        myRoot.removeAllViews()
        llinearLayout.addView(previousSeason)
        llinearLayout.addView(teacherAdvantage)
        if (sharedPrefUtil.getBoolean("whatsapp_opt_in_app", false)){
            llinearLayout.removeView(getWhatsAppView())
        }else{
            llinearLayout.addView(getWhatsAppView())
            shortlistStatus = "Notshortlisted"
            trackWhatsAppCardView("Notshortlisted")
        }
        llinearLayout.addView(share)
        myRoot.addView(llinearLayout)
        // This button is inside the previous season card, so it can be found only after that card
        // is attached above. If getViewById had looked it up earlier, the miss would have returned
        // null here as well.
        val viewCertificateBtn = getViewById<AppCompatButton>(R.id.previousseasonwinner)
        viewCertificateBtn?.setOnClickListener(PreviousSeasonWinnersClickListener(this))
    }

    /**
     * The round 2 winner card is added only when round 2 results are announced. bindRoundState
     * also calls this for a student who was not shortlisted when results are not out, replacing
     * the stack that r2AnnouncedNotShortlisted had just built.
     */
    fun afterRound2ShortlistedMissedRound2() {
        Timber.d("HomeFragment afterRound2ShortlistedMisserRound2 ")
        llinearLayout.removeAllViews()
        myRoot.removeAllViews()
        llinearLayout.addView(certificate)
        if (round2ResultAnnounced) {
            llinearLayout.addView(round2Winner)
        }
        if (sharedPrefUtil.getBoolean("whatsapp_opt_in_app", false)){
            llinearLayout.removeView(getWhatsAppView())
        }else{
            llinearLayout.addView(getWhatsAppView())
            shortlistStatus = "Shortlisted"
            trackWhatsAppCardView("Shortlisted")
        }
        llinearLayout.addView(teacherAdvantage)
        llinearLayout.addView(existingOffer)
        llinearLayout.addView(analytics)
        llinearLayout.addView(share)
        myRoot.addView(llinearLayout)
    }

    /**
     * Used after round 2 closes, before results, for a shortlisted student who took round 2.
     * WhatsApp comes first, then offer, analytics, teacher, certificate and share; there is no
     * test card.
     */
    fun afterRound2ShortlistedTakenR2() {
        Timber.d("HomeFragment afterRound2ShortlistedUserTakenR2 ")
        llinearLayout.removeAllViews()
        myRoot.removeAllViews()
        if (sharedPrefUtil.getBoolean("whatsapp_opt_in_app", false)){
            llinearLayout.removeView(getWhatsAppView())
        }else{
            llinearLayout.addView(getWhatsAppView())
            shortlistStatus = "Shortlisted"
            trackWhatsAppCardView("Shortlisted")
        }
        llinearLayout.addView(existingOffer)
        llinearLayout.addView(analytics)
        llinearLayout.addView(teacherAdvantage)
        llinearLayout.addView(certificate)
        llinearLayout.addView(share)
        myRoot.addView(llinearLayout)
    }

    /**
     * bindRoundState calls this before round 2 opens, for a shortlisted student. It has the same
     * card order as duringRoundShortlistedR1, with the test card first.
     */
    fun beforeRound2StartShortlistedR1() {
        Timber.d("HomeFragment beforeRound2StartShortlisted ")
        llinearLayout.removeAllViews()
        myRoot.removeAllViews()
        llinearLayout.addView(dsslTest)
        if (sharedPrefUtil.getBoolean("whatsapp_opt_in_app", false)){
            llinearLayout.removeView(getWhatsAppView())
        }else{
            llinearLayout.addView(getWhatsAppView())
            shortlistStatus = "Shortlisted"
            trackWhatsAppCardView("Shortlisted")
        }
        llinearLayout.addView(existingOffer)
        llinearLayout.addView(analytics)
        llinearLayout.addView(teacherAdvantage)
        llinearLayout.addView(certificate)
        llinearLayout.addView(share)
        myRoot.addView(llinearLayout)
    }

    /**
     * The offline result card appears only once round 1 results are announced.
     * duringRound2NotParticipatedR1 reuses this method unchanged.
     */
    fun beforeRound2NotParticipatedR1() {
        Timber.d("HomeFragment beforeRound2startNotParticipatedR1 ")
        llinearLayout.removeAllViews()
        myRoot.removeAllViews()
        if (round1ResultAnnounced) {
            llinearLayout.addView(offlineResult)
        }
        llinearLayout.addView(teacherAdvantage)
        if (sharedPrefUtil.getBoolean("whatsapp_opt_in_app", false)){
            llinearLayout.removeView(getWhatsAppView())
        }else{
            llinearLayout.addView(getWhatsAppView())
            shortlistStatus = "Notshortlisted"
            trackWhatsAppCardView("Notshortlisted")
        }
        llinearLayout.addView(share)
        myRoot.addView(llinearLayout)
    }

    /**
     * Used between round 1 closing and round 2 opening, for a student who was not shortlisted,
     * once round 1 results are announced. The offline result card always leads.
     */
    fun beforeRound2NotShortlistedR1() {
        Timber.d("HomeFragment beforeRound2startNotShortlisted ")
        llinearLayout.removeAllViews()
        myRoot.removeAllViews()
        llinearLayout.addView(offlineResult)
        llinearLayout.addView(certificate)
        if (sharedPrefUtil.getBoolean("whatsapp_opt_in_app", false)) {
            llinearLayout.removeView(getWhatsAppView())
        } else {
            llinearLayout.addView(getWhatsAppView())
            shortlistStatus = "Notshortlisted"
            trackWhatsAppCardView("Notshortlisted")
        }
        llinearLayout.addView(teacherAdvantage)
        llinearLayout.addView(existingOffer)
        llinearLayout.addView(analytics)
        llinearLayout.addView(share)
        myRoot.addView(llinearLayout)
    }

    /**
     * Cancels the same four reminder id pairs that handleHomeState schedules, then records them as
     * scheduled so that later loads do not schedule them again. Without an activity it does
     * nothing, and the flag is not set either.
     */
    fun scheduleHomeNotifications() {
        val activity = activity
        if (activity != null) {
            Utils.cancelNotification(activity, 1000, 16)
            Utils.cancelNotification(activity, 1001, 16)
            Utils.cancelNotification(activity, 1007, 21)
            Utils.cancelNotification(activity, 1008, 21)
            sharedPrefUtil.putBoolean("isHomeDropNotificationScheduled", true)
        }
    }

    /**
     * Has no stack of its own; it shows the same cards as beforeRound2NotParticipatedR1.
     */
    fun duringRound2NotParticipatedR1() {
        Timber.d("HomeFragment duringRound2NotParticipatedR1 ")
        beforeRound2NotParticipatedR1()
    }

    /**
     * Plain accessors over the lazy cards; the first call to each one inflates that card.
     */
    fun getShareView(): View {
        return share
    }

    fun getCertificateView(): View {
        return certificate
    }

    fun getFreeSampleView(): View {
        return freeSample
    }

    fun getWhatsAppView(): View {
        return whatsApp
    }

    fun getPreTestView(): View {
        return preTest
    }

    fun getAnalyticsView(): View {
        return analytics
    }

    fun getOfflineResultView(): View {
        return offlineResult
    }

    fun getDsslTestView(): View {
        return dsslTest
    }

    fun getTeacherAdvantageView(): View {
        return teacherAdvantage
    }

    fun getRound2WinnerView(): View {
        return round2Winner
    }

    fun getExistingOfferView(): View {
        return existingOffer
    }

    /**
     * Public accessors; inside this class they are used interchangeably with the properties they
     * return.
     */
    fun getAnalyticsAdapter(): AnalyticsAdapter {
        return analyticsListAdapter
    }

    fun getViewModel(): HomeViewModel {
        return homeViewModel
    }

    /**
     * Used while round 2 is open, for a shortlisted student who still has attempts left. The test
     * card leads.
     */
    fun duringRound2ShortlistedR1() {
        Timber.d("HomeFragment duringRound2Shortlisted ")
        llinearLayout.removeAllViews()
        myRoot.removeAllViews()
        llinearLayout.addView(dsslTest)
        if (sharedPrefUtil.getBoolean("whatsapp_opt_in_app", false)){
            llinearLayout.removeView(getWhatsAppView())
        }else{
            llinearLayout.addView(getWhatsAppView())
            shortlistStatus = "Shortlisted"
            trackWhatsAppCardView("Shortlisted")
        }
        llinearLayout.addView(existingOffer)
        llinearLayout.addView(analytics)
        llinearLayout.addView(teacherAdvantage)
        llinearLayout.addView(certificate)
        llinearLayout.addView(share)
        myRoot.addView(llinearLayout)
    }

    /**
     * Used while round 2 is open, for a shortlisted student who has finished the round 2 test. The
     * test card is left out.
     */
    fun duringRound2ShortlistedAfterTest() {
        Timber.d("HomeFragment duringRound2ShortlistedAfterTest ")
        llinearLayout.removeAllViews()
        myRoot.removeAllViews()
        if (sharedPrefUtil.getBoolean("whatsapp_opt_in_app", false)){
            llinearLayout.removeView(getWhatsAppView())
        }else{
            llinearLayout.addView(getWhatsAppView())
            shortlistStatus = "Shortlisted"
            trackWhatsAppCardView("Shortlisted")
        }
        llinearLayout.addView(existingOffer)
        llinearLayout.addView(analytics)
        llinearLayout.addView(teacherAdvantage)
        llinearLayout.addView(certificate)
        llinearLayout.addView(share)
        myRoot.addView(llinearLayout)
    }

    /**
     * Used while round 2 is open, for a student who was not shortlisted. Like
     * beforeRound2NotShortlistedR1, it leads with the offline result and certificate cards.
     */
    fun duringRound2NotShortlistedR1() {
        Timber.d("HomeFragment duringRound2NotShorlisted ")
        llinearLayout.removeAllViews()
        myRoot.removeAllViews()
        llinearLayout.addView(offlineResult)
        llinearLayout.addView(certificate)
        if (sharedPrefUtil.getBoolean("whatsapp_opt_in_app", false)){
            llinearLayout.removeView(getWhatsAppView())
        }else{
            llinearLayout.addView(getWhatsAppView())
            shortlistStatus = "Shortlisted"
            trackWhatsAppCardView("Shortlisted")
        }
        llinearLayout.addView(teacherAdvantage)
        llinearLayout.addView(existingOffer)
        llinearLayout.addView(analytics)
        llinearLayout.addView(share)
        myRoot.addView(llinearLayout)
    }

    /**
     * Used after round 2 closes, for a shortlisted student who missed it, only while results are
     * not announced. On that call path the winner card check does not add the card.
     */
    fun showRound2ClosedShortlistedMissed() {
        Timber.d("HomeFragment r2ClosedShortlistedMissedR2 ")
        llinearLayout.removeAllViews()
        myRoot.removeAllViews()
        llinearLayout.addView(certificate)
        if (round2ResultAnnounced) {
            llinearLayout.addView(round2Winner)
        }
        if (sharedPrefUtil.getBoolean("whatsapp_opt_in_app", false)){
            llinearLayout.removeView(getWhatsAppView())
        }else{
            llinearLayout.addView(getWhatsAppView())
            shortlistStatus = "Shortlisted"
            trackWhatsAppCardView("Shortlisted")
        }
        llinearLayout.addView(teacherAdvantage)
        llinearLayout.addView(existingOffer)
        llinearLayout.addView(analytics)
        llinearLayout.addView(share)
        myRoot.addView(llinearLayout)
    }

    /**
     * Used while round 2 is open, for a shortlisted student who has run out of retakes. Unlike
     * duringRound2ShortlistedR1, it leaves out the offer card.
     */
    fun showRound2ExhaustedLayout() {
        Timber.d("HomeFragment duringRound2Shortlisted ")
        llinearLayout.removeAllViews()
        myRoot.removeAllViews()
        llinearLayout.addView(dsslTest)
        if (sharedPrefUtil.getBoolean("whatsapp_opt_in_app", false)){
            llinearLayout.removeView(getWhatsAppView())
        }else{
            llinearLayout.addView(getWhatsAppView())
            shortlistStatus = "Shortlisted"
            trackWhatsAppCardView("Shortlisted")
        }
        llinearLayout.addView(analytics)
        llinearLayout.addView(teacherAdvantage)
        llinearLayout.addView(certificate)
        llinearLayout.addView(share)
        myRoot.addView(llinearLayout)
    }

    /**
     * Used between the two round windows, for a student who was not shortlisted, while round 1
     * results are not yet announced.
     */
    fun r1ClosedR1ParticipatedUser() {
        Timber.d("HomeFragment r1ClosedR1ParticipatedUser ")
        llinearLayout.removeAllViews()
        myRoot.removeAllViews()
        llinearLayout.addView(certificate)
        if (round2ResultAnnounced) {
            llinearLayout.addView(round2Winner)
        }
        if (sharedPrefUtil.getBoolean("whatsapp_opt_in_app", false)){
            llinearLayout.removeView(getWhatsAppView())
        }else{
            llinearLayout.addView(getWhatsAppView())
            shortlistStatus = "Notshortlisted"
            trackWhatsAppCardView("Notshortlisted")
        }
        llinearLayout.addView(existingOffer)
        llinearLayout.addView(analytics)
        llinearLayout.addView(share)
        myRoot.addView(llinearLayout)
    }

    /**
     * Used after round 2 closes with results announced, for a student who missed round 1. On that
     * call path the winner card check always passes.
     */
    fun r2AnnouncedNotParticipatedR1() {
        Timber.d("HomeFragment r2AnnouncedNotParticipatedR1 ")
        llinearLayout.removeAllViews()
        myRoot.removeAllViews()
        if (round2ResultAnnounced) {
            llinearLayout.addView(round2Winner)
        }
        llinearLayout.addView(teacherAdvantage)
        if (sharedPrefUtil.getBoolean("whatsapp_opt_in_app", false)){
            llinearLayout.removeView(getWhatsAppView())
        }else{
            llinearLayout.addView(getWhatsAppView())
            shortlistStatus = "Notshortlisted"
            trackWhatsAppCardView("Notshortlisted")
        }
        llinearLayout.addView(share)
        myRoot.addView(llinearLayout)
    }

    /**
     * Used for a not-shortlisted student at any time outside the two earlier windows. When round 2
     * results are not announced, bindRoundState replaces this stack straight away with
     * afterRound2ShortlistedMissedRound2.
     */
    fun r2AnnouncedNotShortlisted() {
        Timber.d("HomeFragment r2AnnouncedNotShortlisted ")
        llinearLayout.removeAllViews()
        myRoot.removeAllViews()
        llinearLayout.addView(certificate)
        if (round2ResultAnnounced) {
            llinearLayout.addView(round2Winner)
        }
        if (sharedPrefUtil.getBoolean("whatsapp_opt_in_app", false)){
            llinearLayout.removeView(getWhatsAppView())
        }else{
            llinearLayout.addView(getWhatsAppView())
            shortlistStatus = "Notshortlisted"
            trackWhatsAppCardView("Notshortlisted")
        }
        llinearLayout.addView(teacherAdvantage)
        llinearLayout.addView(existingOffer)
        llinearLayout.addView(analytics)
        llinearLayout.addView(share)
        myRoot.addView(llinearLayout)
    }

    /**
     * Used after round 2 closes with results announced, for a shortlisted student who missed round
     * 2. The winner card leads.
     */
    fun r2AnnouncedShortlistedMissedR2() {
        Timber.d("HomeFragment r2AnnouncedShortlistedMissedR2 ")
        llinearLayout.removeAllViews()
        myRoot.removeAllViews()
        if (round2ResultAnnounced) {
            llinearLayout.addView(round2Winner)
        }
        if (sharedPrefUtil.getBoolean("whatsapp_opt_in_app", false)){
            llinearLayout.removeView(getWhatsAppView())
        }else{
            llinearLayout.addView(getWhatsAppView())
            shortlistStatus = "Shortlisted"
            trackWhatsAppCardView("Shortlisted")
        }
        llinearLayout.addView(existingOffer)
        llinearLayout.addView(analytics)
        llinearLayout.addView(teacherAdvantage)
        llinearLayout.addView(share)
        myRoot.addView(llinearLayout)
    }

    /**
     * Used after round 2 closes with results announced, for a shortlisted student who took round
     * 2. Analytics come before the offer here.
     */
    fun r2AnnouncedShortlistedtakenR2() {
        Timber.d("HomeFragment r2AnnouncedShortlistedtakenR2 ")
        llinearLayout.removeAllViews()
        myRoot.removeAllViews()
        if(round2ResultAnnounced) {
            llinearLayout.addView(round2Winner)
        }
        llinearLayout.addView(analytics)
        llinearLayout.addView(existingOffer)
        if (sharedPrefUtil.getBoolean("whatsapp_opt_in_app", false)){
            llinearLayout.removeView(getWhatsAppView())
        }else{
            llinearLayout.addView(getWhatsAppView())
            shortlistStatus = "Shortlisted"
            trackWhatsAppCardView("Shortlisted")
        }
        llinearLayout.addView(teacherAdvantage)
        llinearLayout.addView(certificate)
        llinearLayout.addView(share)
        myRoot.addView(llinearLayout)
    }

    /**
     * Without a context it does nothing. Without a connection it opens the offline screen for a
     * result under request code 999 instead of loading. That result reaches onActivityResult,
     * which rebuilds the default stack and calls this method again.
     */
    fun checkNetworkAndLoad() {
        if (context == null) {
            return
        }
        if (!Utils.isNetworkConnected(context!!)) {
            context?.let {
                startActivityForResult(
                    NoInternetActivity.createIntent(it),
                    999
                )
            }
            return
        }
        getViewModel().loadInitialData()
    }

    override fun onResume() {
        super.onResume()
        // Resets the greeting text on every resume. The !! throws if welcome_message cannot be
        // found in the current view.
        getViewById<AppTextView>(R.id.welcome_message)!!.text = "Hello "
    }

    /**
     * Every activity result reloads, whatever the request or result code, including 999 and 1021,
     * onto the default cards, as refreshHome does.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        buildDefaultViews()
        checkNetworkAndLoad()
    }

    @SuppressLint("SetTextI18n")
    override fun onStart() {
        Timber.d("HomeFragment onStart before super")
        super.onStart()
        Timber.d("HomeFragment onStart after super")
        // Logged before observing, so they show whether an observer from an earlier start is still
        // registered.
        Timber.d("HomeFragment onStart 1:" + (getViewModel().detailsLiveData.hasActiveObservers()))
        Timber.d("HomeFragment onStart 2:" + (getViewModel().detailsLiveData.hasObservers()))

        // Uses viewLifecycleOwner so that LiveData removes the observer when the view is
        // destroyed. Each onStart registers a fresh HomeStateObserver instance.
        getViewModel().detailsLiveData.observe(this.viewLifecycleOwner, HomeStateObserver(this))

        checkNetworkAndLoad()
    }

    /**
     * Dispatches on the ordinal of the resource status, so the declaration order of that enum
     * decides which branch runs, as the labels below note. On success it reveals the common views
     * and stores the profile and preferences, then takes one of two paths. Students who finished
     * the main test or hold an offline result key get the post-test cards; the rest get the
     * pre-test cards. Both paths call bindRoundState, but the post-test path does so only after
     * round 1 has closed. Reminder and attribute handling follow.
     */
    fun handleHomeState(resource: Resource<HomeData>) {

        val priority = Priority.HIGH
        when (resource.status.ordinal) {
            // success
            0 -> {

                // These !! lookups require each id to be in the base layout or in a card currently
                // attached. whatsapp_card uses a safe call because that card is left out for users
                // who opted in through the app.
                getViewById<ConstraintLayout>(R.id.free_sample_test_cardView)!!.visibility = View.VISIBLE
                getViewById<ConstraintLayout>(R.id.whatsapp_card)?.visibility = View.VISIBLE
                getViewById<AppProgressWheel>(R.id.progress_bar)!!.visibility = View.GONE
                getViewById<AppTextView>(R.id.welcome_message)!!.visibility = View.VISIBLE
                getViewById<AppTextView>(R.id.home_faq_link)!!.visibility = View.VISIBLE
                getViewById<ConstraintLayout>(R.id.home_share_lay)!!.visibility = View.VISIBLE
                getViewById<AppTextView>(R.id.tv_top_message_title)!!.visibility = View.VISIBLE

                val allUserData = resource.data
                Timber.d("All User data: $allUserData")

                if (null != allUserData) {
                    val students = allUserData.userActiveProfile

                    if (null != students) {
                        // The page label, "post test" or "pre test", comes from the main test flag
                        // at the first successful load only.
                        if (!homeViewLogged) {
                            homeViewLogged = true
                            trackEvent(
                                1620440, priority, "view", "dssl_homepage_view",
                                if (students.controlFlags.hasMainTestCompleted) {
                                    "post test"
                                } else {
                                    "pre test"
                                }
                            )
                        }
                        // Unlike the one-time event above, this one is sent on every successful
                        // load once the main test is done.
                        if (students.controlFlags.hasMainTestCompleted) {
                            trackEvent(
                                1620860,
                                Priority.LOW,
                                "view",
                                "view_homepage_after_taking_test",
                                ""
                            )
                        }
                        //Store the grade value in the shared pref
                        sharedPrefUtil.putString(
                            "selected_grade_name",
                            students.grade
                        )
                        studentDetails = students
                        // resultKey stays empty unless the server sent a non-empty offline key.
                        // That key alone is enough to take the post-test path below.
                        var resultKey = ""
                        val offlineKey = students.offlineResultKey
                        if (null != offlineKey && !offlineKey.equals("")) {
                            resultKey = offlineKey
                        }
                        getViewById<AppTextView>(R.id.student_name)!!.text =
                            students.firstName + "!"
                        Timber.d("Whats App update FLAG : ${studentDetails?.isWhatsAppOptIn}")
                        // The server's opt-in is copied only while the in-app flag is false.
                        // Nothing here sets whatsapp_opt_in_app back to false, so once it is true,
                        // a later server value of false still leaves the card out.
                        if (!sharedPrefUtil.getBoolean("whatsapp_opt_in_app", false)) {
                            if (studentDetails?.isWhatsAppOptIn == true) {
                                sharedPrefUtil.putBoolean(
                                    "whatsapp_opt_in",
                                    true
                                )
                                sharedPrefUtil.putBoolean(
                                    "whatsapp_opt_in_app",
                                    true
                                )
                            } else {
                                sharedPrefUtil.putBoolean(
                                    "whatsapp_opt_in",
                                    false
                                )
                            }
                        }
                        // The else-if below tests the exact complement of this condition, so
                        // exactly one of the two paths runs for a loaded profile.
                        if (students.controlFlags.hasMainTestCompleted || resultKey != "") {
                            Timber.d("User Completed the main test  $resultKey")
                            getViewById<ConstraintLayout>(R.id.dssl_test_layout_view)!!.visibility = View.GONE
                            getViewById<ConstraintLayout>(R.id.home_pre_test)!!.visibility = View.GONE
                            getViewById<ConstraintLayout>(R.id.free_sample_test_cardView)!!.visibility = View.GONE
                            //Post test Home Page
                            setTestSectionsVisibility(View.VISIBLE)
                            // Prefers the offline key over the profile's result key. An empty
                            // offline key falls back to students.resultKey, which may be null; the
                            // two uses below turn a null into an empty string.
                            val round1ResultKey: String? = if (resultKey.isEmpty()) {
                                students.resultKey
                            } else {
                                resultKey
                            }
                            val viewResultBtn = getViewById<AppCompatButton>(R.id.view_result_btn)
                            val viewResultKey = round1ResultKey ?: ""
                            viewResultBtn?.run {
                                this.setOnClickListener(
                                    ViewResultClickListener(
                                        this@HomeFragment,
                                        "https://app.results.example/proddsslresult?result=", viewResultKey, 1620930, "click_unlock_rewards"
                                    )
                                )
                            }
                            getViewById<RecyclerView>(R.id.anlaytics_list_rv)!!.visibility = View.VISIBLE
                            getViewById<AppCompatTextView>(R.id.analytic_card_title)!!.visibility = View.VISIBLE
                            // Appends a round 1 card on each successful post-test load. The card
                            // carries round2Status as it stood before this load's bindRoundState
                            // call.
                            getAnalyticsAdapter().addCard(
                                AnalyticsItem(
                                    getString(R.string.view_dssl_round1_analysis),
                                    getString(R.string.download_lannevik_app_for_test_analysis),
                                    round1ResultKey ?: "",
                                    "https://app.results.example/proddsslresult?result=",
                                    getString(R.string.result_key_copied),
                                    1620880,
                                    "click_check_result", round2Status, "round1"
                                )
                            )
                            // The post-test path loads the grade three points, description and
                            // image. The pre-test path below loads the grade four to ten points
                            // with different dialog texts.
                            pointsBTCDialog =
                                resources.getStringArray(R.array.pointsForGradeThree)
                            description = resources.getString(R.string.grade_three_btc_desc)
                            getViewById<ImageView>(R.id.book_trial)!!.setImageResource(R.drawable.btc_grade_three_img)
                            btcDialogTitle = resources.getString(R.string.claim_yout_rewards)
                            btcDialogBtnText = resources.getString(R.string.download_btla_text)
                            getViewById<TextView>(R.id.btc_card_header)!!.text = resources.getString(R.string.claim_yout_rewards)
                            val redeemCouponCode = getViewById<AppTextView>(R.id.redeem_coupon_code)!!
                            val unlockedCouponCode = students.unlockedCouponCode
                            val redeemCouponBtn = getViewById<AppCompatButton>(R.id.redeem_coupon_btn)!!
                            redeemCouponCode.text = unlockedCouponCode
                            getViewById<TextView>(R.id.lannevik_bcc_desc)!!.text = Html.fromHtml(description)
                            redeemCouponBtn.setOnClickListener(
                                RedeemCouponClickListener(
                                    this,
                                    unlockedCouponCode,
                                    "https://app.results.example/proddsslresult?result=",
                                    pointsBTCDialog,
                                    btcDialogTitle,
                                    btcDialogBtnText
                                )
                            )

                            //Status of round2
                            val shortlistedUser =
                                students.controlFlags.isShortListedForRound2
                            // Both times default to 0 when absent. Here they are compared as raw
                            // server values; bindRoundState treats them as seconds and multiplies
                            // them by 1000.
                            val configurationDate = allUserData.currentTime ?: 0L
                            val round1ClosesOn = allUserData.configurations?.round1ControlFlags?.round1Window?.closesOn ?: 0L

                            // The comparison is strict: when currentTime equals closesOn, neither
                            // this block nor the next runs. The same happens when both values are
                            // missing and default to 0.
                            if (configurationDate > round1ClosesOn) {
                                Timber.d("Prepare round 2 data running.....=$configurationDate||$round1ClosesOn")
                                bindRoundState(
                                    allUserData.configurations,
                                    students,
                                    configurationDate
                                )
                            }
                            // Covers a student who is not shortlisted and completed the test while
                            // round 1 was still open. The top message here is fixed text, not
                            // taken from the configuration.
                            if (!shortlistedUser && configurationDate < round1ClosesOn) {
                                Timber.d("Prepare round 2 not  data running.. checking =$configurationDate||$round1ClosesOn")
                                setTestSectionsVisibility(View.VISIBLE)
                                getViewById<ImageView>(R.id.title_image)!!.setImageResource(R.drawable.ic_post_test)
                                setTopMessage(
                                    "You’ve completed the test. Great job!",
                                    "",
                                    ""
                                )

                            }
                            // The boot camp tracker is refreshed only on this post-test path.
                            bootCampTracker.refresh()
                        } else if (!students.controlFlags.hasMainTestCompleted && resultKey == "") {
                            //Still not taken the test
                            Timber.d("Not given Round1 test")
                            val configurationDate = allUserData.currentTime ?: 0L
                            val round1ClosesOn = allUserData.configurations?.round1ControlFlags?.round1Window?.closesOn ?: 0L

                            // Before round 1 closes, the test and pre-test cards are shown; from
                            // closesOn on they are hidden. For example, currentTime 100 with
                            // closesOn 200 shows them.
                            getViewById<ConstraintLayout>(R.id.dssl_test_layout_view)!!.visibility =
                                if (configurationDate < round1ClosesOn) View.VISIBLE else View.GONE
                            getViewById<ConstraintLayout>(R.id.home_pre_test)!!.visibility =
                                if (configurationDate < round1ClosesOn) View.VISIBLE else View.GONE
                            getViewById<ConstraintLayout>(R.id.free_sample_test_cardView)!!.visibility =
                                if (configurationDate < round1ClosesOn) View.VISIBLE else View.GONE
                            getViewById<ConstraintLayout>(R.id.free_sample_test_cardView)!!.visibility = View.VISIBLE
                            // The analytics, coupon and certificate sections appear only after
                            // round 1 has closed. At exactly closesOn they stay hidden.
                            setTestSectionsVisibility(if (configurationDate > round1ClosesOn) View.VISIBLE else View.GONE)

                            // Unit never equals 0, so this block does not run
                            if (Unit.equals(0)) {
                                val postTestTitle =
                                    allUserData.configurations?.round1Statements?.r1ParticipatedUser?.title.toString()
                                val postTestDesc1 =
                                    allUserData.configurations?.round1Statements?.r1ParticipatedUser?.subtitle.toString()
                                val postTestDesc2 =
                                    allUserData.configurations?.round1Statements?.r1ParticipatedUser?.message.toString()
                                Timber.d("Change Post Test ..--> $postTestTitle")
                                setTopMessage(postTestTitle, postTestDesc1, postTestDesc2)
                            }
                            getViewById<RelativeLayout>(R.id.test_taken_layout)!!.visibility = View.GONE
                            pointsBTCDialog = resources.getStringArray(R.array.pointsForGradeFourToTen)
                            btcDialogTitle = resources.getString(R.string.unlock_boot_camp)
                            btcDialogBtnText = resources.getString(R.string.claim_now)
                                // With the retake limit reached, both start buttons become
                                // contact-support entries and the sample and pre-test areas are
                                // hidden. Otherwise the same views are put back to their start
                                // state. This is needed because getViewById hands back the same
                                // view objects, which a previous load may have changed.
                                if (students.controlFlags.assessmentRetakeLimitReached) {
                                    AnalyticsLogger.logEvent(
                                        1621165,
                                        priority,
                                        "view",
                                        "view_limit_exhausted_screen"
                                    )

                                    getViewById<AppCompatButton>(R.id.btn_start_dssl_test_1)!!.isClickable =
                                        false
                                    getViewById<AppCompatButton>(R.id.btn_start_dssl_test)!!.text =
                                        getString(R.string.contact_support)
                                    getViewById<AppCompatButton>(R.id.btn_start_dssl_test_1)!!.text =
                                        getString(R.string.contact_support)
                                    getViewById<TextView>(R.id.dssl_test_participation1_tv_1)!!.visibility =
                                        View.GONE
                                    getViewById<AppTextView>(R.id.exhausted_attempts_tv_1)!!.visibility =
                                        View.VISIBLE
                                    getViewById<AppTextView>(R.id.exhausted_attempts_tv)!!.visibility =
                                        View.VISIBLE
                                    getViewById<ConstraintLayout>(R.id.free_sample_test_cardView)!!.visibility =
                                        View.GONE
                                    getViewById<LinearLayout>(R.id.pretest_lay)!!.visibility =
                                        View.GONE
                                    getViewById<LinearLayout>(R.id.support_lay)!!.visibility =
                                        View.VISIBLE

                                } else {
                                    getViewById<AppCompatButton>(R.id.btn_start_dssl_test_1)!!.isClickable =
                                        true
                                    getViewById<AppCompatButton>(R.id.btn_start_dssl_test)!!.text =
                                        getString(R.string.start_the_test)
                                    getViewById<AppCompatButton>(R.id.btn_start_dssl_test_1)!!.text =
                                        getString(R.string.start_the_test_home)
                                    getViewById<TextView>(R.id.dssl_test_participation1_tv_1)!!.visibility =
                                        View.VISIBLE
                                    getViewById<AppTextView>(R.id.exhausted_attempts_tv_1)!!.visibility =
                                        View.GONE
                                    getViewById<ConstraintLayout>(R.id.free_sample_test_cardView)!!.visibility =
                                        View.VISIBLE
                                }

                                // Both branches rebuild the stack from scratch, replacing the
                                // default stack. The sample card is dropped once every practice
                                // test is done; otherwise it leads, followed by the fixed top
                                // message.
                                if (students.controlFlags.hasAllPracticeTestsCompleted) {
                                    getFreeSampleView().visibility = View.GONE
                                    llinearLayout.removeAllViews()
                                    myRoot.removeAllViews()
                                    llinearLayout.addView(getPreTestView())
                                    if (sharedPrefUtil.getBoolean("whatsapp_opt_in_app", false)){
                                        llinearLayout.removeView(getWhatsAppView())
                                    }else {
                                        llinearLayout.addView(getWhatsAppView())
                                        shortlistStatus = "Notshortlisted"
                                        trackWhatsAppCardView("Notshortlisted")
                                    }
                                    llinearLayout.addView(getShareView())
                                    myRoot.addView(llinearLayout)
                                } else {
                                    getFreeSampleView().visibility = View.VISIBLE
                                    getViewById<ConstraintLayout>(R.id.free_sample_test_cardView)!!.visibility =
                                        View.VISIBLE
                                    getViewById<CardView>(R.id.title_layout)!!.visibility = View.VISIBLE
                                    getViewById<AppTextView>(R.id.tv_top_message_description1)!!.visibility = View.VISIBLE
                                    Timber.d("Home newUserHasNotCompletedAllPracticeTest::::")
                                    llinearLayout.removeAllViews()
                                    myRoot.removeAllViews()
                                    llinearLayout.addView(getFreeSampleView())
                                    llinearLayout.addView(getPreTestView())
                                    if (sharedPrefUtil.getBoolean("whatsapp_opt_in_app", false)){
                                        llinearLayout.removeView(getWhatsAppView())
                                    }else{
                                        llinearLayout.addView(getWhatsAppView())
                                        shortlistStatus = "Notshortlisted"
                                        trackWhatsAppCardView("Notshortlisted")
                                    }
                                    llinearLayout.addView(getShareView())
                                    myRoot.addView(llinearLayout)
                                    setTopMessage(
                                        "It’s time for some real challenge!",
                                        "",
                                        "Welcome to Round 1 of\nDiscovery School Super League Season 5"
                                    )
                                }



                            // The two start buttons get different listener classes carrying the
                            // same profile. bindRoundState, called right after, sets
                            // btn_start_dssl_test's listener again whenever it gets past its null
                            // checks, and the last assignment wins. It also returns early when
                            // currentTime is null.
                            getViewById<AppCompatButton>(R.id.btn_start_dssl_test_1)?.run {
                                setOnClickListener(StartTestClickListener(this@HomeFragment, students))
                            }

                            getViewById<AppCompatButton>(R.id.btn_start_dssl_test)?.run {
                                setOnClickListener(StartDsslTestClickListener(this@HomeFragment, students))
                            }

                            //Status of round2
                            bindRoundState(allUserData.configurations, students, allUserData.currentTime)
                        }

                        val activity = activity
                        if (activity != null) {
                            // If the main test is done or retakes are exhausted, the reminders are
                            // cancelled through scheduleHomeNotifications and one more id pair is
                            // cancelled. Otherwise the four reminders are scheduled once, guarded
                            // by the preference flag, so reloads do not schedule duplicates.
                            if (students.controlFlags.hasMainTestCompleted || students.controlFlags.assessmentRetakeLimitReached) {
                                scheduleHomeNotifications()
                                this.activity?.let {
                                    Utils.cancelNotification(it, 1004, 18)
                                    Utils.cancelNotification(it, 1005, 18)
                                }
                            } else {
                                if (!sharedPrefUtil.getBoolean("isHomeDropNotificationScheduled", false)) {
                                    Utils.scheduleOneTimeAlarm(activity, 10, 1000, 16)
                                    Utils.scheduleDailyAlarmTomorrow(activity, 17, 0, 1001, 16)
                                    Utils.scheduleOneTimeAlarm(activity, 10, 1007, 21, "round1")
                                    Utils.scheduleDailyAlarmTomorrow(activity, 18, 0, 1008, 21, "round1")
                                    sharedPrefUtil.putBoolean("isHomeDropNotificationScheduled", true)
                                }
                            }
                            // While each of these two flags stays true, every successful load sets
                            // its subscriber attribute again and cancels its reminder group again.
                            if (students.controlFlags.hasSeenResultOnBtla) {
                                AppUtils.setSubscriberAttribute(
                                    requireActivity(),
                                    "checked result",
                                    null
                                )
                                Utils.cancelSecondaryReminders(
                                    activity
                                )
                            }

                            if (students.controlFlags.hasRedeemedCouponOnBtla) {
                                AppUtils.setSubscriberAttribute(
                                    requireActivity(),
                                    "claimed scholarship",
                                    null
                                )
                                Utils.cancelPrimaryReminders(
                                    activity
                                )
                            }
                        }
                    }
                }
            }
            // error
            1 -> {
                // Only hides the wheel and shows the error text. The cards keep whatever
                // visibility the loading state gave them.
                getViewById<AppProgressWheel>(R.id.progress_bar)!!.visibility = View.GONE
                getViewById<AppTextView>(R.id.error_text)!!.visibility = View.VISIBLE
            }
            // loading
            2 -> {
                // Hides the common views, the test cards and the round 1 result sections while the
                // wheel spins; the success branch shows them again.
                getViewById<ConstraintLayout>(R.id.free_sample_test_cardView)!!.visibility = View.GONE
                getViewById<AppTextView>(R.id.welcome_message)!!.visibility = View.GONE
                getViewById<ConstraintLayout>(R.id.whatsapp_card)?.visibility = View.GONE
                getViewById<AppTextView>(R.id.tv_top_message_title)!!.visibility = View.GONE
                getViewById<AppProgressWheel>(R.id.progress_bar)!!.visibility = View.VISIBLE
                setTestSectionsVisibility(View.GONE)
                getViewById<ConstraintLayout>(R.id.home_share_lay)!!.visibility = View.GONE
                getViewById<ConstraintLayout>(R.id.dssl_test_layout_view)!!.visibility = View.GONE
                getViewById<ConstraintLayout>(R.id.home_pre_test)!!.visibility = View.GONE
                getViewById<AppTextView>(R.id.home_faq_link)!!.visibility = View.GONE
            }
        }
    }

    /**
     * Chooses the round 2 era stack and top message from the server time and the round windows,
     * all converted from seconds to milliseconds. It then fills the round 2 test card and passes
     * winner, analytics and login data to updateRound2DetailsUI. Students fall into three groups:
     * missed round 1 with no offline key, not shortlisted, and shortlisted; each group then splits
     * by time window. It returns at once for a null configuration and does nothing when the time
     * is null.
     */
    @SuppressLint("SetTextI18n")
    fun bindRoundState(allUserData: Configurations?,
        students: StudentDetails,
        configurationDate: Long?
    ) {

        val priority = Priority.HIGH
        if (allUserData == null) {
            return
        }

        if (configurationDate != null) {

            val round2Window = allUserData.round2ControlFlags.round2Window
            val studentControlFlags = students.controlFlags

            // Example: a server time of 1,500 seconds becomes 1,500,000 ms. The window bounds are
            // scaled the same way, so every comparison below is in milliseconds.
            val currentTimestamp = configurationDate * 1000L
            val r1ResultAnnouncedTimeWindow =
                allUserData.round1ControlFlags.round1Window.closesOn * 1000L
            val round2OpensDay = round2Window.opensOn * 1000L
            val round2EndsDay = round2Window.closesOn * 1000L
            Timber.d("Round 1 window::" + formatDate(r1ResultAnnouncedTimeWindow))
            Timber.d("Round 2 window::" + formatDate(round2OpensDay) + "-" + formatDate(round2EndsDay))
            val shortlistedUser = studentControlFlags.isShortListedForRound2
            val hasTakenFinalTest = studentControlFlags.hasRound2TestCompleted
            val limitReached = studentControlFlags.round2RetakeLimitReached
            // Read from the studentDetails field set by handleHomeState, not from the students
            // parameter. When called from there, both are the same profile.
            val btcType = studentDetails?.btcType ?: ""
            // Written to the fragment fields before any layout builder runs below, because those
            // builders read the fields.
            round2ResultAnnounced = allUserData.round2ControlFlags.isRound2ResultAnnounced
            round1ResultAnnounced = allUserData.round1ControlFlags.isRound1ResultAnnounced
            Timber.d("Round 1 results declared::$round1ResultAnnounced")
            Timber.d("Round 2 results declared::$round2ResultAnnounced")
            Timber.d("Server Time" + currentTimestamp + " -- " + formatDate(currentTimestamp) + " -- " + System.currentTimeMillis())
            // The profile id keys the one-time flag below, so each profile on the device sends the
            // qualification event once. An unset id reads as -1 and all such profiles share one
            // key.
            val userId = sharedPrefUtil.getInt("activeProfileId", -1)
            if (shortlistedUser) {
                if (!sharedPrefUtil.getBoolean("send_shorlisted_ct_event_$userId", false)) {
                    // Pushes btc_type to the CleverTap profile and then sends the qualification
                    // event with the values below. Each call is skipped when no default CleverTap
                    // instance is returned.
                    val clevertap = HashMap<String, Any?>()
                    clevertap["btc_type"] = btcType
                    Timber.d("Clever Tap ::" + clevertap)
                    val profileUpdate =
                        CleverTapAPI.getDefaultInstance(activity?.applicationContext)
                    profileUpdate?.let {
                        it.pushProfile(clevertap)
                    }

                    // Uses the device clock at the moment of sending, not the server time used for
                    // the windows.
                    val timestamp = System.currentTimeMillis()
                    val valuesMap = HashMap<String, Any>()
                    valuesMap["Product"] = "DSSL"
                    valuesMap["Event Action"] = "View"
                    valuesMap["Priority"] = "P0"
                    valuesMap["Season"] = "5"
                    valuesMap["Student_Id"] = sharedPrefUtil.getInt("userId", -1).toString()
                    val resultKey = studentDetails?.offlineResultKey ?: ""
                    valuesMap["offline_result_key"] = resultKey
                    valuesMap["btc_type"] = btcType
                    val studentName = studentDetails?.fullName ?: ""
                    valuesMap["result_key_student_name"] = studentName
                    valuesMap["Profile Creation Timestamp"] = timestamp
                    val clevertapValues =
                        CleverTapAPI.getDefaultInstance(activity?.applicationContext)
                    clevertapValues?.let {
                        it.pushEvent("dssl_qualified_for_round_2_viewed", valuesMap)
                    }

                    // Set after the attempt whether or not a CleverTap instance existed, so the
                    // event is tried at most once per profile key.
                    sharedPrefUtil.putBoolean("send_shorlisted_ct_event_$userId", true)
                }
            }
            // Defaults that the branches below may replace. Both end up in the details passed to
            // updateRound2DetailsUI.
            var winnersListAction: () -> Unit = {}
            val round1TestTaken = students.controlFlags.hasMainTestCompleted
            val round2ResultAnnouncementStatements = allUserData.round2ResultAnnouncementStatements
            var loginOtherNumberAction: () -> Unit = {}
            // Hidden first; each branch that needs the top message shows it again.
            getViewById<View>(R.id.top_message_view)!!.visibility = View.GONE
            // Stays UNKNOWN unless the shortlisted before-round-2 path or the
            // open-with-test-pending path sets it; see the visibility rule after the branches.
            var round2State = Round2TestState(Round2TestStatus.UNKNOWN, "")
            var btcData = Round2ResultData()
            // Both bounds are exclusive. With opensOn 100 s and closesOn 200 s (100,000 and
            // 200,000 ms): 99,999 gives "yet_to_start", 150,000 gives "started", and exactly
            // 100,000 or 200,000 gives "ended".
            val btnText = if (currentTimestamp < round2OpensDay) {
                "yet_to_start"
            } else if (currentTimestamp in (round2OpensDay + 1)..round2EndsDay - 1) {
                "started"
            } else {
                "ended"
            }
            val hasOfflineResultKey =
                studentDetails?.offlineResultKey != null && studentDetails?.offlineResultKey != ""
            // Left unassigned here; every branch below assigns it before it is read at the end.
            var showLoginOtherNumber: Boolean
            // Branch for a student who missed round 1. The three checks inside are separate ifs,
            // not a chain, so when several match, each one rebuilds the stack and replaces the top
            // message, and the last wins. For example, during round 2 with results not announced,
            // the first builds beforeRound2NotParticipatedR1 and the second rebuilds the same
            // cards with a different message.
            if (!round1TestTaken && !hasOfflineResultKey) {
                Timber.d("Not first Round Completed and not have offline key: ")
                showLoginOtherNumber = currentTimestamp > r1ResultAnnouncedTimeWindow
                val appBarListener: () -> Unit = {
                    trackEvent(
                        1621192,
                        Priority.LOW,
                        "click",
                        "click_login_other_number_missed_round_1",
                        btnText
                    )
                }
                // In this branch the top message shows only after round 1 has closed.
                getViewById<View>(R.id.top_message_view)!!.visibility = if (currentTimestamp > r1ResultAnnouncedTimeWindow) View.VISIBLE else View.GONE
                trackEvent(
                    1621191,
                    priority,
                    "view",
                    "view_round1_missed_page",
                    btnText
                )
                if (currentTimestamp > r1ResultAnnouncedTimeWindow &&
                    !shortlistedUser &&
                    !hasTakenFinalTest
                ) {

                    Timber.d("Use case: r1_missed_user")
                    if (!round2ResultAnnounced) {
                        setTopMessage(allUserData.round1Statements.r1MissedUser.title,
                            allUserData.round1Statements.r1MissedUser.subtitle,
                            allUserData.round1Statements.r1MissedUser.message)
                        beforeRound2NotParticipatedR1()
                    }

                    Timber.d("Use case: r1_closed_missed_r1")
                    if (currentTimestamp > round2OpensDay &&
                        currentTimestamp < round2EndsDay
                    ) {
                        setTopMessage(
                            allUserData.round1Statements.r1ClosedMissedR1.title,
                            allUserData.round1Statements.r1ClosedMissedR1.subtitle,
                            allUserData.round1Statements.r1ClosedMissedR1.message)
                        duringRound2NotParticipatedR1()
                    }

                    if (currentTimestamp > round2EndsDay) {
                        if (round2ResultAnnounced) {
                            Timber.d("Use case: r2_winners_list_missed_r1_r2")
                            setTopMessage(allUserData.round2Statements.r2WinnersListMissedR1R2.title,
                                allUserData.round2Statements.r2WinnersListMissedR1R2.subtitle,
                                allUserData.round2Statements.r2WinnersListMissedR1R2.message)
                            r2AnnouncedNotParticipatedR1()
                        } else {
                            Timber.d("Use case: r1ClosedR2ClosedMissedR1R2")
                            setTopMessage(allUserData.round2Statements.r1ClosedR2ClosedMissedR1R2.title,
                                allUserData.round2Statements.r1ClosedR2ClosedMissedR1R2.subtitle,
                                allUserData.round2Statements.r1ClosedR2ClosedMissedR1R2.message)
                            afterRound2NotParticipatedR1()
                        }
                    }
                }
                // The winners list action is set whenever round 2 results are announced,
                // independent of the time checks above.
                if (round2ResultAnnounced) {
                    winnersListAction = MissedRound1WinnersListAction(round1TestTaken, hasTakenFinalTest, this)
                }
                loginOtherNumberAction = appBarListener
            } else if (!shortlistedUser) {
                Timber.d("when not isShortlistedForRound2, is running...")
                // Strictly between round 1 closing and round 2 opening. Which stack appears
                // depends on whether round 1 results are announced.
                if (currentTimestamp in (r1ResultAnnouncedTimeWindow + 1)..round2OpensDay - 1) {
                    Timber.d("Use Case: r1_closed_r1_not_shortlisted_user")
                    if (round1ResultAnnounced) {
                        setTopMessage(allUserData.round1Statements.r1ClosedR1NotShortlistedUser.title,
                            allUserData.round1Statements.r1ClosedR1NotShortlistedUser.subtitle,
                            allUserData.round1Statements.r1ClosedR1NotShortlistedUser.message)
                        beforeRound2NotShortlistedR1()
                    } else {
                        Timber.d("Use Case: r1_closed_r1_participated_user")
                        setTopMessage(allUserData.round1Statements.r1ClosedR1ParticipatedUser.title,
                            allUserData.round1Statements.r1ClosedR1ParticipatedUser.subtitle,
                            allUserData.round1Statements.r1ClosedR1ParticipatedUser.message)
                        r1ClosedR1ParticipatedUser()
                    }
                    showLoginOtherNumber = false
                } else if (currentTimestamp in (round2OpensDay + 1)..round2EndsDay - 1) {
                    Timber.d("During Round 2 not shorlisted for round 2")
                    setTopMessage(allUserData.round2Statements.r2ResultsAnnouncedR1NotShortlisted.title,
                        allUserData.round2Statements.r2ResultsAnnouncedR1NotShortlisted.subtitle,
                        allUserData.round2Statements.r2ResultsAnnouncedR1NotShortlisted.message)
                    duringRound2NotShortlistedR1()
                    showLoginOtherNumber = false
                }
                else {
                    // Catches every other time: anything up to round 1 closing, the exact opening
                    // instant, and anything from round 2's close on. It first builds the announced
                    // stack; if round 2 results are not out, it rebuilds with
                    // afterRound2ShortlistedMissedRound2 and overwrites the message.
                    Timber.d("Use Case: r2_results_announced_r1_not_shortlisted")
                    setTopMessage(allUserData.round2Statements.r2ResultsAnnouncedR1NotShortlisted.title,
                        allUserData.round2Statements.r2ResultsAnnouncedR1NotShortlisted.subtitle,
                        allUserData.round2Statements.r2ResultsAnnouncedR1NotShortlisted.message)
                    r2AnnouncedNotShortlisted()
                    if(!sharedPrefUtil.getBoolean(
                            "whatsapp_opt_in_app", false)){
                        getViewById<TextView>(R.id.whats_app_title)!!.text = "Get Updates on WhatsApp"
                    }

                    if (!round2ResultAnnounced) {
                        Timber.d("Use Case: r2_closed_r2_not_shortlisted")
                        setTopMessage(
                            allUserData.round2Statements.r2ClosedR2NotShortlisted.title,
                            allUserData.round2Statements.r2ClosedR2NotShortlisted.subtitle,
                            allUserData.round2Statements.r2ClosedR2NotShortlisted.message)
                        afterRound2ShortlistedMissedRound2()
                        if(!sharedPrefUtil.getBoolean(
                                "whatsapp_opt_in_app", false)){
                            getViewById<TextView>(R.id.whats_app_title)!!.text = "Get Updates on WhatsApp"
                        }
                    }
                    showLoginOtherNumber = true
                }
                // Shown for every not-shortlisted case, overriding the GONE set near the top of
                // this method.
                getViewById<View>(R.id.top_message_view)!!.visibility = View.VISIBLE
                AnalyticsLogger.logEvent(
                    1621193,
                    priority,
                    "view",
                    "view_post_round1_completion_page",
                    "not_shortlisted"
                )
            } else {
                //User shorlisted for round 2
                Timber.d("User shorlisted for round 2 block running.")
                // Branch for a shortlisted student, split into before round 2 opens, strictly
                // during it, strictly after it, and the two exact edges. The edges only set
                // showLoginOtherNumber to false.
                if (currentTimestamp < round2OpensDay) {
                    // Before Round 2

                    Timber.d("when isShortlistedForRound2, is running::Before Round 2")

                    getViewById<View>(R.id.top_message_view)!!.visibility = View.VISIBLE
                    Timber.d("Use Case: r1_closed_before_r2_shortlisted")
                    setTopMessage(allUserData.round2Statements.r1ClosedBeforeR2Shortlisted.title,
                        allUserData.round2Statements.r1ClosedBeforeR2Shortlisted.subtitle,
                        allUserData.round2Statements.r1ClosedBeforeR2Shortlisted.message)
                    getViewById<ImageView>(R.id.title_image)!!.setImageResource(R.drawable.ic_congratulation)
                    beforeRound2StartShortlistedR1()


                    // These lookups run after the stack rebuild, so any of these ids that sits
                    // inside a card has to belong to a card attached by that rebuild, or the !!
                    // throws.
                    getViewById<TextView>(R.id.winners_title)!!.text = getString(R.string.round_2_certificate_title)
                    round2State = Round2TestState(Round2TestStatus.YET_TO_START, getString(R.string.practice_now))
                    getViewById<LinearLayout>(R.id.ll_test_slot_ends)!!.visibility = View.GONE
                    getViewById<LinearLayout>(R.id.llstartDate)!!.visibility = View.VISIBLE
                    getViewById<LinearLayout>(R.id.llendDate)!!.visibility = View.VISIBLE
                    getViewById<TextView>(R.id.start_date)!!.text = formatDate(round2OpensDay)
                    getViewById<TextView>(R.id.end_date)!!.text = formatDate(round2EndsDay)

                    if(! sharedPrefUtil.getBoolean(
                            "whatsapp_opt_in_app", false)) {
                            getViewById<TextView>(R.id.whats_app_title)!!.text = "Get Updates on WhatsApp"
                    }
                    // Whole days until round 2 opens, at least 1; see daysBetween.
                    val daysdiff = daysBetween(currentTimestamp, round2OpensDay).toString()
                    trackEventWithDetails(
                        1621193,
                        priority,
                        "view",
                        "view_post_round1_completion_page",
                        "shortlisted",
                        daysdiff
                    )
                    showLoginOtherNumber = false
                } else if (currentTimestamp in (round2OpensDay + 1)..round2EndsDay - 1) {
                        // The title comes from a string resource and both descriptions are cleared
                        // first. The setTopMessage call in each sub-branch below then replaces the
                        // title, and each description when it is non-blank.
                        getViewById<View>(R.id.top_message_view)!!.visibility = View.VISIBLE
                        getViewById<AppTextView>(R.id.tv_top_message_title)!!.text =
                            AppUtils.fromHtml2(
                                getString(R.string.congratulations))
                        getViewById<AppTextView>(R.id.tv_top_message_description1)!!.text = ""
                        getViewById<AppTextView>(R.id.tv_top_message_description2)!!.text = ""
                        getViewById<AppTextView>(R.id.tv_top_message_description1)!!.visibility =
                            View.GONE
                        getViewById<AppTextView>(R.id.tv_top_message_description2)!!.visibility =
                            View.GONE
                        //When hasTakenFinalTest false
                        if (!hasTakenFinalTest) {
                            if (limitReached) {
                                Timber.d("Use Case: r2_open_r2_limit_exceeded")
                                setTopMessage(allUserData.round2Statements.r2OpenR2LimitExceeded.title,
                                    allUserData.round2Statements.r2OpenR2LimitExceeded.subtitle,
                                    allUserData.round2Statements.r2OpenR2LimitExceeded.message)
                                getViewById<AppCompatTextView>(R.id.nasa_card_title)!!.text = "Start Round 2"
                                // Zeroes all four margins of the start button's existing layout
                                // params in place. The stack rebuild that follows triggers a new
                                // layout pass.
                                getViewById<AppCompatButton>(R.id.btn_start_dssl_test)!!.layoutParams.let {
                                    val marginParams = it as ViewGroup.MarginLayoutParams
                                    marginParams.setMargins(0,0,0,0)
                                }
                                showRound2ExhaustedLayout()
                                getViewById<AppTextView>(R.id.exhausted_attempts_tv)!!.visibility = View.VISIBLE

                                if(! sharedPrefUtil.getBoolean("whatsapp_opt_in_app", false)) {
                                    getViewById<TextView>(R.id.whats_app_title)!!.text = "Get Updates on WhatsApp"
                                }

                                getViewById<TextView>(R.id.winners_title)!!.text = "Thanks for participating!"
                                val daysdiff = daysBetween(currentTimestamp, round2EndsDay).toString()
                                trackEventWithDetails(
                                    1621194,
                                    priority,
                                    "view",
                                    "view_round2_schedule_started",
                                    "exhausted",
                                    daysdiff
                                )
                                getViewById<LinearLayout>(R.id.llstartDate)!!.visibility = View.GONE
                                getViewById<LinearLayout>(R.id.llendDate)!!.visibility = View.GONE
                                getViewById<LinearLayout>(R.id.ll_test_slot_ends)!!.visibility =
                                    View.VISIBLE
                                getViewById<AppCompatTextView>(R.id.tv_test_slot_ends_date)!!.text =
                                    formatDate(round2EndsDay)
                                // After the branches, this state's CTA text becomes the start
                                // button label, and the test card stays visible.
                                round2State = Round2TestState(Round2TestStatus.LIMIT_EXHAUSTED, getString(R.string.contact_support))
                            } else {
                                setTopMessage(allUserData.round2Statements.r2OpenR2Shortlisted.title,
                                    allUserData.round2Statements.r2OpenR2Shortlisted.subtitle,
                                    allUserData.round2Statements.r2OpenR2Shortlisted.message)
                                Timber.d("Use Case: r2_open_r2_shortlisted")
                                getViewById<ImageView>(R.id.title_image)!!.setImageResource(R.drawable.ic_loud_speaker)
                                getViewById<AppCompatTextView>(R.id.nasa_card_title)!!.text = "Start Round 2"
                                duringRound2ShortlistedR1()


                                getViewById<AppTextView>(R.id.exhausted_attempts_tv)!!.visibility = View.GONE

                                if(! sharedPrefUtil.getBoolean("whatsapp_opt_in_app", false)) {
                                    getViewById<TextView>(R.id.whats_app_title)!!.text = "Get Updates on WhatsApp"
                                    getViewById<TextView>(R.id.whats_app_desc)!!.text = "Receive instant notification when DSSL Season 5 dates are out!"
                                }

                                val daysdiff = daysBetween(currentTimestamp, round2EndsDay).toString()
                                trackEventWithDetails(
                                    1621194,
                                    priority,
                                    "view",
                                    "view_round2_schedule_started",
                                    "not_exhausted",
                                    daysdiff
                                )
                                getViewById<LinearLayout>(R.id.llstartDate)!!.visibility = View.GONE
                                getViewById<LinearLayout>(R.id.llendDate)!!.visibility = View.GONE
                                getViewById<LinearLayout>(R.id.ll_test_slot_ends)!!.visibility =
                                    View.VISIBLE
                                getViewById<AppCompatTextView>(R.id.tv_test_slot_ends_date)!!.text =
                                    formatDate(round2EndsDay)
                                round2State = Round2TestState(Round2TestStatus.STARTED, getString(R.string.start_the_dssl_test))

                            }

                        } else {
                            // The round 2 test is done while the window is open. If results are
                            // out, description2 is cleared. Otherwise it shows the first
                            // configured announcement statement, falling back to the string
                            // resource when the list is null or empty.
                            getViewById<View>(R.id.top_message_view)!!.visibility = View.VISIBLE
                            Timber.d("Home Fragment: Round 2 test completed")
                            if (round2ResultAnnounced) {
                                getViewById<AppTextView>(R.id.tv_top_message_description2)!!.text =
                                    ""
                                getViewById<AppTextView>(R.id.tv_top_message_description2)!!.visibility =
                                    View.GONE
                            } else {
                                getViewById<AppTextView>(R.id.tv_top_message_description2)!!.text =
                                    if (round2ResultAnnouncementStatements == null || round2ResultAnnouncementStatements.isEmpty()) {
                                         androidx.core.text.HtmlCompat.fromHtml(
                                            getText(R.string.winners_list_round2_participated_string).toString(), 0)
                                    } else {
                                        AppUtils.fromHtml2(
                                            round2ResultAnnouncementStatements[0])
                                    }
                                getViewById<AppTextView>(R.id.tv_top_message_description2)!!.visibility =
                                    View.VISIBLE
                            }
                            Timber.d("Use Case: r2_open_r2_participated_user")
                            getViewById<View>(R.id.top_message_view)!!.visibility = View.VISIBLE
                            setTopMessage(allUserData.round2Statements.r2OpenR2ParticipatedUser.title,
                                allUserData.round2Statements.r2OpenR2ParticipatedUser.subtitle,
                                allUserData.round2Statements.r2OpenR2ParticipatedUser.message)
                            getViewById<ImageView>(R.id.title_image)!!.setImageResource(R.drawable.ic_post_test)
                            duringRound2ShortlistedAfterTest()
                        }
                        trackEvent(
                            1621193,
                            priority,
                            "view",
                            "view_post_round1_completion_page",
                            "not_shortlisted"
                        )
                        showLoginOtherNumber = false
                } else if (currentTimestamp > round2EndsDay) {
                    Timber.d("After Round 2 window closes running...")
                    if (hasTakenFinalTest) {
                        if (round2ResultAnnounced) {
                            val winnersAction = Round2WinnersListAction(round1TestTaken, hasTakenFinalTest, this)
                            trackEvent(
                                1621198,
                                priority,
                                "view",
                                "view_post_round2_completion_page",
                                "declared"
                            )
                            getViewById<View>(R.id.top_message_view)!!.visibility = View.VISIBLE
                            Timber.d("Use Case: r2_winners_list")
                            setTopMessage(allUserData.round2Statements.r2WinnersList.title,
                                allUserData.round2Statements.r2WinnersList.subtitle,
                                allUserData.round2Statements.r2WinnersList.message)
                            getViewById<ImageView>(R.id.title_image)!!.setImageResource(R.drawable.ic_star_badge)
                            r2AnnouncedShortlistedtakenR2()
                            getViewById<TextView>(R.id.winners_title)!!.text = getString(R.string.after_r2_get_your_certificate)
                            showLoginOtherNumber = false
                            // Only this case and the missed-round-1 branch set a winners list
                            // action; elsewhere the winner data carries the no-op default.
                            winnersListAction = winnersAction
                        } else {
                            showLoginOtherNumber = false
                            AnalyticsLogger.logEvent(1621198, priority, "view", "view_post_round2_completion_page", "not_declared")
                            Timber.d("Use Case: r2_open_r2_participated_user")
                            getViewById<View>(R.id.top_message_view)!!.visibility = View.VISIBLE
                            setTopMessage(allUserData.round2Statements.r2OpenR2ParticipatedUser.title,
                                allUserData.round2Statements.r2OpenR2ParticipatedUser.subtitle,
                                allUserData.round2Statements.r2OpenR2ParticipatedUser.message)
                            afterRound2ShortlistedTakenR2()
                            getViewById<TextView>(R.id.winners_title)!!.text = "Here’s your certificate"
                        }
                    } else {
                        val missedRound2Listener: () -> Unit = {
                            trackEvent(
                                1621197,
                                Priority.LOW,
                                "click",
                                "click_login_other_number_missed_round_2",
                                ""
                            )
                        }
                        // Formats the round 2 end, not the current time, as dd/MM/yyyy in the
                        // device's default time zone, for use as the event label.
                        val currentDate = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Date(round2EndsDay))
                        AnalyticsLogger.logEvent(
                            1621196,
                            priority,
                            "view",
                            "view_missed_round2_page",
                            currentDate
                        )
                        getViewById<View>(R.id.top_message_view)!!.visibility = View.VISIBLE
                        Timber.d("Use Case: r2_closed_missed_r2")
                        if (round2ResultAnnounced) {
                            setTopMessage(allUserData.round2Statements.r2ClosedMissedR2.title,
                                allUserData.round2Statements.r2ClosedMissedR2.subtitle,
                                allUserData.round2Statements.r2ClosedMissedR2.message)
                            r2AnnouncedShortlistedMissedR2()
                        } else {
                            setTopMessage(allUserData.round2Statements.r2ClosedMissedR2.title,
                                allUserData.round2Statements.r2ClosedMissedR2.subtitle,
                                allUserData.round2Statements.r2ClosedMissedR2.message)
                            showRound2ClosedShortlistedMissed()
                        }
                        loginOtherNumberAction = missedRound2Listener
                        showLoginOtherNumber = true
                    }
                    AnalyticsLogger.logEvent(
                        1621193,
                        priority,
                        "view",
                        "view_post_round1_completion_page",
                        "shortlisted"
                    )
                } else {
                    showLoginOtherNumber = false
                }
            }
            // The status and the analytics card data are filled only when the round 2 test is
            // done. Shortlisted students get "round2_shortlisted" and all others
            // "round2_not_shortlisted". A null round 2 key becomes an empty string.
            if (hasTakenFinalTest) {
                round2Status = when {
                    shortlistedUser -> "round2_shortlisted"
                    !shortlistedUser -> "round2_not_shortlisted"
                    shortlistedUser && limitReached -> "round2_limit_exhausted"
                    shortlistedUser && !limitReached -> "round2_limit_not_exhausted"
                    shortlistedUser && !limitReached && hasTakenFinalTest -> "round2_completed>"
                    else -> ""
                }
                var round2ResultKey = students.round2_resultKey
                if(round2ResultKey == null) {
                    round2ResultKey = ""
                }
                btcData =
                    Round2ResultData(true, round2ResultKey, round2Status)
            }

            // The test card is visible only when a branch set a known state and the round 2 test
            // is not done. UNKNOWN covers every path outside the shortlisted before-round-2 and
            // open-with-test-pending cases.
            getViewById<ConstraintLayout>(R.id.dssl_test_layout_view)!!.visibility =
                if (round2State.round2TestStatus == Round2TestStatus.UNKNOWN || hasTakenFinalTest) View.GONE else View.VISIBLE
            getViewById<AppCompatButton>(R.id.btn_start_dssl_test)!!.text = round2State.ctaText
            // The listener receives round2State boxed in a Ref.ObjectRef. This replaces any
            // earlier listener on the button, including the ones set in onViewCreated and
            // handleHomeState.
            getViewById<AppCompatButton>(R.id.btn_start_dssl_test)!!.setOnClickListener(Round2TestClickListener(this@HomeFragment, Ref.ObjectRef<Round2TestState>().apply { element = round2State }))
            val round2ProcessingData = Round2WinnerData(round2ResultAnnounced, winnersListAction)
            val round2BCCData = allUserData.round2ControlFlags.resultUrl

            val round2WinnerData = MissedRoundData(showLoginOtherNumber, loginOtherNumberAction)
            val data = Round2DetailsData(
                round2ProcessingData, btcData, round2BCCData, round2WinnerData)

            updateRound2DetailsUI(data)
            // Final override for a student who missed round 1 without an offline key, once round 1
            // has closed: the round 1 result sections are hidden whatever the branches set.
            if (currentTimestamp > r1ResultAnnouncedTimeWindow
                && !students.controlFlags.hasMainTestCompleted
                && !hasOfflineResultKey){
                setTestSectionsVisibility(View.GONE)
            }
        }
    }

    /**
     * On each call, rebinds the winners list, free class and offline key buttons with the new
     * details; each setOnClickListener replaces the previous listener. All three lookups use safe
     * calls, so a button whose card is not attached is skipped. When the round 2 test is done, it
     * also appends a round 2 analytics card built from its key and status.
     */
    fun updateRound2DetailsUI(
        round2Details: Round2DetailsData
    ) {
        Timber.d("updateRound2DetailsUI is running...")
        val round2Data = round2Details.round2WinnersCardView
        getViewById<AppCompatButton>(R.id.btn_round2_winners_list)?.run {
            this.setOnClickListener(WinnersListClickListener(this@HomeFragment, round2Data, round2Details))
        }
        getViewById<AppCompatButton>(R.id.view_book_free_class_btn)?.run {
            this.setOnClickListener(BookFreeClassClickListener(this@HomeFragment))
        }
        getViewById<AppCompatButton>(R.id.enter_offline_result_key_btn)?.setOnClickListener(OfflineResultKeyClickListener(this))

        val btcData = round2Details.round2AnalyticsCardView
        if (btcData.isRound2AnalyticsCardVisible) {
            // addItemDecoration appends to the RecyclerView's list of decorations, so each call
            // that shows the round 2 card adds one more.
            val topMarginItemDecoration = TopMarginItemDecoration()
            getViewById<RecyclerView>(R.id.anlaytics_list_rv)!!.addItemDecoration(topMarginItemDecoration)
            getAnalyticsAdapter().addCard(AnalyticsItem(
                getString(R.string.view_dssl_round2_analysis),
                getString(R.string.view_result2_desc),
                btcData.round2CouponCode,
                "https://app.results.example/proddsslresult?result=",
                getString(R.string.result_key_copied),
                1620880,
                "click_check_result", btcData.round2AnalyticsTribe, "round2"
            ))
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which maps to false.
     * Without an activity, the safe calls skip the lookup and the method returns true.
     */
    fun isLearningAppInstalled(): Boolean {
        return try {
            activity?.packageManager?.getPackageInfo("com.lannevik.thelearningapp", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /** Whether the partner app that "Book a free class" launches is installed. */
    fun isPartnerAppInstalled(): Boolean {
        return try {
            activity?.packageManager?.getPackageInfo("com.example.tutorapp", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Applies one visibility to the analytics list and title, the coupon and certificate sections
     * and the chancetonasa message, and resets that message's text each time. setTopMessage hides
     * the message again, so whichever of the two runs last decides whether it shows.
     */
    fun setTestSectionsVisibility(visibility: Int) {
        getViewById<RecyclerView>(R.id.anlaytics_list_rv)!!.visibility = visibility
        getViewById<AppCompatTextView>(R.id.analytic_card_title)!!.visibility = visibility
        getViewById<ConstraintLayout>(R.id.redeem_coupon)!!.visibility = visibility
        getViewById<ConstraintLayout>(R.id.certificateView)!!.visibility = visibility
        getViewById<AppTextView>(R.id.chancetonasa)!!.text = context?.getString(R.string.well_done_you_are_step_closer)
        getViewById<AppTextView>(R.id.chancetonasa)!!.visibility = visibility
    }

    /**
     * With retakes exhausted, it logs and opens help. Otherwise it cancels the home reminders,
     * then opens either the offline screen or the main test in WebViewActivity for a result under
     * request code 1021. The profile travels as a parcelable extra.
     */
    fun onStartTestClicked(details: StudentDetails) {

        val priority = Priority.HIGH
        if (details.controlFlags.assessmentRetakeLimitReached) {
            AnalyticsLogger.logEvent(
                1621166,
                priority,
                "click",
                "click_contact_support"
            )
            openHelpAndSupport()
        } else {
            details.controlFlags.hasMainTestCompleted
            AnalyticsLogger.logEvent(1620700, priority, "click", "click_start_test","","")
            activity?.let { activity ->
                scheduleHomeNotifications()
                if (!Utils.isNetworkConnected(activity)) {
                    NoInternetActivity.start(activity)
                } else {
                    val linkType = LinkType.MAIN_TEST
                    val intent = Intent(context, WebViewActivity::class.java)
                    val bundle = Bundle()
                    intent.putExtra("link_type", linkType)
                    bundle.putParcelable("student_Details", details)
                    intent.putExtras(bundle)
                    startActivityForResult(intent, 1021)
                }
            }
        }
    }

    /**
     * Any exception from logging or launching shows a snackbar instead of propagating. Without an
     * activity nothing happens.
     */
    fun openHelpAndSupport() {
        activity?.let {
            try {
                trackEvent(1621195, Priority.LOW, "click", "click_contact_support_round2_limit_exhausted", "")
                Router.launch(it, LinkType.HELP_AND_SUPPORT)
            } catch (e: Exception) {
                // show something went wrong message
                Utils.showSnackbar(
                    it.window.decorView,
                    getString(R.string.something_went_wrong_msg)
                )
            }
        }
    }

    /**
     * Runs once per view hierarchy. Every lookup goes through getViewById, so only views in the
     * base layout or in the default cards that onCreateView attached can be found here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bootCampTracker.initialize()

        // share the dssl
        getViewById<ConstraintLayout>(R.id.home_share)!!.setOnClickListener(HomeShareClickListener(this))

        val hearerText = resources.getString(R.string.home_faq_desc)
        val ss2 = SpannableString(hearerText)
        // The span covers characters 27 up to, but not including, 38 of the FAQ text. Every
        // translation of that string must be at least 38 characters long, or setSpan throws
        // IndexOutOfBoundsException; the clickable part is whatever falls at those positions in
        // the current language.
        ss2.setSpan(FaqClickableSpan(this), 27, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        getViewById<AppTextView>(R.id.home_faq_link)!!.setText(ss2)
        var tf: Typeface? = null
        activity?.let {
            tf = ResourcesCompat.getFont(it, R.font.poppins_regular)
        }
        getViewById<AppTextView>(R.id.home_faq_link)!!.typeface = tf

        getViewById<AppTextView>(R.id.home_faq_link)!!.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            12f
        )
        // LinkMovementMethod is what routes taps on the text to the clickable span.
        getViewById<AppTextView>(R.id.home_faq_link)!!.movementMethod = LinkMovementMethod.getInstance()
        getViewById<AppCompatButton>(R.id.whatsapp_subscribe_btn)?.run {
            this.setOnClickListener(WhatsAppSubscribeClickListener(this@HomeFragment))
        }

        // fade the toolbar in while the content scrolls
        val scrollView = getViewById<ObservableScrollView>(R.id.scrollView)!!
        val scrollListener = object : ObservableScrollView.OnScrollChangedListener {
            override fun onScrollChanged2(who: ObservableScrollView, l: Int, t: Int, oldl: Int, oldt: Int) {
                val appToolBar = getViewById<AppToolBar>(R.id.appToolbar)
                if (appToolBar != null) {
                    val scrollToolbarHeight =
                        appToolBar.resources.getDimensionPixelOffset(
                            R.dimen.scroll_toolbar_height
                        )
                    // Alpha rises linearly over the first scrollToolbarHeight pixels of scroll.
                    // With a height of 200 px, t = 50 gives 255 / 200 * 50 = 63.75, truncated to
                    // 63. Any t beyond 200, and any negative t, gives 255.
                    val alpha = (if (t >= 0 && t <= scrollToolbarHeight) {
                        (255).toDouble() / scrollToolbarHeight * t
                    } else {
                        255.0
                    }).toInt()

                    // The title fades only when the toolbar shows a background; the background
                    // opacity is updated in both cases.
                    if (appToolBar.showBackground) {
                        appToolBar.titleView.alpha = alpha / 255.0f
                    }
                    appToolBar.setBackgroundOpacity(alpha)
                }
            }
        }
        // The listener is a new object on each onViewCreated, so this check only prevents adding
        // that same instance twice.
        if (!scrollView.scrollListeners.contains(scrollListener)) {
            scrollView.scrollListeners.add(scrollListener)
        }
        getViewById<AppCompatButton>(R.id.view_certificate_btn)!!.setOnClickListener(ViewCertificateClickListener(this))
        val analyticsRv = getViewById<RecyclerView>(R.id.anlaytics_list_rv)
        analyticsRv!!.adapter = getAnalyticsAdapter()

        // Makes the analytics list settle with one card centred after a fling.
        LinearSnapHelper().attachToRecyclerView(analyticsRv)

        // Each "new" badge is made invisible, keeping its space, once the preference file records
        // a click on its card. Without an activity the badge stays visible.
        val isSampleTestClicked: Boolean = activity?.let {
            val preferences: SharedPreferences = it.getSharedPreferences("dsslPref", Context.MODE_PRIVATE)
            preferences.getBoolean("sample_test_clicked", false)
        } ?: false

        if (isSampleTestClicked) {
            getViewById<AppCompatTextView>(R.id.sample_test_item_new)!!.visibility = View.INVISIBLE
        }

        getViewById<CardView>(R.id.frees_sample_card_view)!!.setOnClickListener(SampleTestClickListener(this))

        val isSyllabusClicked: Boolean = activity?.let {
            val preferences: SharedPreferences = it.getSharedPreferences("dsslPref", Context.MODE_PRIVATE)
            preferences.getBoolean("syllabus_clicked", false)
        } ?: false

        if (isSyllabusClicked) {
            getViewById<AppCompatTextView>(R.id.syllabus_new)!!.visibility = View.INVISIBLE
        }
        getViewById<CardView>(R.id.syllabus_card_view)!!.setOnClickListener(SyllabusClickListener(this))

        // This listener is replaced when bindRoundState runs, and may already be replaced earlier
        // by handleHomeState's pre-test path.
        getViewById<AppCompatButton>(R.id.btn_start_dssl_test)!!.setOnClickListener(DsslTestButtonClickListener(this))
    }

    /**
     * Floors the difference to whole days and never returns less than 1. For example, 36 hours
     * gives 1, 3.5 days gives 3, and zero or negative differences give 1.
     */
    fun daysBetween(start: Long, end: Long): Long {
        val diffMillis = end - start
        val days = diffMillis / (1000 * 60 * 60 * 24)
        return if (days > 0) days else 1
    }

    /**
     * Each text is shown only when it is non-blank. A blank title hides the whole title card,
     * while a blank description hides just its own line. It always hides the chancetonasa message,
     * so setTestSectionsVisibility has to run after this call for that message to show.
     */
    fun setTopMessage(
        titleValue: String?,
        descr1: String?,
        descr2: String?
    ) {
        Timber.d("Top Text View data :: $titleValue:: $descr1:: $descr2")
        if (!titleValue.isNullOrEmpty() && !titleValue.isBlank()) {
            getViewById<CardView>(R.id.title_layout)!!.visibility = View.VISIBLE
            getViewById<AppTextView>(R.id.tv_top_message_title)!!.visibility = View.VISIBLE
            getViewById<AppTextView>(R.id.tv_top_message_title)!!.text = titleValue
        } else {
            getViewById<CardView>(R.id.title_layout)!!.visibility = View.GONE
            getViewById<AppTextView>(R.id.tv_top_message_title)!!.visibility = View.GONE
        }
        if (!descr1.isNullOrEmpty() && !descr1.isBlank()) {
            getViewById<AppTextView>(R.id.tv_top_message_description1)!!.visibility = View.VISIBLE
            getViewById<AppTextView>(R.id.tv_top_message_description1)!!.text = descr1
        } else {
            getViewById<AppTextView>(R.id.tv_top_message_description1)!!.visibility = View.GONE
        }
        if (!descr2.isNullOrEmpty() && !descr2.isBlank()) {
            getViewById<AppTextView>(R.id.tv_top_message_description2)!!.visibility = View.VISIBLE
            getViewById<AppTextView>(R.id.tv_top_message_description2)!!.text = descr2
        } else {
            getViewById<AppTextView>(R.id.tv_top_message_description2)!!.visibility = View.GONE
        }
        getViewById<AppTextView>(R.id.chancetonasa)!!.visibility = View.GONE
    }

    /**
     * Sends every field through the chained builder. Priority is an alias of StatsPriority, so a
     * call with exactly five arguments resolves to the five-parameter overload further down, which
     * Kotlin prefers over one that needs default values. Only calls passing a sixth or seventh
     * argument, such as the winner list trackers, reach this one.
     */
    fun trackEvent(
        element_Id: Long,
        priority: StatsPriority,
        type: String,
        action: String,
        label: String,
        element_Value: String = "",
        element_Outcome: String = ""
    ) {
        StatsEvent.Builder(element_Id, priority)
            .withKingdom("act_dssl")
            .withPhylum(type)
            .withCounter(action)
            .withTribe(label)
            .withClass(element_Value)
            .withValue(element_Outcome)
            .build()
            .send()
    }

    /**
     * isRound1Completed and isRound2Completed are true only when the view model's value is exactly
     * true, so null counts as "missed". Both trackers log the same event with these two labels.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The round states are captured now, not read again when the tracker runs
        val isRound1Completed = homeViewModel.isRound1Completed == true
        val isRound2Completed = homeViewModel.isRound2Completed == true

        winnerListTrackerA = {
            trackEvent(
                1621201,
                StatsPriority.LOW,
                "click",
                "click_round_2_winner_list",
                if (isRound1Completed) "completed" else "missed",
                if (isRound2Completed) "completed" else "missed"
            )

        }

        winnerListTrackerB = {
            trackEvent(
                1621201,
                StatsPriority.LOW,
                "click",
                "click_round_2_winner_list",
                if (isRound1Completed) "completed" else "missed",
                if (isRound2Completed) "completed" else "missed"
            )

        }
    }

    /**
     * Fills the event through property setters and puts the label in the page name. Every
     * five-argument trackEvent call in this class uses this overload.
     */
    fun trackEvent(
        logEventId: Long,
        priority: Priority,
        eventType: String,
        action: String,
        org1: String
    ) {
        val tracker = StatsEvent.Builder(logEventId, priority)
        tracker.category = "act_dssl"
        tracker.eventType = eventType
        tracker.eventName = action
        tracker.setPageName(org1)
        tracker.build().send()
    }

    /**
     * Registers a second, different observer on the same LiveData alongside the one from onStart,
     * then rebuilds the default stack and reloads. The view model's later emissions reach every
     * active observer.
     */
    fun refreshHome() {
        getViewModel().detailsLiveData.observe(viewLifecycleOwner, RefreshHomeStateObserver(this))
        buildDefaultViews()
        checkNetworkAndLoad()
    }

    /**
     * Formats epoch milliseconds as day, English short month and year in the device's default time
     * zone. Callers must pass milliseconds, as bindRoundState does after scaling.
     */
    fun formatDate(inputMillis: Long): String {
        val dateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
        val inputDate = Date(inputMillis)
        return dateFormat.format(inputDate)
    }

    /**
     * Sets the hour, minute and second of the given instant to zero in the default time zone and
     * returns the resulting epoch milliseconds; the millisecond field keeps its value.
     */
    fun startOfDayMillis(currentTimestamp: Long): Long {
        return Calendar.getInstance().apply {
            timeInMillis = currentTimestamp
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }.timeInMillis
    }
}
