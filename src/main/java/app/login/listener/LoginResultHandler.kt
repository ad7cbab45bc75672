/*
 * Receives the outcome of an OTP login call as a two-argument callback and routes it either to
 * failure handling or to account selection on the activity's view model. On failure it records an
 * OTP dismiss event with a reason and posts ERROR or INCORRECT_OTP to accountsResult. On success
 * it records the dismiss with the activity's otpMode, chooses an account, calls login, then posts
 * SUCCESS. Phone number and country code are read from the activity when the callback fires, so
 * they must already be set by then.
 */
package app.login.listener

import app.common.AndroidUtils
import app.common.Resource
import app.common.ResourceStatus
import com.lannevik.authlib.data.model.Account
import com.lannevik.authlib.data.model.LoginResult
import com.lannevik.authlib.data.model.Profile
import com.lannevik.authlib.exception.OAuthException
import com.lannevik.dssl.login.ui.VerifyActivity
import retrofit2.HttpException
import net.openid.appauth.AuthorizationException
import timber.log.Timber

class LoginResultHandler(val activity: VerifyActivity, val otp: String) : kotlin.jvm.functions.Function2<LoginResult?, java.lang.Exception?, Unit> {
    override fun invoke(loginResult: LoginResult?, error: java.lang.Exception?) {
        // Logged at error level on every call, including success, where error is null.
        Timber.e(error, "loginResult: %s", loginResult)
        if (error != null) {
            val phoneNumber = activity.phoneNumber

            invokeOnIdServiceFailure(otp, error, phoneNumber)
        } else {
            // A null result or a null idToken with no error throws IllegalArgumentException from
            // inside the callback.
            requireNotNull(loginResult) { "login result cannot be null" }

            requireNotNull(loginResult.idToken) { "idToken cannot be null" }


            val countryCode = activity.countryCode
            val phoneNumber = activity.phoneNumber

            invokeOnIdServiceSuccess(otp, phoneNumber, countryCode, loginResult.idToken, loginResult.accountsList)
            // SUCCESS is posted only after login has been called, and every success branch calls
            // login.
            activity.viewModel.accountsResult.setValue(Resource(ResourceStatus.SUCCESS, null, null))
        }
    }

    private fun invokeOnIdServiceFailure(otp: String, error: Exception, phoneNumber: String?) {
        Timber.d(activity.viewModel.tag, "Id service verify api Failure, %s", error.message)
        if (error is OAuthException) {
            val cause = error.cause
            activity.viewModel.trackOtpDismiss("fail", otp, cause?.message, phoneNumber)
            // Only an OAuthException whose cause equals the invalid-request constant is reported
            // as INCORRECT_OTP; any other cause becomes ERROR.
            if (error.cause == AuthorizationException.AuthorizationRequestErrors.INVALID_REQUEST) {
                activity.viewModel.accountsResult.setValue(Resource(ResourceStatus.INCORRECT_OTP, null, error.cause?.message.toString()))
            } else {
                activity.viewModel.accountsResult.setValue(Resource(ResourceStatus.ERROR, null, error.cause?.message.toString()))
            }
        } else if (error is HttpException) {
            val response = error.response()
            val errorBody = response?.errorBody()
            // When the body cannot be parsed into a message, "Not able to parse" is used for both
            // the tracked reason and the posted resource.
            val parsedError = AndroidUtils.parseErrorResponse(errorBody?.string())
            activity.viewModel.trackOtpDismiss("fail", otp, parsedError?.error?.message ?: "Not able to parse", phoneNumber)
            activity.viewModel.accountsResult.setValue(Resource(ResourceStatus.ERROR, null, parsedError?.error?.message ?: "Not able to parse"))
        } else {
            activity.viewModel.trackOtpDismiss("fail", otp, error.message, phoneNumber)
            activity.viewModel.accountsResult.setValue(Resource(ResourceStatus.ERROR, null, error.message.toString()))
        }
    }

    private fun invokeOnIdServiceSuccess(otp: String,
                                         phoneNumber: String?, code: String?, idToken: String?, accountList: List<Account>?) {
        activity.viewModel.trackOtpDismiss(activity.otpMode, otp, null, phoneNumber)

        /* If accountList is not null or empty, login the user using the data from the accountList*/
        val fullMobile = "$code-$phoneNumber"
        // fullMobile joins code and number with a hyphen, e.g. "+91" and "9876543210" give
        // "+91-9876543210"; a null part appears as the text "null".
        if (!accountList.isNullOrEmpty()){
            val foundProfileList: ArrayList<Profile> = ArrayList<Profile>()
            val freeProfileList: ArrayList<Profile> = ArrayList<Profile>()
            for (account in accountList) {
                // Profiles are scanned in account order. The first dssl profile found logs in with
                // its backendUid and returns at once, so later accounts are never examined. A null
                // profiles list throws here.
                for (profiles in account.profiles!!) {
                    foundProfileList.add(profiles)
                    if (profiles.type.equals("dssl")) {
                        /* A dssl profile logs in directly */
                        activity.viewModel.login(idToken, fullMobile, account, profiles.backendUid)
                        return
                    } else if (profiles.type.equals("k12-free")) {
                        /* Collect free profiles in separate list */
                        freeProfileList.add(profiles)
                    }
                }
            }
            // With no free profiles, the latest profile among all scanned ones decides the
            // account; otherwise the latest free profile does, so free profiles take precedence
            // over other types.
            if (freeProfileList.isEmpty()) {
                val _profile = activity.viewModel.findLatestProfile(foundProfileList)
                val _account = activity.viewModel.findAccountByProfileId(accountList, _profile.id)

                activity.viewModel.login(idToken, fullMobile, _account)
            } else {
                val _profile = activity.viewModel.findLatestProfile(freeProfileList)
                val _account = activity.viewModel.findAccountByProfileId(accountList, _profile.id)

                activity.viewModel.login(idToken, fullMobile, _account)
            }
        } else {
            /* If accountList is null or empty, login the user using idToken and mobileNumber */
            activity.viewModel.login(idToken, fullMobile)
        }
    }
}
