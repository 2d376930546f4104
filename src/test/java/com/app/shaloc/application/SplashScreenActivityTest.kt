package com.app.shaloc.application

import android.view.View
import com.app.shaloc.application.ui.splashscreen.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest : AppTest() {

    private fun launch(): SplashScreenActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashScreenActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SplashScreenActivity::class.java, intent).setup().get()
    }

    @Test
    fun launcherShowsVersion() {
        val activity = launch()
        val version = activity.findViewById<android.widget.TextView>(R.id.versionTextView)
        waitFor("brand") { version.visibility == View.VISIBLE }
        assertEquals("Version : 1.0", version.text.toString())
    }
}
