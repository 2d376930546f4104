/*
 * Runs a user logout from a confirmation dialog. Choosing Yes launches a coroutine in the caller's
 * lifecycle scope, which shows a loading dialog and calls the logout endpoint through
 * ApiClientUser. It then either restarts at SplashScreenActivity in a new task or shows a toast.
 * One shared loading_dialog reference is set by showLoadingDialog and cleared by
 * dismissLoadingDialogSafely, and UI steps run on Dispatchers.Main.
 */
package com.app.shaloc.application.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope

import com.app.shaloc.application.R
import com.app.shaloc.application.datastore.DataStoreManager
import com.app.shaloc.application.network.ApiClientUser
import com.app.shaloc.application.ui.splashscreen.SplashScreenActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LogoutHelper {
    /**
     * Held by the object, so it outlives any single activity; it is reset to null after each
     * dismissal.
     */
    private var loading_dialog: AlertDialog? = null

    fun showLogoutConfirmationDialog(
        context: Context,
        lifecycle_scope: LifecycleCoroutineScope,
        data_store_manager: DataStoreManager
    ) {
        try {
            val builder = AlertDialog.Builder(context)
            builder.setMessage("Are you sure you want to logout?")
            // Not cancelable, so only the two buttons can close the dialog.
            builder.setCancelable(false)
            builder.setNegativeButton("No") { dialog, _ ->
                dialog.dismiss()
            }
            builder.setPositiveButton("Yes") { dialog, _ ->
                dialog.dismiss()
                // Tied to the caller's lifecycle scope, so the logout coroutine is cancelled if
                // that lifecycle ends first.
                lifecycle_scope.launch {
                    Logout(context, data_store_manager)
                }
            }
            val alertDialog = builder.create()
            // Colours are applied once the dialog is shown; the safe calls skip any button that is
            // missing.
            alertDialog.setOnShowListener {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(
                    ContextCompat.getColor(context, android.R.color.holo_red_dark)
                )
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(
                    ContextCompat.getColor(context, android.R.color.black)
                )
            }
            alertDialog.show()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    private suspend fun Logout(context: Context, data_store_manager: DataStoreManager) {
        // A non-Activity context, or one already finishing or destroyed, ends the call before any
        // request is sent.
        val activity = context as? Activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        withContext(Dispatchers.Main) {
            loading_dialog = showLoadingDialog(activity)
        }

        try {
            val api_url: String =
                data_store_manager.getFqdn() ?: ""

            ApiClientUser.init(api_url, data_store_manager)

            val api_service = ApiClientUser.api_Service
            val response = api_service.getLogout()

            withContext(Dispatchers.Main) {
                dismissLoadingDialogSafely()

                when {
                    // Success needs both code 200 and a true status, so code 200 with status false
                    // falls to the toast.
                    response.code == 200 && response.status -> {
                            if (!activity.isFinishing && !activity.isDestroyed) {
                                delay(150)
                                val intent =
                                    Intent(context, SplashScreenActivity::class.java).apply {
                                        // NEW_TASK with CLEAR_TASK drops the whole back stack, so
                                        // Back cannot return to earlier screens.
                                        flags =
                                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    }
                                context.startActivity(intent)
                                activity.finish()
                            }
                        }

                    else -> {
                        Toast.makeText(context, "Something went wrong.", Toast.LENGTH_SHORT).show()
                    }
                }
            }

        } catch (exception: Exception) {
            // Any failure, including from the network call, only dismisses the loader, and no
            // message is shown.
            withContext(Dispatchers.Main) {
                dismissLoadingDialogSafely()
            }
        }
    }

    private fun showLoadingDialog(activity: Activity): AlertDialog? {
        // Returns null when the activity is going away, which leaves loading_dialog null.
        if (activity.isFinishing || activity.isDestroyed) return null

        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null)
        val dialog = AlertDialog.Builder(activity)
            .setView(view)
            .setCancelable(false)
            .create()

        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        try {
            if (!activity.isFinishing && !activity.isDestroyed) {
                dialog.show()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        // Returned even if show was skipped or threw, so the stored dialog may not be showing.
        return dialog
    }

    private fun dismissLoadingDialogSafely() {
        try {
            // Only a showing dialog is dismissed. The finally block clears the reference in every
            // case, so a repeat call does nothing.
            loading_dialog?.takeIf { it.isShowing }?.let {
                val ctx = it.context
                if (ctx is Activity && !ctx.isFinishing && !ctx.isDestroyed) {
                    it.dismiss()
                } else {
                    it.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            loading_dialog = null
        }
    }
}
