/*
 * Exposes the alert-sound flag as a cold Flow of Boolean: each collect subscribes to the
 * preferences source and maps every snapshot through AlertSoundCollector.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AlertSoundFlow(
    private val source: Flow<Preferences>,
    private val alertSoundKey: Preferences.Key<Boolean>
) : Flow<Boolean> {

    override suspend fun collect(
        collector: FlowCollector<Boolean>
    ) {
        source.collect(
            AlertSoundCollector(
                collector,
                alertSoundKey
            )
        )
    }
}
