/*
 * Holds one navigation menu node mapped from JSON by Gson, nesting child nodes of the same type so
 * a menu forms a tree.
 */
package com.app.shaloc.application.ui.model

import com.google.gson.annotations.SerializedName

/**
 * is_expanded is mutable and has no SerializedName, so it can change after parsing.
 */
data class GroupNavigationMenu(

    @SerializedName("menu_title")
    val menu_title: String="",

    @SerializedName("permission_name")
    val permission_name: String="",

    @SerializedName("web_icon")
    val web_icon: String = "",

    @SerializedName("android_icon")
    val android_icon: String = "",

    @SerializedName("menu_url")
    val menu_url: String? = "",

    @SerializedName("child_menu")
    val child_menu: List<GroupNavigationMenu> = emptyList(),

    @SerializedName("show_android_view")
    val show_android_view: Boolean=false,
    var is_expanded: Boolean =false
)
