/*
 * Maps JSON into subscribed products, each with its menus, plus a list of permission strings.
 */
package com.app.shaloc.application.ui.model

import com.google.gson.annotations.SerializedName

data class ProductData (

    @SerializedName("get_subscribed_products_list_with_menu_ds")
    val subscribed_products: List<ProductMenu>,


    @SerializedName("permission_list")
    val permission_list: List<String>
)
