/*
 * Exercises MainActivity after a real sign-in against the test portal: the drawer header and menu,
 * the pages its WebView loads, the phone popup, drawer and back handling, logout and a lost
 * session. launchMain builds the activity and waits until the drawer's RecyclerView has laid-out
 * rows. rows maps those child views by their title text. loadedUrl reads the last URL the
 * fragment's WebView was asked to load, which lets waitForUrl wait for a page by its path. Some
 * tests also call the portal directly with portalGet, either to end the session or to check that
 * it has ended.
 */
package com.app.shaloc.application

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.shaloc.application.network.ApiClientUser
import com.app.shaloc.application.ui.MainActivity
import com.app.shaloc.application.ui.login.LoginActivity
import com.app.shaloc.application.ui.splashscreen.SplashScreenActivity
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTest() {

    private fun launchMain(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Both conditions are needed, because an adapter whose rows are not laid out yet would
        // give an empty map.
        waitFor("drawer menu") { activity.binding.recyclerMenu.adapter != null && rows(activity.binding.recyclerMenu).isNotEmpty() }
        return activity
    }

    /** The drawer's rows at one level, by title. */
    private fun rows(recycler: RecyclerView): Map<String, View> = (0 until recycler.childCount)
        .map { recycler.getChildAt(it) }
        .associateBy { row ->
            listOf(R.id.tvGroupTitle, R.id.tvChildTitle, R.id.tvSpecialTitle)
                .firstNotNullOf { row.findViewById<TextView>(it) }.text.toString()
        }

    private fun loadedUrl(activity: MainActivity): String? {
        // This returns null while the container holds no fragment, so waitForUrl keeps waiting
        // instead of failing.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) ?: return null
        return fragment.view?.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl }
    }

    private fun waitForUrl(activity: MainActivity, path: String) =
        waitFor("page $path") { loadedUrl(activity) == portal.url + path }

    @Test
    fun headerDrawerAndPagesFollowThePortal() {
        signIn("manager@portal.example", "manager123")
        val activity = launchMain()

        assertEquals("Maria Lopez Cruz", activity.binding.navHeader.textViewUsername.text.toString())
        assertEquals("MC", activity.binding.navHeader.profileIcon.text.toString())
        runBlocking { assertEquals(7, store.getUserId()) }

        // Reports is refused although its child is allowed; Settings is always added.
        val top = rows(activity.binding.recyclerMenu)
        // associateBy keeps insertion order, so this checks the on-screen order of the rows as
        // well as their titles.
        assertEquals(listOf("Complaints", "Assets", "Settings"), top.keys.toList())
        // Here the Complaints group starts collapsed, unlike the single-product case in the next
        // test.
        assertEquals(View.GONE, top.getValue("Complaints").findViewById<View>(R.id.childRecycler).visibility)

        waitForUrl(activity, "/wl_admin/rms/dashboard")
        // The session cookie has been handed to the WebView's CookieManager for the portal's URL.
        assertTrue(CookieManager.getInstance().getCookie(portal.url).startsWith("shaloc_user="))

        top.getValue("Assets").performClick()
        waitForUrl(activity, "/wl_admin/rms/assets")

        // The bell button loads the alert notification log page.
        activity.binding.notiImg.performClick()
        waitForUrl(activity, "/wl_admin/report_chart/alert_notification_log")
    }

    @Test
    fun singleProductWithOneMenuOpensExpanded() {
        signIn("tech@portal.example", "tech123")
        val activity = launchMain()
        val top = rows(activity.binding.recyclerMenu)
        assertEquals(listOf("Complaints", "Settings"), top.keys.toList())
        val children = top.getValue("Complaints").findViewById<RecyclerView>(R.id.childRecycler)
        // With one product that has one menu, the group opens expanded, so its child rows show
        // without a click.
        assertEquals(View.VISIBLE, children.visibility)
        // The child rows are laid out after their parent, so their count is awaited.
        waitFor("child rows") { rows(children).size == 2 }
        assertEquals(setOf("New Complaint", "Complaint List"), rows(children).keys)

        rows(children).getValue("New Complaint").performClick()
        waitForUrl(activity, "/wl_admin/rms/complaint/add")
    }

    @Test
    fun drawerToolbarAndBack() {
        signIn("manager@portal.example", "manager123")
        val activity = launchMain()
        val drawer = activity.binding.drawerLayout
        // Drawing the window stands in for the display's frames that run the drawer's slide.
        val frame = Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888))
        // The toolbar's up action opens the drawer.
        activity.onSupportNavigateUp()
        waitFor("drawer open") { activity.window.decorView.draw(frame); drawer.isDrawerOpen(GravityCompat.START) }

        // While the drawer is open, back only closes it and the activity stays.
        activity.onBackPressed()
        waitFor("drawer closed") { activity.window.decorView.draw(frame); !drawer.isDrawerOpen(GravityCompat.START) }
        assertFalse(activity.isFinishing)

        // With the drawer closed and the dashboard loaded, back finishes the activity.
        waitForUrl(activity, "/wl_admin/rms/dashboard")
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun phonePopupOffersCallAndWhatsApp() {
        signIn("manager@portal.example", "manager123")
        val activity = launchMain()
        activity.binding.menuImg.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Each title puts a glyph, then three spaces, before the number.
        assertEquals("\uf095   +00-1234567890", popup.menu.findItem(R.id.menu_call_number).title.toString())
        assertEquals("\uf232   +00-1234567890", popup.menu.findItem(R.id.menu_whats_app_number).title.toString())

        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.menu_call_number))
        // Call dials the number as a tel: URI, while WhatsApp opens a wa.me link without the
        // leading plus.
        assertEquals("tel:+00-1234567890", shadowOf(activity).nextStartedActivity.dataString)
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.menu_whats_app_number))
        assertEquals("https://wa.me/00-1234567890", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun goneSessionSendsNavigationToLogin() {
        val token = signIn("manager@portal.example", "manager123")
        val activity = launchMain()
        // Ending the session at the portal behind the app's back leaves the app holding a dead
        // session.
        portalGet("/logout", token)

        // The next page request finds the session gone and sends the user to LoginActivity.
        activity.binding.notiImg.performClick()
        waitFor("login") { activity.isFinishing }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun logoutAfterConfirmingEndsTheSession() {
        val token = signIn("manager@portal.example", "manager123")
        val activity = launchMain()

        activity.binding.navHeader.textLogout.performClick()
        // Logout goes ahead only after the confirm dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("splash") { activity.isFinishing }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SplashScreenActivity::class.java.name, next.component!!.className)
        // These flags clear the back stack, so the splash screen starts a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
        // The portal no longer returns a user for the old token, which shows that the session
        // ended at the portal and not only in the app.
        assertNull(portalGet("/login?action=get_current_user_details", token).getJSONObject("result").opt("user").takeIf { it != JSONObject.NULL })
    }

    @Test
    fun failedLogoutShowsToast() {
        val token = signIn("manager@portal.example", "manager123")
        val activity = launchMain()
        // Ending the session first makes the app's own logout call fail.
        portalGet("/logout", token)

        activity.binding.navHeader.textLogout.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == "Something went wrong." }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun fcmTokenFromFirebaseStoreIsSentToPortal() {
        signIn("manager@portal.example", "manager123")
        // Without Google Play services Firebase can only answer with a token it already keeps.
        val store = FirebaseMessaging::class.java.getDeclaredField("store").apply { isAccessible = true }
        FirebaseMessaging.getInstance()
        val firebaseStore = store.get(null)
        val preferences = firebaseStore.javaClass.getDeclaredField("store").apply { isAccessible = true }
            .get(firebaseStore) as android.content.SharedPreferences
        // A cached entry with a current timestamp, which Firebase can return as the device's
        // token.
        val token = JSONObject().put("token", "fcm-token-42").put("appVersion", "1")
            .put("timestamp", System.currentTimeMillis())
        preferences.edit().putString("|T|123456789012|*", token.toString()).commit()

        val since = portal.lines
        // Launching MainActivity sends the token to the portal, which prints it next to the user's
        // email.
        launchMain()
        assertEquals("fcm-token-42", portal.printed("FCM token for manager@portal.example:", since))
    }

    @Test
    fun changePasswordCallChangesItAtThePortal() {
        signIn("tech@portal.example", "tech123")
        runBlocking {
            // A wrong current password is refused, while the right one changes the password.
            val wrong = ApiClientUser.api_Service.changePassword("nope", "tech456", "tech456")
            assertFalse(wrong.status)
            val changed = ApiClientUser.api_Service.changePassword("tech123", "tech456", "tech456")
            assertTrue(changed.status)
        }
        // Signing in with the new password proves the change, and the call after it puts tech123
        // back.
        signIn("tech@portal.example", "tech456")
        runBlocking { ApiClientUser.api_Service.changePassword("tech456", "tech123", "tech123") }
    }
}
