/*
 * Checks whether the current login still works by requesting the current user's details, and sends
 * the user to LoginActivity when it does not. The check returns true only when the response has a
 * user. A missing result, missing user or failed call returns false, but only the missing-user
 * cases start the login screen.
 */
package com.app.shaloc.application.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.app.shaloc.application.network.ApiClientUser
import com.app.shaloc.application.ui.login.LoginActivity
import kotlinx.coroutines.CancellationException

object TokenManager {
    suspend fun checkLoginTokenStatusAndRedirectToLoginIfInvalid(context: Context): Boolean {
        return try {
            val response = ApiClientUser.api_Service.getUserDetails("get_current_user_details")
            val result = response.result
            if (result?.user == null) {
                val intent = Intent(context, LoginActivity::class.java)
                // CLEAR_TASK with NEW_TASK leaves the login screen alone in a fresh task and also
                // lets a non-activity context start it.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)

                // Finish the current activity if context is an Activity
                if (context is Activity) {
                    context.finish()
                }

                false  // Token invalid, redirect done
            } else {
                true // Token valid
            }
        } catch (e: Exception) {
            // Rethrows coroutine cancellation so it propagates normally instead of being reported
            // as an invalid token.
            if (e is CancellationException) throw e
            Log.e("TokenManager", "Token check failed", e)
            false // Treat error as invalid
        }
    }
}
