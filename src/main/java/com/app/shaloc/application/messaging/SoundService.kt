/*
 * Runs critical alerts as a started foreground service, optionally with a looping alarm sound at
 * maximum alarm volume and repeating vibration. Each normal start command posts a new notification
 * with a fresh id and records it in active_notifications. The first notification starts the
 * foreground state, and later ones are posted through NotificationManager. A "STOP_ALERT" intent
 * cancels one notification, or all of them; once none remain, playback, vibration and volume are
 * undone and the service stops. playSound and restoreAlarmVolume share previous_alarm_volume, so a
 * raised volume is put back once.
 */
package com.app.shaloc.application.messaging

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.IBinder
import android.os.PowerManager
import android.os.VibrationEffect
import android.os.Vibrator

import androidx.core.app.NotificationCompat

import com.app.shaloc.application.R
import com.app.shaloc.application.datastore.DataStoreManager
import com.app.shaloc.application.ui.MainActivity

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SoundService : Service() {
    /**
     * Written from the error listener, the stop path and onDestroy; playSound checks it under its
     * lock so a second call during playback returns without creating another player.
     */
    @Volatile
    private var is_sound_playing = false
    private var media_player: MediaPlayer? = null
    private var wake_lock: PowerManager.WakeLock? = null
    // The alarm volume from before playSound raised it to maximum; -1 while nothing is to restore.
    private var previous_alarm_volume = -1
    private val alert_sound_channel_id = "alert_channel_with_sound"
    private val alert_silent_channel_id = "alert_channel_without_sound"
    private val channel_name = "Critical Alerts"
    /**
     * Read and set only inside the main-thread block of onStartCommand, so concurrent start
     * coroutines cannot both call startForeground.
     */
    private var is_foreground_started = false
    private val service_scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    // Seeded from the low 24 bits of the clock so ids differ between service instances
    private val notification_id_generator = AtomicInteger((System.currentTimeMillis() and 0xFFFFFF).toInt())
    /**
     * Maps notification id to title and message; only its emptiness is used, by handleStopAction
     * to decide whether everything should stop.
     */
    private val active_notifications = ConcurrentHashMap<Int, Pair<String, String>>()

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
    }

    /**
     * The wake lock is taken before the action check, so both the stop path and the posting path
     * run with the CPU awake; START_NOT_STICKY means the service is not recreated after being
     * killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        acquireWakeLock()
        if (intent != null && intent.action == "STOP_ALERT") {
            handleStopAction(intent)
            return START_NOT_STICKY
        }
        service_scope.launch {
            // Taken again because the coroutine may start after the first 20-second lock expired;
            // acquireWakeLock skips this when the lock is still held.
            acquireWakeLock()
            val dataStoreManager = DataStoreManager(this@SoundService)
            val is_sound_enabled = dataStoreManager.isSoundNotificationEnabled()
            val channel_id = if (is_sound_enabled) alert_sound_channel_id else alert_silent_channel_id
            val title = intent?.getStringExtra("title") ?: "Alert"
            val message = intent?.getStringExtra("message") ?: "Critical Notification"
            // The id doubles as the PendingIntent request code below, so each notification gets
            // its own PendingIntent; a shared code would let FLAG_UPDATE_CURRENT overwrite an
            // earlier notification's extras.
            val notification_id = notification_id_generator.incrementAndGet()
            active_notifications[notification_id] = Pair(title, message)
            val open_app_intent = Intent(this@SoundService, MainActivity::class.java).apply {
                this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("from_notification", true)
                putExtra("title", title)
                putExtra("message", message)
                putExtra("notification_id", notification_id)
            }
            val open_app_pending_intent = PendingIntent.getActivity(
                this@SoundService,
                notification_id,
                open_app_intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val notification = NotificationCompat.Builder(this@SoundService, channel_id)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setOngoing(true)
                .setContentIntent(open_app_pending_intent)
                .build()
            // The check-and-set of is_foreground_started happens in one main-thread dispatch, so
            // it cannot interleave between coroutines.
            withContext(Dispatchers.Main) {
                if (!is_foreground_started) {
                    startForeground(notification_id, notification)
                    is_foreground_started = true
                } else {
                    val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.notify(notification_id, notification)
                }
            }
            // Later alerts reuse playback that is already running; playSound still rechecks under
            // its lock because this null check is not synchronized.
            if (is_sound_enabled && media_player == null) {
                playSound()
            }
        }
        return START_NOT_STICKY
    }

    private fun handleStopAction(intent: Intent) {
        // -1 means the intent carried no id, which is treated as a request to stop every alert.
        val notification_id = intent.getIntExtra("notification_id", -1)
        val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (notification_id != -1) {
            nm.cancel(notification_id)
            active_notifications.remove(notification_id)
        } else {
            for (id in active_notifications.keys) {
                nm.cancel(id)
            }
            active_notifications.clear()
        }
        // Cancelling a single id leaves the sound on while others remain; with three alerts,
        // stopping one leaves two and playback continues.
        if (active_notifications.isEmpty()) {
            try {
                if (media_player?.isPlaying == true) {
                    media_player?.stop()
                }
            } catch (e: Throwable) {}
            media_player?.release()
            media_player = null
            is_sound_playing = false
            restoreAlarmVolume()
            try {
                vibrator.cancel()
            } catch (e: Throwable) {}
            try {
                // Passing true also removes the foreground notification, which cancel() leaves on
                // screen while the service is in the foreground.
                stopForeground(true)
            } catch (e: Throwable) {}
            stopSelf()
        }
    }

    /**
     * The sound channel uses high importance with vibration and the silent one low importance with
     * no sound; onStartCommand picks one per alert from the stored preference.
     */
    private fun createNotificationChannel() {
        val sound_channel = NotificationChannel(
            alert_sound_channel_id,
            "$channel_name (Sound)",
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            enableVibration(true)
        }
        val silent_channel = NotificationChannel(
            alert_silent_channel_id,
            "$channel_name (Silent)",
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            setSound(null, null)
            enableVibration(false)
        }
        val manager = getSystemService(NotificationManager::class.java)
        manager.createNotificationChannel(sound_channel)
        manager.createNotificationChannel(silent_channel)
    }

    /**
     * The lock plus the is_sound_playing flag keeps overlapping calls from creating two players;
     * any leftover player is stopped and released first.
     */
    @Synchronized
    private fun playSound() {
        if (is_sound_playing) return
        is_sound_playing = true
        try {
            media_player?.let { old ->
                try {
                    if (old.isPlaying) old.stop()
                } catch (e: Throwable) {}
                old.release()
            }
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
            // The alarm volume is saved before it is forced to maximum. It is restored in the
            // error listener and when the alerts are stopped or the service is destroyed; the
            // looping player never completes.
            if (previous_alarm_volume == -1) {
                previous_alarm_volume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM)
            }
            audioManager.setStreamVolume(
                AudioManager.STREAM_ALARM,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM),
                0
            )
            // No initial delay, 1000 ms on, 500 ms off; repeat index 0 loops the whole pattern
            // until vibrator.cancel is called.
            val pattern = longArrayOf(0, 1000, 500)
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0))
            // Refers to the packaged raw resource, so no file access is needed.
            val uri = Uri.parse("android.resource://${packageName}/${R.raw.alert_sound}")
            media_player = MediaPlayer().apply {
                setDataSource(this@SoundService, uri)
                isLooping = true
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )
                // prepareAsync returns at once and playback begins here, so failures during
                // preparation reach the error listener rather than the catch block.
                setOnPreparedListener { start() }
                setOnCompletionListener {
                    restoreAlarmVolume()
                    vibrator.cancel()
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                setOnErrorListener { mp, _, _ ->
                    mp.release()
                    media_player = null
                    is_sound_playing = false
                    restoreAlarmVolume()
                    stopSelf()
                    true
                }
                prepareAsync()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            media_player?.release()
            media_player = null
            is_sound_playing = false
            try {
                val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
                vibrator.cancel()
            } catch (e1: Throwable) {}
            stopSelf()
        }
    }

    /**
     * The -1 sentinel makes repeated calls harmless: with a saved volume of 3 and a maximum of 7,
     * the first call sets 3 and resets the field, and later calls return early.
     */
    private fun restoreAlarmVolume() {
        if (previous_alarm_volume == -1) return
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, previous_alarm_volume, 0)
        previous_alarm_volume = -1
    }

    /**
     * The lock is created once and reused; each acquire carries a 20-second timeout, so the system
     * releases it even if onDestroy never runs.
     */
    private fun acquireWakeLock() {
        try {
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
            if (wake_lock == null) {
                wake_lock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "$packageName:SoundServiceWakelock")
            }
            if (wake_lock?.isHeld == false) {
                wake_lock?.acquire(20_000)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Binding is unsupported; the service is driven only through start intents.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Releases the same resources as the stop path, then the wake lock, and cancels the scope, so
     * an unfinished posting coroutine is abandoned.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (media_player?.isPlaying == true) {
                media_player?.stop()
            }
        } catch (e: Throwable) {}
        media_player?.release()
        media_player = null
        is_sound_playing = false
        restoreAlarmVolume()
        try {
            val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
            vibrator.cancel()
        } catch (e: Throwable) {
        }
        try {
            if (wake_lock?.isHeld == true) {
                wake_lock?.release()
            }
        } catch (e: Throwable) {
        }
        wake_lock = null
        service_scope.cancel()
    }
}
