/*
 * Declares the backend endpoints as Retrofit suspend calls: form-encoded POSTs for the FCM token,
 * password change and login, and GETs for site info, user details, logout and the navigation menu.
 * Paths beginning with a slash resolve from the host root and drop any path in the base URL. The
 * change-password and wl_admin paths are appended to the base URL's path.
 */
package com.app.shaloc.application.network

import com.app.shaloc.application.ui.login.response.LoginResult
import com.app.shaloc.application.ui.model.NaviagtionMenuData
import com.app.shaloc.application.ui.splashscreen.response.SiteInfoResult
import com.app.shaloc.application.utils.ApiResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    @FormUrlEncoded
    @POST("/api/v1/generic_handler")
    suspend fun saveUserFcmToken(
        @Query("action") action_type: String,
        @Field("fcm_token") fcm_token: String,
        @Field("fcm_project_id") fcm_project_id: String?
    ): ApiResponse<Any?>

    @FormUrlEncoded
    @POST("change-password")
    suspend fun changePassword(
        @Field("curr_password") currPassword: String,
        @Field("new_password") newPassword: String,
        @Field("confirm_new_password") confirmPassword: String
    ): ApiResponse<Any?>

    /**
     * Callers must handle a failed status as well as a non-200 code.
     */
    @GET("/api/generic_handler")
    suspend fun getSiteInfoByPackageName(
        @Query("action") infoPackage: String,
        @Query("project_name") projectName: String,
        @Query("android_app_package_name") packageName: String
    ): ApiResponse<SiteInfoResult>

    /**
     * Unlike the others, this returns the Response wrapper, so callers read the HTTP code and a
     * non-2xx reply does not throw; the other calls throw HttpException instead. A null otp is
     * left out of the form.
     */
    @FormUrlEncoded
    @POST("/api/v1/auth/login")
    suspend fun loginUser(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("otp") otp: String? = null

    ): Response<ApiResponse<LoginResult>>


    @GET("/login")
    suspend fun getUserDetails(
        @Query("action") action: String,
    ): ApiResponse<LoginResult>

    @GET("/logout")
    suspend fun getLogout(

    ): ApiResponse<LoginResult>

    @GET("wl_admin/admin_authenticate_generic_handler")
    suspend fun getNaviagtionMenuData(
        @Query("action") action: String = "get_sidebar_menu_item_and_allowed_permission_name_list",
    ): ApiResponse<NaviagtionMenuData>

}
