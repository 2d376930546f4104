/*
 * Decides where the app goes at launch. It asks the portal for this package's site and brand
 * details, stores them, shows the brand, and then either offers a login button or, for a stored
 * session, checks the user and opens the main screen. onResume checks the network and starts a
 * one-second main-thread poll, which onPause stops; both onResume and the poll start the splash
 * request only through has_Fetched. The request runs on the IO dispatcher and switches to the main
 * thread for every screen change. A failed user check clears stored data and runs the splash
 * request again.
 */
package com.app.shaloc.application.ui.splashscreen

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.app.shaloc.application.databinding.ActivitySplashScreenBinding
import com.app.shaloc.application.datastore.DataStoreManager
import com.app.shaloc.application.network.ApiClient
import com.app.shaloc.application.network.ApiClientUser
import com.app.shaloc.application.ui.MainActivity
import com.app.shaloc.application.ui.login.LoginActivity
import com.app.shaloc.application.utils.NetworkUtils
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashScreenActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashScreenBinding
    private lateinit var dataStore_Manager: DataStoreManager
    /**
     * Set before either fetch path runs, so the splash request starts once even though both
     * onResume and the one-second poll can see the network come up. The offline screen clears it,
     * so the splash data is fetched again once the network is back.
     */
    private var has_Fetched = false

    /**
     * Created in startInternetMonitoring and nulled in stopInternetMonitoring, so they exist only
     * between onResume and onPause.
     */
    private var internet_check_handler: Handler? = null
    private var internet_check_runnable: Runnable? = null

    private val TAG = "SplashScreenActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        dataStore_Manager = DataStoreManager(this)

        // Show version name
        val version_Name = packageManager.getPackageInfo(packageName, 0).versionName
        binding.versionTextView.text = "Version : $version_Name"

        // The first screen shows only the spinner, even before the network state is known.
        showLoadingUI()
    }

    override fun onResume() {
        super.onResume()
        // Started on every resume and stopped on every pause, so only one polling chain runs while
        // the screen is visible.
        startInternetMonitoring()
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (!has_Fetched) {
                has_Fetched = true
                fetchSplashData()
            }
        } else {
            // showOfflineUI also resets has_Fetched, so the next online check fetches again.
            showOfflineUI()
        }
    }

    override fun onPause() {
        super.onPause()
        stopInternetMonitoring()
    }

    private fun startInternetMonitoring() {
        // The handler is bound to the main looper, so the runnable's view changes run on the UI
        // thread.
        internet_check_handler = Handler(Looper.getMainLooper())
        internet_check_runnable = object : Runnable {
            override fun run() {
                if (!NetworkUtils.isNetworkAvailable(this@SplashScreenActivity)) {
                    showOfflineUI()
                } else {
                    hideOfflineUI()
                    if (!has_Fetched) {
                        has_Fetched = true
                        fetchSplashData()
                    }
                }
                // The runnable reschedules itself every 1000 ms until removeCallbacks in
                // stopInternetMonitoring; the post below runs its first check at once.
                internet_check_handler?.postDelayed(this, 1000)
            }
        }
        internet_check_handler?.post(internet_check_runnable!!)
    }

    private fun stopInternetMonitoring() {
        // removeCallbacks needs the same runnable instance that was posted. The !! relies on
        // startInternetMonitoring having set it, and the lifecycle calls onResume before onPause.
        internet_check_handler?.removeCallbacks(internet_check_runnable!!)
        internet_check_handler = null
        internet_check_runnable = null
    }

    private fun fetchSplashData() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // ApiClient is set up again on every fetch, before api_Service is read.
                ApiClient.init("https://portal.example", dataStore_Manager)
                val api_Service = ApiClient.api_Service

                // Looks up the site by an action name, a system name and this app's package name.
                val response = api_Service.getSiteInfoByPackageName("get_site_info_by_package_name", "shaloc_repair_maintenance_system",packageName)

                // A 200 saves the data only when status is true and result is non-null; otherwise
                // it shows the server's msg, or a fixed fallback when msg is null.
                when (response.code) {
                    200 -> {
                        if (response.status && response.result != null) {
                            val result_Details = response.result.data
                            val package_Products = result_Details.subscribed_Products_List

                            // Save splash data
                            dataStore_Manager.saveSplashData(
                                brand_Name = result_Details.name_Brand,
                                fqdn = result_Details.fqdn,
                                domain = result_Details.domain,
                                logo_Header = result_Details.logo_Header,
                                logo_Footer = result_Details.logo_Footer
                            )
                            // Both saves finish before the switch to the main thread, so
                            // updateBrandUI reads the values just stored.
                            dataStore_Manager.saveSubscribProducts(package_Products)

                            // Update UI on main thread
                            withContext(Dispatchers.Main) {
                                // Each of these launches its own coroutine on lifecycleScope, so
                                // the brand UI and the login check proceed side by side.
                                updateBrandUI()
                                checkUserAndRedirect()
                            }

                        } else {
                            withContext(Dispatchers.Main) {
                                showErrorUI(response.msg ?: "App package not registered!")
                            }
                        }
                    }
                    400 -> {
                        withContext(Dispatchers.Main) {
                            showErrorUI(response.msg ?: "Invalid request!")
                        }
                    }
                    else -> {
                        withContext(Dispatchers.Main) {
                            showErrorUI(response.msg ?: "Unexpected server response!")
                        }
                    }
                }
            } catch (e: Exception) {
                // On any exception, a missing network shows the offline screen, which resets
                // has_Fetched so the poll retries. Otherwise has_Fetched stays true and the error
                // stays on screen.
                withContext(Dispatchers.Main) {
                    if (!NetworkUtils.isNetworkAvailable(this@SplashScreenActivity)) {
                        showOfflineUI()
                    } else {
                        showErrorUI("Something went wrong. Please try again.")
                    }
                }
            }
        }
    }

    /**
     * Any isLoggedIn result other than true, including null, shows the Get Started button, which
     * leads to login.
     */
    fun checkUserAndRedirect() {
        lifecycleScope.launch {
            // First check if user is logged in
            if (dataStore_Manager.isLoggedIn() != true) {
                binding.btnGetStarted.visibility = View.VISIBLE
                binding.btnGetStarted.setOnClickListener {
                    navigateToLogin()
                }
                return@launch
            }

            // If user is logged in, show the loading UI
            showLoadingUI()

            // A null fqdn becomes an empty string, so a missing or blank value takes the login
            // fallback.
            val base_Url = dataStore_Manager.getFqdn() ?: ""
            if (base_Url.isNullOrBlank()) {
                showToastMain("Base URL not configured")
                navigateToLogin() // Fallback to login if URL not configured
                return@launch
            }

            // The user API uses the stored fqdn as its base, not the portal used by
            // fetchSplashData.
            ApiClientUser.init(base_Url, dataStore_Manager)
            val apiService = ApiClientUser.api_Service

            try {
                // Fetch the current user's details
                val response = apiService.getUserDetails("get_current_user_details")

                // A user is accepted only when code is 200, status is true, result.user is
                // non-null and result.data equals 1. For example, data 0 falls through, clears the
                // store and fetches again.
                if (response.code == 200 && response.status) {
                    val result = response.result
                    if (result?.user != null) {
                        if (result.data == 1) {
                            // User is valid, redirect to main activity
                            Handler(Looper.getMainLooper()).postDelayed({
                                val intent = Intent(this@SplashScreenActivity, MainActivity::class.java)
                                startActivity(intent)
                                finish()
                            }, 1000)
                            return@launch
                        }
                    }

                    // If we reach here, user is not valid
                    dataStore_Manager.clearData()
                    // The repeat request stores the site data again and then runs this check once
                    // more against the cleared store.
                    fetchSplashData() // Refresh splash data
                } else {
                    // API call failed
                    dataStore_Manager.clearData()
                    fetchSplashData() // Refresh splash data
                }
            } catch (e: Exception) {
                // Handle API call failure
                Log.e(TAG, "Error checking user details", e)
                dataStore_Manager.clearData()
                fetchSplashData() // Refresh splash data
            }
        }
    }

    /**
     * Resets has_Fetched so the next online resume or poll tick fetches again. Every other view,
     * including the version, is hidden.
     */
    fun showOfflineUI() {
        has_Fetched = false
        lifecycleScope.launch {
            binding.splashProgressBar.visibility = View.GONE
            binding.errorTextView.visibility = View.GONE
            binding.logoImageView.visibility = View.GONE
            binding.brandNameTextView.visibility = View.GONE
            binding.versionTextView.visibility = View.GONE
            binding.btnGetStarted.visibility = View.GONE
            binding.internetMessage.visibility = View.VISIBLE
        }
    }

    private fun hideOfflineUI() {
        lifecycleScope.launch(Dispatchers.Main) {
            // Acts only while the offline message is showing, so online poll ticks don't replace
            // the branding or an error with the spinner.
            if (binding.internetMessage.visibility == View.VISIBLE) {
                binding.internetMessage.visibility = View.GONE
                showLoadingUI() // Show loading UI while fetching splash data
            }
        }
    }

    /**
     * Reads the fqdn, brand name and header logo from the store, then shows the brand views.
     */
    fun updateBrandUI() {
        lifecycleScope.launch {
            val fqdn = dataStore_Manager.getFqdn()
            val brand_Name = dataStore_Manager.getBrandName()
            val logo_Url = dataStore_Manager.getLogoHeader()

            // UI updates on Main thread
            binding.splashProgressBar.visibility = View.GONE
            binding.errorTextView.visibility = View.GONE
            binding.internetMessage.visibility = View.GONE
            binding.logoImageView.visibility = View.VISIBLE
            binding.brandNameTextView.visibility = View.VISIBLE
            binding.versionTextView.visibility = View.VISIBLE

            // Falls back to "Brand Name" when no brand name is stored.
            binding.brandNameTextView.text = brand_Name ?: "Brand Name"

            if (logo_Url != null) {
                // The logo address is the fqdn and the logo path joined without a separator; for
                // example, "site/" and "img/a.png" give "site/img/a.png". With no logo stored, the
                // image view stays visible but empty.
                val fullLogoUrl = "$fqdn$logo_Url"
                Glide.with(this@SplashScreenActivity)
                    .load(fullLogoUrl)
                    .into(binding.logoImageView)
            }
        }
    }

    /**
     * Changes views directly without a coroutine, so callers must already be on the main thread,
     * as onCreate and the main-dispatcher paths are.
     */
    private fun showLoadingUI() {
        binding.splashProgressBar.visibility = View.VISIBLE
        binding.errorTextView.visibility = View.GONE
        binding.internetMessage.visibility = View.GONE
        binding.logoImageView.visibility = View.GONE
        binding.brandNameTextView.visibility = View.GONE
        binding.versionTextView.visibility = View.GONE
        binding.btnGetStarted.visibility = View.GONE
    }

    /**
     * Keeps the version text visible beside the message. It changes views directly, so it is only
     * called from the main thread.
     */
    fun showErrorUI(message: String) {
        binding.splashProgressBar.visibility = View.GONE
        binding.logoImageView.visibility = View.GONE
        binding.brandNameTextView.visibility = View.GONE
        binding.btnGetStarted.visibility = View.GONE
        binding.internetMessage.visibility = View.GONE

        binding.errorTextView.visibility = View.VISIBLE
        binding.versionTextView.visibility = View.VISIBLE
        binding.errorTextView.text = message
    }

    private fun showToastMain(message: String) {
        // Launches on the main dispatcher, so it can be called from any coroutine context.
        lifecycleScope.launch(Dispatchers.Main) {
            Toast.makeText(this@SplashScreenActivity, message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun navigateToLogin() {
        // finish is called after startActivity so Back doesn't return to the splash screen.
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)
        finish()
    }
}
