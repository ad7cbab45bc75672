/*
 * OkHttp interceptor that passes each request on unchanged to the rest of the chain and returns
 * the response it gets back.
 */
package net.landevex

import android.content.Context
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class ChainInterceptor(
    context: Context, networkUtils: Any? = null,
    okHttpClientFactory: Any? = null,
    authenticator: Any? = null,
    environmentConfiguration: Any? = null
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The cast works only on OkHttp's RealInterceptorChain; any other Chain implementation
        // makes it throw ClassCastException.
        val realChain: RealInterceptorChain = chain as RealInterceptorChain
        return realChain.proceed(realChain.request())
    }
}
