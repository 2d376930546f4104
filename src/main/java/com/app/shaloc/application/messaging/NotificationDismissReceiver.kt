/*
 * Cancels the notification whose id arrives in the intent's notification_id extra.
 */
package com.app.shaloc.application.messaging

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Handles a general notification's Dismiss action by cancelling that notification.
 */
class NotificationDismissReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // -1 is the default for an absent extra, so an intent without notification_id cancels
        // nothing. An id actually equal to -1 is skipped the same way.
        val notification_id = intent.getIntExtra("notification_id", -1)
        if (notification_id != -1) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(notification_id)
        }
    }
}
