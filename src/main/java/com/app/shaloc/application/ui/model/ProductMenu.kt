/*
 * Maps one product from JSON with its icons, dashboard URL and top-level menu nodes.
 */
package com.app.shaloc.application.ui.model

import com.google.gson.annotations.SerializedName

/**
 * Icons and dashboard_url may be null; android_icon is read from the key spelled in its
 * annotation.
 */
data class ProductMenu(

    @SerializedName("product_code")
    val product_code: String,

    @SerializedName("product_view_name")
    val product_view_name: String,

    @SerializedName("web_icon")
    val web_icon: String?,

    @SerializedName("androind_icon")
    val android_icon: String?,

    @SerializedName("dashboard_url")
    val dashboard_url: String?,

    @SerializedName("menu_ds")
    val menu_list: List<GroupNavigationMenu>
)
