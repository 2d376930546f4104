/*
 * Drives MainActivity from the drawer's Settings entry into its cards, checking that the
 * Notifications and Help & Support screens open, that the contact rows start the expected intents,
 * that sound switches are stored per user, and that the clear buttons act only after a dialog
 * answer. Every test starts signed in as the manager, with the activity built and its drawer
 * filled. The test then taps rows by title, waits for the fragment in fragment_container to
 * change, and reads results from the store, the notification manager or the shadows that
 * Robolectric keeps of started activities and services.
 */
package com.app.shaloc.application

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.app.shaloc.application.messaging.SoundService
import com.app.shaloc.application.ui.MainActivity
import com.app.shaloc.application.ui.fragment.helpsupport.HelpSupportFragment
import com.app.shaloc.application.ui.fragment.notifications.NotificationFragment
import com.app.shaloc.application.ui.fragment.settings.SettingsFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {
    private lateinit var activity: MainActivity
    /**
     * Fetched from app on every use. The Robolectric shadow behind it keeps the active
     * notifications that the clear tests count.
     */
    private val notifications get() = app.getSystemService(NotificationManager::class.java)

    @Before
    fun openMain() {
        signIn("manager@portal.example", "manager123")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The sound test flips the store between ids 12 and 7, so setup waits until the signed-in
        // id 7 is saved before any test reads settings kept per user.
        waitFor("user id") { runBlocking { store.getUserId() } == 7 }
        // Menu rows are bound after setup returns, and tapping "Settings" needs them present as
        // child views.
        waitFor("drawer menu") { activity.binding.recyclerMenu.childCount > 0 }
    }

    private fun shown(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun tapRow(recycler: RecyclerView, title: String) {
        // Only attached children are searched, so a row scrolled out of view is never found and
        // the wait times out.
        waitFor("row $title") { (0 until recycler.childCount).any { recycler.getChildAt(it).hasTitle(title) } }
        (0 until recycler.childCount).map { recycler.getChildAt(it) }.first { it.hasTitle(title) }.performClick()
    }

    /**
     * Group rows and plain rows keep their title in different views. The lookup returns null for
     * the missing id, so the safe call skips it instead of failing.
     */
    private fun View.hasTitle(title: String) = listOf(R.id.tvGroupTitle, R.id.title)
        .any { findViewById<TextView>(it)?.text?.toString() == title }

    /**
     * The order matters: open Settings, wait until its view exists, tap the card in its
     * recyclerNotification list, then wait until some other fragment with a view has replaced it.
     */
    private fun openSettingsCard(title: String): Fragment {
        tapRow(activity.binding.recyclerMenu, "Settings")
        waitFor("settings") { shown() is SettingsFragment && shown()!!.view != null }
        tapRow(shown()!!.requireView().findViewById(R.id.recyclerNotification), title)
        waitFor(title) { shown() !is SettingsFragment && shown()?.view != null }
        return shown()!!
    }

    private fun answerDialog(button: Int) {
        // Asserting that the newest dialog is showing makes sure the click lands on the dialog the
        // previous tap opened, not a stale one.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(button).performClick()
    }

    @Test
    fun settingsCardsOpenNotificationsAndHelp() {
        assertTrue(openSettingsCard("Notifications") is NotificationFragment)
        // Back must pop to SettingsFragment, or the next openSettingsCard would tap from the wrong
        // screen.
        activity.onBackPressed()
        waitFor("back to settings") { shown() is SettingsFragment }

        val help = openSettingsCard("Help & Support")
        assertTrue(help is HelpSupportFragment)
        // nextStartedActivity removes the oldest started intent each time, so the three reads
        // below must follow the click order.
        val started = shadowOf(activity)
        help.requireView().findViewById<View>(R.id.supportEmail).performClick()
        assertEquals("mailto:support@portal.example", started.nextStartedActivity.dataString)
        help.requireView().findViewById<View>(R.id.supportPhone).performClick()
        started.nextStartedActivity.let {
            assertEquals(Intent.ACTION_DIAL, it.action)
            assertEquals("tel:+00-1234567890", it.dataString)
        }
        help.requireView().findViewById<View>(R.id.supportWhatsApp).performClick()
        assertEquals("https://wa.me/00-1234567890", started.nextStartedActivity.dataString)
    }

    @Test
    fun soundSwitchesShowAndSaveTheUsersOwnSettings() {
        // Saved before the card opens, so the alert switch must load as checked while the general
        // switch, never saved, stays off.
        runBlocking { store.saveSoundNotificationEnabled(true) }
        val view = openSettingsCard("Notifications").requireView()
        val alert = view.findViewById<SwitchCompat>(R.id.switchAlertSound)
        val general = view.findViewById<SwitchCompat>(R.id.switchGeneralSound)
        waitFor("saved settings shown") { alert.isChecked }
        assertFalse(general.isChecked)

        general.performClick()
        // The click's write to the store is not immediate, so the test polls for it.
        waitFor("general sound saved") { runBlocking { store.isGeneralNotificationEnabledSound() } }
        // Under user 12 both flags read false, and back under 7 the alert flag is true again,
        // which shows the values are kept per user id.
        runBlocking {
            store.saveUserId(12)
            assertFalse(store.isGeneralNotificationEnabledSound())
            assertFalse(store.isSoundNotificationEnabled())
            store.saveUserId(7)
            assertTrue(store.isSoundNotificationEnabled())
        }
    }

    @Test
    fun clearingGeneralNotificationsAsksThenCancelsTheSavedOnes() {
        // The notifications are built against this channel id, so the channel must exist first.
        notifications.createNotificationChannel(NotificationChannel("test", "test", NotificationManager.IMPORTANCE_LOW))
        val notification = Notification.Builder(app, "test").setSmallIcon(R.mipmap.ic_launcher_round).build()
        listOf(1001, 1002, 5).forEach { notifications.notify(it, notification) }
        val view = openSettingsCard("Notifications").requireView()

        // Nothing saved yet: confirming changes nothing.
        view.findViewById<View>(R.id.clearGeneralNotification).performClick()
        answerDialog(R.id.btn_clear)
        // The sleep and looper idle give any queued clear work a chance to run before the
        // assertion that all three notifications remain.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, notifications.activeNotifications.size)

        // Only 1001 and 1002 are recorded as general notifications, and 5 is not.
        runBlocking { store.saveNormalNotificationIds(setOf(1001, 1002)) }
        view.findViewById<View>(R.id.clearGeneralNotification).performClick()
        // Declining must keep both the notifications and the saved ids.
        answerDialog(R.id.btn_no)
        assertEquals(3, notifications.activeNotifications.size)
        assertEquals(setOf(1001, 1002), runBlocking { store.getNormalNotificationIds() })

        view.findViewById<View>(R.id.clearGeneralNotification).performClick()
        answerDialog(R.id.btn_clear)
        waitFor("ids emptied") { runBlocking { store.getNormalNotificationIds() }.isEmpty() }
        // Confirming cancels exactly the saved ids, leaving 5 as the only active notification.
        assertEquals(listOf(5), notifications.activeNotifications.map { it.id })
    }

    @Test
    fun clearingAlertsAsksThenStopsTheAlertService() {
        val view = openSettingsCard("Notifications").requireView()
        view.findViewById<View>(R.id.clearAlertNotification).performClick()
        answerDialog(R.id.btn_no)
        // No service was started, so answering no sent nothing.
        assertEquals(null, shadowOf(app).peekNextStartedService())

        view.findViewById<View>(R.id.clearAlertNotification).performClick()
        answerDialog(R.id.btn_clear)
        val stop = shadowOf(app).nextStartedService
        assertEquals(SoundService::class.java.name, stop.component!!.className)
        assertEquals("STOP_ALERT", stop.action)
        // The stop request is a STOP_ALERT action to SoundService with no notification_id extra.
        assertFalse(stop.hasExtra("notification_id"))
    }
}
