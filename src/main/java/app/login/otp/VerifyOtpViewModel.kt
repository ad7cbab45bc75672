/*
 * Backs OTP verification: it fetches user profiles, logs the user in, picks the newest profile and
 * sends a dismiss analytics event. Each network call is subscribed on the io scheduler and
 * observed on the ui scheduler, and its disposable is added to disposables. Results leave through
 * LiveData pairs: a mutable field, written here or by the OTP handlers in this package, plus a
 * read-only cast of it. accountsResult starts at AUTO_VERIFYING, and login moves it to ERROR,
 * NEW_USER or EXISTING_USER.
 */
package app.login.otp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.AndroidUtils
import app.common.DisposableViewModel
import app.common.Resource
import app.common.ResourceStatus
import app.prefs.DsslPreferences
import app.alvelio.repository.DsslRepository
import app.login.model.VerifyMethod
import app.scheduler.RxSchedulers
import com.lannevik.authlib.data.model.Account
import com.lannevik.authlib.data.model.Profile
import com.lannevik.dssl.data.models.remote.UserProfiles
import com.lannevik.dssl.login.model.LoginRequest
import com.lannevik.dssl.login.model.UserInfoModel
import com.lannevik.dssl.login.model.VerificationPayload
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import app.stats.StatsEvent
import app.stats.StatsManager
import app.stats.StatsPriority
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Locale

class VerifyOtpViewModel(
    @JvmField val rxSchedulers: RxSchedulers,
    @JvmField val dsslRepository: DsslRepository,
    val sharedPrefUtil: DsslPreferences
) : DisposableViewModel() {

    /**
     * Public and mutable, unlike the other pairs; login writes it, and this class gives no
     * read-only view of it.
     */
    val accountsResult = MutableLiveData<Resource<Account>>()

    /**
     * The OTP handlers pass this to Timber when they log.
     */
    val tag: String = VerifyOtpViewModel::class.java.simpleName

    /**
     * Starts at VerifyMethod.NONE; nothing in this class changes it.
     */
    @JvmField val otpStateResult = MutableLiveData<VerifyMethod>(VerifyMethod.NONE)
    val otpState = otpStateResult as LiveData<VerifyMethod>

    /**
     * Property initializers and init blocks run in declaration order, so this block must stay
     * below accountsResult or it would touch an unset field.
     */
    init {
        accountsResult.value = Resource(ResourceStatus.AUTO_VERIFYING)
    }

    @JvmField val otpMessageResult = MutableLiveData<Resource<String>>()
    val otpMessage = otpMessageResult as LiveData<Resource<String>>

    /**
     * Private, so only fetchProfiles sets it; profiles exposes the same object read-only.
     */
    private val profilesResult = MutableLiveData<Resource<UserProfiles>>()
    @JvmField val profiles = profilesResult as LiveData<Resource<UserProfiles>>

    /**
     * Loads the user's profiles off the main thread and posts SUCCESS with them, or ERROR; no
     * loading state is posted first.
     */
    fun fetchProfiles() {
        val singleSchedulers: Single<UserProfiles> = dsslRepository.getUserProfiles()
            .subscribeOn(rxSchedulers.io())

        // Unlike the handlers, onError posts the raw message without parseErrorResponse; a
        // throwable with a null message yields the text "null" through toString.
        singleSchedulers.observeOn(rxSchedulers.ui()).subscribeBy(
            onError = {
                val errorMsg = it.message.toString()
                profilesResult.value = Resource(ResourceStatus.ERROR, message = errorMsg)
            },
            onSuccess = {
                profilesResult.value = Resource(ResourceStatus.SUCCESS, data = it)
            }
        ).addTo(disposables)

    }

    /**
     * Returns the first account whose profiles hold one with the given id, or null if none match.
     * Each account checked before a match must have non-null profiles, or !! throws.
     */
    fun findAccountByProfileId(accounts: List<Account>, id: String): Account? {
        return accounts.find {
            it.profiles!!.find { it.id == id } != null
        }
    }

    /**
     * Returns the profile with the latest createdAt, parsed as yyyy-MM-dd'T'HH:mm:ss. The list
     * must be non-empty, or first() throws.
     */
    fun findLatestProfile(allProfiles: MutableList<Profile>): Profile {
        AndroidUtils.logCrashlyticsMessage(allProfiles.size.toString())
        var lastProfile = allProfiles.first()
        AndroidUtils.logCrashlyticsMessage(lastProfile.createdAt)
        allProfiles.forEach {
            val first = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(
                lastProfile.createdAt
            )
            val second = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(it.createdAt)
            AndroidUtils.logCrashlyticsMessage(first.toString())
            // compareTo < 1 means the current pick is not after this one, so ties go to the later
            // element: if elements 0 and 1 share a createdAt, element 1 is returned. A null parse
            // result leaves the pick unchanged.
            if (first != null && second != null && first.compareTo(second) < 1) {
                lastProfile = it
            }
        }
        return lastProfile
    }

    /**
     * userId goes through toInt, so a non-numeric value throws before any request is made; a null
     * userId makes the success branch post NEW_USER.
     */
    fun login(idToken: String?, identity: String, account: Account? = null, userId: String? = null) {
        val user = LoginRequest(userId?.toInt(), identity, VerificationPayload(idToken))
        val singleSchedulers: Single<UserInfoModel> = dsslRepository.login(identity, user)
            .subscribeOn(rxSchedulers.io())

        // On success it sets the analytics user id, then stores user id, token and, when present,
        // the account id and idToken before posting the status. Any observer that reacts at once
        // to the status therefore finds them already stored.
        singleSchedulers.observeOn(rxSchedulers.ui()).subscribeBy(
            onError = {
                val errorMsg = it.message.toString()
                accountsResult.value = Resource(ResourceStatus.ERROR, message = errorMsg)
            },
            onSuccess = {
                Timber.d(tag, "Login api Success")
                val identityAccountId = account?.id
                StatsManager.getInstance().UserAnalytics.setUserId(it.user_id.toString());
                sharedPrefUtil.putInt("userId", it.user_id)
                sharedPrefUtil.putString("token", it.token)
                identityAccountId?.let { sharedPrefUtil.putString("identity_account_id", it) }
                idToken?.let { sharedPrefUtil.putString("id_token", it) }
                if (userId == null)
                    accountsResult.value = Resource(ResourceStatus.NEW_USER)
                else
                    accountsResult.value = Resource(ResourceStatus.EXISTING_USER)
            }
        ).addTo(disposables)

    }

    /**
     * Sends a HIGH priority analytics event with a fixed event id, kingdom and phylum; the four
     * nullable arguments fill the remaining fields.
     */
    fun trackOtpDismiss(counter: String?, family: String?, tribe: String?, value2: String?) {
        StatsEvent.Builder(
            1620350L, StatsPriority.HIGH
        )
            .setKingdom("act_dssl")
            .setPhylum("login_OTP_dismiss")
            .setCounter( counter)
            .setFamily(family)
            .setTribe(tribe)
            .setValue2(value2)
            .build()
            .send()
    }

}
