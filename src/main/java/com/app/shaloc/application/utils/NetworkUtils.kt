/*
 * Reports whether the active network declares internet capability. It returns false when there is
 * no active network or no capabilities for it.
 */
package com.app.shaloc.application.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkUtils {
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivity_manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity_manager.activeNetwork ?: return false
        val capabilities = connectivity_manager.getNetworkCapabilities(network) ?: return false
        // Only INTERNET is checked, not VALIDATED.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
