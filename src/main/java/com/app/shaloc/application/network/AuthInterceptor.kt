/*
 * Stamps device headers, plus the stored auth token when present, on each request of any client
 * that installs it.
 */
package com.app.shaloc.application.network

import android.util.Log
import com.app.shaloc.application.datastore.DataStoreManager
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(private val data_Store_Manager: DataStoreManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // runBlocking waits for the suspend token read, blocking OkHttp's calling thread.
        val token = runBlocking {
            data_Store_Manager.getToken()
        }

        // addHeader appends, so a header already on the request would be sent twice.
        val newRequest = chain.request().newBuilder().apply {
            addHeader("X-Device-Accept", "android")
            addHeader("X-Device-App-Version", "1")
            addHeader("X-Device-App-package-name","com.app.sugarfed.rama")

            // Add token only if not empty
            if (!token.isNullOrEmpty()) {
                addHeader("X-Device-Logged-In-Auth", token)
            }
        }.build()

        // Prints the token only when it is null or empty; otherwise it masks it.
        Log.d("HeaderCheck", "Added Header: X-Device-Logged-In-Auth = ${if (token.isNullOrEmpty()) token else "***"}")

        return chain.proceed(newRequest)
    }
}
