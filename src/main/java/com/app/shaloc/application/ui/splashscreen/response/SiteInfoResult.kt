/*
 * Gson targets for the site info reply. SiteInfoResult wraps the data object, whose snake_case
 * JSON keys map to SiteInfo's fields through @SerializedName, including the list of subscribed
 * products.
 */
package com.app.shaloc.application.ui.splashscreen.response

import com.google.gson.annotations.SerializedName

data class SiteInfoResult(val data: SiteInfo)

data class SiteInfo(

    @SerializedName("name_brand")
    val name_Brand: String,

    @SerializedName("fqdn")
    val fqdn: String,

    @SerializedName("domain")
    val domain: String,

    @SerializedName("logo_header")
    val logo_Header: String,

    @SerializedName("logo_footer")
    val logo_Footer: String,

    @SerializedName("subscribed_products_list")
    val subscribed_Products_List: List<SubscribedProduct>
)
