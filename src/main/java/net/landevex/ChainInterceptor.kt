package net.landevex

import android.content.Context
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Constructor parameters are never stored or read.
 */
class ChainInterceptor(
    context: Context, networkUtils: Any? = null,
    okHttpClientFactory: Any? = null,
    authenticator: Any? = null,
    environmentConfiguration: Any? = null
) : Interceptor {
    @Throws(IOException::class)
    override fun a(chain: Interceptor.a): Response {
        // Throws ClassCastException for any other chain type.
        val realChain: Interceptor = chain as Interceptor
        return realChain.c(realChain.f_4)
    }
}
