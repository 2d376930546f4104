/*
 * Pairs a User with a ProductData value in one object.
 */
package com.app.shaloc.application.ui.model

import com.app.shaloc.application.ui.login.response.User

data class NaviagtionMenuData(val user:User,val data:ProductData)
