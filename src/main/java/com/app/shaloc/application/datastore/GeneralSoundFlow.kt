/*
 * Exposes the general-sound flag as a Flow of Boolean: each collect subscribes to the preferences
 * source anew and routes every snapshot through GeneralSoundCollector.
 */
package com.app.shaloc.application.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GeneralSoundFlow(
    private val source: Flow<Preferences>,
    private val generalSoundKey: Preferences.Key<Boolean>
) : Flow<Boolean> {

    override suspend fun collect(
        collector: FlowCollector<Boolean>
    ) {
        source.collect(
            GeneralSoundCollector(
                collector,
                generalSoundKey
            )
        )
    }
}
