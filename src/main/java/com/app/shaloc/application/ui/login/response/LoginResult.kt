package com.app.shaloc.application.ui.login.response

/**
 * data is the portal's result code: 1 for a signed-in user, 2 when a one-time code is needed.
 */
data class LoginResult(val data: Int, val user: User?)
