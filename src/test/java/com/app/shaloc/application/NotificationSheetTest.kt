/*
 * Checks the bottom sheet that MainActivity shows when it is opened from a tapped alert
 * notification. openFromNotification signs in and puts the menu details into Events.serviceEvent.
 * It then starts MainActivity with the notification's extras and waits for the sheet tagged with
 * notification id 77. The tests press the sheet's close and open buttons: close asks SoundService
 * to stop that alert, and open loads the menu's page in the browser or in the in-app WebView, as
 * open_menu_in_browser says.
 */
package com.app.shaloc.application

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.app.shaloc.application.messaging.Events
import com.app.shaloc.application.messaging.SoundService
import com.app.shaloc.application.ui.MainActivity
import com.app.shaloc.application.utils.NotificationMessageBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationSheetTest : AppTest() {

    /** Opens MainActivity from a tapped alert notification carrying [menu]. */
    private fun openFromNotification(menu: Map<String, String>): Pair<MainActivity, NotificationMessageBottomSheet> {
        signIn("manager@portal.example", "manager123")
        // The sheet takes its menu from this event, so the event is set before the activity
        // starts.
        Events.serviceEvent.value = menu
        val intent = Intent(app, MainActivity::class.java)
            .putExtra("from_notification", true)
            .putExtra("title", "Pump failure")
            .putExtra("message", "Pump 3 stopped")
            .putExtra("notification_id", 77)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The sheet's tag ends with the notification id, and the sheet is added after setup, so
        // its view is awaited.
        waitFor("sheet") { activity.supportFragmentManager.findFragmentByTag("NotificationBottomSheet_77")?.view != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("NotificationBottomSheet_77") as NotificationMessageBottomSheet
        return activity to sheet
    }

    @Test
    fun sheetShowsTheAlertAndCloseStopsIt() {
        val (activity, sheet) = openFromNotification(mapOf("menu_url" to "", "open_menu_in_browser" to "false"))
        val view = sheet.requireView()
        assertEquals("Pump failure", view.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("Pump 3 stopped", view.findViewById<TextView>(R.id.message).text.toString())
        // With an empty menu_url, the open button is hidden.
        assertEquals(View.GONE, view.findViewById<View>(R.id.dismiss).visibility)
        // The sheet cannot be cancelled, so only the close button ends it.
        assertFalse(sheet.isCancelable)

        view.findViewById<View>(R.id.close).performClick()
        // Close sends STOP_ALERT to SoundService with the same notification id and then removes
        // the sheet.
        val stop = shadowOf(app).nextStartedService
        assertEquals(SoundService::class.java.name, stop.component!!.className)
        assertEquals("STOP_ALERT", stop.action)
        assertEquals(77, stop.getIntExtra("notification_id", -1))
        waitFor("sheet closed") { activity.supportFragmentManager.findFragmentByTag("NotificationBottomSheet_77") == null }
    }

    @Test
    fun openButtonOpensTheMenuInTheBrowser() {
        val (activity, sheet) = openFromNotification(mapOf("menu_url" to "/wl_admin/alerts", "open_menu_in_browser" to "true"))
        sheet.requireView().findViewById<View>(R.id.dismiss).performClick()
        waitFor("browser") { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        // The relative menu_url is joined to the portal's base URL.
        assertEquals(portal.url + "/wl_admin/alerts", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun openButtonOpensTheMenuInTheApp() {
        val (activity, sheet) = openFromNotification(mapOf("menu_url" to "/wl_admin/alerts", "open_menu_in_browser" to "false"))
        sheet.requireView().findViewById<View>(R.id.dismiss).performClick()
        // With open_menu_in_browser set to false, the same URL loads in the fragment's WebView
        // instead.
        waitFor("in-app page") {
            activity.supportFragmentManager.findFragmentById(R.id.fragment_container)?.view
                ?.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } == portal.url + "/wl_admin/alerts"
        }
    }
}
