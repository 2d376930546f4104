/*
 * One subscribed product; dashboard_url is nullable and may be absent.
 */
package com.app.shaloc.application.ui.splashscreen.response

import com.google.gson.annotations.SerializedName

data class SubscribedProduct(

    @SerializedName("dashboard_url")
    val dashboard_url: String?
)
