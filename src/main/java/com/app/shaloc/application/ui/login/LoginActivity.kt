/*
 * Runs the sign-in screen: it shows a stored logo and brand name, checks the typed email and
 * password, and sends them to the login endpoint. The reply's result.data picks the path: 1 goes
 * straight to completeLoginFlow, and 2 opens a full-screen OTP dialog that repeats the same login
 * call with the code added. completeLoginFlow stores the auth header and matching cookies, then
 * getUserDetails saves the user's name and level before MainActivity opens and this screen
 * finishes. The two jobs and the dialog with its binding are shared state between these calls, and
 * onDestroy cancels and clears all of them.
 */
package com.app.shaloc.application.ui.login

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.app.shaloc.application.databinding.ActivityLoginBinding
import com.app.shaloc.application.databinding.OtpVerifyDialogBinding
import com.app.shaloc.application.datastore.DataStoreManager
import com.app.shaloc.application.network.ApiClientUser
import com.app.shaloc.application.ui.MainActivity
import com.app.shaloc.application.utils.NetworkUtils
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class LoginActivity : AppCompatActivity() {

    /**
     * Inflated in onCreate and read by nearly every method, so nothing here may run before
     * onCreate has set it.
     */
    lateinit var login_binding : ActivityLoginBinding
    /**
     * dialog and dialog_binding are set together by showOtpVerifyDialog and cleared together by
     * dismissDialog. Once cleared, the safe calls in the OTP helpers do nothing.
     */
    private var dialog: Dialog? = null
    private var dialog_binding: OtpVerifyDialogBinding? = null

    /**
     * Checked by the Sign In listener, so taps while a login request is still active are ignored.
     */
    private var login_Job: Job? = null
    /**
     * Cancelled before each Verify tap starts a new request, so only the latest OTP attempt can
     * finish the login.
     */
    private var otp_Job: Job? = null
    lateinit var dataStoreManager: DataStoreManager



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        login_binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(login_binding.root)
        dataStoreManager = DataStoreManager(this)

        // Load logo and brand name
        lifecycleScope.launch {
            val logoUrl = dataStoreManager.getLogoHeader()
            val brandname = dataStoreManager.getBrandName()
            val baseurl=dataStoreManager.getFqdn()
            withContext(Dispatchers.Main) {
                if (logoUrl != null) {
                    // The logo path is joined to the stored base address with no separator, so the
                    // two stored values must already join into a valid address.
                    Glide.with(this@LoginActivity)
                        .load(baseurl+ logoUrl)
                        .into(login_binding.ivLogo)
                }
                if (brandname != null) {
                    login_binding.tvBrandName.text = brandname
                }
            }
        }

        login_binding.btnSignIn.setOnClickListener {
            if (login_Job?.isActive == true) return@setOnClickListener
            loginUser()
        }
    }

    /**
     * Reads and trims both fields, so input made only of whitespace counts as empty and is
     * rejected before any network check.
     */
    private fun loginUser() {
        val email = login_binding.etEmail.text.toString().trim()
        val password = login_binding.etPassword.text.toString().trim()
        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "All fields are required.", Toast.LENGTH_SHORT).show()
            return
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show()
            return
        }


        // The spinner is shown before the coroutine starts, and every exit path below hides it
        // again, including the catch block.
        toggleLoading(true)
        login_Job = lifecycleScope.launch {
            try {
                // A missing base address becomes an empty string and is rejected as blank, so
                // ApiClientUser is never set up with no address.
                val baseUrl = dataStoreManager.getFqdn() ?: ""
                if (baseUrl.isBlank()) {
                    toggleLoading(false)
                    Toast.makeText(this@LoginActivity, "Base URL is not configured", Toast.LENGTH_SHORT).show()
                    return@launch
                }
                // init runs before every request here and in the other two network calls, so each
                // call uses the currently stored address.
                ApiClientUser.init(baseUrl, dataStoreManager)
                val response = withContext(Dispatchers.IO) {
                    ApiClientUser.api_Service.loginUser(email, password)
                }
                if (!response.isSuccessful) {
                    toggleLoading(false)
                    Toast.makeText(
                        this@LoginActivity,
                        "Login failed: ${response.code()}",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@launch
                }
                val body = response.body()
                 // The spinner is hidden before branching on the body, and completeLoginFlow shows
                 // it again for the details call.
                 toggleLoading(false)
                if (body == null || !body.status || body.result == null) {
                    Toast.makeText(this@LoginActivity, body?.msg ?: "Invalid response", Toast.LENGTH_SHORT).show()
                    return@launch
                }
                // data works as a flag for the next step: 1 means already signed in, 2 means an
                // OTP is required, and any other value only shows the server message.
                when (body.result.data) {
                    1 -> completeLoginFlow(response)
                    2 -> {
                        Toast.makeText(
                            this@LoginActivity,
                            body.msg ?: "OTP required",
                            Toast.LENGTH_SHORT
                        ).show()
                        // The credentials are passed along because verifying the OTP sends the
                        // whole login again with the code added.
                        showOtpVerifyDialog(body.msg ?: "", email, password)
                    }
                    else -> Toast.makeText(this@LoginActivity, body.msg ?: "Login failed", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                toggleLoading(false)
                Log.e("LoginError", "Login exception", e)
                Toast.makeText(this@LoginActivity, "Error: ${e.localizedMessage}", Toast.LENGTH_LONG).show()
            }
        }
    }
    private fun showOtpVerifyDialog(message: String, email: String, password: String) {
        // Stops a dialog from being attached to an activity that is closing, which can happen if
        // the reply arrives late.
        if (isFinishing || isDestroyed) return
        // A fresh binding is made on each call and replaces any earlier reference.
        dialog_binding = OtpVerifyDialogBinding.inflate(LayoutInflater.from(this))
        dialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog_binding?.let { setContentView(it.root) }
            // The dialog cannot be dismissed by the user. It goes away only through dismissDialog,
            // which is called once the OTP is accepted and from onDestroy.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.apply {
                setBackgroundDrawableResource(android.R.color.transparent)

                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            }
        }
        // The server message from the first login reply becomes the dialog's subtitle.
        dialog_binding?.tvSubtitle?.text = message
        dialog_binding?.btnVerify?.setOnClickListener {
            val otp = dialog_binding?.pinView?.text.toString().trim()
            if (otp.isEmpty()) {
                Toast.makeText(this, "Please enter OTP.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Only the length is checked. For example, "12345" is rejected, while any six
            // characters pass on to the server.
            if (otp.length != 6) {
                Toast.makeText(this, "OTP must be 6 digits.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // toggleOtpDialogLoading(true) hides Verify. showOtpError shows it again on every
            // failure path, and a success dismisses the whole dialog.
            toggleOtpDialogLoading(true)
            otp_Job?.cancel()
            otp_Job = lifecycleScope.launch {
                try {
                    val baseUrl = dataStoreManager.getFqdn() ?: ""
                    if (baseUrl.isBlank()) {
                        showOtpError("Base URL not configured")
                        return@launch
                    }
                    ApiClientUser.init(baseUrl, dataStoreManager)
                    val response = withContext(Dispatchers.IO) {
                        ApiClientUser.api_Service.loginUser(email, password, otp)
                    }
                    if (response.isSuccessful) {
                        val body = response.body()
                        // This check is stricter than the first login: it also needs code 200 and
                        // data exactly 1, so a second OTP request in the reply counts as an error.
                        if (body != null && body.status && body.code == 200 && body.result?.data == 1) {
                            completeLoginFlow(response, dismissDialog = true)
                        } else {
                            showOtpError(body?.msg ?: "Wrong OTP")
                        }
                    } else {
                        showOtpError("Verification failed: ${response.code()}")
                    }
                } catch (e: Exception) {
                    showOtpError("Error: ${e.localizedMessage}")
                }
            }
        }
        dialog?.show()
    }

    private fun toggleOtpDialogLoading(isLoading: Boolean) {
        dialog_binding?.apply {
            btnVerify.visibility = if (isLoading) View.GONE else View.VISIBLE
            progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    /**
     * Switches to Main itself, so callers can use it from any dispatcher. It undoes the loading
     * state and reports the failure while leaving the dialog open for another try.
     */
    suspend fun showOtpError(msg: String) {
        withContext(Dispatchers.Main) {
            dialog_binding?.progressBar?.visibility = View.GONE
            dialog_binding?.btnVerify?.visibility = View.VISIBLE
            Toast.makeText(this@LoginActivity, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Takes the successful login response from either the direct path or the OTP path. With
     * dismissDialog true, it first closes the OTP dialog.
     */
    suspend fun completeLoginFlow(response: Response<*>, dismissDialog: Boolean = false) {
        if (dismissDialog) dismissDialog()
        // This shows the main spinner again because the same screen is reused after the OTP path.
        // It is cleared on success and on a failed details call, which shows Sign In again.
        toggleLoading(true)
        // The token is saved only when this header is present. Without it, nothing is stored and
        // the flow still continues.
        response.headers()["x-device-logged-in-auth"]?.let { dataStoreManager.saveToken(it) }

        // Save cookies
        for (cookie in response.headers().values("Set-Cookie")) {
            // Only Set-Cookie values that start with shaloc_user are saved. All other cookies in
            // the response are ignored.
            if (cookie.startsWith("shaloc_user")) {
                dataStoreManager.saveCookie(cookie)
                Log.d("CookieSaved", "Cookie stored")
            }
        }

        // The success block runs only after the user details call succeeds and saves its data, so
        // MainActivity opens with a name and level already stored.
        getUserDetails(onSuccess = {
            lifecycleScope.launch {
                dataStoreManager.saveLogin()
                val name = dataStoreManager.getUserName()
                Toast.makeText(this@LoginActivity, "Welcome ${name}!", Toast.LENGTH_LONG).show()
                toggleLoading(false)
                startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                finish()
            }
        })
    }

    /**
     * Runs on the IO dispatcher and switches to Main for every UI change. Unlike loginUser, this
     * API call returns the parsed body itself, so success depends on code, status and result
     * rather than on the HTTP status.
     */
    private fun getUserDetails(onSuccess: suspend () -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val baseUrl = dataStoreManager.getFqdn() ?: ""
                if (baseUrl.isBlank()) {
                    withContext(Dispatchers.Main) {
                        toggleLoading(false)
                        Toast.makeText(this@LoginActivity, "Base URL is not configured", Toast.LENGTH_SHORT).show()
                    }
                    return@launch
                }
                ApiClientUser.init(baseUrl, dataStoreManager)
                val response = ApiClientUser.api_Service.getUserDetails("get_current_user_details")
                if (response.code == 200 && response.status && response.result != null) {
                    val user = response.result.user
                    // A null user skips saving but still counts as success, so MainActivity can
                    // open without stored details.
                    user?.let { dataStoreManager.saveUserDetails(it.name, it.level) }

                    // Call onSuccess after saving details
                    withContext(Dispatchers.Main) {
                        onSuccess()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        toggleLoading(false)
                        Toast.makeText(this@LoginActivity, response.msg ?: "Invalid data", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                Log.e("GetUserDetails", "Exception", e)
                withContext(Dispatchers.Main) {
                    toggleLoading(false)
                    Toast.makeText(this@LoginActivity, "Error: ${e.localizedMessage}", Toast.LENGTH_LONG).show()
                }
            }
        }
    }


    /**
     * Keeps the spinner and the Sign In button exclusive, so exactly one of them is visible at any
     * time.
     */
    fun toggleLoading(isLoading: Boolean) {
        login_binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        login_binding.btnSignIn.visibility = if (isLoading) View.GONE else View.VISIBLE
    }

    /**
     * Cancelling both jobs stops late replies from touching views or opening MainActivity after
     * this activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        otp_Job?.cancel()
        login_Job?.cancel()
        dismissDialog()
    }

    /**
     * Safe to call when no dialog exists. Clearing both references lets the OTP helpers' safe
     * calls do nothing afterwards.
     */
    private fun dismissDialog() {
        if (dialog?.isShowing == true) dialog?.dismiss()
        dialog = null
        dialog_binding = null
    }
}
