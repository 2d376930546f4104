/*
 * Maps each preferences snapshot to the alert-sound flag and forwards it to the wrapped downstream
 * collector.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class AlertSoundCollector(
    private val collector: FlowCollector<Boolean>,
    private val alertSoundKey: Preferences.Key<Boolean>
) : FlowCollector<Preferences> {

    override suspend fun emit(
        value: Preferences
    ) {
        // An absent key reads as true, so alert sound starts enabled.
        val enabled =
            value[alertSoundKey] ?: true

        collector.emit(enabled)
    }
}
