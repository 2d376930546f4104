/*
 * Receives Firebase Cloud Messaging data messages and publishes their fields to
 * Events.serviceEvent for any observers. It then either hands "alert" messages to AlertWorker
 * through WorkManager or posts a regular notification. The regular path reads the sound preference
 * on Dispatchers.IO, then switches to Main to register two channels, build tap and dismiss
 * PendingIntents keyed by a fresh ID, post the notification and add that ID to the set kept by
 * DataStoreManager. The companion AtomicInteger supplies the IDs, and the companion Mutex
 * serializes the read-modify-write of the saved set.
 */
package com.app.shaloc.application.messaging

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.app.shaloc.application.R
import com.app.shaloc.application.datastore.DataStoreManager
import com.app.shaloc.application.ui.MainActivity
import com.app.shaloc.application.utils.AlertWorker
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        /**
         * Starts at 1000 and is shared by every service instance, so IDs don't repeat when the
         * service is recreated.
         */
        val notification_id_generator = AtomicInteger(1000)
        /**
         * Two messages that read the saved IDs before either writes would keep only one new ID.
         */
        private val saved_ids_mutex = Mutex()
    }

    /**
     * Every field read from remote_message.data falls back to an empty string, so the posted map
     * always holds the same five keys.
     */
    override fun onMessageReceived(remote_message: RemoteMessage) {
        super.onMessageReceived(remote_message)
        Log.d("FCM", "Message received: ${remote_message.data}")

        // Cek data dari payload
        val title = remote_message.data["title"] ?: ""
        val body = remote_message.data["body"] ?: ""

        // Kirim event dengan data dari layer data
        val dataMap = mutableMapOf<String, String>()

        // Ambil data dari custom_data dan pisahkan
        val customData = remote_message.data["custom_data"] ?: ""
        var menuUrl = ""
        var openMenuInBrowser = false

        // Jika custom_data tidak kosong, lakukan parsing
        if (customData.isNotEmpty()) {
            // If custom_data is not valid JSON, the exception is only printed, menuUrl and
            // openMenuInBrowser keep "" and false, and processing continues.
            try {
                val json = JSONObject(customData)
                menuUrl = json.optString("menu_url", "")
                openMenuInBrowser = json.optBoolean("open_menu_in_browser", false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Menyimpan data menu_url dan open_menu_in_browser dalam dataMap
        dataMap["menu_url"] = menuUrl
        // The map holds only strings, so the flag is stored as "true" or "false".
        dataMap["open_menu_in_browser"] = openMenuInBrowser.toString()

        // Menyimpan data notifikasi
        dataMap["body"] = remote_message.data["body"] ?: ""
        dataMap["type"] = remote_message.data["type"] ?: ""  // Ambil dari layer data
        dataMap["title"] = remote_message.data["title"] ?: ""

        // Mengirimkan event
        Events.serviceEvent.postValue(dataMap)

        // Tentukan bagaimana notifikasi diproses berdasarkan "type"
        if (remote_message.data["type"] == "alert") {
            // Alert messages never reach showNormalNotification. Their title and body go to
            // AlertWorker under the input keys "title" and "message".
            val inputData = Data.Builder()
                .putString("title", title)
                .putString("message", body)
                .build()

            val workRequest = OneTimeWorkRequest.Builder(AlertWorker::class.java)
                .setInputData(inputData)
                .build()

            // The work is enqueued without a unique name, so each alert message queues its own
            // request.
            WorkManager.getInstance(applicationContext).enqueue(workRequest)

        } else {
            // Any type other than "alert" ends up here, including a missing type.
            showNormalNotification(title, body)
        }
    }

    private fun showNormalNotification(title: String, message: String) {
        // The method returns at once. The DataStore read runs on the IO dispatcher, and the
        // notification appears only after it completes.
        CoroutineScope(Dispatchers.IO).launch {
            // Cek apakah suara notifikasi umum diaktifkan
            val dataStoreManager = DataStoreManager(this@MyFirebaseMessagingService)
            val isSoundEnabled = dataStoreManager.isGeneralNotificationEnabledSound()

            // Notification setup and the saved-ID update run on the main dispatcher. withLock
            // suspends rather than blocks while another message holds the mutex.
            withContext(Dispatchers.Main) {

                val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

                val soundUri = Uri.parse("android.resource://com.app.sugarfed.rama/${R.raw.default_sound}")

                // Both channels are created on every message. Once a channel exists, Android keeps
                // its sound and importance, so later calls with the same ID do not change them.
                val notificationChannel = NotificationChannel(
                    "channel_with_sound",
                    "Default Notifications (Sound)",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationChannel.setSound(
                    soundUri,
                    AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build()
                )

                val notificationChannelNoSound = NotificationChannel(
                    "channel_without_sound",
                    "Default Notifications (Silent)",
                    NotificationManager.IMPORTANCE_LOW
                )
                notificationChannelNoSound.setSound(null, null)

                // Daftarkan kedua channel
                notificationManager.createNotificationChannel(notificationChannel)
                notificationManager.createNotificationChannel(notificationChannelNoSound)

                // The preference only chooses between the two fixed channels. For example, with
                // sound off the notification goes to "channel_without_sound" at IMPORTANCE_LOW.
                val channelId = if (isSoundEnabled) "channel_with_sound" else "channel_without_sound"

                val intent = Intent(this@MyFirebaseMessagingService, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

                    // Menyematkan data ke dalam Intent untuk diterima oleh MainActivity
                    putExtra("from_notification", true)
                    putExtra("title", title)
                    putExtra("message", message) // 'body' Firebase dikirimkan sebagai 'message'
                }

                // incrementAndGet adds before returning, so the first notification after startup
                // gets 1001, the next 1002.
                val notificationId = notification_id_generator.incrementAndGet()

                // The notification ID doubles as the request code. Intents that differ only in
                // extras would otherwise match one existing PendingIntent and carry its old title
                // and message. FLAG_ONE_SHOT lets the tap intent be sent only once.
                val pendingIntent = PendingIntent.getActivity(
                    this@MyFirebaseMessagingService,
                    notificationId, // Gunakan ID yang berbeda untuk Intent
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
                )

                // The ID travels in the broadcast so NotificationDismissReceiver can tell which
                // notification the Dismiss action came from.
                val dismissIntent = Intent(this@MyFirebaseMessagingService, NotificationDismissReceiver::class.java).apply {
                    action = "ACTION_DISMISS"
                    putExtra("notification_id", notificationId)
                }

                val dismissPendingIntent = PendingIntent.getBroadcast(
                    this@MyFirebaseMessagingService,
                    notificationId, // Gunakan ID yang berbeda
                    dismissIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                // The Dismiss action is added with icon 0, so it has no icon.
                val notification = NotificationCompat.Builder(this@MyFirebaseMessagingService, channelId)
                    .setSmallIcon(R.mipmap.ic_launcher_round)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setOngoing(true)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                    .setContentIntent(pendingIntent)
                    .addAction(0, "Dismiss", dismissPendingIntent)
                    .build()

                // The same ID is used for notify, for both PendingIntents and for the saved set,
                // so later code can cancel the notification with it.
                notificationManager.notify(notificationId, notification)

                // Simpan ID notifikasi yang ditampilkan
                saved_ids_mutex.withLock {
                    // The read, add and write happen under the lock. For example, with {1001}
                    // saved, adding 1002 writes {1001, 1002}. Adding an ID that is already in the
                    // set leaves it unchanged.
                    val currentIds = dataStoreManager.getNormalNotificationIds().toMutableSet()
                    currentIds.add(notificationId)
                    dataStoreManager.saveNormalNotificationIds(currentIds)
                }
            }
        }
    }

}
