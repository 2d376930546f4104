package com.app.shaloc.application.messaging

import androidx.lifecycle.MutableLiveData

/**
 * Process-wide holder; postValue lets the messaging thread hand the latest payload map to
 * observers.
 */
object Events {
    // Event untuk menyimpan data dari service
    val serviceEvent = MutableLiveData<Map<String, String>>()
}
