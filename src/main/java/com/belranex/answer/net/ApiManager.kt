/*
 * Builds one shared Retrofit client, created lazily the first time instance is read, and hands out
 * service proxies through createService. Building retrofit calls createHttpClient, which adds
 * logging, header and body-logging interceptors and 30-second timeouts. It sets up TLS through
 * createSslSocketFactory and systemTrustManager, which both rest on the platform's default trust
 * store. The base URL comes from the api.base.url system property when it is set, and otherwise
 * from a fixed default.
 */
package com.belranex.answer.net

import network.HeaderInterceptor
import network.NetworkLogger
import network.ResponseBodyLogger
import app.common.net.http.ResponseConverterFactory
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class ApiManager private constructor() {
    companion object {
        val instance by lazy { ApiManager() }
    }

    /**
     * This runs during construction, so the HTTP client and its TLS setup are built only once,
     * when instance is first read.
     */
    val retrofit = Retrofit.Builder()
            .client(createHttpClient())
            .baseUrl(System.getProperty("api.base.url") ?: "http://203.0.113.10:8093/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addConverterFactory(ResponseConverterFactory())
            .build()


    fun createSslSocketFactory(): SSLSocketFactory? {
        // systemTrustManager runs outside the try below, so its exceptions propagate instead of
        // producing a null factory.
        val all = arrayOf<TrustManager>(systemTrustManager())
        var socketFactory: SSLSocketFactory? = null
        try {
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, all, SecureRandom())
            socketFactory = sslContext.socketFactory
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return socketFactory
    }

    // Platform default trust manager, so certificates are actually checked
    private fun systemTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the platform's default trusted certificate
        // authorities.
        factory.init(null as KeyStore?)
        return factory.trustManagers.first { it is X509TrustManager } as X509TrustManager
    }


    fun <T> createService(clazz: Class<T>): T {
        return retrofit.create(clazz)
    }

    fun createHttpClient(): OkHttpClient? {
        val logging = HttpLoggingInterceptor(NetworkLogger())
        val interceptor = HeaderInterceptor()
        val bodyInterceptor = ResponseBodyLogger()
        logging.level = HttpLoggingInterceptor.Level.BODY
        return createSslSocketFactory()?.let {
            OkHttpClient().newBuilder()
                    .addInterceptor(logging)
                    .addInterceptor(interceptor)
                    .addInterceptor(bodyInterceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .sslSocketFactory(it, systemTrustManager())
                    .build()
        }
    }
}
