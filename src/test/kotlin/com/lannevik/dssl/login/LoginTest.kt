/*
 * Tests of sign-in that drive the real screens under Robolectric. LoginActivity sends the phone
 * number, and VerifyActivity takes the OTP and opens the sign-in library's web page. The test then
 * plays the browser: it requests each URL itself, hands the redirects to the page's client, and
 * returns the page's result to whoever started the page. Other tests call AuthSDK directly from a
 * plain caller activity, or call the contest repository. They compare user ids and error codes
 * with what the test server issued. OTPs and login tokens come from the server's signIn helper for
 * the given number.
 */
package com.lannevik.dssl.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.alvelio.repository.DsslRepository
import com.lannevik.authlib.AuthSDK
import com.lannevik.authlib.AuthSDKInstance
import com.lannevik.authlib.data.model.AccessTokenInfo
import com.lannevik.authlib.data.model.Account
import com.lannevik.authlib.data.model.LoginResult
import com.lannevik.authlib.exception.OAuthException
import com.lannevik.authlib.exception.IDServiceErrorCode
import com.lannevik.authlib.exception.IdServiceException
import com.lannevik.dssl.data.models.remote.CreateProfileRequest
import com.lannevik.dssl.data.models.remote.UserProfileRequest
import io.reactivex.schedulers.Schedulers
import org.koin.core.context.GlobalContext
import com.lannevik.authlib.oauth.OAuthWebViewActivity
import com.lannevik.dssl.AppTest
import com.lannevik.dssl.MainActivity
import com.lannevik.dssl.R
import com.lannevik.dssl.TestSupport
import com.lannevik.dssl.login.model.LoginRequest
import com.lannevik.dssl.login.model.VerificationPayload
import com.lannevik.dssl.login.ui.LoginActivity
import com.lannevik.dssl.login.ui.VerifyActivity
import com.lannevik.dssl.profile.setup.SetUpProfileActivity
import com.lannevik.uikit.widget.AppButton
import com.mukesh.OtpView
import net.openid.appauth.AuthState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import java.net.HttpURLConnection
import java.net.URL

class LoginTest : AppTest() {

    /** Types the phone number and sends the OTP request; returns the verify screen it opens. */
    private fun requestOtp(phone: String): VerifyActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.etloginPhoneNumber).setText(phone)
        login.findViewById<AppButton>(R.id.btnLogin).performClick()
        // last() takes the most recent start, which must be the verify screen. Building the screen
        // with that intent passes its extras on.
        val verify = TestSupport.started().last()
        assertEquals(VerifyActivity::class.java.name, verify.component!!.className)
        return Robolectric.buildActivity(VerifyActivity::class.java, verify).setup().get()
    }

    /** Types the OTP, then returns the sign-in page's result to the verify screen. */
    private fun enterOtp(verify: VerifyActivity, otp: String) {
        // Typing the code is enough for the verify screen to open the sign-in page; no button is
        // clicked.
        verify.findViewById<OtpView>(R.id.etOTP).setText(otp)
        val (page, result) = followSignInPage()
        shadowOf(verify).receiveResult(page, result.resultCode, result.resultIntent)
    }

    /**
     * Does the browser's part of the sign-in page: loads the page the library opened, follows the server's
     * redirects and hands each to the page's client; gives the page's intent and its result.
     */
    private fun followSignInPage(): Pair<Intent, ShadowActivity> {
        val page = TestSupport.started().last()
        assertEquals(OAuthWebViewActivity::class.java.name, page.component!!.className)
        val oauth = Robolectric.buildActivity(OAuthWebViewActivity::class.java, page).setup().get()
        val webView = oauth.findViewById<WebView>(R.id.wvOAuth)
        var url = shadowOf(webView).lastLoadedUrl
        while (!oauth.isFinishing) {
            val connection = URL(url).openConnection() as HttpURLConnection
            // Redirects are not followed automatically, so each Location comes back here and goes
            // to the page's WebViewClient, as a WebView would ask it. The loop ends when the
            // client finishes the page, or when a response carries no Location.
            connection.instanceFollowRedirects = false
            url = connection.getHeaderField("Location") ?: break
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(url))
        }
        // The ShadowActivity holds the result code and intent that the page set before finishing.
        return page to shadowOf(oauth)
    }

    /** A caller's screen starts the library's sign-in page; its onActivityResult hands the result to the library. */
    private fun fromCaller(requestCode: Int, call: (Activity) -> Unit) {
        // A bare Activity is the caller. After the page finishes, its result goes to
        // AuthSDK.handleResult with the caller's request code, as the caller's onActivityResult
        // would pass it.
        call(Robolectric.buildActivity(Activity::class.java).setup().get())
        val (_, result) = followSignInPage()
        AuthSDK.handleResult(requestCode, result.resultCode, result.resultIntent)
    }

    /** Signs in to the contest with an id token from the sign-in service; gives the contest's user id. */
    private fun contestLogin(phone: String, idToken: String) = GlobalContext.get().get<DsslRepository>()
        .login(phone, LoginRequest(null, phone, VerificationPayload(idToken))).subscribeOn(Schedulers.io()).blockingGet().user_id

    /**
     * A GET main-frame request flagged as a redirect, built from the URL alone, for the client's
     * shouldOverrideUrlLoading.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun signIn(phone: String): String {
        val verify = requestOtp(phone)
        enterOtp(verify, TestSupport.server.signIn.otpFor("+91-$phone"))
        // The class name of the last started activity shows where the app routed after sign-in.
        return TestSupport.started().last().component!!.className
    }

    @Test fun newNumberSignsInToProfileSetupAndKnownNumberGoesHome() {
        // A number the contest has not seen goes to profile setup, and its contest user id is
        // stored as userId.
        assertEquals(SetUpProfileActivity::class.java.name, signIn("9000000101"))
        assertEquals(TestSupport.server.contestApi.userFor("+91-9000000101"), TestSupport.prefs().getInt("userId", -1))
        val request = UserProfileRequest("Asha Rao", "Pune", 1, "Riverside Public School", "PUN001", "5", null, null, null, null, false)
        // Once a profile exists under the stored session, signing in again with the same number
        // goes to MainActivity.
        GlobalContext.get().get<DsslRepository>().createStudentProfile(CreateProfileRequest(request, null))
            .subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(MainActivity::class.java.name, signIn("9000000101"))
    }

    @Test fun aPartNumberIsFlaggedUntilItIsCompleteOrDeleted() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val phone = login.findViewById<EditText>(R.id.etloginPhoneNumber)
        val error = login.findViewById<TextView>(R.id.tvPhoneLoginError)
        phone.setText("900")
        // The error appears as soon as three digits are typed and clears once the field is empty,
        // without pressing the button.
        assertEquals(login.getString(R.string.plz_enter_digit_mobile_number), error.text.toString())
        phone.setText("")
        assertEquals("", error.text.toString())
    }

    @Test fun wrongOtpIsShownAsWrong() {
        val verify = requestOtp("9000000102")
        val otp = TestSupport.server.signIn.otpFor("+91-9000000102")
        // Adding one modulo 10000 and padding to four digits always gives a different code: 0420
        // becomes 0421, and 9999 becomes 0000.
        enterOtp(verify, ((otp.toInt() + 1) % 10000).toString().padStart(4, '0'))
        TestSupport.waitUntil { verify.findViewById<View>(R.id.tvWrongOtp).visibility == View.VISIBLE }
        // A refused OTP leaves no token in preferences.
        assertEquals(null, TestSupport.prefs().getString("token", null))
    }

    @Test fun resendCallsWithANewOtpThatSignsIn() {
        val verify = requestOtp("9000000103")
        val first = TestSupport.prefs().getString("nounce", null)
        verify.findViewById<TextView>(R.id.tvResendCallMe).performClick()
        // The nonce pref changes when the resend request is answered; the wait detects that
        // change.
        TestSupport.waitUntil { TestSupport.prefs().getString("nounce", null) != first }
        assertEquals(verify.getString(R.string.callme), verify.findViewById<TextView>(R.id.tvResendCallMe).text.toString())
        enterOtp(verify, TestSupport.server.signIn.otpFor("+91-9000000103"))
        assertEquals(SetUpProfileActivity::class.java.name, TestSupport.started().last().component!!.className)
    }

    @Test fun refusedSessionSendsToLoginInANewTask() {
        // A stored session the server does not accept, so the next API call is refused with 401.
        TestSupport.prefs().edit().putInt("userId", 1).putString("token", "expired").commit()
        val refused = runCatching { GlobalContext.get().get<DsslRepository>().getUserProfiles().subscribeOn(Schedulers.io()).blockingGet() }
        assertEquals(401, (refused.exceptionOrNull() as HttpException).code())  // the caller sees the refusal too
        val login = TestSupport.started().last()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The flags are compared exactly: the login screen starts in a new task, and the old task
        // is cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
    }

    @Test fun identityUpdateMapsRefusals() {
        // Signing in two numbers means the first one already belongs to an existing identity.
        signIn("9000000104")
        signIn("9000000105")
        // Requests an SMS OTP for phone and waits for its nonce. It then updates the identity to
        // that number, using the OTP as transformed by otp, and returns the reported error, or
        // null.
        fun update(phone: String, otp: (String) -> String): Exception? {
            var nonce: String? = null
            AuthSDK.requestOtp(phone, "sms") { n, _ -> nonce = n }
            TestSupport.waitUntil { nonce != null }
            var error: Exception? = null
            var done = false
            AuthSDK.updateIdentity(otp(TestSupport.server.signIn.otpFor(phone)), nonce!!, phone) { _, e -> error = e; done = true }
            TestSupport.waitUntil { done }
            return error
        }
        // A wrong OTP maps to INCORRECT_OTP. A number held by another identity maps to
        // IDENTITY_ALREADY_EXISTS. The right OTP for an unused number gives no error.
        val wrong = update("+91-9000000106") { ((it.toInt() + 1) % 10000).toString().padStart(4, '0') }
        assertEquals(IDServiceErrorCode.INCORRECT_OTP, (wrong as IdServiceException).errorCode)
        val taken = update("+91-9000000104") { it }
        assertEquals(IDServiceErrorCode.IDENTITY_ALREADY_EXISTS, (taken as IdServiceException).errorCode)
        assertEquals(null, update("+91-9000000106") { it })
    }

    @Test fun accountTokenOfTheSignedInIdentityIsAcceptedByTheContest() {
        signIn("9000000107")
        var accounts: List<Account>? = null
        AuthSDK.getAccounts { list, _ -> accounts = list }
        TestSupport.waitUntil { accounts != null }
        var info: AccessTokenInfo? = null
        // Request code 9102 routes the page's result back to this token request.
        fromCaller(9102) { AuthSDK.fetchAccountAccessToken(it, accounts!!.single().id) { token, _ -> info = token } }
        TestSupport.waitUntil { info != null }
        // The contest accepts the account token's id token, and it resolves to the same user that
        // the earlier sign-in created.
        assertEquals(TestSupport.server.contestApi.userFor("+91-9000000107"), contestLogin("+91-9000000107", info!!.idToken))
    }

    @Test fun qrLoginTokenSignsInOnceAndAnUnknownOneIsRefused() {
        fun login(qr: String): Pair<LoginResult?, Exception?> {
            var answer: Pair<LoginResult?, Exception?>? = null
            fromCaller(9101) { AuthSDK.loginToIdentity(it, qr) { result, e -> answer = result to e } }
            TestSupport.waitUntil { answer != null }
            return answer!!
        }
        // One login token for a number. The first login with it gives an id token the contest
        // accepts; the second use is refused with OAuthException.
        val qr = TestSupport.server.signIn.loginTokenFor("+91-9000000108")
        contestLogin("+91-9000000108", login(qr).first!!.idToken!!)
        assertTrue(login(qr).second is OAuthException)

        // A caller that starts a new login from a cancelled login's callback gets the new login's result.
        var retried: LoginResult? = null
        // Inside the caller, the first login is cancelled through handleResult before any page is
        // followed. Its callback starts a second login with another number's token. The page that
        // fromCaller then follows is therefore the second login's, and its result reaches retried.
        fromCaller(9101) { caller ->
            AuthSDK.loginToIdentity(caller, qr) { _, _ ->
                AuthSDK.loginToIdentity(caller, TestSupport.server.signIn.loginTokenFor("+91-9000000110")) { result, _ -> retried = result }
            }
            AuthSDK.handleResult(9101, Activity.RESULT_CANCELED, null)
        }
        TestSupport.waitUntil { retried != null }
    }

    @Test fun aRefusedRefreshOfAnExpiredTokenReachesTheCaller() {
        signIn("9000000109")
        // The library's state, as this process's first Application started it.
        val sdk = AuthSDK::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null) as AuthSDKInstance
        // The saved auth state as JSON. It is edited below and written back through the same
        // library instance.
        val state = sdk.readAuthState().jsonSerialize()
        state.getJSONObject("mLastTokenResponse").put("expires_at", 0L)  // the access token has expired
        state.put("refreshToken", "revoked")  // and the server refuses its refresh token
        sdk.saveAuthState(AuthState.jsonDeserialize(state))
        var error: Exception? = null
        // The access token now counts as expired, so a refresh is attempted, and the refused
        // refresh token must reach the callback as an error.
        AuthSDK.refreshIdentityTokens { _, e -> error = e }
        TestSupport.waitUntil { error != null }
        assertTrue(error is OAuthException)
    }
}
