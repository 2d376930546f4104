package com.app.shaloc.application

import android.app.Dialog
import android.widget.EditText
import com.app.shaloc.application.ui.MainActivity
import com.app.shaloc.application.ui.login.LoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : AppTest() {
    private lateinit var activity: LoginActivity

    @Before
    fun openLogin() {
        saveSite()
        activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    private fun submit(email: String, password: String) {
        activity.login_binding.etEmail.setText(email)
        activity.login_binding.etPassword.setText(password)
        activity.login_binding.btnSignIn.performClick()
    }

    private fun waitForToast(text: String) = waitFor("toast '$text'") { ShadowToast.getTextOfLatestToast() == text }

    private fun otpDialog(): Dialog {
        waitFor("one-time code dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.verify(code: String) {
        findViewById<EditText>(R.id.pinView).setText(code)
        findViewById<android.view.View>(R.id.btnVerify).performClick()
    }

    private fun waitForMain() {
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
        val since = portal.lines
        submit("tech@portal.example", "tech123")
        val dialog = otpDialog()
        dialog.verify(portal.printed("OTP for tech@portal.example:", since)!!)
        waitForMain()
        runBlocking { assertTrue(store.getToken()!!.startsWith("12;")) }
    }

    @Test
    fun signInRulesAndPortalMessages() {
        submit("", "manager123")
        assertEquals("All fields are required.", ShadowToast.getTextOfLatestToast())

        setOnline(false)
        submit("manager@portal.example", "manager123")
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        setOnline(true)

        submit("manager@portal.example", "wrong")
        waitForToast("Invalid username or password")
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
        dialog.verify(if (code == "000000") "111111" else "000000")
        waitForToast("Invalid OTP")
        assertTrue(dialog.isShowing)
        runBlocking { assertNull(store.getToken()) }
    }
}
