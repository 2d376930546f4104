/*
 * Tests how pushes become notifications, alert sounds and saved notification ids. push creates
 * MyFirebaseMessagingService and feeds it a RemoteMessage. An alert push leads to SoundService
 * being started, while other pushes post a notification and record its id in the store.
 * SoundService is also driven directly with start commands to check its looping sound, vibration,
 * alarm volume and the STOP_ALERT action. Private fields of both services are read by reflection
 * to see the media player and the mutex that guards saved ids.
 */
package com.app.shaloc.application

import android.app.NotificationManager
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Vibrator
import com.app.shaloc.application.messaging.Events
import com.app.shaloc.application.messaging.MyFirebaseMessagingService
import com.app.shaloc.application.messaging.SoundService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class MessagingTest : AppTest() {
    private val notifications get() = app.getSystemService(NotificationManager::class.java)

    @Before
    fun knowTheAlertSound() {
        // Robolectric's media player must be told this sound's length up front, here 1000 ms with
        // no preparation delay, before it can be prepared.
        val uri = Uri.parse("android.resource://${app.packageName}/${R.raw.alert_sound}")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), ShadowMediaPlayer.MediaInfo(1000, 0))
    }

    /** Hands the service a push the way firebase-messaging does. */
    private fun push(data: Map<String, String>) {
        // Each push is handled by its own newly created service.
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("portal@fcm.googleapis.com").setData(data).build())
    }

    /** Waits until the saved ids pass [check] and the service has let go of them, which it does on
     * the main looper that stops with each test. */
    private fun waitForSavedIds(check: (Set<Int>) -> Boolean) {
        // Checking the ids alone is not enough: the service may still hold the mutex while
        // writing, and the test waits until it has let go.
        val lock = MyFirebaseMessagingService::class.java.getDeclaredField("saved_ids_mutex").apply { isAccessible = true }.get(null) as Mutex
        waitFor("saved ids") { check(runBlocking { store.getNormalNotificationIds() }) && !lock.isLocked }
    }

    private fun player(service: SoundService): MediaPlayer? =
        SoundService::class.java.getDeclaredField("media_player").apply { isAccessible = true }.get(service) as MediaPlayer?

    @Test
    fun alertPushStartsTheAlertServiceThroughWorkManager() {
        // custom_data is a JSON string inside the data map, and its boolean open_menu_in_browser
        // reaches the event as the string "true".
        push(mapOf("type" to "alert", "title" to "Pump failure", "body" to "Pump 3 stopped",
            "custom_data" to """{"menu_url": "/wl_admin/alerts", "open_menu_in_browser": true}"""))
        // SoundService is started later through WorkManager, so the start is awaited.
        waitFor("AlertWorker") { shadowOf(app).peekNextStartedService() != null }

        val started = shadowOf(app).nextStartedService
        assertEquals(SoundService::class.java.name, started.component!!.className)
        assertEquals("Pump failure", started.getStringExtra("title"))
        assertEquals("Pump 3 stopped", started.getStringExtra("message"))
        assertEquals("/wl_admin/alerts", Events.serviceEvent.value!!["menu_url"])
        assertEquals("true", Events.serviceEvent.value!!["open_menu_in_browser"])
        // The push itself posts no notification for an alert.
        assertTrue(notifications.activeNotifications.isEmpty())
    }

    @Test
    fun alertSoundLoopsUntilTheLastAlertIsStopped() {
        runBlocking { store.saveSoundNotificationEnabled(true) }
        val audio = app.getSystemService(AudioManager::class.java)
        // A low alarm volume of 2 lets the test see it raised to the maximum and later put back.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 2, 0)
        val controller = Robolectric.buildService(SoundService::class.java).create()
        val service = controller.get()
        for (title in listOf("Pump failure", "Door open")) {
            // Two alerts are started so the test can show that stopping one leaves the sound
            // running for the other.
            controller.withIntent(Intent().putExtra("title", title).putExtra("message", "Check it")).startCommand(0, 1)
            waitFor("alert '$title'") { notifications.activeNotifications.any { it.notification.extras.getString("android.title") == title } }
        }
        waitFor("alert sound") { player(service)?.isPlaying == true }
        val posted = notifications.activeNotifications
        assertTrue(posted.all { it.notification.channelId == "alert_channel_with_sound" })
        assertTrue(player(service)!!.isLooping)
        assertTrue(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)
        assertTrue(shadowOf(service).lastForegroundNotification != null)
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), audio.getStreamVolume(AudioManager.STREAM_ALARM))

        val stop = Intent().setAction("STOP_ALERT")
        // Stopping the first alert removes only its notification, and the sound keeps playing for
        // the second.
        controller.withIntent(Intent(stop).putExtra("notification_id", posted[0].id)).startCommand(0, 2)
        assertEquals(1, notifications.activeNotifications.size)
        assertTrue(player(service)!!.isPlaying)

        controller.withIntent(Intent(stop).putExtra("notification_id", posted[1].id)).startCommand(0, 3)
        // Stopping the last alert releases the player, stops the vibration and the service, and
        // puts the alarm volume back to 2.
        assertNull(player(service))
        assertFalse(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(shadowOf(service).notificationShouldRemoved)
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_ALARM))
    }

    @Test
    fun normalPushShowsNotificationThatDismissCancels() {
        // With the general sound setting on, a normal push goes to the channel with sound.
        runBlocking { store.saveGeneralNotificationEnabledSound(true) }
        push(mapOf("type" to "info", "title" to "Work order", "body" to "Order 12 closed"))
        waitFor("notification") { notifications.activeNotifications.isNotEmpty() }

        val shown = notifications.activeNotifications.single()
        assertEquals("channel_with_sound", shown.notification.channelId)
        // The tap intent is flagged from_notification and carries the message.
        val open = shadowOf(shown.notification.contentIntent).savedIntent
        assertTrue(open.getBooleanExtra("from_notification", false))
        assertEquals("Order 12 closed", open.getStringExtra("message"))
        // The saved ids must hold exactly this notification's id.
        waitForSavedIds { it == setOf(shown.id) }

        // Sending the Dismiss action's intent cancels the notification.
        shown.notification.actions.single { it.title == "Dismiss" }.actionIntent.send()
        waitFor("dismissed") { notifications.activeNotifications.isEmpty() }
    }

    @Test
    fun eachPushKeepsItsOwnNotification() {
        // Both pushes share a title, yet each gets its own id, so both stay shown and both ids are
        // saved.
        push(mapOf("title" to "Work order", "body" to "Order 12 closed"))
        waitFor("first notification") { notifications.activeNotifications.size == 1 }
        push(mapOf("title" to "Work order", "body" to "Order 13 closed"))
        waitFor("second notification") { notifications.activeNotifications.size == 2 }
        waitForSavedIds { ids -> ids == notifications.activeNotifications.map { it.id }.toSet() }
    }

    @Test
    fun pushWithoutTypeOrValidCustomDataIsANormalSilentNotification() {
        // With no type and custom_data that is not valid JSON, the push falls back to an empty
        // menu_url and "false", goes to the silent channel and starts no service.
        push(mapOf("title" to "Notice", "body" to "Hello", "custom_data" to "{not json"))
        waitFor("notification") { notifications.activeNotifications.isNotEmpty() }
        assertEquals("channel_without_sound", notifications.activeNotifications.single().notification.channelId)
        assertEquals("", Events.serviceEvent.value!!["menu_url"])
        assertEquals("false", Events.serviceEvent.value!!["open_menu_in_browser"])
        assertEquals(null, shadowOf(app).peekNextStartedService())
        waitForSavedIds { it.isNotEmpty() }
    }
}
