/*
 * Each run copies the title and message inputs onto an intent for SoundService. An absent input
 * becomes a null extra.
 */
package com.app.shaloc.application.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.app.shaloc.application.messaging.SoundService

/**
 * Starts the alert sound service in the foreground with the pushed title and message.
 */
class AlertWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val intent = Intent(applicationContext, SoundService::class.java).apply {
            putExtra("title", inputData.getString("title"))
            putExtra("message", inputData.getString("message"))
        }
        // After startForegroundService, the service must promote itself to the foreground soon.
        // The worker reports success as soon as the start is requested, without waiting for the
        // sound.
        ContextCompat.startForegroundService(applicationContext, intent)
        return Result.success()
    }
}
