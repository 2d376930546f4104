/*
 * Launches SplashScreenActivity as the package's launcher entry and checks how it routes and what
 * it shows from the portal's reply and the stored session. A new user gets brand, version and
 * saved site details, then goes to LoginActivity. A valid session goes straight to MainActivity,
 * while an unknown token is wiped and the site fetched again. Going offline, an empty portal and
 * an unreachable address each show their own message, and the screen returns once the connection
 * is back.
 */
package com.app.shaloc.application

import android.view.View
import android.widget.TextView
import com.app.shaloc.application.ui.MainActivity
import com.app.shaloc.application.ui.login.LoginActivity
import com.app.shaloc.application.ui.splashscreen.SplashScreenActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest : AppTest() {

    private fun launch(): SplashScreenActivity {
        // Asserting the launch intent's class also checks that the manifest names
        // SplashScreenActivity as the launcher.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashScreenActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SplashScreenActivity::class.java, intent).setup().get()
    }

    private fun SplashScreenActivity.text(id: Int) = findViewById<TextView>(id)

    @Test
    fun newUserSeesBrandAndGetsStartedToLogin() {
        val activity = launch()
        val button = activity.findViewById<View>(R.id.btnGetStarted)
        // The button turns visible only after the portal reply is handled, so the checks below
        // wait for it.
        waitFor("Get Started") { button.visibility == View.VISIBLE }

        assertEquals("Version : 1.0", activity.text(R.id.versionTextView).text.toString())
        assertEquals("Rama Facilities", activity.text(R.id.brandNameTextView).text.toString())
        runBlocking {
            assertEquals(portal.url, store.getFqdn())
            assertEquals("127.0.0.1", store.getDomain())
            assertEquals("/static/logo_header.png", store.getLogoHeader())
            assertEquals("/static/logo_footer.png", store.getLogoFooter())
            // single() fails if the portal returned zero products or more than one.
            assertEquals("/wl_admin/rms/dashboard", store.getSubscribProducts()!!.single().dashboard_url)
        }
        button.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun liveSessionGoesStraightToMain() {
        signIn("manager@portal.example", "manager123")
        val activity = launch()
        // Finishing marks that it forwarded without showing Get Started.
        waitFor("MainActivity") { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun staleSessionIsClearedAndSiteFetchedAgain() {
        signIn("manager@portal.example", "manager123")
        // The token is replaced with one the portal does not accept, so the splash must clear both
        // the token and the logged-in flag, then store the brand again from a fresh fetch.
        runBlocking { store.saveToken("7;forgotten") }
        val activity = launch()
        waitFor("Get Started") { activity.findViewById<View>(R.id.btnGetStarted).visibility == View.VISIBLE }
        runBlocking {
            assertNull(store.getToken())
            assertNull(store.isLoggedIn())
            assertEquals("Rama Facilities", store.getBrandName())
        }
    }

    @Test
    fun screenComesBackAfterOfflineSpells() {
        // Built by hand instead of through launch, so the test keeps the controller it needs for
        // pause and resume.
        val controller = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        val button = controller.get().findViewById<View>(R.id.btnGetStarted)
        val offline = controller.get().findViewById<View>(R.id.internetMessage)
        waitFor("Get Started") { button.visibility == View.VISIBLE }

        setOnline(false)
        waitFor("offline message") { offline.visibility == View.VISIBLE }
        // A pause and resume while offline must not keep the screen from recovering once the
        // connection returns.
        controller.pause().resume()
        setOnline(true)
        waitFor("Get Started again") { button.visibility == View.VISIBLE }
        assertEquals(View.GONE, offline.visibility)
    }

    @Test
    fun failuresShowTheirMessages() {
        setOnline(false)
        var activity = launch()
        waitFor("offline message") { activity.findViewById<View>(R.id.internetMessage).visibility == View.VISIBLE }
        // While offline, the button stays hidden under the message.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnGetStarted).visibility)
        setOnline(true)

        // The empty portal has no sites, so the app gets the not-registered message while the
        // version line still shows.
        pointClientsAt(PortalStub.empty.url)
        activity = launch()
        waitFor("portal message") { activity.text(R.id.errorTextView).visibility == View.VISIBLE }
        assertEquals("App package not registered!", activity.text(R.id.errorTextView).text.toString())
        assertTrue(activity.text(R.id.versionTextView).visibility == View.VISIBLE)

        // A request to this address fails, and the screen falls back to the generic error text.
        pointClientsAt("http://127.0.0.1:1")
        activity = launch()
        waitFor("error") { activity.text(R.id.errorTextView).visibility == View.VISIBLE }
        assertEquals("Something went wrong. Please try again.", activity.text(R.id.errorTextView).text.toString())
    }
}
