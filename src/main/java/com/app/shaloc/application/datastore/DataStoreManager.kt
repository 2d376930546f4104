/*
 * Persists session and settings data in DataStore preferences: login flag, token, cookie, user
 * identity, splash branding, subscribed products, notification ids and sound toggles. Each save
 * runs one edit transaction, and each getter reads a single snapshot with first() instead of
 * observing changes. Sets and lists are stored as Gson JSON strings under string keys. Sound
 * toggles live in the separate settingsDataStore, under keys prefixed with the stored user id. For
 * those toggles to be per user, saveUserId must run before they are saved or read.
 */
package com.app.shaloc.application.datastore

import android.content.Context

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

import com.app.shaloc.application.ui.splashscreen.response.SubscribedProduct
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Holds only the Context, and all state lives in the DataStore instances reached through it, so
 * separate instances of this class read and write the same data.
 */
class DataStoreManager(private val context: Context) {

    /**
     * The set becomes a JSON array such as [3,7] and overwrites the earlier value, so callers must
     * pass the full set, not just additions.
     */
    suspend fun saveNormalNotificationIds(ids: Set<Int>) {
        val idsJson = Gson().toJson(ids)
        context.dataStore.edit { settings ->
            settings[NORMAL_NOTIFICATION_IDS_KEY] = idsJson
        }
    }

    suspend fun getNormalNotificationIds(): Set<Int> {
        val preferences = context.dataStore.data.first()
        // A missing key falls back to an empty JSON array, so a fresh install yields an empty set
        // rather than null.
        val idsJson = preferences[NORMAL_NOTIFICATION_IDS_KEY] ?: "[]"
        // The anonymous TypeToken subclass keeps the generic Set<Int> type, so Gson builds Int
        // elements instead of its default number type.
        val type = object : TypeToken<Set<Int>>() {}.type
        // The elvis covers Gson returning null, for example when the stored text is the JSON
        // literal null.
        return Gson().fromJson(idsJson, type) ?: setOf()
    }


    // Генерирует уникальный ключ для каждого пользователя на основе USER_ID_KEY и переданного baseKey.
    private suspend fun createUserKey(baseKey: Preferences.Key<Boolean>): Preferences.Key<Boolean> {
        // Получаем userId из хранилища настроек. Если userId равен null или меньше или равен 0, используем baseKey как есть.
        val userId = getUserId()
        // Example: with user id 42 the key becomes "42_sound_notification_enabled". With no id or
        // id 0, every user shares the bare key, so a value saved before saveUserId is not seen
        // after it.
        return if (userId != null && userId > 0) {
            // Создаем уникальный ключ, добавляя к baseKey идентификатор пользователя.
            booleanPreferencesKey("${userId}_${baseKey.name}")
        } else {
            // Если userId отсутствует, возвращаем baseKey без изменений.
            baseKey
        }
    }
    // Сохраняет состояние включенности звука для уведомлений.
    suspend fun saveSoundNotificationEnabled(enabled: Boolean) {
        // Создаем уникальный ключ для текущего пользователя.
        val key = createUserKey(SOUND_NOTIFICATION_ENABLED_KEY)
        // Получаем хранилище настроек для звука.
        val dataStore = context.settingsDataStore
        // Редактируем настройки, сохраняя состояние включенности звука для уведомлений.
        dataStore.edit { settings ->
            settings[key] = enabled
        }
    }

    // Получает состояние включенности звука для уведомлений.
    suspend fun isSoundNotificationEnabled(): Boolean {
        // Создаем уникальный ключ для текущего пользователя.
        val key = createUserKey(SOUND_NOTIFICATION_ENABLED_KEY)
        // Получаем хранилище настроек для звука.
        val dataStore = context.settingsDataStore
        // Возвращаем сохраненное состояние включенности звука или false, если оно не установлено.
        return dataStore.data.map { it[key] ?: false }.first()
    }

    /**
     * Uses the same per-user key scheme as the notification sound flag, but under its own base
     * key, so the two toggles are independent.
     */
    suspend fun saveGeneralNotificationEnabledSound(enabled: Boolean) {
        val key = createUserKey(GENERAL_NOTIFICATION_ENABLED_SOUND_KEY)
        val dataStore = context.settingsDataStore
        dataStore.edit { settings ->
            settings[key] = enabled
        }
    }

    /**
     * Returns false when nothing was saved under the current user's key, which also happens after
     * the user id changes.
     */
    suspend fun isGeneralNotificationEnabledSound(): Boolean {
        val key = createUserKey(GENERAL_NOTIFICATION_ENABLED_SOUND_KEY)
        val dataStore = context.settingsDataStore
        return dataStore.data.map { it[key] ?: false }.first()
    }

    /**
     * The whole list is stored as one JSON string and replaces the previous list.
     */
    suspend fun saveSubscribProducts(products: List<SubscribedProduct>) {
        val gson = Gson()
        val json = gson.toJson(products)
        context.dataStore.edit {
            it[SUBSCRIB_PRODUCTS_KEY] = json
        }
    }

    /**
     * Returns null only when nothing was saved. A saved empty list parses back to an empty list,
     * so callers can tell the two cases apart.
     */
    suspend fun getSubscribProducts(): List<SubscribedProduct>? {
        val data = context.dataStore.data.first()[SUBSCRIB_PRODUCTS_KEY]
        return if (data != null) {
            val gson = Gson()
            val type = object : TypeToken<List<SubscribedProduct>>() {}.type
            gson.fromJson(data, type)
        } else {
            null
        }
    }

    /**
     * The default lets callers mark the session logged in with no argument. Passing false changes
     * only this flag and leaves the other data in place.
     */
    suspend fun saveLogin(is_Logged_In: Boolean = true) {
        context.dataStore.edit { settings ->
            settings[IS_LOGGED_IN_KEY] = is_Logged_In
        }
    }

    suspend fun saveUserDetails(
        user: String,
        level: Int
    ) {
        // Both values are written in one edit, so a reader never sees a new user paired with the
        // old level.
        context.dataStore.edit { preferences ->
            preferences[USER] = user
            preferences[LEVEL] = level
        }
    }

    suspend fun saveToken(token: String) {
        context.dataStore.edit { preferences ->
            preferences[AUTH_TOKEN_KEY] = token
        }
    }



    /**
     * All five branding fields are written in one transaction, and the getters below each read one
     * of them back.
     */
    suspend fun saveSplashData(brand_Name: String, fqdn: String, domain: String, logo_Header: String, logo_Footer: String) {
        context.dataStore.edit { settings ->
            settings[BRAND_NAME] = brand_Name
            settings[FQDN] = fqdn
            settings[DOMAIN] = domain
            settings[LOGO_HEADER] = logo_Header
            settings[LOGO_FOOTER] = logo_Footer
        }
    }

    // Функция для получения данных из DataStore
    suspend fun getBrandName(): String? {
        // Returns null until saveSplashData has run.
        val preferences = context.dataStore.data.first()
        return preferences[BRAND_NAME]
    }

    suspend fun getDomain(): String? {
        val preferences = context.dataStore.data.first()
        return preferences[DOMAIN]
    }

    suspend fun getUserName(): String? {
        val preferences = context.dataStore.data.first()
        return preferences[USER]
    }

    suspend fun getLevel(): Int? {
        val preferences = context.dataStore.data.first()
        return preferences[LEVEL]
    }

    suspend fun getFqdn(): String? {
        val preferences = context.dataStore.data.first()
        return preferences[FQDN]
    }

    suspend fun getLogoHeader(): String? {
        val preferences = context.dataStore.data.first()
        return preferences[LOGO_HEADER]
    }

    suspend fun getLogoFooter(): String? {
        val preferences = context.dataStore.data.first()
        return preferences[LOGO_FOOTER]
    }

    suspend fun getToken(): String? {
        val preferences = context.dataStore.data.first()
        return preferences[AUTH_TOKEN_KEY]
    }

    suspend fun saveCookie(cookie: String) {
        context.dataStore.edit { preferences ->
            preferences[COOKIE_KEY] = cookie
        }
    }

    /**
     * map before first just picks the one key from a single snapshot, so this behaves like the
     * other getters.
     */
    suspend fun getCookie(): String? {
        return context.dataStore.data.map { preferences ->
            preferences[COOKIE_KEY]
        }.first()
    }

    suspend fun saveUserId(user_Id: Int) {
        context.dataStore.edit { preferences ->
            preferences[USER_ID_KEY] = user_Id
        }
    }

    /**
     * createUserKey calls this on every sound-flag access, and a null or non-positive result makes
     * those flags shared across users.
     */
    suspend fun getUserId(): Int? {
        return context.dataStore.data.map { preferences ->
            preferences[USER_ID_KEY]
        }.first()
    }

    /**
     * Null means the flag was never saved, which callers can treat differently from an explicit
     * false.
     */
    suspend fun isLoggedIn(): Boolean? {
        val preferences = context.dataStore.data.first()
        return preferences[IS_LOGGED_IN_KEY]
    }

    suspend fun clearData() {
        // Removes every key in dataStore, including user id, token and cookie. The sound toggles
        // in settingsDataStore are untouched, and after clearing, createUserKey falls back to the
        // bare keys.
        context.dataStore.edit { preferences ->
            preferences.clear()
        }
    }

    /**
     * These names are the stored identifiers, so renaming one leaves previously saved values
     * unreachable.
     */
    companion object {
        internal val AUTH_TOKEN_KEY = stringPreferencesKey("auth_token")
        internal val COOKIE_KEY = stringPreferencesKey("shaloc_user_cookie")
        internal val IS_LOGGED_IN_KEY = booleanPreferencesKey("is_logged_in")
        internal val USER = stringPreferencesKey("user")
        internal val LEVEL = intPreferencesKey("level")
        internal val USER_ID_KEY = intPreferencesKey("user_id")

        internal val SUBSCRIB_PRODUCTS_KEY = stringPreferencesKey("subscribed_products")

        /**
         * These keys are public, unlike the others, which only this module's files name
         * directly.
         */
        val BRAND_NAME = stringPreferencesKey("brand_name")
        val DOMAIN = stringPreferencesKey("domain")
        val FQDN = stringPreferencesKey("fqdn")
        val LOGO_HEADER = stringPreferencesKey("logo_header")
        val LOGO_FOOTER = stringPreferencesKey("logo_footer")

        /**
         * These are base names only. When a positive user id is stored, createUserKey prefixes
         * them before each read or write.
         */
        private val SOUND_NOTIFICATION_ENABLED_KEY = booleanPreferencesKey("sound_notification_enabled")
        private val GENERAL_NOTIFICATION_ENABLED_SOUND_KEY = booleanPreferencesKey("general_notification_enabled_sound")
        internal val NORMAL_NOTIFICATION_IDS_KEY = stringPreferencesKey("normal_notification_ids")
    }
}
