/*
 * Runs the onboarding screen: a looping carousel of animated pages with dot indicators and a
 * message line, plus a notification permission request and an app update check. onCreate first
 * starts the update check, then requests the permission, binds the layout and builds the pager,
 * and finally schedules the first auto-slide. The pager has one wrap page at each end; selecting a
 * wrap page jumps to the real page at the opposite end. Helper listener and task classes get the
 * activity itself, so fields such as handler, updateSheet and autoScrollEnabled are public for
 * them to use.
 */
package com.lannevik.dssl.onboarding.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.analytics.AnalyticsLogger
import app.common.AndroidUtils
import app.common.CommonUtils
import app.databinding.OnboardingBinding
import onboarding.update.AutoSlideTask
import onboarding.update.OnBoardingStateObserver
import onboarding.update.PermissionResultCallback
import onboarding.update.PrivacyPolicyClickListener
import onboarding.update.UpdateDialogObserver
import onboarding.update.UpdateErrorConsumer
import onboarding.update.ViewPagerTouchListener
import app.onboarding.model2.OnBoardingViewModel
import app.onboarding.ui.OnBoardingFragment as OnBoardingPageFragment
import app.prefs.DsslPreferences
import app.inappupdate.AppUpdateState
import app.stats.StatsEvent
import app.stats.StatsPriority
import app.dialog.sheet.AlertSheet
import com.lannevik.dssl.NoInternetActivity
import com.lannevik.dssl.R
import com.lannevik.dssl.common.CustomViewPager
import com.lannevik.dssl.inappupdate.DSSLAppUpdateManager
import com.lannevik.dssl.login.ui.LoginActivity
import com.lannevik.uikit.widget.AppTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber

// TODO REFACTOR : this class is using RX
class OnBoardingActivity : AppCompatActivity(){
    // The view lookup that kotlin-android-extensions generates; the Java listeners call it.
    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)


    /**
     * Resolved from Koin on first access; NONE skips locking, so it must only be touched from the
     * main thread.
     */
    val viewModel: OnBoardingViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<OnBoardingViewModel>() }
    /**
     * Three indicator views, one per real page; assigned in onCreate before any page change can
     * reach updateSlideIndicators.
     */
    lateinit var indicators:Array<ImageView>
    /**
     * One animation name per pager position, wrap pages included, so its size is the adapter's
     * page count.
     */
    var animationNames: Array<String> = arrayOf()
    /**
     * Indexed directly by pager position, so it needs an entry for every position that can be
     * shown.
     */
    private var pageMessages: Array<String> = arrayOf()
    var pageAnimated: Array<Boolean> = arrayOf()
    private val appUpdateManager by lazy(LazyThreadSafetyMode.NONE) { get<DSSLAppUpdateManager>() }
    /**
     * Registered while the activity is being constructed, because AndroidX only accepts result
     * registrations before the activity is started.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        PermissionResultCallback.INSTANCE
    )

    val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * JvmField exposes this as a plain public field with no getter or setter.
     */
    @JvmField
    var updateSheet: AlertSheet? = null
    lateinit var sharedPrefUtil: DsslPreferences
    /**
     * Cleared when scheduling the first auto-slide throws; setupViewPager reads it to decide on
     * the touch listener.
     */
    @JvmField
    var autoScrollEnabled = true

    companion object {
        const val DEFAULT_PAGE = 0
    }

    /**
     * Sends one high-priority analytics event for the update prompt; for example, a forced update
     * that the user cancels logs "force" and "cancel" along with the update's version.
     */
    fun trackUpdateClick(isClickedUpdate:Boolean,
                         updateState: AppUpdateState.ManualUpdate){
        AnalyticsLogger.logEvent(
            1621190L,
            StatsPriority.HIGH,
            "click",
            "click_on_new_update_page",
            if(updateState.isForceUpdate)
                "force"
            else
                "optional",
            "344",
            updateState.version.toString(),
            if(isClickedUpdate)
                "update"
            else
                "cancel")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Started before the content view is set, so NoInternetActivity can open on top right
        // away.
        checkForAppUpdate()

        // From Android 13, if a rationale should be shown, the code only logs; below API 33 the
        // condition is false, so the request is launched there too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && shouldShowRequestPermissionRationale(
                Manifest.permission.POST_NOTIFICATIONS)) {
            Timber.d( "Want notification permission to show notification" )
        } else {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS, null)
        }
        val binding: OnboardingBinding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding)
        CommonUtils.setTransparentStatusBar(this)
        sharedPrefUtil = DsslPreferences(this)
        binding.setViewModel(viewModel)
        // Must be set before setupViewPager, whose page listener calls updateSlideIndicators.
        indicators= arrayOf(binding.indicator0,binding.indicator1,binding.indicator2)
        pageAnimated = arrayOf(true, true, true, false, false)
        setupViewPager()
        try{
            // The first auto-slide runs after 5000 ms on the main looper; AutoSlideTask gets this
            // activity to drive the pager.
            handler.postDelayed(AutoSlideTask(this), 5000)
        }catch (e: Exception){
            autoScrollEnabled = false;
            Timber.e("initAutoScroll : $e");
        }
        val privacyPolicy: TextView = findViewById<AppTextView>(R.id.tvPp);
        privacyPolicy.setTextColor(ContextCompat.getColor(this, R.color.white));
        findViewById<AppTextView>(R.id.tvPp).setOnClickListener(PrivacyPolicyClickListener(this))
        // Bound to this activity's lifecycle, so navigation states stop arriving once it is
        // destroyed.
        viewModel.navState.observe(this, OnBoardingStateObserver(this))



    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The value read here is discarded; the method always opens LoginActivity and finishes.
        val prefs = getSharedPreferences("dsslPref", Context.MODE_PRIVATE)
        prefs.getBoolean("LANGUAGE_CHANGED", false)
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    private fun checkForAppUpdate() {
        // Builds with a version code of 1 or less skip the check entirely.
        if (CommonUtils.getAppVersionCode(this) > 1) {
            if (!AndroidUtils.isNetworkConnected(this)) {
                val noInternet = Intent(this, NoInternetActivity::class.java)
                // Request code 999 makes onActivityResult repeat this check whatever the result,
                // so the check retries each time the no-internet screen closes.
                startActivityForResult(noInternet, 999)
            } else {
                appUpdateManager.apply {
                    // The manager needs the host activity and follows its lifecycle as an
                    // observer, before its update states are subscribed to on the main thread.
                    activity = this@OnBoardingActivity
                    lifecycle.addObserver(this)
                }.also {
                    it.observeUpdateStates()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(UpdateDialogObserver(this), UpdateErrorConsumer.INSTANCE)
                }
            }
        }
    }
    /**
     * Position p highlights indicator p-1 because position 0 is a wrap page; for example, position
     * 1 selects indicator 0 and position 3 selects indicator 2.
     */
    fun updateSlideIndicators(currentItem: Int){
        val len = indicators.size
        (0..<len).forEach {
            indicators[it].setImageResource(if(it==currentItem-1) R.drawable.onboarding_v3_indicater_selected else R.drawable.onboarding_v3_indicator_unselected)
        }

        StatsEvent.Builder(1620310L,StatsPriority.HIGH).apply {
            kingdom = "act_dssl"
            phylum =  "view"
            counter="view_welcome_carousel_screen"
            withValue1(currentItem.toString())
        }.build().send()

        findViewById<AppTextView>(R.id.lottoeOnBordingMsg).setText(pageMessages[currentItem])
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupViewPager() {
        // Both arrays are loaded before the adapter is created, because getCount reads
        // animationNames.
        animationNames = resources.getStringArray(R.array.loginLottieAnimations)
        pageMessages = resources.getStringArray(R.array.loginLottieMessage)
       findViewById<CustomViewPager>(R.id.viewPager).apply {
            adapter = OnBoardingPagerAdapter(supportFragmentManager)
        }
        // Shows the message for the starting position before any page change occurs.
        findViewById<AppTextView>(R.id.lottoeOnBordingMsg).setText(pageMessages[findViewById<CustomViewPager>(R.id.viewPager).currentItem])

        findViewById<CustomViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {

                // With five names (positions 0 to 4), landing on 0 jumps to 3 and landing on 4
                // jumps to 1; the jump without animation selects a real page, which updates the
                // indicators.
                if(position == 0){
                   findViewById<CustomViewPager>(R.id.viewPager).setCurrentItem(animationNames.size - 2, false)
                }
                else if(position == animationNames.size - 1){
                   findViewById<CustomViewPager>(R.id.viewPager).setCurrentItem(1, false)
                }
                // Wrap positions are skipped, so indicators and stats only ever see real pages 1
                // to size-2.
                if (position!=0 && position != animationNames.size - 1) {
                    updateSlideIndicators(position)
                }
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })

        if (!autoScrollEnabled)
           findViewById<CustomViewPager>(R.id.viewPager).setOnTouchListener(ViewPagerTouchListener(this))


    }




    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999) checkForAppUpdate()
    }

    /**
     * Only the visible page fragment is resumed; the others are capped at STARTED, and each page
     * is built from its animation name.
     */
    private inner class OnBoardingPagerAdapter(supportFragmentManager: FragmentManager) : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        val fragmentList: ArrayList<Fragment> = ArrayList()
        override fun getCount(): Int = animationNames.size

        override fun getItem(position: Int): Fragment = OnBoardingPageFragment.newInstance(animationNames[position])
    }
}
