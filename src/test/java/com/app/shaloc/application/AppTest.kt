package com.app.shaloc.application

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.datastore.preferences.core.edit
import com.app.shaloc.application.datastore.DataStoreManager
import com.app.shaloc.application.datastore.dataStore
import com.app.shaloc.application.datastore.settingsDataStore
import com.app.shaloc.application.network.ApiClient
import com.app.shaloc.application.network.ApiClientUser
import com.app.shaloc.application.ui.splashscreen.response.SubscribedProduct
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * Shared set-up: an online phone, empty stores, and both API clients pointed at the portal
 * stand-in before the app makes its first call (the clients keep the first base URL they get).
 */
abstract class AppTest {
    /**
     * Getters rather than stored values, because Robolectric gives each test a fresh application.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()
    val store: DataStoreManager get() = DataStoreManager(app)
    val portal: PortalStub get() = PortalStub.main

    @Before
    fun resetAppState() {
        // Both stores are cleared, including settings the app keeps across logouts, so no test
        // inherits another's session or sound settings.
        runBlocking {
            app.dataStore.edit { it.clear() }
            app.settingsDataStore.edit { it.clear() }
        }
        setOnline(true)
        pointClientsAt(portal.url)
        startProviders()
    }

    /**
     * Robolectric doesn't create the manifest's providers at process start as Android does, which
     * is how Firebase and WorkManager start; their singletons from the previous test go first.
     */
    private fun startProviders() {
        // The AppInitializer, WorkManager and Firebase singletons are cleared so the providers
        // below initialise again. Otherwise they keep the previous test's application.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        FirebaseApp.clearInstancesForTest()
        val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
        for (info in providers) {
            // create(info) passes the manifest entry's authority and settings, as Android would
            // when starting the provider.
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider::class.java)).create(info)
        }
    }

    /** ApiClient and ApiClientUser keep their first base URL; tests of another portal reset them. */
    fun pointClientsAt(url: String) {
        for (client in listOf(ApiClient, ApiClientUser)) {
            // retrofit is nulled by reflection because init keeps an existing instance and would
            // ignore the new url.
            client.javaClass.getDeclaredField("retrofit").apply { isAccessible = true }.set(client, null)
        }
        ApiClient.init(url, store)
        ApiClientUser.init(url, store)
    }

    fun setOnline(online: Boolean) = setPhoneOnline(app, online)

    /** What the splash screen saves from the stand-in's site info. */
    fun saveSite() = runBlocking {
        store.saveSplashData(
            "Rama Facilities", portal.url, "127.0.0.1", "/static/logo_header.png", "/static/logo_footer.png"
        )
        store.saveSubscribProducts(listOf(SubscribedProduct("/wl_admin/rms/dashboard")))
    }

    /** Signs in at the stand-in (with the printed one-time code if asked) and saves the session as
     * LoginActivity does. Returns the token. */
    fun signIn(username: String, password: String): String {
        saveSite()
        // Posts the same form fields as the app's login. The otp field is added only on the retry.
        fun login(otp: String?): okhttp3.Response {
            val form = FormBody.Builder().add("username", username).add("password", password)
            otp?.let { form.add("otp", it) }
            val request = Request.Builder().url("${portal.url}/api/v1/auth/login").post(form.build()).build()
            return OkHttpClient().newCall(request).execute()
        }
        // Output is marked before the first login, so printed only searches lines from this
        // sign-in and cannot return an older code.
        val since = portal.lines
        var response = login(null)
        var body = JSONObject(response.body!!.string())
        // Result data 2 means a one-time code is needed. The retry sends the same credentials plus
        // the code.
        if (body.getJSONObject("result").getInt("data") == 2) {
            response = login(portal.printed("OTP for $username:", since))
            body = JSONObject(response.body!!.string())
        }
        // The login reply must carry the token header and Set-Cookie; otherwise !! fails the test
        // here.
        val token = response.header("x-device-logged-in-auth")!!
        val user = body.getJSONObject("result").getJSONObject("user")
        runBlocking {
            store.saveToken(token)
            store.saveCookie(response.header("Set-Cookie")!!)
            store.saveUserDetails(user.getString("name"), user.getInt("level"))
            store.saveLogin()
        }
        return token
    }

    /** Calls the stand-in as the app does, with [token], and returns the reply's JSON. */
    fun portalGet(path: String, token: String): JSONObject {
        // HTTP header names are case-insensitive, so this matches the header the login reply
        // returned.
        val request = Request.Builder().url(portal.url + path).header("X-Device-Logged-In-Auth", token).build()
        return JSONObject(OkHttpClient().newCall(request).execute().body!!.string())
    }

    /** Runs the main looper until [done] holds, letting IO coroutines and HTTP calls finish. */
    fun waitFor(what: String, millis: Long = 10000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + millis
        while (!done()) {
            // Fails with IllegalStateException naming what after millis of wall time, 10000 by
            // default.
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // idleFor also advances the looper clock, so delayed posts fire. The sleep lets IO
            // threads make real progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }
}

/** The phone's active network, with or without internet access. */
fun setPhoneOnline(app: Application, online: Boolean) {
    val connectivity = app.getSystemService(ConnectivityManager::class.java)
    // When offline the network stays active but lacks INTERNET, so the capability check, not a
    // missing network, reports offline.
    val capabilities = ShadowNetworkCapabilities.newInstance()
    if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    // Applied to the current active network, which is the one NetworkUtils reads.
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}
