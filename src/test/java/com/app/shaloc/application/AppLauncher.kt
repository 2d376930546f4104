/*
 * Boots the launcher activity under Robolectric, then polls the main looper for a set time.
 * Whenever the current activity finishes after starting another, it moves on to that one. At the
 * end it prints the last activity's visible texts and draws its decor view into a PNG. ApiClient
 * is initialised before the first activity is built, so the app's calls reach the given portal.
 */
package com.app.shaloc.application

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.shaloc.application.datastore.DataStoreManager
import com.app.shaloc.application.network.ApiClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.Duration

/**
 * Starts the app on the Robolectric phone against a running portal (not part of the test run):
 *
 *     mvn test -Dtest=AppLauncher -Dportal.url=http://127.0.0.1:8765 [-Dapp.seconds=5]
 *
 * Prints the activity shown with its visible texts and writes target/app-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        setPhoneOnline(app, true)
        ApiClient.init(System.getProperty("portal.url") ?: "http://127.0.0.1:8765", DataStoreManager(app))
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity = Robolectric.buildActivity(
            Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent
        ).setup().get()

        // app.seconds defaults to 5, so the loop runs about 5000 ms. A non-numeric value throws
        // NumberFormatException.
        val until = System.currentTimeMillis() + 1000L * (System.getProperty("app.seconds") ?: "5").toLong()
        while (System.currentTimeMillis() < until) {
            // Each pass advances the main looper by 100 ms and runs the tasks due. It then sleeps
            // so background threads can post their results.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(50)
            val next = shadowOf(activity).peekNextStartedActivity()
            // Only a finishing activity that has started another is replaced; one that starts an
            // activity but stays open is kept. Reading nextStartedActivity consumes the intent, so
            // the same start isn't followed twice.
            if (activity.isFinishing && next != null) {
                shadowOf(activity).nextStartedActivity
                activity = Robolectric.buildActivity(
                    Class.forName(next.component!!.className).asSubclass(Activity::class.java), next
                ).setup().get()
            }
        }

        println("Activity shown: ${activity.javaClass.name}")
        visibleTexts(activity.window.decorView).forEach { println("  text: $it") }
        val root = activity.window.decorView
        // coerceAtLeast(1) keeps createBitmap from throwing on a zero-sized view that was never
        // laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/app-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${file.absolutePath}")
    }

    /**
     * Walks the tree depth first. A view that is not shown drops its whole subtree. Buttons and
     * edit fields count as TextViews, and blank texts are skipped.
     */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
