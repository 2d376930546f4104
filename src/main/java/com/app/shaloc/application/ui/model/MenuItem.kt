/*
 * Holds a menu row with an optional source node and optional nested child rows.
 */
package com.app.shaloc.application.ui.model

data class MenuItem (val title:String,val  menu_data: GroupNavigationMenu? = null,val children:List<MenuItem>?=null, val icon: String?=null
                     , val is_special:Boolean = false,var is_expanded:Boolean=false)
