/*
 * Builds, once, the shared Retrofit instance for ApiService on an OkHttp client. That client logs
 * headers, forces JSON and uncompressed responses, and attaches AuthInterceptor's device and token
 * headers. init must run before api_Service is read.
 */
package com.app.shaloc.application.network

import com.app.shaloc.application.datastore.DataStoreManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    /**
     * Stays null until init runs; later init calls see it set and change nothing.
     */
    private var retrofit: Retrofit? = null

    fun init(baseUrl: String, dataStoreManager: DataStoreManager) {

        if (retrofit == null) {

            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.HEADERS
            logging.redactHeader("X-Device-Logged-In-Auth")

            val authInterceptor = AuthInterceptor(dataStoreManager)
            val headerInterceptor = Interceptor { chain ->
                val request = chain.request().newBuilder()
                    .header("Content-Type", "application/json")
                    .header("Accept", "application/json")
                    // Request uncompressed responses
                    .header("Accept-Encoding", "identity")
                    .build()
                chain.proceed(request)
            }

            // Interceptors run in the order added, so logging records the request before the JSON
            // and auth headers are attached.
            val client = OkHttpClient.Builder()
                .addInterceptor(logging)
                .addInterceptor(headerInterceptor)
                .addInterceptor(authInterceptor)

                .build()

            retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
    }

    /**
     * Throws NullPointerException if read before init; each read builds a fresh service proxy.
     */
    val api_Service: ApiService
        get() = retrofit!!.create(ApiService::class.java)

}
