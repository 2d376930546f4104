/*
 * Maps each preferences snapshot to the general-sound flag under the given key and forwards it
 * downstream.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class GeneralSoundCollector(
    private val collector: FlowCollector<Boolean>,
    private val generalSoundKey: Preferences.Key<Boolean>
) : FlowCollector<Preferences> {

    override suspend fun emit(
        value: Preferences
    ) {
        // A missing key yields true, so general sound defaults to on.
        val enabled =
            value[generalSoundKey] ?: true

        collector.emit(enabled)
    }
}
