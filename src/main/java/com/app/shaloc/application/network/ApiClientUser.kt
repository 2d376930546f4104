/*
 * Builds a second, independent Retrofit instance for ApiService. It matches ApiClient but has no
 * JSON and Accept-Encoding interceptor, so only logging and AuthInterceptor apply. It needs its
 * own init call, which may use another base URL.
 */
package com.app.shaloc.application.network

import com.app.shaloc.application.datastore.DataStoreManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClientUser {

    private var retrofit: Retrofit? = null

    fun init(baseUrl: String, dataStoreManager: DataStoreManager) {

        // The first call wins; a baseUrl passed later is ignored.
        if (retrofit == null) {

            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.HEADERS
            logging.redactHeader("X-Device-Logged-In-Auth")

            val authInterceptor = AuthInterceptor(dataStoreManager)

            val client = OkHttpClient.Builder()
                .addInterceptor(logging)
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
     * Reading this before init throws NullPointerException.
     */
    val api_Service: ApiService
        get() = retrofit!!.create(ApiService::class.java)

}
