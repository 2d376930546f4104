package com.app.shaloc.application

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.datastore.preferences.core.edit
import org.robolectric.RuntimeEnvironment
import com.app.shaloc.application.datastore.DataStoreManager
import com.app.shaloc.application.datastore.dataStore
import com.app.shaloc.application.datastore.settingsDataStore
import com.app.shaloc.application.network.ApiClient
import com.app.shaloc.application.network.ApiClientUser
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * Shared set-up: empty stores, and both API clients pointed at the portal stand-in before the app
 * makes its first call (ApiClient keeps the first base URL it is given).
 */
abstract class AppTest {
    val app: Application get() = RuntimeEnvironment.getApplication()
    val store: DataStoreManager get() = DataStoreManager(app)

    @Before
    fun resetAppState() {
        runBlocking {
            app.dataStore.edit { it.clear() }
            app.settingsDataStore.edit { it.clear() }
        }
        setOnline(true)
        ApiClient.init(PortalStub.url, store)
        ApiClientUser.init(PortalStub.url, store)
    }

    /** The phone's active network, with or without internet access. */
    fun setOnline(online: Boolean) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Runs the main looper until [done] holds, letting IO coroutines and HTTP calls finish. */
    fun waitFor(what: String, millis: Long = 10000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + millis
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }
}
