/*
 * Holds the user's name and numeric level from the login reply.
 */
package com.app.shaloc.application.ui.login.response

data class User(val name: String, val level: Int)
