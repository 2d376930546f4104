/*
 * Checks that the preference flows and edit helpers read back what DataStoreManager writes. The
 * first test saves every field through the manager, then reads each one through its own flow over
 * app.dataStore.data. The notification ids and subscribed products come back as JSON text and are
 * parsed with Gson and their type tokens. The second test checks the values the flows give before
 * anything is stored, writes through the edit helpers, and then checks that clearPreferences
 * leaves each flow on its empty-state value.
 */
package com.app.shaloc.application

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.app.shaloc.application.datastore.AlertSoundFlow
import com.app.shaloc.application.datastore.BrandNameFlow
import com.app.shaloc.application.datastore.CookieFlow
import com.app.shaloc.application.datastore.DataStoreManager
import com.app.shaloc.application.datastore.DomainFlow
import com.app.shaloc.application.datastore.FqdnFlow
import com.app.shaloc.application.datastore.GeneralSoundFlow
import com.app.shaloc.application.datastore.LevelFlow
import com.app.shaloc.application.datastore.LoggedInFlow
import com.app.shaloc.application.datastore.LogoFooterFlow
import com.app.shaloc.application.datastore.LogoHeaderFlow
import com.app.shaloc.application.datastore.NormalNotificationIdsFlow
import com.app.shaloc.application.datastore.NormalNotificationIdsTypeToken
import com.app.shaloc.application.datastore.SubscribedProductsTypeToken
import com.app.shaloc.application.datastore.TokenFlow
import com.app.shaloc.application.datastore.UserIdFlow
import com.app.shaloc.application.datastore.UserNameFlow
import com.app.shaloc.application.datastore.clearPreferences
import com.app.shaloc.application.datastore.dataStore
import com.app.shaloc.application.datastore.saveCookieEdit
import com.app.shaloc.application.datastore.saveGeneralSoundEdit
import com.app.shaloc.application.datastore.settingsDataStore
import com.app.shaloc.application.ui.splashscreen.response.SubscribedProduct
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataStoreHelpersTest : AppTest() {

    @Test
    fun flowsReadWhatTheManagerSaves() = runBlocking {
        // The FQDN is the second argument and the domain the third, which the FqdnFlow and
        // DomainFlow assertions below rely on.
        store.saveSplashData("Rama Facilities", "http://portal", "portal", "/head.png", "/foot.png")
        store.saveToken("7;abc")
        store.saveCookie("shaloc_user=1")
        store.saveUserDetails("Maria", 2)
        store.saveUserId(7)
        store.saveLogin()
        store.saveNormalNotificationIds(setOf(1001, 1002))
        store.saveSubscribProducts(listOf(SubscribedProduct("/dash")))
        // Every flow below wraps this same data flow, and first() takes its current value after
        // all the saves above have returned.
        val data = app.dataStore.data

        assertEquals("Rama Facilities", BrandNameFlow(data).first())
        assertEquals("portal", DomainFlow(data).first())
        assertEquals("http://portal", FqdnFlow(data).first())
        assertEquals("/head.png", LogoHeaderFlow(data).first())
        assertEquals("/foot.png", LogoFooterFlow(data).first())
        assertEquals("7;abc", TokenFlow(data).first())
        assertEquals("shaloc_user=1", CookieFlow(data).first())
        assertEquals("Maria", UserNameFlow(data).first())
        assertEquals(2, LevelFlow(data).first())
        assertEquals(7, UserIdFlow(data).first())
        assertTrue(LoggedInFlow(data).first())
        // The ids are stored as a JSON string, so the set is rebuilt with Gson from the flow's
        // text and compared as a set, which ignores order.
        val ids: Set<Int> = Gson().fromJson(NormalNotificationIdsFlow(data).first(), NormalNotificationIdsTypeToken().type)
        assertEquals(setOf(1001, 1002), ids)
        // The products have no flow of their own, so the raw value is read by key from the current
        // preferences snapshot.
        val products: List<SubscribedProduct> =
            Gson().fromJson(data.first()[DataStoreManager.SUBSCRIB_PRODUCTS_KEY], SubscribedProductsTypeToken().type)
        assertEquals("/dash", products.single().dashboard_url)
    }

    @Test
    fun editHelpersWriteAndClearWithDefaultsAfter() = runBlocking {
        // Nothing is stored under this key yet, so the two checks below see both flows fall back
        // to true.
        val soundKey = booleanPreferencesKey("7_general_notification_enabled_sound")
        val settings = app.settingsDataStore.data
        assertTrue(GeneralSoundFlow(settings, soundKey).first())
        assertTrue(AlertSoundFlow(settings, soundKey).first())
        // saveGeneralSoundEdit returns the block that DataStore's edit runs; once it writes false,
        // both flows read false because they read the same key.
        app.settingsDataStore.edit(saveGeneralSoundEdit(soundKey, false))
        assertFalse(GeneralSoundFlow(settings, soundKey).first())
        assertFalse(AlertSoundFlow(settings, soundKey).first())

        app.dataStore.edit(saveCookieEdit("shaloc_user=2"))
        assertEquals("shaloc_user=2", CookieFlow(app.dataStore.data).first())
        // Sets the login flag so that the clear below has a true value to remove.
        store.saveLogin()
        // clearPreferences runs inside an edit. Afterwards the cookie reads null, the login flag
        // falls back to false, and the ids flow gives the empty JSON list "[]" rather than null.
        app.dataStore.edit { clearPreferences(it) }
        assertNull(CookieFlow(app.dataStore.data).first())
        assertFalse(LoggedInFlow(app.dataStore.data).first())
        assertEquals("[]", NormalNotificationIdsFlow(app.dataStore.data).first())
    }
}
