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
import com.lannevik.dssl.login.ui.LoginActivity
import com.lannevik.dssl.login.ui.VerifyActivity
import com.lannevik.dssl.profile.setup.SetUpProfileActivity
import com.lannevik.uikit.widget.AppButton
import com.mukesh.OtpView
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

class LoginTest : AppTest() {

    /** Types the phone number and sends the OTP request; returns the verify screen it opens. */
    private fun requestOtp(phone: String): VerifyActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.etloginPhoneNumber).setText(phone)
        login.findViewById<AppButton>(R.id.btnLogin).performClick()
        val verify = TestSupport.started().last()
        assertEquals(VerifyActivity::class.java.name, verify.component!!.className)
        return Robolectric.buildActivity(VerifyActivity::class.java, verify).setup().get()
    }

    /**
     * Types the OTP, then does the browser's part of the sign-in page: loads the page the library opened, follows
     * the server's redirects and hands each to the page's client, and returns the result to the verify screen.
     */
    private fun enterOtp(verify: VerifyActivity, otp: String) {
        verify.findViewById<OtpView>(R.id.etOTP).setText(otp)
        val page = TestSupport.started().last()
        assertEquals(OAuthWebViewActivity::class.java.name, page.component!!.className)
        val oauth = Robolectric.buildActivity(OAuthWebViewActivity::class.java, page).setup().get()
        val webView = oauth.findViewById<WebView>(R.id.wvOAuth)
        var url = shadowOf(webView).lastLoadedUrl
        while (!oauth.isFinishing) {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = false
            url = connection.getHeaderField("Location") ?: break
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(url))
        }
        val result = shadowOf(oauth)
        shadowOf(verify).receiveResult(page, result.resultCode, result.resultIntent)
    }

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
        return TestSupport.started().last().component!!.className
    }

    @Test fun newNumberSignsInToProfileSetupAndKnownNumberGoesHome() {
        assertEquals(SetUpProfileActivity::class.java.name, signIn("9000000101"))
        assertEquals(TestSupport.server.contestApi.userFor("+91-9000000101"), TestSupport.prefs().getInt("userId", -1))
        val request = UserProfileRequest("Asha Rao", "Pune", 1, "Riverside Public School", "PUN001", "5", null, null, null, null, false)
        GlobalContext.get().get<DsslRepository>().createStudentProfile(CreateProfileRequest(request, null))
            .subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(MainActivity::class.java.name, signIn("9000000101"))
    }

    @Test fun wrongOtpIsShownAsWrong() {
        val verify = requestOtp("9000000102")
        val otp = TestSupport.server.signIn.otpFor("+91-9000000102")
        enterOtp(verify, ((otp.toInt() + 1) % 10000).toString().padStart(4, '0'))
        TestSupport.waitUntil { verify.findViewById<View>(R.id.tvWrongOtp).visibility == View.VISIBLE }
        assertEquals(null, TestSupport.prefs().getString("token", null))
    }

    @Test fun resendCallsWithANewOtpThatSignsIn() {
        val verify = requestOtp("9000000103")
        val first = TestSupport.prefs().getString("nounce", null)
        verify.findViewById<TextView>(R.id.tvResendCallMe).performClick()
        TestSupport.waitUntil { TestSupport.prefs().getString("nounce", null) != first }
        assertEquals(verify.getString(R.string.callme), verify.findViewById<TextView>(R.id.tvResendCallMe).text.toString())
        enterOtp(verify, TestSupport.server.signIn.otpFor("+91-9000000103"))
        assertEquals(SetUpProfileActivity::class.java.name, TestSupport.started().last().component!!.className)
    }

    @Test fun refusedSessionSendsToLoginInANewTask() {
        TestSupport.prefs().edit().putInt("userId", 1).putString("token", "expired").commit()
        val refused = runCatching { GlobalContext.get().get<DsslRepository>().getUserProfiles().subscribeOn(Schedulers.io()).blockingGet() }
        assertEquals(401, (refused.exceptionOrNull() as HttpException).code())  // the caller sees the refusal too
        val login = TestSupport.started().last()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
    }

    @Test fun identityUpdateMapsRefusals() {
        signIn("9000000104")
        signIn("9000000105")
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
        val wrong = update("+91-9000000106") { ((it.toInt() + 1) % 10000).toString().padStart(4, '0') }
        assertEquals(IDServiceErrorCode.INCORRECT_OTP, (wrong as IdServiceException).errorCode)
        val taken = update("+91-9000000104") { it }
        assertEquals(IDServiceErrorCode.IDENTITY_ALREADY_EXISTS, (taken as IdServiceException).errorCode)
        assertEquals(null, update("+91-9000000106") { it })
    }
}
