/*
 * Drives LoginActivity through its sign-in form against the test portal, covering password
 * sign-in, the one-time code dialog, input rules and portal errors. Each test starts from
 * openLogin and fills the form with submit, then waits on toasts, the dialog or the activity
 * finishing. A successful sign-in shows up as MainActivity being the next started activity and as
 * the token, cookie and user details kept in the store. The last test swaps in a local HttpServer
 * so that the step after the code fails.
 */
package com.app.shaloc.application

import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.app.shaloc.application.ui.MainActivity
import com.app.shaloc.application.ui.login.LoginActivity
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : AppTest() {
    private lateinit var activity: LoginActivity

    @Before
    fun openLogin() {
        // The site is saved before the activity is built, so the activity already finds it during
        // setup.
        saveSite()
        activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    private fun submit(email: String, password: String) {
        activity.login_binding.etEmail.setText(email)
        activity.login_binding.etPassword.setText(password)
        activity.login_binding.btnSignIn.performClick()
    }

    /**
     * Portal-backed toasts appear only after the network call returns, so this polls the latest
     * toast's text instead of checking it once.
     */
    private fun waitForToast(text: String) = waitFor("toast '$text'") { ShadowToast.getTextOfLatestToast() == text }

    private fun otpDialog(): Dialog {
        // The dialog appears only after the portal answers the password step, so this waits until
        // it is showing before returning it.
        waitFor("one-time code dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.verify(code: String) {
        findViewById<EditText>(R.id.pinView).setText(code)
        findViewById<View>(R.id.btnVerify).performClick()
    }

    private fun waitForMain() {
        // Finishing marks the end of sign-in, and the next started intent then shows which screen
        // came after.
        waitFor("MainActivity") { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun passwordSignInSavesSessionAndOpensMain() {
        submit("manager@portal.example", "manager123")
        waitForMain()
        runBlocking {
            assertTrue(store.getToken()!!.startsWith("7;"))
            assertTrue(store.getCookie()!!.startsWith("shaloc_user="))
            assertEquals(true, store.isLoggedIn())
            assertEquals("Maria Lopez Cruz", store.getUserName())
            assertEquals(2, store.getLevel())
        }
    }

    @Test
    fun oneTimeCodeSignInOpensMain() {
        // Marks how far the portal's output had got, so that printed looks for this sign-in's code
        // only from this point on.
        val since = portal.lines
        submit("tech@portal.example", "tech123")
        val dialog = otpDialog()
        dialog.verify(portal.printed("OTP for tech@portal.example:", since)!!)
        waitForMain()
        // This account's token starts with "12;", while the manager's token above started with
        // "7;".
        runBlocking { assertTrue(store.getToken()!!.startsWith("12;")) }
    }

    @Test
    fun signInRulesAndPortalMessages() {
        // Empty fields and being offline are refused without reaching the portal, so the toast is
        // checked at once. The wrong password needs the portal's answer, so that case waits.
        submit("", "manager123")
        assertEquals("All fields are required.", ShadowToast.getTextOfLatestToast())

        // Going back online afterwards is needed, or the next submit would be refused in the same
        // way.
        setOnline(false)
        submit("manager@portal.example", "manager123")
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        setOnline(true)

        submit("manager@portal.example", "wrong")
        waitForToast("Invalid username or password")
        // A refused sign-in keeps no token.
        runBlocking { assertNull(store.getToken()) }
    }

    @Test
    fun oneTimeCodeRules() {
        val since = portal.lines
        submit("tech@portal.example", "tech123")
        val dialog = otpDialog()
        dialog.verify("")
        assertEquals("Please enter OTP.", ShadowToast.getTextOfLatestToast())
        dialog.verify("12345")
        assertEquals("OTP must be 6 digits.", ShadowToast.getTextOfLatestToast())

        val code = portal.printed("OTP for tech@portal.example:", since)!!
        // Picks a six-digit code that is sure to differ from the one the portal printed.
        dialog.verify(if (code == "000000") "111111" else "000000")
        waitForToast("Invalid OTP")
        // A wrong code leaves the dialog open for another try.
        assertTrue(dialog.isShowing)
        runBlocking { assertNull(store.getToken()) }
    }

    /** A portal that takes any one-time code, then fails to give the user's details. */
    private fun portalFailingUserDetails(): HttpServer {
        // Port 0 lets the system pick a free port, which is read back later through
        // server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val form = exchange.requestBody.bufferedReader().readText()
            // Only the login path succeeds. With otp= in the form it answers "Login successful",
            // and without it "OTP sent". Every other path, including the user-details call, gets a
            // code 500 body whose msg is "Server busy".
            val body = when {
                exchange.requestURI.path != "/api/v1/auth/login" -> """{"code":500,"status":false,"msg":"Server busy","result":null}"""
                "otp=" in form -> """{"code":200,"status":true,"msg":"Login successful","result":{"data":1,"user":null}}"""
                else -> """{"code":200,"status":true,"msg":"OTP sent","result":{"data":2,"user":null}}"""
            }.toByteArray()
            // Every response carries this header with the "12;session" value.
            exchange.responseHeaders.add("x-device-logged-in-auth", "12;session")
            // The HTTP status is always 200, so the failure exists only in the JSON body.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        return server.apply { start() }
    }

    @Test
    fun failedUserDetailsAfterOneTimeCodeLeavesSignInOpen() {
        val server = portalFailingUserDetails()
        // From here on the app's clients talk to this local server instead of the shared portal.
        pointClientsAt("http://127.0.0.1:${server.address.port}")
        submit("tech@portal.example", "tech123")
        otpDialog().verify("123456")
        // The toast shows the failing body's msg, and after it the dialog is closed while the form
        // is usable again.
        waitForToast("Server busy")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(View.VISIBLE, activity.login_binding.btnSignIn.visibility)
        assertEquals(View.GONE, activity.login_binding.progressBar.visibility)
        server.stop(0)
    }
}
