/*
 * Adds a device-OS header and an app-version header to every request passing through OkHttp, then
 * checks the response: on a 401 it launches the login screen as a fresh task, yet still returns
 * that response to the caller.
 */
package app.di.modules

import android.content.Context
import android.content.Intent
import com.lannevik.dssl.login.ui.LoginActivity
import okhttp3.Interceptor
import okhttp3.Response

private const val APP_HEADER_KEY = "X-DSSL-DEVICEOS"
private const val APP_HEADER_VALUE = "android"
private const val APP_HEADER_VERSION_KEY = "X-DSSL-APPVERSION"
private const val APP_HEADER_VERSION_VALUE = "344"

/**
 * Interceptor class for setting of the headers for every request
 */
class AuthInterceptor(private val context: Context) : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val originalRequest = chain.request()
    val requestBuilder = originalRequest.newBuilder()
        .addHeader(APP_HEADER_KEY, APP_HEADER_VALUE)
        .addHeader(APP_HEADER_VERSION_KEY, APP_HEADER_VERSION_VALUE)

    val response = chain.proceed(requestBuilder.build())
    if (!response.isSuccessful && response.code == 401) {
      val intent = Intent(
          context,
          LoginActivity::class.java
      )
      // NEW_TASK is required when the context is not an Activity; CLEAR_TASK drops the existing
      // back stack.
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
      context.startActivity(intent)
    }
    return response
  }

}
