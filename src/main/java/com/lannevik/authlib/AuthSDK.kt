package com.lannevik.authlib

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import app.auth.login.IdentityCallback
import app.auth.login.TokenRefreshHandler
import app.auth.login.TokenResponseHandler
import com.lannevik.authlib.data.helper.AuthDataHelper
import com.lannevik.authlib.data.model.AccessTokenInfo
import com.lannevik.authlib.data.model.Account
import com.lannevik.authlib.data.model.LoginResult
import com.lannevik.authlib.data.model.Tokens
import com.lannevik.authlib.data.model.Verification
import com.lannevik.authlib.exception.AuthSDKException
import com.lannevik.authlib.exception.AuthSDKInitException
import com.lannevik.authlib.exception.AuthSDKInvalidArgumentException
import com.lannevik.authlib.exception.OAuthException
import com.lannevik.authlib.exception.OAuthExceptionKt.oauthRefreshFailed
import com.lannevik.authlib.oauth.OAuthWebViewActivity
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import org.koin.core.KoinApplication

object AuthSDK {
    /**
     * Non-null only between a successful init() and logoutIdentity(). All public APIs other than
     * init() require it.
     */
    internal var instance: AuthSDKInstance? = null

    /**
     * Only one pending callback is held per flow. These fields bridge startActivityForResult() and
     * handleResult().
     */
    private var identityCallback: ((LoginResult?, Exception?) -> Unit)? = null
    private var accountCallback: ((AccessTokenInfo?, Exception?) -> Unit)? = null

    /* Internal Properties */
    private var prodEnvironment: Boolean = false
    private var isFromAuthApp: Boolean = false

    /**
     * Auth SDK must be initialized before using any of its functions,
     * initializing SDK more than once will lead to ignoring further
     * initializations.
     *
     * @throws AuthSDKInvalidArgumentException upon providing wrong/invalid/empty values in field
     *
     * @param applicationContext Application Context is needed for initializing SDK
     * @param oauthClientId client UUID specific to OAuth client
     * @param appClientId client UUID of the app client
     * @param isProd Boolean value for identifying which environment to connect to
     * @param fromAuth Boolean value for letting SDK know it's being used from AuthApp
     * @param additionalTokenScopes parameter for adding extra scopes (if needed)
     */
    @Synchronized
    fun init(
        applicationContext: Context,
        oauthClientId: String,
        appClientId: String,
        isProd: Boolean = false,
        fromAuth: Boolean = false,
        additionalTokenScopes: String = ""
    ) {
        // Arguments are checked before the instance check, so invalid values throw even when the
        // SDK is already initialized.
        if (oauthClientId.isEmpty())
            throw AuthSDKInvalidArgumentException("oauthClientId passed is null or Empty")

        if (appClientId.isEmpty())
            throw AuthSDKInvalidArgumentException("appClientId passed is null or Empty")

        // Only the first successful call builds the instance; later calls with other values are
        // ignored, but their empty-argument checks still throw. After logoutIdentity() clears the
        // instance, the next call initializes again.
        if (instance == null) {
            prodEnvironment = isProd
            isFromAuthApp = fromAuth

            // The base scopes are always sent. With the default empty additionalTokenScopes the
            // result ends in a trailing space; with " profile " it becomes "openid offline
            // identities.read accounts.read profile".
            val tokenScope = StringBuilder().apply {
                append("openid offline identities.read accounts.read")
                append(" ")
                append(additionalTokenScopes.trim())
            }.toString()

            instance = AuthSDKInstance(applicationContext, oauthClientId, appClientId, tokenScope)
        }
    }

    /**
     * This function will request an OTP for provided mobile number
     * over SMS/CALL delivery medium
     *
     * @throws AuthSDKInitException upon calling before initializing SDK
     * @throws AuthSDKInvalidArgumentException upon providing wrong/invalid/empty values in fields
     *
     * @param mobileNumber mobile number for sending OTP to
     * @param otpType SMS/CALL delivery medium
     * @param callback lambda for handling the results, returns nonce for further verification.
     *
     */
    fun requestOtp(
        mobileNumber: String,
        otpType: String,
        callback: (String?, Exception?) -> Unit
    ) {
        // Copying the property into a local keeps one non-null instance for the rest of the call,
        // even if logoutIdentity() clears the property meanwhile.
        val instance = instance
            ?: throw AuthSDKInitException("AuthSDK.requestOtp() referenced before calling AuthSDK.init()")

        if (mobileNumber.isEmpty())
            throw AuthSDKInvalidArgumentException("mobileNumber is Empty")

        // Only the exact lowercase values "sms" and "call" are accepted, and they are passed on
        // unchanged.
        if (!(otpType == "sms" || otpType == "call"))
            throw AuthSDKInvalidArgumentException("otpType should be 'SMS' or 'CALL' !")

        AuthDataHelper.INSTANCE.requestOtp(mobileNumber, otpType, instance.appClientId, callback)
    }

    ////////////////////  Login with QR Code Handling  ////////////////////
    /**
     * This functions initiates login process with QR Code
     *
     * @throws AuthSDKInitException upon calling before initializing SDK
     * @throws AuthSDKInvalidArgumentException upon providing wrong/invalid/empty values in field
     *
     * @param activity activity calling the login module for trigger
     * @param qrString QR Code string
     * @param callback returns the login result on successful login, otherwise returns the exception
     *
     */
    fun loginToIdentity(
        activity: Activity,
        qrString: String,
        callback: (LoginResult?, Exception?) -> Unit
    ) {
        val instance = instance
            ?: throw AuthSDKInitException("AuthSDK.loginToIdentity() referenced before calling AuthSDK.init()")

        if (qrString.isEmpty())
            throw AuthSDKInvalidArgumentException("qrString is Empty")

        // Only a warning: the earlier pending callback is replaced and will never be invoked.
        if (identityCallback != null)
            Log.w("AuthSDK", "one login trigger is already in progress!")

        identityCallback = callback

        val activityIntent =
            OAuthWebViewActivity.Companion.getUserAuthQRFlowIntent(
                activity, instance.oauthClientId,
                qrString, when (isFromAuthApp) {
                    // Inside AuthApp a fixed, wider scope set is requested, and
                    // additionalTokenScopes from init() is not used.
                    true -> "openid offline clients.authorize identities.read identities.update accounts.read accounts.update enrollments.read"
                    false -> instance.clientAppScope
                }
            )
        // 9101: request code of the identity login flow
        activity.startActivityForResult(activityIntent, 9101)
    }


    /**
     * This functions initiates login process with OTP
     *
     * @throws AuthSDKInitException upon calling before initializing SDK
     * @throws AuthSDKInvalidArgumentException upon providing wrong/invalid/empty values in field
     *
     * @param activity activity calling the login module for trigger
     * @param nonce (return value from requestOtp() call)
     * @param otp delivered over SMS/CALL
     * @param mobileNumber to be verified of authenticity
     * @param callback returns the login result on successful login, otherwise returns the exception
     *
     */
    fun loginToIdentity(
        activity: Activity,
        nonce: String, otp: String, mobileNumber: String,
        callback: (LoginResult?, Exception?) -> Unit
    ) {
        val instance = instance
            ?: throw AuthSDKInitException("AuthSDK.loginToIdentity() referenced before calling AuthSDK.init()")

        if (nonce.isEmpty())
            throw AuthSDKInvalidArgumentException("nonce is Empty")

        // The OTP must be exactly 4 characters long; its characters are not checked.
        if (otp.isEmpty() || otp.length != 4)
            throw AuthSDKInvalidArgumentException("otp is Empty or invalid")

        if (mobileNumber.isEmpty())
            throw AuthSDKInvalidArgumentException("mobileNumber is Empty")

        if (identityCallback != null)
            Log.w("AuthSDK", "one login trigger is already in progress!")

        identityCallback = callback

        val activityIntent = OAuthWebViewActivity.Companion.getUserAuthOTPFlowIntent(
            activity, instance.oauthClientId, mobileNumber, otp, nonce,
            when (isFromAuthApp) {
                true -> "openid offline clients.authorize identities.read identities.update accounts.read accounts.update enrollments.read"
                false -> instance.clientAppScope
            }
        )
        // 9101: request code of the identity login flow
        activity.startActivityForResult(activityIntent, 9101)
    }


    /**
     * This functions must be called in onActivityResult() from
     * activity previously called login
     *
     * @throws AuthSDKInitException upon calling before initializing SDK
     */
    fun handleResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        val instance = instance
            ?: throw AuthSDKInitException("AuthSDK.handleResult() referenced before calling AuthSDK.init()")

        when {
            // Every result code other than RESULT_CANCELED, including custom codes, goes down the
            // success path and is judged only by the intent's content.
            resultCode != Activity.RESULT_CANCELED -> {
                // Only results from the two login flows may be forwarded here; any other request
                // code throws on both the success and failure paths.
                when (requestCode) {
                    9101 -> {
                        // Take the callback and clear the field before dispatching, so each login
                        // callback fires at most once and a login started from inside it keeps its
                        // own callback.
                        val callback = identityCallback; identityCallback = null
                        if (intent != null) {
                            // The stored auth state is updated with the authorization response
                            // before the token exchange, so the handler receives state that
                            // already holds this response. It may be null, and then the update is
                            // skipped.
                            val authState = instance.readAuthState()
                            when (val response = AuthorizationResponse.fromIntent(intent)) {
                                null -> callback?.invoke(
                                    null,
                                    OAuthException(
                                        "AuthorizationResponse is empty in login result intent!"
                                    )
                                )
                                // Fetch Authorization Tokens
                                else -> {
                                    authState.update(response, null)
                                    AuthDataHelper.INSTANCE.fetchAuthToken(
                                        response,
                                        TokenResponseHandler(callback, authState)
                                    )
                                }
                            }
                        } else {
                            callback?.invoke(
                                null,
                                OAuthException(
                                    "OAuth failed for identity as result intent is empty!"
                                )
                            )
                        }
                    }
                    // The account token flow never reads or updates the stored auth state; only
                    // the identity flow at 9101 does.
                    9102 -> {
                        val callback = accountCallback; accountCallback = null
                        if (intent != null) {
                            when (val response = AuthorizationResponse.fromIntent(intent)) {
                                null -> callback?.invoke(
                                    null,
                                    OAuthException(
                                        "AuthorizationResponse is empty in profile token result intent!"
                                    )
                                )
                                // Fetch Profile Token
                                else -> AuthDataHelper.INSTANCE.fetchAuthToken(
                                    response,
                                    TokenRefreshHandler(callback)
                                )
                            }
                        } else {
                            callback?.invoke(
                                null,
                                OAuthException("OAuth failed for Account as result intent is empty!")
                            )
                        }
                    }
                    else -> throw IllegalStateException("Invalid Request Code detected while handling success result")
                }
            }
            else -> {
                // A cancelled result with no intent is reported as a general error, because there
                // is no intent to read an exception from.
                val authException = when (intent) {
                    null -> AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW
                    else -> AuthorizationException.fromIntent(intent)
                }

                when (requestCode) {
                    9101 -> {
                        val callback = identityCallback; identityCallback = null
                        callback?.invoke(
                            null,
                            OAuthException(
                                "Login to Identity failed", authException
                            )
                        )
                    }
                    9102 -> {
                        val callback = accountCallback; accountCallback = null
                        callback?.invoke(
                            null,
                            OAuthException(
                                "Login to Account failed", authException
                            )
                        )
                    }
                    else -> throw IllegalStateException("Invalid Request Code detected while handling failure result")
                }
            }
        }
    }

    /**
     * This functions refreshes tokens and returns Identity Tokens from SDK
     *
     * @throws AuthSDKInitException upon calling before initializing SDK
     *
     * @param callback returns Identity tokens on successfully refreshed tokens,
     * otherwise returns the exception
     */
    fun refreshIdentityTokens(callback: (Tokens?, Exception?) -> Unit) {
        val instance = instance
            ?: throw AuthSDKInitException("AuthSDK.refreshIdentityTokens() referenced before calling AuthSDK.init()")

        // Anything thrown while this call runs is reported through the callback as a refresh
        // failure. That includes an exception thrown by the callback itself if it runs
        // synchronously, so the callback may then run a second time with an error.
        try {
            instance.performWithFreshTokens({ callback.invoke(null, oauthRefreshFailed(it)) }) { tokens -> callback.invoke(tokens, null) }
        } catch (e: Exception) {
            callback.invoke(null, oauthRefreshFailed(e))
        }
    }

    /**
     * This functions gets Account tokens for provided AccountId
     *
     * @throws AuthSDKInitException upon calling before initializing SDK
     * @throws AuthSDKInvalidArgumentException upon providing wrong/invalid/empty accountId
     *
     * @param activity activity calling the function
     * @param accountId UUID of Account for fetching access tokens
     * @param oauthClientId client UUID specific to OAuth client, defaults to the one passed to init()
     * @param callback returns Account tokens on success otherwise returns the exception
     */
    fun fetchAccountAccessToken(
        activity: Activity, accountId: String,
        oauthClientId: String? = null,
        callback: (AccessTokenInfo?, Exception?) -> Unit
    ) {
        val instance = instance
            ?: throw AuthSDKInitException("AuthSDK.fetchAccountAccessToken() referenced before calling AuthSDK.init()")

        if (accountId.isEmpty())
            throw AuthSDKInvalidArgumentException("accountId is Empty")

        // Store Callback Reference for using in onActivityResult()
        accountCallback = callback

        try {
            // Try Performing Call with AccountId
            instance.performWithFreshTokens({ callback.invoke(null, oauthRefreshFailed(it)) }) { tokens ->

                val oAuthClientId = oauthClientId ?: AuthSDK.instance?.oauthClientId!!
                val access_token = tokens.accessToken
                val scope = when (isFromAuthApp) {
                    true -> "openid offline clients.authorize identities.read identities.update accounts.read accounts.update enrollments.read"
                    false -> AuthSDK.instance?.clientAppScope!!
                }

                val activityIntent = OAuthWebViewActivity.Companion.getClientAuthFlowIntent(
                    activity, oAuthClientId, accountId, access_token, scope
                )
                // 9102: request code of the account token flow
                activity.startActivityForResult(activityIntent, 9102)
            }
        } catch (e: Exception) {
            callback.invoke(null, oauthRefreshFailed(e))
        }
    }

    /**
     * This functions gets list of Accounts using SDK
     *
     * @throws AuthSDKInitException upon calling before initializing SDK.
     *
     * @param callback returns list of Accounts on successful otherwise returns the exception
     */
    fun getAccounts(callback: (List<Account>?, Exception?) -> Unit) {
        val instance = instance
            ?: throw AuthSDKInitException("AuthSDK.getAccounts() referenced before calling AuthSDK.init()")

        try {
            instance.performWithFreshTokens({ callback.invoke(null, oauthRefreshFailed(it)) }) { tokens ->
                AuthDataHelper.INSTANCE.fetchIdentity(tokens.accessToken, IdentityCallback(callback))
            }
        } catch (e: Exception) {
            callback.invoke(null, oauthRefreshFailed(e))
        }
    }

    /**
     * This functions updates the Identity after verifying the mobile number with an OTP
     *
     * @throws AuthSDKInitException upon calling before initializing SDK
     * @throws AuthSDKInvalidArgumentException upon providing wrong/invalid/empty fields
     *
     * @param otp OTP delivered over SMS/CALL medium
     * @param nonce nonce value received during requesting OTP
     * @param mobileNumber
     */
    fun updateIdentity(
        otp: String,
        nonce: String,
        mobileNumber: String,
        callback: (Boolean?, Exception?) -> Unit
    ) {
        val instance = instance
            ?: throw AuthSDKInitException("AuthSDK.updateIdentity() referenced before calling AuthSDK.init()")

        // Same 4-character OTP rule as the OTP login flow.
        if (otp.isEmpty() || otp.length != 4)
            throw AuthSDKInvalidArgumentException("otp is Empty or invalid")

        if (nonce.isEmpty())
            throw AuthSDKInvalidArgumentException("nonce is Empty")

        if (mobileNumber.isEmpty())
            throw AuthSDKInvalidArgumentException("mobileNumber is Empty")

        val verification = Verification(nonce, otp, mobileNumber)

        try {
            instance.performWithFreshTokens({ callback.invoke(false, oauthRefreshFailed(it)) }) { tokens ->
                AuthDataHelper.INSTANCE.updateIdentity(
                    tokens.accessToken,
                    verification, callback
                )
            }
        } catch (e: Exception) {
            // A refresh failure reports false rather than null as the result value.
            callback.invoke(false, oauthRefreshFailed(e))
        }
    }

    ////////////////////  Logout Handling  ////////////////////
    /**
     * This functions logs out from Identity, clears the stored auth state
     * and deinitializes the SDK
     *
     * @throws AuthSDKInitException upon calling before initializing SDK
     */
    fun logoutIdentity() {
        // After this, every public API throws AuthSDKInitException until init() runs again.
        // prodEnvironment and isFromAuthApp keep their old values until that init sets them.
        instance ?: throw AuthSDKInitException("AuthSDK.logoutIdentity() referenced before calling AuthSDK.init()")

        // Helper data is cleared before the stored auth state, and the instance reference is
        // dropped last.
        AuthDataHelper.INSTANCE.clear()
        instance?.clearAuthState()
        instance = null
    }

    ////////////////////// Internal Methods  ////////////////////
    /* API used by AuthApp */

    internal fun get(): KoinApplication {
        // Both the instance and its KoinApplication must exist; each missing case throws the same
        // message.
        val instance = instance ?: throw IllegalStateException("KoinApplication for AuthSDK is not initialized!")
        return instance.app ?: throw IllegalStateException("KoinApplication for AuthSDK is not initialized!")
    }

    internal fun isProdEnvironment() = prodEnvironment

    /**
     * This can override the isProd value given to init() at any time, including before init.
     */
    internal fun setProdEnvironment(prod: Boolean) {
        prodEnvironment = prod
    }

    @Throws(AuthSDKException::class)
    fun getAuthState(callback: (AuthState?, Exception?) -> Unit) {
        instance ?: throw AuthSDKInitException("AuthSDK.updateIdentity() referenced before calling AuthSDK.init()")
        // These APIs are available only when init() was called with fromAuth = true.
        if (!isFromAuthApp) throw AuthSDKException("cannot access this API outside AuthApp scope!")

        try {
            // A missing stored state is delivered as a null result with no exception, while a read
            // that throws is wrapped in OAuthException.
            callback.invoke(instance?.readAuthState(), null)
        } catch (e: Exception) {
            callback.invoke(null, OAuthException("No AuthState", e))
        }
    }

    @Throws(AuthSDKException::class)
    fun saveAuthState(authState: AuthState) {
        instance ?: throw AuthSDKInitException("AuthSDK.updateIdentity() referenced before calling AuthSDK.init()")
        if (!isFromAuthApp) throw AuthSDKException("cannot access this API outside AuthApp scope!")

        // The saved state is what the 9101 result handling later reads and updates.
        instance?.saveAuthState(authState)
    }
}
