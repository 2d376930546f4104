/*
 * Writes five branding and host strings together into the same preferences object.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.MutablePreferences

private fun MutablePreferences.saveSplashData(
    brandName: String,
    fqdn: String,
    domain: String,
    logoHeader: String,
    logoFooter: String
) {
    // Every field is overwritten on each call, so updating one field needs the old values of the
    // other four passed back in.
    this[DataStoreManager.BRAND_NAME] = brandName
    this[DataStoreManager.FQDN] = fqdn
    this[DataStoreManager.DOMAIN] = domain
    this[DataStoreManager.LOGO_HEADER] = logoHeader
    this[DataStoreManager.LOGO_FOOTER] = logoFooter
}
