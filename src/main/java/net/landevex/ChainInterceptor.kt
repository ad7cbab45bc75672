package net.landevex

import android.content.Context
import java.io.IOException
import k.b0
import k.l0
import k.q0.h.g_2

/**
 * Constructor parameters are never stored or read.
 */
class ChainInterceptor(
    context: Context, networkUtils: Any? = null,
    okHttpClientFactory: Any? = null,
    authenticator: Any? = null,
    environmentConfiguration: Any? = null
) : b0 {
    @Throws(IOException::class)
    override fun a(chain: b0.a): l0 {
        // Throws ClassCastException for any other chain type.
        val realChain: g_2 = chain as g_2
        return realChain.c(realChain.f_4)
    }
}
