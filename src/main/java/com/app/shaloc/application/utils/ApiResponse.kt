package com.app.shaloc.application.utils

/**
 * The portal's reply envelope: code mirrors the HTTP status, status tells success, msg is the
 * portal's message and result carries the payload.
 */
data class ApiResponse<T>(
    val code: Int,
    val status: Boolean,
    val msg: String?,
    val result: T?
)
