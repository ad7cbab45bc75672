package app.di.modules

import android.content.Context
import app.alvelio.data.DsslApiService
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit rejects a base URL whose path does not end in a slash; endpoint paths resolve against
 * it.
 */
// The default; the system property dssl.api.url points the app at another server, such as the stand-in.
const val BASE_URL = "https://api.example/app/api/v1/"

object NetworkModule {
  val module = module {

    //provides http logging interceptor
    single {
      HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
      }
    }

    //provides OkhttpClient with header and logs
    single {
      get<HttpLoggingInterceptor>()
      // Resolved from Koin, so androidContext must be registered when Koin starts.
      val context: Context = get()
      OkHttpClient.Builder().apply {
        // Interceptors run in the order added, so Chucker records requests that already carry the
        // app headers.
        addInterceptor(AuthInterceptor(context))
        addInterceptor(ChuckerInterceptor(context))
      }
        .build()
    }

    //provides Retrofit client with base url and gson adapter
    single {
      Retrofit.Builder()
        .client(get())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .baseUrl(System.getProperty("dssl.api.url", BASE_URL))
        .build()
    }

    //provides api service for retrofit
    single {
      // One API service, built from the shared Retrofit.
      get<Retrofit>()
        .create(DsslApiService::class.java)
    }
  }
}
